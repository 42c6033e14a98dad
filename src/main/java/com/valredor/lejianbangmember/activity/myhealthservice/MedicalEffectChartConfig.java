/*
 * Builds one piecewise-linear curve per effect kind from CURVES over 25 hourly points. The effect
 * chart gets only the kinds flagged by setMedicalEffectInfo, and the background chart gets all
 * five. Both setters only store arrays and nothing is drawn until refresh, so refresh must be
 * called after them. Until setMedicalEffectInfo runs every flag is false and the effect chart is
 * empty. Until setMedicalEffectTimeInfo runs every time is null and each curve starts at 0:00.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the effect curves of a dosage scheme over the hours of a day: the effect chart shows the
 * effects set with setMedicalEffectInfo, the background chart all five for comparison. Each curve
 * starts at the hour of its time ("yyyy-MM-dd HH:mm:ss"), or at 0:00 without one.
 */
public class MedicalEffectChartConfig {

    /**
     * Onset, peak start, peak end and end (hours after the dose) and peak height of the very short,
     * short, middle, long and very long effects.
     */
    private static final float[][] CURVES = {{0.25f, 1, 2, 5, 1}, {0.5f, 2, 4, 8, 1}, {1.5f, 4, 10, 16, 0.8f},
            {2, 4, 20, 24, 0.5f}, {1, 6, 24, 42, 0.4f}};

    private static final String[] LABELS = {"超短效", "短效", "中效", "长效", "超长效"};

    private LineChart mEffectView, mBackgroundView;

    private boolean[] mShown = new boolean[5];

    private String[] mTimes = new String[5];

    /**
     * The third argument is null at every caller and not used.
     */
    public MedicalEffectChartConfig(LineChart effectView, LineChart backgroundView, Object unused) {
        mEffectView = effectView;
        mBackgroundView = backgroundView;
    }

    /**
     * The sixth argument is null at every caller and not used.
     */
    public void setMedicalEffectInfo(boolean veryShort, boolean isShort, boolean middle, boolean isLong, boolean veryLong, Object unused) {
        mShown = new boolean[] {veryShort, isShort, middle, isLong, veryLong};
    }

    public void setMedicalEffectTimeInfo(String veryShort, String isShort, String middle, String isLong, String veryLong) {
        mTimes = new String[] {veryShort, isShort, middle, isLong, veryLong};
    }

    public void refresh() {
        List<String> hours = new ArrayList<String>();
        // Makes 25 labels, "0:00" to "24:00"; their count is the number of points each curve gets.
        for (int hour = 0; hour <= 24; hour++) {
            hours.add(hour + ":00");
        }
        List<LineDataSet> shown = new ArrayList<LineDataSet>();
        List<LineDataSet> all = new ArrayList<LineDataSet>();
        for (int i = 0; i < CURVES.length; i++) {
            LineDataSet curve = curve(i, hours.size());
            all.add(curve);
            // The same LineDataSet object goes into both lists.
            if (mShown[i]) {
                shown.add(curve);
            }
        }
        mEffectView.setData(new LineData(hours, shown));
        mBackgroundView.setData(new LineData(hours, all));
        mEffectView.invalidate();
        mBackgroundView.invalidate();
    }

    private LineDataSet curve(int effect, int hours) {
        float[] c = CURVES[effect];
        // Characters 11 and 12 of "yyyy-MM-dd HH:mm:ss" are the hour, so a time needs at least 13
        // characters with digits there, or substring or parseInt throws; the minutes are dropped.
        int start = mTimes[effect] == null ? 0 : Integer.parseInt(mTimes[effect].substring(11, 13));
        List<Entry> entries = new ArrayList<Entry>();
        for (int hour = 0; hour < hours; hour++) {
            float t = hour - start;
            // Zero up to the onset and from the end on; rises linearly to 1 at peak start, stays
            // flat until peak end, then falls to 0 at the end, and is finally scaled by the peak
            // height. Example: the middle effect {1.5, 4, 10, 16, 0.8} started at hour 0 gives at
            // 3:00 (3−1.5)/(4−1.5)=0.6, times 0.8 is 0.48; at 13:00 it gives (16−13)/(16−10)=0.5,
            // times 0.8 is 0.4. No points are made past 24:00, so a curve that ends later is cut
            // there.
            float value = t <= c[0] || t >= c[3] ? 0 : t < c[1] ? (t - c[0]) / (c[1] - c[0]) : t <= c[2] ? 1 : (c[3] - t) / (c[3] - c[2]);
            entries.add(new Entry(value * c[4], hour));
        }
        return new LineDataSet(entries, LABELS[effect]);
    }
}
