package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData (the library is not available): the x axis labels and
 * the lines of a chart.
 */
public class LineData {

    private final List<String> mXVals;

    private final List<LineDataSet> mDataSets;

    /**
     * Only keeps the lists, where MPAndroidChart's LineData also works out their y range.
     */
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
