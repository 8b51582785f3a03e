/*
 * Fills its whole area with one solid color set through setColor and redraws at once; until then
 * the paint keeps Paint's default color, black.
 */
package com.melbera.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {


    Context context;
    Paint paint;
    Bitmap none;
    float scalefactor=1.0f;
    public BackgroundView(Context context) {
        super(context);
        init(context);
    }

    public BackgroundView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackgroundView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The bottom edge is getBottom(), the view's bottom in its parent's coordinates, so the
        // rectangle matches the view's height when its top sits at zero in the parent.
        canvas.drawRect(0,0,getWidth(),getBottom(),paint);
        canvas.restore();
    }
    /**
     * Only the paint changes; invalidate queues onDraw so the new color shows.
     */
    public void setColor(int color){
        paint.setColor(color);
        invalidate();
    }
}
