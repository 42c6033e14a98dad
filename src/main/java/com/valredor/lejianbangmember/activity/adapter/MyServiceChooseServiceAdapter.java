/*
 * Shows each service in a two-line cell: the product name above a formatted count of uses left.
 * Models flagged as placeholders get the same cell with both lines empty.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCServiceModel;

import java.util.List;

/**
 * The user's services, a cell each: the name and the uses left. Placeholder cells stay blank.
 */
public class MyServiceChooseServiceAdapter extends ModelListAdapter<SCServiceModel> {

    public MyServiceChooseServiceAdapter(Context context, List<SCServiceModel> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SCServiceModel service = mList.get(position);
        // Placeholder cells are set to empty text explicitly, so a recycled cell that showed a
        // real service does not keep its text.
        boolean blank = service.isPlaceholder();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(blank ? "" : service.getProductName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(blank ? "" : mContext.getString(R.string.service_remind_times, service.getRemindTimes()));
        return convertView;
    }

    /**
     * refreshListView under the name the service screen calls.
     */
    public void refreshData(List<SCServiceModel> list) {
        refreshListView(list);
    }
}
