/*
 * Composes a picture with movable text and sticker bitmaps, and lets the user drag, rotate, scale
 * and drop them by touch. The picture is scaled to the screen width and drawn centred on
 * mainImage's centre, which is set to the screen's centre. Items are drawn into a transparent
 * overlay bitmap of the same size, so an item's centre is in overlay coordinates. For that reason
 * touches are offset by the picture's top-left corner before testing. commonInterfaceArrayList is
 * the draw order, with the last entry on top. A touch-down searches it from the top, makes the hit
 * item current and moves it to the end. Drag, rotation, scaling and removal then act on that
 * current item.
 */
package com.melbera.photo.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbera.photo.FinalScreen;

import java.util.ArrayList;

public class CustomTextView extends View {
    Context context;
    /**
     * Overlay redrawn every frame with all items. It has the scaled picture's size, so
     * checkDeleteButton and getFinalBitmap can rely on its bounds.
     */
    Canvas transCanvas;
    Bitmap transBitmap;
    Bitmap backgroundBitmap;
    /**
     * textProperties is the last text item the hit test examined or addText created; the update
     * methods restyle it. mainImage holds the scaled picture and where its centre sits in the
     * view.
     */
    TextProperties textProperties, mainImage;
    StickerInfo stickerInfo;
    /**
     * Source width over height. The scaled height is the screen width divided by this value.
     */
    float bitmapAspectRatio = 1;
    /**
     * hasBitmap stays false until a picture is set, and drawing waits for it. isUpdate makes the
     * next addText refresh the current text instead of adding one. Font changes set it, and each
     * touch-down clears it.
     */
    boolean hasBitmap = false, isUpdate;
    ArrayList<TextView> textViewArrayList;
    ArrayList<CommonInterface> commonInterfaceArrayList;
    int screenWidth, screenHeight;
    /**
     * Finger angle at the last rotation step, in degrees, so each move adds only the change since
     * then.
     */
    double preAngle,stickerPreAngle=0;

    ScaleGestureDetector mScaleGesture;
    GestureDetector mGestureDetector;
    /**
     * x and y hold the drag's last finger position, mx and my the current one, and dx and dy the
     * step between them.
     */
    float mx, my, dx, dy, x, y;
    /**
     * Item last examined by checkisTouch. After a hit it is the item under the finger, already
     * moved to the top.
     */
    CommonInterface commonInterface;

    boolean isStickerTouch = false, isTextTouch = false, isDeleteAreaTouch;

    public CustomTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses FinalScreen.finalBitmap as the starting picture when it is set. Otherwise the view
     * waits for setMainImage, and a touch asks the activity for a picture.
     */
    public void init(Context context) {
        this.context = context;
        mScaleGesture = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetector(context, new GestureListener());
        textViewArrayList = new ArrayList<>();
        commonInterfaceArrayList = new ArrayList<>();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        if (FinalScreen.finalBitmap != null) {
            hasBitmap = true;
            bitmapAspectRatio = (FinalScreen.finalBitmap.getWidth() * 1.0f) / FinalScreen.finalBitmap.getHeight();
            // Keeps the ratio at full screen width. For example, a 2000×1000 picture on a
            // 1080-wide screen has a ratio of 2.0 and becomes 1080×540.
            backgroundBitmap = Bitmap.createScaledBitmap(FinalScreen.finalBitmap, screenWidth, (int) (screenWidth / bitmapAspectRatio), false);
            // Overlay matches the scaled picture, so item coordinates line up with the picture's
            // pixels.
            transBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            transCanvas = new Canvas(transBitmap);
            mainImage = new TextProperties(screenWidth * 0.5f, screenHeight * 0.5f, backgroundBitmap);
            mainImage.setTextBitmap(backgroundBitmap);

        }
    }

