/*
 * Sizes a view to the aspect ratio of its background drawable, taking the largest box of that
 * ratio that fits inside the width and height the parent offers. The constructors only log the
 * display size. onMeasure reads the background's intrinsic size on every pass, so a background
 * with intrinsic dimensions must be set before layout.
 */
package com.melbera.photo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AspectRatioView  extends View {
    Context context;

    public AspectRatioView(Context context) {
        super(context);
        Log.d("TAG", "dWidth " + context.getResources().getDisplayMetrics().widthPixels + " dHeight " + context.getResources().getDisplayMetrics().heightPixels);
    }

    public AspectRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.d("TAG", "dWidth " + context.getResources().getDisplayMetrics().widthPixels + " dHeight " + context.getResources().getDisplayMetrics().heightPixels);

    }

    public AspectRatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d("TAG", "dWidth " + context.getResources().getDisplayMetrics().widthPixels + " dHeight " + context.getResources().getDisplayMetrics().heightPixels);

    }

    public void init(Context context){
        this.context=context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h,w;
        int dWidth=getBackground().getIntrinsicWidth();
        int dHeight=getBackground().getIntrinsicHeight();
        // Width over height of the drawable, e.g. 600 by 800 gives 0.75; drawables taller than
        // wide take the first branch.
        float ratio=(dWidth*1.0f)/dHeight;
        int SWidth=MeasureSpec.getSize(widthMeasureSpec);
        int SHeight=MeasureSpec.getSize(heightMeasureSpec);
        if(dHeight>dWidth){
             w = (int)(SHeight*ratio);
             // If the width derived from full height fits the offered width, keep full height;
             // otherwise fill the width and derive the height, e.g. SWidth 1080 / 0.75 = 1440.
             if(w <= SWidth){
                 h=SHeight;
             }
             else {
                 h=(int)(SWidth*1.0f/ratio);
                 w=SWidth;
             }
        }else {
             // Landscape or square: try full width first; if the derived height overflows, keep
             // full height and derive the width.
             h=(int)((SWidth*1.0f)/ratio);
             // Example: an 800 by 600 drawable has ratio about 1.333, so SWidth 1080 gives h 810;
             // with SHeight 1600 that fits and w becomes 1080.
             if(h > SHeight){
                 w=(int)(SHeight*ratio);
                 h = SHeight;
             }else {
                 w=SWidth;
             }

        }
        // In both branches the result fits inside SWidth by SHeight, and it replaces the size set
        // by super.onMeasure.
        setMeasuredDimension(w,h);
        Log.d("Aspect Ratio", "dWidth " + dWidth + " dHeight " + dHeight);
        Log.d("Aspect Ratio", "SWidth " + SWidth + " SHeight " + SHeight);

    }

}
