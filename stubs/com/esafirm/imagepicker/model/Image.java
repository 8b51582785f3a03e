package com.esafirm.imagepicker.model;

/**
 * Stand-in for the image picker library's picked image (no registry serves that library): a
 * readable file's path.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
