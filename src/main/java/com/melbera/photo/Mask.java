/*
 * Clips a photo to a polygon shape and draws it on a host canvas. setPointArrayList turns the
 * points, multiplied by the setScaleFactor factors, into a bounding box, a path local to that box
 * and a path in host coordinates. setPhoto then allocates an offscreen bitmap of the box size and
 * wraps the photo in a CustomImage scaled to cover it. drawMask redraws the shape and photo there
 * and copies the result centred on the box, so calls go setScaleFactor, setPointArrayList,
 * setPhoto, drawMask.
 */
package com.melbera.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.Log;

import java.util.ArrayList;

public class Mask {
    Bitmap mask;
    Canvas transCanvas;
    Bitmap transBitmap;
    float left,top,right,bottom;
    String maskPath;
    boolean isFromDevice = false;
    Context context;
    Paint paintPath;
    float aspectRatio = 1.0f;
    Bitmap photo;
    CustomImage customImage;
    float photoCx = 0;
    float photoCy = 0;
    float photoScaleFactor = 1.0f;
    ArrayList<Point> pointArrayList;
    Path regionPath,path;

    float scaleX=1,scaleY=1;
    float centerX,centerY;
     float scalefactor=1;

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public boolean isFromDevice() {
        return isFromDevice;
    }

