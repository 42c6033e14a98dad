/*
 * Reuses MedicineRemindListViewAdapter's static bindRow and flip for monitor reminders, so the
 * rows look and toggle the same but carry no product name.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCMonitorReminderModel;

import java.util.List;

/**
 * Monitor reminder rows, as MedicineRemindListViewAdapter: the switch flips the row's reminder
 * status and hands the host the reminder.
 */
public class MonitorRemindListViewAdapter extends ModelListAdapter<SCMonitorReminderModel> {

    private ClickListener mListener;

    public MonitorRemindListViewAdapter(List<SCMonitorReminderModel> list, Context context, ClickListener l) {
        super(list, context);
        this.mListener = l;
    }

    public interface ClickListener {
        void onClickListener(View v, SCMonitorReminderModel model);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SCMonitorReminderModel m = mList.get(position);
        // bindRow sets the time, days and switch image; the medicine text view in the shared
        // layout is never filled by this adapter.
        convertView = MedicineRemindListViewAdapter.bindRow(mContext, convertView, m.getRemindTime(), m.getRemindDate(), m.getRemindStatus());
        convertView.findViewById(R.id.remind_switch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is changed before the host hears of it, so the host reads the new
                // status from the model it receives and can save it as is.
                m.setRemindStatus(MedicineRemindListViewAdapter.flip(m.getRemindStatus()));
                mListener.onClickListener(v, m);
            }
        });
        return convertView;
    }
}
