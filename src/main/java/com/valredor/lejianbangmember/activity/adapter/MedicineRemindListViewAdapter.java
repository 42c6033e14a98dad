/*
 * Renders medicine reminders through the static bindRow, which MonitorRemindListViewAdapter also
 * uses, and adds the medicine name. The switch's click handler changes the model in place before
 * calling the host, so the list's model and the host's argument carry the same new status.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCMedicineReminderModel;

import java.util.List;

/**
 * Medicine reminder rows: time, medicine, days and an on/off switch. A tap on the switch flips the
 * row's reminder status and hands the host the switch and the reminder, so the save sends the new
 * state and the next tap flips it back.
 */
public class MedicineRemindListViewAdapter extends ModelListAdapter<SCMedicineReminderModel> {

    private MedicalRemindListClickListener mListener;

    public MedicineRemindListViewAdapter(List<SCMedicineReminderModel> list, Context context, MedicalRemindListClickListener l) {
        super(list, context);
        this.mListener = l;
    }

    public interface MedicalRemindListClickListener {
        void onClickListener(View v, SCMedicineReminderModel model);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SCMedicineReminderModel m = mList.get(position);
        // bindRow inflates a row when convertView is null and otherwise refills the recycled row.
        convertView = bindRow(mContext, convertView, m.getRemindTime(), m.getRemindDate(), m.getRemindStatus());
        ((TextView) convertView.findViewById(R.id.remind_medicine_textview)).setText(m.getProductName());
        convertView.findViewById(R.id.remind_switch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch image is not redrawn here; it changes only when the row is bound
                // again, for example after refreshListView.
                m.setRemindStatus(flip(m.getRemindStatus()));
                mListener.onClickListener(v, m);
            }
        });
        return convertView;
    }

    /**
     * "1" flips to "0"; any other value, null included, flips to "1".
     */
    static String flip(String status) {
        return "1".equals(status) ? "0" : "1";
    }

    /**
     * Fills a reminder row (shared with MonitorRemindListViewAdapter). The days are "1111111" every
     * day, "0000000" once, else the weekday names of the "1"s, Monday first.
     */
    static View bindRow(Context context, View row, String time, String date, String status) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.activity_myuser_manage_reminders_item_style, null);
        }
        String days = "";
        String[] weekdays = context.getResources().getStringArray(R.array.weekdays);
        // Reads at most seven characters and stops early on a shorter string; a null date adds no
        // days. For "1010000" the result is weekdays[0] and weekdays[2].
        for (int i = 0; date != null && i < date.length() && i < 7; i++) {
            days += date.charAt(i) == '1' ? weekdays[i] + " " : "";
        }
        // This check runs after the loop and replaces its result. A date with no "1" in its first
        // seven characters, including null and empty, reads as once.
        if ("1111111".equals(date)) {
            days = context.getString(R.string.remind_every_day);
        } else if (days.isEmpty()) {
            days = context.getString(R.string.remind_once);
        }
        ((TextView) row.findViewById(R.id.remind_time_textview)).setText(time);
        ((TextView) row.findViewById(R.id.remind_date_textview)).setText(days.trim());
        // Only "0" shows the off image; any other status, null included, shows on.
        row.findViewById(R.id.remind_switch_view).setBackgroundResource("0".equals(status) ? R.drawable.slip_off : R.drawable.slip_on);
        return row;
    }
}
