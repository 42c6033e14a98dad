package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the library is not available): one labelled line.
 */
public class LineDataSet {

    private final List<Entry> mYVals;

    private final String mLabel;

    /**
     * A null list stays null here, where MPAndroidChart's DataSet makes it empty.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }
}
