/*
 * Paints a hue sweep under a white fade, with the picked colour in a centre dot. Every touch
 * event, whatever its action, sets hue from the angle and saturation from the distance at full
 * brightness, and tells the listener at once.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker library's wheel (no registry serves it): a disc that picks a
 * colour by touch, the hue round the centre and the saturation outwards, at full brightness. Its
 * centre shows the colour picked.
 */
public class ColorPickerView extends View {

    /** Kept for the builder's callers; this stand-in draws one kind of wheel. */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() * 0.5f, cy = getHeight() * 0.5f, radius = Math.min(cx, cy);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, radius * 0.2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() * 0.5f;
        float dy = event.getY() - getHeight() * 0.5f;
        float radius = Math.min(getWidth(), getHeight()) * 0.5f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        setSelectedColor(Color.HSVToColor(new float[]{hue, saturation, 1f}));
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
