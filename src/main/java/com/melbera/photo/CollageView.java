/*
 * Shows a photo collage in which each Mask is a cell with its own photo, and regionClass maps a
 * touch point to the index of the cell under it. setMaskItem sizes the view and creates the
 * offscreen bitmaps from the item's ratio at full screen width, so it must run before any cell is
 * drawn. setImagesArrayList must run before setMaskArrayList, which hands images to cells in order
 * and registers each cell's region. A touch down picks a cell, dragging moves its photo and a
 * pinch scales it, while each onDraw rebuilds mainTransBitmap for getFinalBitmap.
 */
package com.melbera.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class CollageView extends View {

    Paint pathpaint;
    ArrayList<Mask> maskArrayList;
    Mask mask;
    static int maskWidth;
    Context context;
    int color=Color.TRANSPARENT;
    float x,y;
    float mx,my;
    int screenWidth;
    int screenHeight;
    float dx=0.0f;
    float dy=0.0f;
    RegionClass regionClass;
    ScaleGestureDetector scaleGestureDetector;
    boolean isMaskTouch=false;
    int maskPosition=1;
    Bitmap mainTransBitmap;
    Bitmap pathBitmap;
    Canvas pathCanvas;
    Canvas  mainTransCanvas;
    float screenDensity=1.0f;
    ArrayList<Image> images;
    public CollageView(Context context) {
        super(context);
        init(context);
    }

    public CollageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void init(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        maskArrayList = new ArrayList<>();
        regionClass = new RegionClass(context);
        pathpaint = new Paint();
        pathpaint.setStrokeWidth(10);
        pathpaint.setStyle(Paint.Style.STROKE);
        pathpaint.setAntiAlias(true);
        pathpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        screenDensity = context.getResources().getDisplayMetrics().density;

    }

    public void setMaskItem(MaskItem maskItem) {
        // Example: a 1000 by 1500 item gives ratio about 0.667, so at screenWidth 1080 each bitmap
        // and the view are 1080 by 1620.
        float ratio = (maskItem.getWidth() * 1.0f) / (maskItem.getHeight() * 1.0f);
        maskWidth = maskItem.getWidth();
        mainTransBitmap = Bitmap.createBitmap(screenWidth, (int) (screenWidth * 1.0f / ratio), Bitmap.Config.ARGB_8888);
        mainTransCanvas = new Canvas(mainTransBitmap);
        pathBitmap = Bitmap.createBitmap(screenWidth, (int) (screenWidth * 1.0f / ratio), Bitmap.Config.ARGB_8888);
        pathCanvas = new Canvas(pathBitmap);
        regionClass.createRegionBitmap(screenWidth, (int) (screenWidth * 1.0f / ratio));
        setMeasuredDimension(screenWidth, (int) (screenWidth * 1.0f / ratio));
        requestLayout();
        System.gc();
    }

    /**
     * Keeps the size setMaskItem gives, within the height offered, so that every touch lands on
     * the region bitmap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainTransBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(screenWidth, Math.min(mainTransBitmap.getHeight(), MeasureSpec.getSize(heightMeasureSpec)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first, so a pinch scales the cell picked by the
        // last ACTION_DOWN while the switch below still handles pointer moves.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GridActivity.resetSticker();
                x = event.getX();
                y = event.getY();
                // The returned index goes straight into maskArrayList, so regions must be
                // registered in the list's order, as setMaskArrayList does; -1 means no cell.
                maskPosition = regionClass.regionIdentifier(x, y);
                // A touch off every cell moves nothing, not the cell touched before.
                isMaskTouch = false;
                mask = null;
                if (maskPosition != -1) {
                    isMaskTouch = true;
                    mask = maskArrayList.get(maskPosition);
                    // A cell with no photo has nothing to move or scale.
                    if (mask.customImage == null) mask = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                GridActivity.resetSticker();
                mx = event.getX();
                my = event.getY();
                if (isMaskTouch) {

                    // Deltas run from the last applied point: a down at (100, 200) and a move to
                    // (110, 195) displace the photo by (10, -5), and (110, 195) becomes the new
                    // reference.
                    dx = mx - x;
                    dy = my - y;
                    if (mask != null) {
                        mask.customImage.displacePhoto(dx, dy);
                        x = mx;
                        y = my;
                        invalidate();
                    }
                }


                break;
        }
        return true;
    }

    public void setMaskArrayList(ArrayList<Mask> maskArrayList) {
        // The caller's list is kept, not copied, so resetMaskArrayList clears the caller's list
        // too.
        this.maskArrayList = maskArrayList;
        int i = 0;
        for (Mask m : maskArrayList) {
            // Images go to cells by position; with 3 images and 4 cells the fourth cell gets no
            // photo, and surplus images are ignored.
            if (i < images.size()) {

                Bitmap bitmap = LoadBitmap.decodeSampledBitmapFromUri(Uri.fromFile(new File(images.get(i).getPath())), screenWidth / 2, screenHeight / 2, context);
                m.setPhoto(bitmap);
            }
            i++;
        }
        for (Mask m : maskArrayList) {
            regionClass.setRegion(m.getRegionPath());
        }
    }

    public void resetMaskArrayList() {
        maskArrayList.clear();
        regionClass.resetPathArrayList();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mainTransCanvas !=null) {
            // Both offscreen bitmaps are cleared every frame, then the backdrop is filled with
            // color, which stays transparent until setBackgroundColor runs.
            mainTransCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            pathCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
            mainTransCanvas.drawColor(color);

        }
        for (Mask m : maskArrayList) {
            m.drawMask(pathCanvas, pathpaint);
            // pathpaint uses CLEAR, so stroking each region outline after its photo is drawn
            // erases a band along the cell's edges; setPathMargin sets the band's width.
            pathCanvas.drawPath(m.getRegionPath(), pathpaint);
        }
        if (mainTransCanvas != null) {
            mainTransCanvas.drawBitmap(pathBitmap, 0, 0, null);
            canvas.drawBitmap(mainTransBitmap, screenWidth * .5f - mainTransBitmap.getWidth() * 0.5f, 0, null);
        }
    }

    public void setImagesArrayList(ArrayList<Image> images) {
        this.images = images;
    }

    public void setPathMargin(int margin){
        // Integer division comes before scaling: margin 5 gives 2, and times density 3.0 that
        // gives a 6 px stroke.
        pathpaint.setStrokeWidth((margin/2)*screenDensity);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is not passed to super, so it fills the offscreen bitmap and ends up in
        // getFinalBitmap rather than in the view's own background.
        this.color = color;
        invalidate();

    }
    public Bitmap getFinalBitmap() {

        // Returns the live bitmap that each onDraw redraws, not a copy; it is null before
        // setMaskItem and after recycleBitmap.
        return mainTransBitmap;
    }

    public void recycleBitmap() {
        if (mainTransBitmap != null) {
            mainTransBitmap.recycle();
            mainTransBitmap = null;
        }
        if (pathBitmap != null) {
            pathBitmap.recycle();
        }
        System.gc();
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mask != null) {
                // Because onScale returns true, each detector factor is relative to the previous
                // event, so multiplying accumulates the pinch; the product is capped at 2.0, e.g.
                // 1.8 * 1.2 = 2.16 becomes 2.0.
                mask.setPhotoScaleFactor(Math.min(mask.getPhotoScaleFactor() * detector.getScaleFactor(), 2.0f));
            }
            return true;
        }
    }
}
