/*
 * An image view whose measured height follows its drawable's aspect ratio at the width it is
 * given, so its box matches the picture's shape at that width. Without a drawable it keeps the
 * sizes from the measure specs.
 */
package com.melbera.photo.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CustomImageView extends AppCompatImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (getDrawable() != null) {
            // Height is the width divided by the drawable's width-to-height ratio. For example, a
            // width of 1080 with a 2000×1000 drawable gives a ratio of 2.0 and a height of 540.
            int height = (int) (1.0f * w / ((1.0f * getDrawable().getIntrinsicWidth()) / getDrawable().getIntrinsicHeight()));
            setMeasuredDimension(w, height);
        } else {
            setMeasuredDimension(w, h);
        }
    }
}
