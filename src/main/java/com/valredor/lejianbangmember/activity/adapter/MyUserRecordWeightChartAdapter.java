/*
 * Holds one LineChart per pager position in mCharts: a chart is created in instantiateItem and
 * cleared in destroyItem. draw() turns the list for a position into chart data only when that
 * chart exists. refresh() swaps in new lists and a new style and redraws all three slots, skipping
 * any that are not built; an unbuilt slot picks up the data when the pager builds it. Chart taps
 * are passed unchanged to the listener.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.myhealth.MyUserChartConfig.STATUS;
import com.valredor.lejianbangmember.activity.myhealth.MyUserChartConfig.STYLE;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight chart's three pages: the period before the one shown, the one shown and the one
 * after (lists 0, 1 and 2, each oldest first, or null). Each page draws its weights in measuring
 * order, labelled with their measure time (the day and hour for a week, the day for a month).
 * refresh() redraws the pages already built.
 */
public class MyUserRecordWeightChartAdapter extends PagerAdapter {

    public interface AdapterChartListener {
        void onValueSelected(Entry e, int dataSetIndex, Highlight h);
    }

    private List<List<SCBMIModel>> mLists;

    private Context mContext;

    private AdapterChartListener mListener;

    private STYLE mStyle = STYLE.WEEK;

    /**
     * Each index matches a pager position and a list index; a slot is null whenever the pager has
     * no page there.
     */
    private final LineChart[] mCharts = new LineChart[3];

    /**
     * The lists are only stored here; charts get them when the pager instantiates pages, and the
     * style starts as WEEK.
     */
    public MyUserRecordWeightChartAdapter(List<List<SCBMIModel>> lists, boolean flag, Context context, AdapterChartListener listener) {
        this.mLists = lists;
        this.mContext = context;
        this.mListener = listener;
    }

    public void refresh(List<List<SCBMIModel>> lists, boolean flag, STATUS status, STYLE style) {
        this.mLists = lists;
        this.mStyle = style;
        for (int i = 0; i < mCharts.length; i++) {
            draw(i);
        }
    }

    private void draw(int position) {
        // A null outer list draws every chart empty. Otherwise mLists must hold at least three
        // lists, since position indexes it directly.
        List<SCBMIModel> list = mLists == null ? null : mLists.get(position);
        if (mCharts[position] == null) {
            return;
        }
        // Week charts label each point with date and time; any other style labels it with the date
        // alone.
        String pattern = mStyle == STYLE.WEEK ? "MM-dd HH:mm" : "MM-dd";
        List<String> times = new ArrayList<String>();
        List<Entry> weights = new ArrayList<Entry>();
        if (list != null) {
            for (SCBMIModel bmi : list) {
                // Readings without a weight are skipped along with their time label, so x indexes
                // stay packed: weights "60", null and "61" become points at x 0 and 1.
                if (bmi.getWeight() != null) {
                    // The x index is the label count before this reading's label is added, which
                    // keeps each point aligned with its label.
                    weights.add(new Entry(Float.parseFloat(bmi.getWeight()), times.size()));
                    // The measure time is read with the pattern yyyy-MM-dd HH:mm:ss and passed
                    // with the label pattern chosen above.
                    times.add(Utils.StringPattern(bmi.getMeasureTime(), "yyyy-MM-dd HH:mm:ss", pattern));
                }
            }
        }
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(new LineDataSet(weights, mContext.getString(R.string.user_weight)));
        // Even an empty list gets a data set with no entries, so the new data replaces whatever
        // the chart held before.
        mCharts[position].setData(new LineData(times, sets));
    }

    @Override
    public int getCount() {
        return mCharts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LineChart chart = new LineChart(mContext);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                mListener.onValueSelected(e, dataSetIndex, h);
            }
        });
        // The chart is stored before draw() is called, because draw() returns early for an empty
        // slot.
        mCharts[position] = chart;
        draw(position);
        container.addView(chart);
        return chart;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Later refresh() calls skip this slot until the pager builds it again.
        mCharts[position] = null;
    }
}