    /**
     * Same setup as init, for a picture chosen later. Existing items stay in the list at their
     * overlay coordinates.
     */
    public void setMainImage(Bitmap bitmap) {
        hasBitmap = true;
        bitmapAspectRatio = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth / bitmapAspectRatio), false);
        transBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        transCanvas = new Canvas(transBitmap);
        mainImage = new TextProperties(screenWidth * 0.5f, screenHeight * 0.5f, scaledBitmap);
        mainImage.setTextBitmap(scaledBitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn without a picture, since mainImage and the overlay are only created
        // with one.
        if (hasBitmap) {
            canvas.save();
            canvas.drawBitmap(mainImage.getTextBitmap(), mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, null);
            canvas.restore();
            // CLEAR mode ignores the colour and makes every overlay pixel transparent, which wipes
            // the previous frame's items.
            transCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            for (CommonInterface ci : commonInterfaceArrayList) {
                transCanvas.save();
                // Rotation and scale are both applied about the item's centre, so it turns and
                // grows in place. For example, factor 2 doubles its width while its centre stays
                // where it was.
                transCanvas.rotate(ci.getAngle(), ci.getCenterX(), ci.getCenterY());
                transCanvas.scale(ci.getmScaleFactor(), ci.getmScaleFactor(), ci.getCenterX(), ci.getCenterY());
                transCanvas.drawBitmap(ci.getBitmap(), ci.getCenterX() - ci.getBitmap().getWidth() * 0.5f, ci.getCenterY() - ci.getBitmap().getHeight() * 0.5f, null);
                transCanvas.restore();
            }
            // Drawn at the picture's own top-left, which is what lets item positions be kept in
            // overlay coordinates.
            canvas.drawBitmap(transBitmap, mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event first. The scale listener uses the hit flags set by an
        // earlier ACTION_DOWN.
        mGestureDetector.onTouchEvent(event);
        mScaleGesture.onTouchEvent(event);
        // Multi touched registered

        if (event.getPointerCount() == 2) {
            // The action is masked so ACTION_POINTER_DOWN matches whatever pointer index is packed
            // into it. The second pointer then drives rotation about the current item's centre.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {


                    if (isTextTouch) {
                        setAngle(event.getX(1), event.getY(1));
                    }
                    if (isStickerTouch) {
                        setStickerAngle(event.getX(1), event.getY(1));
                    }
                    invalidate();
                    break;
                }

                // Records the starting angle, so the first move step adds only the change from
                // here.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (isTextTouch)
                        preAngle = rotationAngle(textProperties.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, textProperties.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, event.getX(1), event.getY(1));
                    if (isStickerTouch)
                        stickerPreAngle = rotationAngle(stickerInfo.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, stickerInfo.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, event.getX(1), event.getY(1));
                    break;
                }
            }
        }
        // Unmasked action, so ACTION_DOWN and ACTION_UP match only the first finger down and the
        // last finger up. ACTION_MOVE has no pointer bits, so with two fingers the drag also
        // follows pointer 0 while the rotation runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With no picture there is nothing to hit: the touch only asks for one.
                if (!hasBitmap) {
                    ((TextActivity) context).selectImage();
                    break;
                }
                x = event.getX();
                y = event.getY();

                if (commonInterface != null)
                    checkDeleteButton(commonInterface);
                // Flags are cleared before the new hit test, so an item picked by an earlier touch
                // does not follow this one.
                isTextTouch = false;
                isStickerTouch = false;
                isUpdate = false;
                checkisTouch(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mx = event.getX();
                my = event.getY();
                if (commonInterface != null)
                    isDeleteAreaTouch = checkDeleteButton(commonInterface);
                if (isTextTouch) {
                    // Moves by the finger's step since the last event, then takes the current
                    // point as the new base. A 10-pixel finger step moves the item 10 pixels,
                    // because the overlay is drawn unscaled.
                    dx = mx - x;
                    dy = my - y;
                    textProperties.setCenterX(textProperties.getCenterX() + dx);
                    textProperties.setCenterY(textProperties.getCenterY() + dy);
                    x = mx;
                    y = my;
                    invalidate();
                }
                if (isStickerTouch) {
                    dx = mx - x;
                    dy = my - y;
                    stickerInfo.setCenterX(stickerInfo.getCenterX() + dx);
                    stickerInfo.setCenterY(stickerInfo.getCenterY() + dy);
                    x = mx;
                    y = my;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // An item released wholly outside the picture is dropped from the list, so it is
                // no longer drawn.
                if (isDeleteAreaTouch) {
                    commonInterfaceArrayList.remove(commonInterface);
                    isDeleteAreaTouch = false;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture, including moves and the
        // second finger.
        return true;
    }

    /**
     * Works in two modes. After a font change (isUpdate), it swaps the current text's bitmap for a
     * copy of the edit field's drawing cache. Otherwise it adds a new topmost text item built from
     * the given bitmap and the field's text, colour and size.
     */
    public void addText(final EditText editText, Bitmap bitmap) {
        if (isUpdate) {
            Bitmap temp = Bitmap.createBitmap(editText.getDrawingCache());
            if (textProperties!=null) {
                textProperties.setTextBitmap(temp);
            }
        } else {

            // The overlay is screen-wide, so half the screen width puts the new item at the
            // overlay's horizontal centre.
            textProperties = new TextProperties(screenWidth * 0.5f, newItemCenterY(), bitmap);
            textProperties.setText(editText.getText().toString());
            textProperties.setTextColor(editText.getTextColors().getDefaultColor());
            textProperties.setTextSize(editText.getTextSize());
            commonInterfaceArrayList.add(textProperties);
            if (bitmap != null) {
                invalidate();
            }

        }
    }

    /**
     * Hit test in view coordinates. The item's centre is offset by the picture's top-left, and the
     * touch is turned about that centre by the item's negated angle to undo its rotation. The
     * result is then compared with the scaled box plus 20 pixels on each side. For example, an
     * unrotated 100×40 item at scale 1 is hit up to 70 pixels left or right of its centre and 40
     * up or down.
     */
    public boolean isTextTouch(float x, float y, TextProperties textProperties) {
        double angle = -textProperties.angle * (Math.PI / 180);
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        float padding = 20;
        float left = textProperties.getCenterX() - (textProperties.getBitmapWidth() * 0.5f * textProperties.getmScaleFactor() +padding)+ mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f;
        float right = textProperties.getCenterX() + (textProperties.getBitmapWidth() * 0.5f * textProperties.getmScaleFactor() + padding)+ mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f;
        float top = textProperties.getCenterY() - (textProperties.getBitmapHeight() * 0.5f * textProperties.getmScaleFactor() +padding) + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f;
        float bottom = textProperties.getCenterY() + (textProperties.getBitmapHeight() * 0.5f * textProperties.getmScaleFactor() +padding)  + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f;
        double px = textProperties.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f + (x - (textProperties.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f)) * cosA - (y - (textProperties.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f)) * sinA;
        double py = textProperties.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f + (x - (textProperties.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f)) * sinA + (y - (textProperties.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f)) * cosA;

 // Bounds are strict, so a point exactly on the padded edge counts as a miss.
 return !(left >= px || px >= right || top >= py || py >= bottom);


    }

    /**
     * Direction from point 2 to point 1 in degrees, from −180 to 180. Because y grows downward on
     * screen, positive angles turn clockwise.
     */
    public double rotationAngle(float px1, float py1, float px2, float py2) {

        return Math.toDegrees(Math.atan2(py1 - py2, px1 - px2));

    }

    public void setAngle(float x, float y) {
        // The finger is in view coordinates, so the item's centre is turned into them too.
        double startAngle = rotationAngle(textProperties.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, textProperties.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, x, y);
        // Only the change since the last step is added, so the item keeps its earlier rotation.
        // For example, a finger moving from 30 to 45 degrees adds 15.
        double angleDiff = startAngle - preAngle;
        textProperties.angle += angleDiff;
        preAngle = startAngle;

    }
    /**
     * Same as setAngle for the current sticker. It uses its own previous angle, so text and
     * sticker rotations are tracked separately.
     */
    public void setStickerAngle(float x, float y) {
        double startAngle = rotationAngle(stickerInfo.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f, stickerInfo.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f, x, y);
        double angleDiff = startAngle - stickerPreAngle;
        stickerInfo.angle += angleDiff;
        stickerPreAngle = startAngle;

    }
    /**
     * Searches from the top of the draw order down and stops at the first hit, so where items
     * overlap the topmost wins. The hit item is moved to the end and drawn on top. On a miss both
     * flags end false, and the item fields keep the last items examined.
     */
    public void checkisTouch(float x, float y) {
        for (int i = commonInterfaceArrayList.size() - 1; i >= 0; i--) {
            commonInterface = commonInterfaceArrayList.get(i);
            if (commonInterfaceArrayList.get(i) instanceof TextProperties) {
                textProperties = (TextProperties) commonInterfaceArrayList.get(i);
                isTextTouch = isTextTouch(x, y, textProperties);
            } else {
                stickerInfo = (StickerInfo) commonInterfaceArrayList.get(i);
                isStickerTouch = isStickerTouch(x, y, stickerInfo);
            }
            if (isTextTouch || isStickerTouch) {
                commonInterfaceArrayList.remove(commonInterface);
                commonInterfaceArrayList.add(commonInterface);
                break;
            }
        }

    }

    /**
     * Paints the edit field, then copies its drawing cache so the current text shows the new
     * background. This form takes a parseable colour string. The overload below takes a packed
     * ARGB int.
     */
    public void updateBackgroundColor(EditText editText, String color) {
        editText.setBackgroundColor(Color.parseColor(color));
        if (textProperties!=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setBackgroundColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void updateBackgroundColor(EditText editText, int color) {
        editText.setBackgroundColor(color);
        if (textProperties!=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setBackgroundColor(color);
            invalidate();
        }
    }

    /**
     * Same refresh for the text colour: recolour the field, copy it and store both the bitmap and
     * the colour on the current text.
     */
    public void updateTextColor(EditText editText, String color) {
        editText.setTextColor(Color.parseColor(color));
        if (textProperties !=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setTextColor(Color.parseColor(color));
            if (bitmap != null) {
                invalidate();
            }
        }
    }

    public void updateTextColor(EditText editText, int color) {
        editText.setTextColor(color);
        if (textProperties!=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setTextColor(color);
            if (bitmap != null) {
                invalidate();
            }
        }
    }

    /**
     * Sets isUpdate so a following addText refreshes this item instead of adding one. Through
     * setTextSize(float), progress is taken as a size in sp.
     */
    public void updateFontSize(int progress, EditText editText) {
        isUpdate = true;
        editText.setTextSize(progress);
        if (textProperties !=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setTextSize(progress);
            if (bitmap != null) {
                invalidate();
            }
        }
    }

    /**
     * Same refresh as updateFontSize, for the typeface.
     */
    public void updateFontType(Typeface typeface, EditText editText) {
        isUpdate = true;
        editText.setTypeface(typeface);
        if (textProperties !=null) {
            Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
            textProperties.setTextBitmap(bitmap);
            textProperties.setTypeface(typeface);
            if (bitmap != null) {
                invalidate();
            }
        }
    }

    /**
     * Flattens at the scaled picture's size, not the source size. Both bitmaps are drawn at 0,0
     * because they share size and origin. It needs a picture, since mainImage is only created with
     * one.
     */
    public Bitmap getFinalBitmap() {
        Bitmap finalBitmap = Bitmap.createBitmap(mainImage.getTextBitmap().getWidth(), mainImage.getTextBitmap().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.save();
        canvas.drawBitmap(mainImage.getTextBitmap(), 0, 0, null);
        canvas.drawBitmap(transBitmap, 0, 0, null);
        canvas.restore();
        return finalBitmap;
    }

    /**
     * Same test as isTextTouch with a 100-pixel margin. For example, an unrotated 200×200 sticker
     * at scale 1 is hit up to 200 pixels from its centre in each direction.
     */
    public boolean isStickerTouch(float x, float y, StickerInfo stickerInfo) {
        double angle = -stickerInfo.angle * (Math.PI / 180);
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        float padding = 100;
        float left = stickerInfo.getCenterX() - (stickerInfo.getBitmapWidth() * 0.5f * stickerInfo.getmScaleFactor() +padding)+ mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f;
        float right = stickerInfo.getCenterX() + (stickerInfo.getBitmapWidth() * 0.5f * stickerInfo.getmScaleFactor() + padding)+ mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f;
        float top = stickerInfo.getCenterY() - (stickerInfo.getBitmapHeight() * 0.5f * stickerInfo.getmScaleFactor() +padding) + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f;
        float bottom = stickerInfo.getCenterY() + (stickerInfo.getBitmapHeight() * 0.5f * stickerInfo.getmScaleFactor() +padding)  + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f;
        double px = stickerInfo.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f + (x - (stickerInfo.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f)) * cosA - (y - (stickerInfo.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f)) * sinA;
        double py = stickerInfo.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f + (x - (stickerInfo.getCenterX() + mainImage.getCenterX() - mainImage.getBitmapWidth() * 0.5f)) * sinA + (y - (stickerInfo.getCenterY() + mainImage.getCenterY() - mainImage.getBitmapHeight() * 0.5f)) * cosA;

        return !(left >= px || px >= right || top >= py || py >= bottom);


    }

    /**
     * Where a new text or sticker goes, in overlay coordinates: the screen's centre, which lies
     * below a picture no taller than half the screen, so such a picture takes it at its own centre.
     */
    float newItemCenterY() {
        // For example, on a 1920-tall screen a 540-tall picture gives 270, while a 1200-tall one
        // gives 960.
        return hasBitmap && transBitmap.getHeight() <= screenHeight * 0.5f ? transBitmap.getHeight() * 0.5f : screenHeight * 0.5f;
    }

    /**
     * Decodes the resource at its native size and places it at the overlay's horizontal centre and
     * newItemCenterY. It becomes stickerInfo, but drag and scale reach it only after a touch-down
     * hits it.
     */
    public void addSticker(int res) {

        // A new sticker is drawn topmost.
        stickerInfo = new StickerInfo(screenWidth * 0.5f, newItemCenterY(), BitmapFactory.decodeResource(context.getResources(), res));
        commonInterfaceArrayList.add(stickerInfo);
        invalidate();
    }
    /**
     * Uses the bitmap's unscaled size, so a scaled item is judged by its original box. For
     * example, an item 100 wide centred at x = −60 has its right edge at −10 and returns true.
     */
    public boolean checkDeleteButton(CommonInterface commonInterface) {
        float centerX = commonInterface.getCenterX();
        float w = commonInterface.getBitmap().getWidth();
        float centerY = commonInterface.getCenterY();
        float h = commonInterface.getBitmap().getHeight();
        // True once the whole item lies outside the picture, whose overlay shares its coordinates.
        return centerX + w * 0.5f < 0 || centerX - w * 0.5f > transBitmap.getWidth()
                || centerY + h * 0.5f < 0 || centerY - h * 0.5f > transBitmap.getHeight();
    }

    /**
     * private class to resize via scale factor
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Each item's own factor compounds across gesture steps; e.g. 1.0 followed by steps
            // of 1.1 and 1.1 gives 1.21. Only an item that the touch hit is rescaled.
            if (commonInterface != null && (isTextTouch || isStickerTouch))
                commonInterface.setmScaleFactor(commonInterface.getmScaleFactor() * detector.getScaleFactor());
            invalidate();
            return true;
        }
    }

    /**
     * Only the ACTION_DOWN that starts a double tap is consumed. A long press falls through to the
     * base behaviour.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

    }

}
