/*
 * An ImageView whose height is set to its measured width, so it is always measured as a square.
 */
package com.tellenex.plants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the view as a square, using the measured width for both sides.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so getMeasuredWidth holds a value; the height it measured is
        // then replaced.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
