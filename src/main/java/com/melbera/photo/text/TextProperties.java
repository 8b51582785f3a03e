package com.melbera.photo.text;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * One text item: placed, turned and scaled like a sticker, its bitmap drawn from the EditText.
 * The text's own properties are kept beside the bitmap.
 */
public class TextProperties extends StickerInfo {
    String text;
    int textColor;
    float textSize;
    int backgroundColor;
    Typeface typeface;

    public TextProperties(float cx, float cy, Bitmap textBitmap) {
        super(cx, cy, textBitmap);
    }

    public Bitmap getTextBitmap() {
        return getThumb();
    }

    public void setTextBitmap(Bitmap textBitmap) {
        setThumb(textBitmap);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
