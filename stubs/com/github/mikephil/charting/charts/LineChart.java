package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not available): a plain view that keeps
 * the data it is given and draws each line as a polyline through its points, the x axis split
 * evenly among the x values and the y axis spanning the values drawn. A tap reports the point of
 * the first line nearest to it.
 */
public class LineChart extends View {

    private LineData mData;

    private OnChartValueSelectedListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    private float x(Entry e) {
        return getWidth() * (e.getXIndex() + 0.5f) / Math.max(1, mData.getXVals().size());
    }

    /**
     * No axes, labels, legend or description are drawn, unlike the chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        float h = getHeight() * 0.8f, range = max > min ? max - min : 1;
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getYVals()) {
                float x = x(e), y = getHeight() * 0.9f - (e.getVal() - min) / range * h;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, 4, mPaint);
            }
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && mData != null
                && !mData.getDataSets().isEmpty()) {
            Entry nearest = null;
            for (Entry e : mData.getDataSets().get(0).getYVals()) {
                if (nearest == null || Math.abs(x(e) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                // Always data set 0 and an empty Highlight, whereas the chart passes the
                // highlighted x index and data set; onNothingSelected is never called here.
                mListener.onValueSelected(nearest, 0, new Highlight());
            }
        }
        return true;
    }
}
