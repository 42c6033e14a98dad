package com.valredor.lejianbangmember.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.valredor.util.SCLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives the alarm broadcasts scheduled below and hands each one to SchedulingService under a
 * wake lock.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {
	/**
	 * Shared by every instance and filled in lazily by setAlarm or cancelAlarm.
	 */
	private static AlarmManager alarmMgr;
	public static String ALARMTYPE = "alarmtype";
	public static String ALARMTIME = "alarmtime";
	@Override
	public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, SchedulingService.class);
        String time = intent.getStringExtra(ALARMTIME);
        String msg = intent.getStringExtra(ALARMTYPE);
        service.putExtra(ALARMTYPE, msg);
		service.putExtra(ALARMTIME, time);
        // The wake lock taken here is held until SchedulingService calls completeWakefulIntent.
        startWakefulService(context, service);
    }

	//设置闹钟
	public void setAlarm(Context context, String time, String remindeId, String remindeDateString, String info){
		if(alarmMgr == null){
			alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		//设置闹钟的时间
		Calendar tmpCalendar = Calendar.getInstance();
		// If parsing fails, tmpCalendar keeps the current time, so the alarm falls at the current
		// hour and minute.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			Date date = simpleDateFormat.parse(time);
			tmpCalendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Today's date with the parsed hour and minute, seconds and milliseconds zeroed.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		calendar.set(Calendar.HOUR_OF_DAY,tmpCalendar.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, tmpCalendar.get(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		//设置闹钟发出的意图
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(ALARMTYPE, info);
		intent.putExtra(ALARMTIME, time);
		// remindeId must be numeric or Integer.valueOf throws. cancelAlarm has to rebuild the same
		// request code and target class to match this PendingIntent. Extras are not part of that
		// match, so an existing PendingIntent takes this call's extras.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Integer.valueOf(remindeId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// A seven-character pattern. "1111111" repeats daily, and "0000000" rings once, tomorrow
		// if the time has passed today.
		if(remindeDateString.equals("1111111")){
			//每天
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
		}else if(remindeDateString.equals("0000000")){
			//一次：不设置重复闹钟
			alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (calendar.before(Calendar.getInstance()) ? AlarmManager.INTERVAL_DAY : 0), alarmIntent);
		}else{
			//周几
			SCLog.i("周几", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
			// Indices 1 to 7 are read as Monday through Sunday (the leading space fills index 0), so
			// patterns giving fewer than eight elements are skipped.
			String[] status = (" " + remindeDateString).split("");
			if(status.length >=8){
				if(Integer.parseInt(status[1])==1){
					// Calendar numbers days from Sunday as 1, so Monday is 2 and Sunday, below, is
					// 1.
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周一", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[2])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周二", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[3])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周三", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[4])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周四", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[5])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周五", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[6])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周六", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				if(Integer.parseInt(status[7])==1){
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					setWeekly(context, intent, remindeId, calendar);
					SCLog.i("周日", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
				}
			}
		}
	}
	
	/**
	 * One weekly alarm for the calendar's day, with its own PendingIntent (the day's category) so
	 * the days of one reminder don't replace each other. A day already past starts next week.
	 */
	private void setWeekly(Context context, Intent intent, String remindeId, Calendar calendar) {
		long week = 7 * AlarmManager.INTERVAL_DAY;
		long time = calendar.getTimeInMillis() + (calendar.before(Calendar.getInstance()) ? week : 0);
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, time, week, dayIntent(context, intent, remindeId, calendar.get(Calendar.DAY_OF_WEEK)));
	}

	private PendingIntent dayIntent(Context context, Intent intent, String remindeId, int day) {
		return PendingIntent.getBroadcast(context, Integer.valueOf(remindeId), new Intent(intent).addCategory("day" + day), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	//取消闹钟
	public void cancelAlarm(Context context, String remindeId){
		if(alarmMgr == null){
			alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context,  Integer.valueOf(remindeId), intent, 0);
		if(alarmMgr != null){
			alarmMgr.cancel(alarmIntent);
			for (int day = 1; day <= 7; day++) alarmMgr.cancel(dayIntent(context, intent, remindeId, day));
			SCLog.i(getClass().toString(), "取消提醒");
		}
	}
}
