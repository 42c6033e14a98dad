package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (the library is not available): told
 * of the point a tap on a chart picks.
 */
public interface OnChartValueSelectedListener {

    /**
     * MPAndroidChart's interface also has onNothingSelected, which this one lacks.
     */
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);
}
