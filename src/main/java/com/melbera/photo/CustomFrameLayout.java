/*
 * A FrameLayout kept square: after normal measuring, both measured dimensions take the width spec,
 * and size changes pass the width on as the height too.
 */
package com.melbera.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing w twice makes super see a square size whatever height was laid out.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
