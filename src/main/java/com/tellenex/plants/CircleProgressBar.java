/*
 * Strokes an arc whose sweep is progress/max of a full turn, inset by half the stroke width so the
 * line stays inside the view's bounds. The setters only store a value and call invalidate, so
 * onDraw reads the current fields on the next frame. setProgressWithAnimation drives setProgress
 * through a property animator rather than setting the field itself.
 */
package com.tellenex.plants;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its progress as a circular arc, clockwise from the top, in its colour.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 8 dp turned into pixels, so at density 2 it is 16 px wide and the oval is
        // inset by 8 px on each side.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    // animates from the shown progress to the given one
    public void setProgressWithAnimation(int progress) {
        // ObjectAnimator finds setProgress by the property name "progress", so renaming that
        // setter stops the animation from changing anything.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", this.progress, progress);
        animator.setDuration(800);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is twelve o'clock. The 360f keeps the division in float, so progress 25 of
        // max 100 sweeps exactly 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
