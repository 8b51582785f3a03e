/*
 * Common shape for items laid over the picture: a bitmap placed by its centre, with a rotation
 * angle in degrees and a scale factor.
 */
package com.melbera.photo.text;

import android.graphics.Bitmap;

public interface CommonInterface {
    float getAngle();
    Bitmap getBitmap();
    float getCenterX();
    float getCenterY();
    float getmScaleFactor();
    void setAngle(float angle);
    void setCenterX(float centerX);
    void setCenterY(float centerY);
    void setmScaleFactor(float mScaleFactor);

}
