package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library (no registry serves it): the positive button's listener,
 * handed the colour picked.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
