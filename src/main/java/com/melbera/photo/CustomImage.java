/*
 * Places a photo centred on (cx, cy), scaled about that centre, and keeps it covering a box held
 * in left, top, right and bottom. setMask sets the box to the mask's size from the origin, and
 * setMinScaleFactor sets it to the photo's extent at that scale. displacePhoto and checkBoundPhoto
 * move the centre so the scaled photo still covers the box. drawPhoto paints with SRC_IN, so the
 * photo shows only where the target canvas already has pixels.
 */
package com.melbera.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class CustomImage {
    float bottom=0.0f ;
    float cx=0.0f ;
    float cy=0.0f ;
    float left=0.0f ;
    float right=0.0f ;
    float top=0.0f ;
    /**
     * Starts at 0, so drawPhoto scales the photo to nothing until setScaleFactor runs.
     */
    float scaleFactor;
    float minScaleFactor;
    Paint paint;
    Mask mask;
    Bitmap photo;
    Bitmap frameBitmap;
    public CustomImage(float x,float y,Bitmap photo){
        this.photo=photo;
        left=x-photo.getWidth()*0.5f;
        right=x+photo.getWidth()*0.5f;
        top=y-photo.getHeight()*0.5f;
        bottom=y+photo.getHeight()*0.5f;
        this.cx=x;
        this.cy=y;
        paint =new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public Mask getMask() {
        return mask;
    }

    public void setMask(Mask mask) {
        this.mask=mask;
        left=0.0f;
        top=0.0f;
        bottom=mask.getBottom()-mask.getTop();
        right=mask.getRight()-mask.getLeft();
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        checkBoundPhoto();
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
        // Example: an 800 px wide photo at minScaleFactor 0.5 and cx 200 gives left 0 and right
        // 400.
        left=cx-photo.getWidth()*0.5f*minScaleFactor;
        right=cx+photo.getWidth()*0.5f*minScaleFactor;
        top=cy-photo.getHeight()*0.5f*minScaleFactor;
        bottom=cy+photo.getHeight()*0.5f*minScaleFactor;
    }

    public void drawPhoto(Canvas canvas){

        if(photo!=null){
            canvas.save();
            canvas.scale(scaleFactor,scaleFactor,cx,cy);
            canvas.drawBitmap(photo,cx-photo.getWidth()*0.5f,cy-photo.getHeight()*0.5f,paint);
            canvas.restore();
        }
    }

    // Moves the photo on an axis only while it still covers the bounds on both sides of that axis.
    public void displacePhoto(float dx,float dy){
        float t_cx=cx+dx;
        float t_cy=cy+dy;
        // Example: with box 0 to 400, cx 200 and an 800 px photo at scale 1.0, dx 10 gives edges
        // -190 and 610, which still overhang, so cx moves; a step that would expose an edge is
        // dropped whole rather than shortened.
        if (left>t_cx-photo.getWidth()*0.5f*scaleFactor && t_cx + photo.getWidth() * .5f * scaleFactor > right) {
            cx+=dx;
        }
        if (top>t_cy-photo.getHeight()*0.5f*scaleFactor && t_cy + photo.getHeight() * 0.5f * scaleFactor > bottom) {
            cy+=dy;
        }

    }

    public void checkBoundPhoto(){
        // Each side that shows a gap pulls the centre by that gap. When the photo is narrower than
        // the box both x checks fire and the right one wins: cx 200 with half width 150 and box 0
        // to 400 moves to 150, then to 250.
        if(left<cx-photo.getWidth()*0.5f*scaleFactor){
            cx-= (cx-photo.getWidth()*0.5f*scaleFactor)-left;
        }
        if(right>cx+photo.getWidth()*0.5f*scaleFactor){
            cx+=right-(cx+photo.getWidth()*0.5f*scaleFactor);
        }
        if(top<cy-photo.getHeight()*0.5f*scaleFactor){
            cy-=(cy-photo.getHeight()*0.5f*scaleFactor)-top;
        }
        if(bottom>cy+photo.getHeight()*0.5f*scaleFactor){
            cy+=bottom-(cy+photo.getHeight()*0.5f*scaleFactor);
        }
    }
}
