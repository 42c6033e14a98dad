/*
 * Rebuilds the device's reminder alarms for one user. setReminde cancels each alarm whose id is
 * recorded in shared preferences, clears that record, then asks the server for monitor reminders
 * and medication reminders. Each reply list is walked item by item: an item with status "1" gets
 * an alarm and its id recorded, and any other status cancels the alarm if its id is recorded.
 * Monitor reminders are fetched page after page, while medication reminders are read from the
 * first page of 10 only.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Context;

import com.valredor.lejianbangmember.alarm.AlarmReceiver;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's monitor and medication reminders and sets or cancels their alarms.
 * 
 */
public class ReminderManage {
	
	private Context mContext;
	/** Schedules and cancels the reminder alarms. */
	private AlarmReceiver mAlarmReceiver;
	
	/**
	 * Keeps the given context for every SDK and preference call; setReminde does nothing while it
	 * is null.
	 */
	public ReminderManage(Context context) {
		mAlarmReceiver=new AlarmReceiver();
		mContext = context;
	}
	
	/**
	 * Set reminder.
	 */
	public void setReminde(SCUserModel userModel) {
		if (userModel == null || mContext == null) {
			return;
		}
		// Cancels and clears all locally recorded reminders first, so every active reminder from the
		// server is treated as new and gets an alarm set, and those switched off keep none.
		for (String id : Utils.getAllInSharedPreferences(mContext)) mAlarmReceiver.cancelAlarm(mContext, id);
		Utils.removeAllInSharedPreferences(mContext);
		Utils.getAllInSharedPreferences(mContext);
		getMonitorReminderData(userModel);
		getMedicalReminderData(userModel);
	}
	
	// 监测提醒
	private void getMonitorReminderData(SCUserModel scUserModel){
		SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
		scMonitorReminderModel.setUserId(scUserModel.getUserId());
		scMonitorReminderModel.setPersonId(scUserModel.getServicePersonId());
		// Monitor reminders use flag "2" and medication reminders use flag "1". Both are fetched
		// from the server only; monitor reminders page by page until a page comes back short.
		scMonitorReminderModel.setRemindFlag("2");
		// Starts at page 1 with a page size of 10; the callback carries the query and page number
		// so it can ask for the next page.
		SCSDKOpenAPI.getInstance(mContext).getMonitorRemindData(scMonitorReminderModel, resultInterface(scMonitorReminderModel, 1), SCEnum.STYLE_GETDATA.SERVERONLY, 1, 10);
	}
	