    public void setFromDevice(boolean fromDevice) {
        isFromDevice = fromDevice;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Mask(Context context) {
        this.context = context;
        paintPath = new Paint();
        paintPath.setAntiAlias(true);
        paintPath.setStyle(Paint.Style.FILL);
        paintPath.setColor(Color.BLACK);
    }

    /**
     * Tests against the scaled bounding box, not the polygon; points on an edge count as outside
     * because the comparisons are strict.
     */
    public boolean isMaskTouch(float x, float y) {
        if (left < x && x < right) {
            if (top < y && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * The factors are applied only when points are set, so changing them later has no effect until
     * setPointArrayList runs again.
     */
    public void setScaleFactor(float scaleX,float scaleY){
        this.scaleX=scaleX;
        this.scaleY=scaleY;
        Log.d("Tag","scaleX "+scaleX);

    }


    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;

        // Needs the bounds from setPointArrayList: with no points the size is zero and
        // Bitmap.createBitmap throws IllegalArgumentException. Fractional box sizes are truncated
        // by the int cast.
        transBitmap = Bitmap.createBitmap((int)(getRight()-getLeft()), (int)(getBottom()-getTop()), Bitmap.Config.ARGB_8888);
        transCanvas = new Canvas(transBitmap);

        customImage = new CustomImage(transBitmap.getWidth() * 0.5f,
                transBitmap.getHeight() * 0.5f,
                photo);

        photoCx = transBitmap.getWidth() * 0.5f;
        photoCy = transBitmap.getHeight() * 0.5f;

        // Cover-fit scale: match one side to the box, then switch sides if a gap remains. E.g. box
        // 200x100, photo 400x300: 100/300=0.33 gives width 133 < 200, so the scale becomes
        // 200/400=0.5, making the photo 200x150, which fills the box.
        float minScaleFactor =1f;
        if (photo.getWidth() > photo.getHeight()) {
              minScaleFactor = 1.0f * transBitmap.getHeight() / photo.getHeight();
            if (transBitmap.getWidth() > (minScaleFactor * photo.getWidth())) {
                  minScaleFactor = 1.0f * transBitmap.getWidth() / photo.getWidth();
            }

        } else {
              minScaleFactor = 1.0f * transBitmap.getWidth() / photo.getWidth();
            if (transBitmap.getHeight() > (minScaleFactor * photo.getHeight())) {
                  minScaleFactor = 1.0f * transBitmap.getHeight() / photo.getHeight();
            }
        }
        customImage.setMinScaleFactor(minScaleFactor);
        customImage.setScaleFactor(minScaleFactor);
        customImage.setMask(this);

    }

    /**
     * Same cover-fit scale as setPhoto, but it reuses the existing offscreen bitmap and skips
     * setMask, so setPhoto must have run first.
     */
    public void resetCustomImage(Bitmap bitmap) {
        photo = bitmap;
        customImage = new CustomImage(transBitmap.getWidth() * 0.5f,
                transBitmap.getHeight() * 0.5f,
                photo);
        float minScaleFactor =1f;
        if (photo.getWidth() > photo.getHeight()) {
            minScaleFactor = 1.0f * transBitmap.getHeight() / photo.getHeight();
            if (transBitmap.getWidth() > (minScaleFactor * photo.getWidth())) {
                minScaleFactor = 1.0f * transBitmap.getWidth() / photo.getWidth();
            }

        } else {
            minScaleFactor = 1.0f * transBitmap.getWidth() / photo.getWidth();
            if (transBitmap.getHeight() > (minScaleFactor * photo.getHeight())) {
                minScaleFactor = 1.0f * transBitmap.getHeight() / photo.getHeight();
            }
        }
        customImage.setMinScaleFactor(minScaleFactor);
        customImage.setScaleFactor(minScaleFactor);

    }

    public void drawMask(Canvas canvas, Paint paint) {
        if (transCanvas != null) {
            // CLEAR mode wipes the previous frame to full transparency, so each call redraws on an
            // empty bitmap.
            transCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
           }

        if (customImage != null) {
            // The shape is filled in black, then the photo is drawn onto the same bitmap; path
            // must already exist, which setPointArrayList ensures.
            transCanvas.drawPath(path, paintPath);
            this.customImage.drawPhoto(transCanvas);
        }

        if (transBitmap != null) {
            canvas.save();
            // Offsets by half the bitmap size so the bitmap's centre lands on the box centre from
            // calculateLeftTop.
            canvas.drawBitmap(transBitmap, getCenterX()-transBitmap.getWidth()*0.5f,getCenterY()-transBitmap.getHeight()*0.5f, null);
            canvas.restore();

        }

    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getPhotoScaleFactor() {
        return photoScaleFactor;
    }

    public void setPhotoScaleFactor(float photoScaleFactor) {
        // Values at or below the minimum are ignored, so the photo never shrinks below covering
        // the box; customImage must already exist from setPhoto.
        if(photoScaleFactor>customImage.getMinScaleFactor()) {
            this.photoScaleFactor = photoScaleFactor;
            customImage.setScaleFactor(photoScaleFactor);
        }
    }


    public void setPointArrayList(ArrayList<Point> pointArrayList) {
        this.pointArrayList=pointArrayList;
        // An empty list leaves the previous bounds and paths in place.
        if(pointArrayList.size()>0) {
            calculateLeftTop();
            createPath();
            regionPath();
        }
    }

    public void calculateLeftTop(){
        left=pointArrayList.get(0).x;
        top=pointArrayList.get(0).y;
        right=pointArrayList.get(0).x;
        bottom=pointArrayList.get(0).y;
        // Finds the min and max in raw point units, then scales them. E.g. points (10,20) and
        // (50,80) with scaleX 2 and scaleY 1 give left 20, right 100, top 20, bottom 80 and centre
        // (60,50).
        for(Point point:pointArrayList){
           if(point.x<left) left=point.x;
           if(point.y<top) top=point.y;

            if(point.x>right) right=point.x;
            if(point.y>bottom) bottom=point.y;
        }
        left*=scaleX;
        top*=scaleY;
        right*=scaleX;
        bottom*=scaleY;

        Log.d("Tag","Left "+left+"top "+top);
        centerX=(left+right)/2;
        centerY=(top+bottom)/2;
    }

    public void createPath(){
        path=new Path();
        boolean first=true;
        for(Point point:pointArrayList){
            if(first){
                // Subtracting left and top moves the polygon into the offscreen bitmap's
                // coordinates, whose origin is the box's top-left corner.
                path.moveTo(point.x*scaleX-left,point.y*scaleY-top);
                first=false;
            }else{
                path.lineTo(point.x*scaleX-left,point.y*scaleY-top);
            }
        }
        path.close();
    }

    public void regionPath(){
        regionPath=new Path();
        boolean first=true;
        for(Point point:pointArrayList){
            if(first){
                // Unlike path, this keeps host coordinates, so it lines up with the box's position
                // on the host canvas rather than with the offscreen bitmap.
                regionPath.moveTo(point.x*scaleX,point.y*scaleY);
                first=false;
            }else{
               regionPath.lineTo(point.x*scaleX,point.y*scaleY);
            }
        }
        regionPath.close();
    }

    public Path getRegionPath(){
        return regionPath;
    }




}
