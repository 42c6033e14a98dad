/*
 * Draws a ruler of tick marks whose current value sits under a fixed red centre line, and turns
 * horizontal drags into new values. A drag is measured from where the finger went down, against
 * the value at that moment. The result is rounded to tenths and clamped to 0..300, and the
 * listener hears only real changes. onDraw then paints just the whole-number ticks that fit on
 * either side of the centre.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from 0 to 300 (wide enough for a height in cm or a weight in kg). The value
 * sits under the centre line; dragging the ruler changes it in steps of 0.1 and tells the
 * listener. setValue only moves the ruler and does not call the listener.
 */
public class Graduation extends View {

    public interface OnValueChangeListener {
        void onValueChange(float data);
    }

    private static final int MAX_VALUE = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Pixels between two whole-number ticks. */
    private final float mUnitWidth;

    private float mValue;

    /**
     * The drag's start point and the value at that moment; each move is computed from them, so
     * rounding never builds up over many moves.
     */
    private float mDownX;

    private float mDownValue;

    private OnValueChangeListener mListener;

    public Graduation(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mUnitWidth = 10 * density;
        mPaint.setStrokeWidth(density);
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setValue(float value) {
        mValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownValue = mValue;
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the gesture once the ruler is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left brings higher numbers under the centre line.
            float value = Math.round((mDownValue + (mDownX - event.getX()) / mUnitWidth) * 10) / 10f;
            // Example at density 2, so 20 px per unit: down at x=500 on 170.0, with the finger at
            // x=450, gives 170 + 50/20 = 172.5, kept to tenths.
            value = Math.max(0, Math.min(MAX_VALUE, value));
            if (value != mValue) {
                setValue(value);
                if (mListener != null) {
                    mListener.onValueChange(mValue);
                }
            }
        }
        // Claims every event so the moves of the same gesture keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(Color.GRAY);
        int first = Math.max(0, (int) (mValue - centre / mUnitWidth));
        // Only ticks within half the width are drawn. A 400 px view at density 2 spans 10 units
        // each side, so a value of 172.5 draws ticks 162 to 183.
        int last = Math.min(MAX_VALUE, (int) (mValue + centre / mUnitWidth) + 1);
        for (int i = first; i <= last; i++) {
            float x = centre + (i - mValue) * mUnitWidth;
            boolean major = i % 10 == 0;
            // Tens reach half the height, fives a third, and the rest a quarter.
            canvas.drawLine(x, 0, x, height / (major ? 2f : i % 5 == 0 ? 3f : 4f), mPaint);
            if (major) {
                canvas.drawText(String.valueOf(i), x, height - mPaint.descent(), mPaint);
            }
        }
        mPaint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, height * 2 / 3f, mPaint);
    }
}
