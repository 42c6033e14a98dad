/*
 * Builds each table row in code as a horizontal LinearLayout of equal-width, centred cells: one
 * cell for the weekday and one per monitor state. The cells are refilled on every bind.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorMapEntry;
import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorState;

import java.util.List;

/**
 * A monitor scheme's weekdays, a row each: the weekday, then a cell per time, marked "√" where
 * the state is 1.
 */
public class MonitorSchemeTableAdapter extends ModelListAdapter<MonitorMapEntry> {

    public MonitorSchemeTableAdapter(Context context, List<MonitorMapEntry> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonitorMapEntry entry = mList.get(position);
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            // The <= creates size()+1 cells: cell 0 for the weekday and cells 1 to size() for
            // states, so four states give five cells. The cell count is fixed when the row is
            // created, so a recycled row assumes the same number of states.
            for (int i = 0; i <= entry.getStates().size(); i++) {
                TextView cell = new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                // A width of 0 with weight 1 splits the row equally among the cells.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        ((TextView) row.getChildAt(0)).setText(entry.getWeekDay());
        // Cell i+1 holds state i. Any state other than 1 writes an empty string, which also clears
        // a mark left on a recycled row.
        for (int i = 0; i < entry.getStates().size(); i++) {
            MonitorState state = entry.getStates().get(i);
            ((TextView) row.getChildAt(i + 1)).setText(state.getState() == 1 ? "√" : "");
        }
        return row;
    }
}
