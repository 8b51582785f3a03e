package com.melbera.photo;

/**
 * The creation that the share screens show and share, as a file path; both fields are set
 * together.
 */
public class Utility {
    public static String share_;
    public static String shareFile;
}
