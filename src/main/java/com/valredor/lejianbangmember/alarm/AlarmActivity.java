/*
 * Shows the message and time passed in its Intent extras, read under AlarmReceiver's key
 * constants, and closes itself when its button is tapped.
 */
package com.valredor.lejianbangmember.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;

/**
 * The reminder alarm that SchedulingService opens: the reminder's message ("alarmtype") and time
 * ("alarmtime"), and a button that closes it.
 */
public class AlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An extra missing from the Intent leaves its TextView empty, because getStringExtra then
        // returns null.
        setContentView(R.layout.activity_alarm);
        ((TextView) findViewById(R.id.alarm_type_textview)).setText(getIntent().getStringExtra(AlarmReceiver.ALARMTYPE));
        ((TextView) findViewById(R.id.alarm_time_textview)).setText(getIntent().getStringExtra(AlarmReceiver.ALARMTIME));
        findViewById(R.id.alarm_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity; nothing else is done here.
                finish();
            }
        });
    }
}
