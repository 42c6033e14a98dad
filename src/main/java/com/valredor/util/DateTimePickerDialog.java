/*
 * Extends the date dialog with a 24-hour time picker below the date picker. The constructor sets
 * both pickers from one millis value. The inherited OK handler builds the day and then calls
 * setTime, which adds the picker's hour and minute, so the listener gets the full moment.
 */
package com.valredor.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date and time picker in a dialog; OK hands the chosen moment, as epoch millis, to the listener.
 */
public class DateTimePickerDialog extends DatePickerDialog {

    private final TimePicker mTimePicker;

    public DateTimePickerDialog(Context context, long date) {
        // The superclass has already set the date picker to this day and made it the dialog's
        // view.
        super(context, date, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        // Replaces the date-only view set by the superclass, so the dialog shows both pickers
        // stacked.
        setView(layout);
    }

    @Override
    protected void setTime(Calendar calendar) {
        // Seconds and milliseconds stay at zero from the clear in onClick, so picking 14:30 gives
        // exactly 14:30:00.000 on the chosen day.
        calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
    }
}
