/*
 * Binds each appointment model to a recycled row and sends taps on the row's action button to the
 * one listener set by the host. The host reads the appointment back from the button's tag to know
 * which row was tapped.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCAppointmentModel;

import java.util.List;

/**
 * The user's appointments: booking time, status and, while an appointment waits for confirmation
 * (1) or for the service (2), a button to cancel or complete it. The button carries its
 * appointment as its tag and reports to the OnProcessClickListener.
 */
public class AppointmentListViewAdapter extends ModelListAdapter<SCAppointmentModel> {

    private OnProcessClickListener mListener;

    public AppointmentListViewAdapter(List<SCAppointmentModel> list, Context context) {
        super(list, context);
    }

    public interface OnProcessClickListener {
        void onClick(View v);
    }

    public void setOnProcessClickListener(OnProcessClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_myservice_appointment_item, parent, false);
        }
        SCAppointmentModel appointment = mList.get(position);
        int status = appointment.getBookingStatus();
        // The status text is statusNames[status] only for statuses 1 to length-1; 0, negative or
        // out-of-range statuses show an empty string. For example, with four names, status 4 shows
        // blank.
        String[] statusNames = mContext.getResources().getStringArray(R.array.appointment_status);
        ((TextView) convertView.findViewById(R.id.tv_appointment_time)).setText(appointment.getBookingTime());
        ((TextView) convertView.findViewById(R.id.tv_appointment_status)).setText(status > 0 && status < statusNames.length ? statusNames[status] : "");
        Button process = (Button) convertView.findViewById(R.id.btn_appointment_process);
        // The label is set even when the button is hidden: waiting-for-confirmation gets the
        // cancel label, and every other status gets the complete label.
        process.setVisibility(status == Constants.AppointmentServiceStatus.WAIT_CONFIRM || status == Constants.AppointmentServiceStatus.WAIT_SERVICE ? View.VISIBLE : View.GONE);
        process.setText(status == Constants.AppointmentServiceStatus.WAIT_CONFIRM ? R.string.appointment_cancel_title : R.string.appointment_complete_title);
        // The tag is set again on every bind because rows are recycled; a reused row would
        // otherwise report the appointment it showed before.
        process.setTag(appointment);
        // mListener is read only when the button is tapped, so the host must have called
        // setOnProcessClickListener by then.
        process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v);
            }
        });
        return convertView;
    }
}
