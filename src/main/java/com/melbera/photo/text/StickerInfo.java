/*
 * Holds one sticker's placement state: its bitmap, center point, rotation angle and scale factor,
 * read and written through getters and setters required by CommonInterface. Scale starts at 1 and
 * angle at 0 until they are set.
 */
package com.melbera.photo.text;

import android.graphics.Bitmap;

public class StickerInfo implements CommonInterface {
    float angle;
    float cx, cy;
    float scalefactor = 1.0f;

    public float getmScaleFactor() {
        return scalefactor;
    }

    /**
     * Returns the same bitmap as getThumb.
     */
    public Bitmap getBitmap() {
        return thumb;
    }

    public void setmScaleFactor(float scalefactor) {
        this.scalefactor = scalefactor;
    }

    Bitmap thumb;

    public StickerInfo(float cx, float cy, Bitmap thumb) {
        this.cx = cx;
        this.cy = cy;
        this.thumb = thumb;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public float getAngle() {
        return angle;
    }

    public void setCenterX(float cx) {
        this.cx = cx;
    }

    public void setCenterY(float cy) {
        this.cy = cy;
    }

    public float getCenterX() {
        return cx;
    }

    public float getCenterY() {
        return cy;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Both size getters read the bitmap directly, so thumb must be non-null when they are called.
     */
    public int getBitmapWidth() {
        return thumb.getWidth();
    }

    public int getBitmapHeight() {
        return thumb.getHeight();
    }
}
