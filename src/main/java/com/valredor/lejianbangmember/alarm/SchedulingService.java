/*
 * Each alarm broadcast that AlarmReceiver forwards arrives here on a background worker thread with
 * its time and title extras. When the alarm's time of day has not yet passed, AlarmActivity opens
 * in a new task. Either way, the wake lock the receiver took is released at the end.
 */
package com.valredor.lejianbangmember.alarm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.valredor.util.SCLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SchedulingService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	public static final String TAG = "Scheduling Demo";
	
	NotificationCompat.Builder builder;
	
	public SchedulingService() {
		super("SchedulingService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Both extras are copied over by AlarmReceiver.onReceive; a missing time skips straight to
		// releasing the wake lock.
		String time = intent.getStringExtra(AlarmReceiver.ALARMTIME);
		String title = intent.getStringExtra(AlarmReceiver.ALARMTYPE);
		SCLog.i(getClass().toString(), "闹铃开始啦");
		if(time != null){
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
				Date date = simpleDateFormat.parse(time);
				Calendar currentCalendar = Calendar.getInstance();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// Shown only when the current time of day is no later than the alarm's, so an alarm
				// set for a time already past today (which rings at once) is dropped.
				if(currentCalendar.get(Calendar.HOUR_OF_DAY) * 60 + currentCalendar.get(Calendar.MINUTE) <= calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)){
					SCLog.i(getClass().toString(), "闹铃开始啦");
					sendNotic(time, title);
				}
				SCLog.i(getClass().toString(), "闹铃开始啦");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Placed outside the try so the wake lock held since startWakefulService is released on
		// every path, including a null or unparsable time.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	private void sendNotic(String time, String title){
		Intent  intents = new Intent(this.getApplicationContext(),AlarmActivity.class);
		intents.putExtra(AlarmReceiver.ALARMTIME, time);
		intents.putExtra(AlarmReceiver.ALARMTYPE, title);
		// Needed because the activity is started from a service context rather than from an
		// activity.
		intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intents);
	}
}