	/**
	 * Builds a new callback for each page; its closure keeps the same query and the page number it
	 * answers for.
	 */
	private SCResultInterface resultInterface(final SCMonitorReminderModel query, final int page) {
		return new SCResultInterface() {
			
			@SuppressWarnings({ "unchecked" })
			@Override
			public <T> void onSuccess(T object, SCSuccess success, SCError error) {
				try {
					
					if (Constants.SUCCESS == success.getSuccessCode()) {
						if (object==null) {
							return;
						}
						// Only an exact ArrayList is handled; any other reply type is ignored, and
						// no further page is requested.
						if(object.getClass().equals(new ArrayList<SCMonitorReminderModel>().getClass())) {
							setAlarm((List<SCMonitorReminderModel>) object);
							// A full page of 10 means more may follow, so the next page is
							// requested with a new callback. For example, 23 reminders arrive as
							// pages 1, 2 and 3 holding 10, 10 and 3 items, and the short third
							// page ends the chain.
							if (((List<SCMonitorReminderModel>) object).size() == 10) {
								SCSDKOpenAPI.getInstance(mContext).getMonitorRemindData(query, resultInterface(query, page + 1), SCEnum.STYLE_GETDATA.SERVERONLY, page + 1, 10);
							}
						}
					}
					
				} catch (Exception e) {
					// An exception while handling a page, for example from a reminder with a null
					// status, is printed, and no further page is requested.
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFinish(SCSuccess success, SCError error) {
				
			}
			
			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				SCLog.sysout(error);
			}
			
			@Override
			public void onCancle(SCSuccess success, SCError error) {
				
			}
			
		};
	}
	
	private void setAlarm(List<SCMonitorReminderModel> scMonitorReminderModels) {
		for (SCMonitorReminderModel scMonitorReminderModel : scMonitorReminderModels) {
			manageAlarmStatus(scMonitorReminderModel);
		}
	}
	
	private void manageAlarmStatus(SCMonitorReminderModel scMonitorReminderModel) {
		if (scMonitorReminderModel!=null) {
			String remindeDateString=scMonitorReminderModel.getRemindDate();
			String remindeTime=scMonitorReminderModel.getRemindTime();
			String remindeStatusString=scMonitorReminderModel.getRemindStatus();
			String remindeId=scMonitorReminderModel.getRemindId();
			// Status "1" means active; any other value removes the reminder.
			if (remindeStatusString.equals("1")) {
				//add
				addRemindeAlarm(remindeTime, remindeId, remindeDateString, "到监测时间了!");
				
			}else {
				//remove
				removeRemindeAlarm(remindeId);
			}
		}
	}
	
	private void addRemindeAlarm(String remindeTime,String remindeId,String remindeDateString,String content) {
		// The recorded id keeps a second alarm from being set for an id already handled in this
		// run, since setReminde cleared the record beforehand.
		if (!Utils.isRemindeInShare(mContext, remindeId)) {
			Utils.saveRemindeToShare(mContext, remindeId);
			SCLog.e("本地保存", "成功");
			mAlarmReceiver.setAlarm(mContext, remindeTime, remindeId, remindeDateString, content);
		}
	}
	
	private void removeRemindeAlarm(String remindeId) {
		// Cancels only ids recorded locally; since setReminde cleared the record, these can only
		// be ids added earlier in the same run.
		if (Utils.isRemindeInShare(mContext, remindeId)) {
			Utils.removeRemindeToShare(mContext, remindeId);
			SCLog.e("本地保存", "移除");
			mAlarmReceiver.cancelAlarm(mContext,remindeId);
		}
	}
	
	// 用药提醒
	private void getMedicalReminderData(SCUserModel scUserModel){
		SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
		scMedicineReminderModel.setUserId(scUserModel.getUserId());
		scMedicineReminderModel.setPersonId(scUserModel.getServicePersonId());
		scMedicineReminderModel.setRemindFlag("1");
		// Requests only page 1 with 10 medication reminders; its callback never asks for more.
		SCSDKOpenAPI.getInstance(mContext).getMedicineRemindData(scMedicineReminderModel, medicalReminderResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, 1, 10);
	}
	
	private SCResultInterface medicalReminderResultInterface() {
		return new SCResultInterface() {
			
			@SuppressWarnings({ "unchecked" })
			@Override
			public <T> void onSuccess(T object, SCSuccess success, SCError error) {

				if (Constants.SUCCESS == success.getSuccessCode()) {
					if (object==null) {
						return;
					}
					if(object.getClass().equals(new ArrayList<SCMedicineReminderModel>().getClass())) {
						setMedicalAlarm((List<SCMedicineReminderModel>) object);
					}
				}
			}
			
			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}
			
			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				SCLog.sysout(error);
			}
			
			@Override
			public void onCancle(SCSuccess success, SCError error) {
				
			}
			
		};
	}
	
	private void setMedicalAlarm(List<SCMedicineReminderModel> scMedicineReminderModels) {
		for (SCMedicineReminderModel scMedicineReminderModel : scMedicineReminderModels) {
			manageAlarmStatus(scMedicineReminderModel);
		}
	}
	
	private void manageAlarmStatus(SCMedicineReminderModel scMedicineReminderModel) {
		if (scMedicineReminderModel!=null) {
			String remindeDateString=scMedicineReminderModel.getRemindDate();
			String remindeTime=scMedicineReminderModel.getRemindTime();
			String remindeStatusString=scMedicineReminderModel.getRemindStatus();
			String remindeId=scMedicineReminderModel.getRemindId();
			// Follows the same rule as monitor reminders, but passes a different alarm text to
			// addRemindeAlarm.
			if (remindeStatusString.equals("1")) {
				//add
				addRemindeAlarm(remindeTime, remindeId, remindeDateString, "到吃药时间了!");
				
			}else {
				//remove
				removeRemindeAlarm(remindeId);
			}
		}
	}
}
