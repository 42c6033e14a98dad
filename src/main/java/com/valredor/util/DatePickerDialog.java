/*
 * Shows a date picker in an alert dialog and, when OK is pressed, hands the chosen day to the
 * registered listener as epoch milliseconds. The constructor fills the picker from the given
 * millis or from the current time. onClick rebuilds a calendar from only the picker's year, month
 * and day, then calls the overridable setTime hook before reading the millis, so a subclass can
 * add a time of day. Cancel has no handler and only closes the dialog.
 */
package com.valredor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker in a dialog; OK hands the chosen day, as epoch millis, to the listener.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    /**
     * Protected so a subclass can put the same picker into its own layout and read it back.
     */
    protected final DatePicker mDatePicker;

    private OnDateTimeSetListener mListener;

    /**
     * @param date the day shown first, or null for today
     * @param type which field is edited (Constants.BIRTH_MODIFY, FISTVISIT_DATE_MODIFY)
     */
    public DatePickerDialog(Context context, Long date, int type) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date);
        }
        mDatePicker = new DatePicker(context);
        // Calendar and DatePicker both count months from 0, so the values pass straight across;
        // the null listener means changes are read only when OK is pressed.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        setView(mDatePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // The cast picks the listener overload of setButton rather than the Message one, since a
        // bare null would fit both.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    /**
     * Only the positive button is given this listener, so this runs for OK alone.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener nothing is computed, and the dialog still closes.
        if (mListener != null) {
            Calendar calendar = Calendar.getInstance();
            // Clearing zeroes hour, minute, second and millisecond, so without setTime the result
            // is local midnight of the picked day rather than carrying the current time of day.
            calendar.clear();
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            // Must run after the date is set and before the millis are read, or the subclass's
            // hour and minute would be lost.
            setTime(calendar);
            mListener.OnDateTimeSet(this, calendar.getTimeInMillis());
        }
    }

    /**
     * Sets the time of day on the chosen day: none here (midnight), DateTimePickerDialog its picker's.
     */
    protected void setTime(Calendar calendar) {
    }

}
