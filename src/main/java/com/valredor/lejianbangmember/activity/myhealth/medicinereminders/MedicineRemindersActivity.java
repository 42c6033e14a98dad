/*
 * Shows the signed-in care user's medicine reminders in a paged list and keeps local alarms in
 * step with each reminder's on/off status from the server. setContentView builds the list and a
 * long-press menu, then loads page 1 through the SDK. Each successful reply is appended to the
 * shared list, mPage advances, and every loaded reminder goes through manageAlarmStatus. Toggling
 * a row's switch, deleting through the long-press menu, and returning from
 * AddMedicineReminderActivity each call the server first, then update the list, the adapter and
 * the alarms. A local id store guards AlarmReceiver, so an alarm is set only for an id not yet
 * stored and cancelled only for one that is.
 */
package com.valredor.lejianbangmember.activity.myhealth.medicinereminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.MedicineRemindListViewAdapter;
import com.valredor.lejianbangmember.alarm.AlarmReceiver;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindersActivity extends TitleActivity {

	private PullToRefreshListView mMedicineRemindPullToRefreshListView;
	private MedicineRemindListViewAdapter medicineRemindListViewAdapter;
	private SCUserModel mScUserModel;
	/**
	 * Backing list handed to the adapter and grown page by page; the add limit, the delete index
	 * and the alarm sync all read it.
	 */
	private List<SCMedicineReminderModel> scMedicineReminderModelList = new ArrayList<SCMedicineReminderModel>();
	/**
	 * 1-based page for the next request; reset to 1 before a reload and raised by one after each
	 * successful list reply.
	 */
	private int mPage = 1;
	/**
	 * Page size sent with each request; with mPage at 2 the request asks for the second group of
	 * five.
	 */
	private final int mCount = 5;
	private View mNoRemindersView;
	/**
	 * Cap on loaded reminders before Add is refused: with five rows loaded, 5 >= 5 shows the error
	 * toast instead of opening the add screen.
	 */
	private int  mMaxReminderSize = 5;
	/**
	 * Row position from the last long-press, read by deleteMedicineRemind once the dialog choice
	 * comes back.
	 */
	private int mLongClickItemNumber;
	/**
	 * When true, the next successful reply replaces the list instead of appending; only a
	 * pull-down sets it and refreshList clears it.
	 */
	private boolean isGetNewestData = false;
	/**
	 * Reminder picked for deletion; scResultInterface copies it when the delete request is built.
	 */
	private SCMedicineReminderModel mScMedicineReminderModel;
	private AlarmReceiver mAlarmReceiver = new AlarmReceiver();

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_manage_medicine_reminders);
		mScUserModel = Utils.getUserCareUserInfo(getApplicationContext());
		mMedicineRemindPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.medicine_reminders_listview);
		mNoRemindersView = findViewById(R.id.activity_no_medicine_reminders_view);

		// Dialog built once and reused by every long-press; its item 0 triggers delete.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] mItems = getResources().getStringArray(R.array.longclick_items);
		builder.setItems(mItems, onLongItemClickShowDialogSelect());
		AlertDialog maDlg = builder.create();

		mMedicineRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mMedicineRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
		medicineRemindListViewAdapter = new MedicineRemindListViewAdapter(scMedicineReminderModelList, MedicineRemindersActivity.this, clickListener);
		mMedicineRemindPullToRefreshListView.setFocusable(true);
		mMedicineRemindPullToRefreshListView.setAdapter(medicineRemindListViewAdapter);
		mMedicineRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(onItemLongClick(maDlg));
		// First load asks for page 1 while the list is still empty, so the reply is appended to
		// nothing.
		refreshData();
	}

	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(getResources().getString(R.string.medicine_remind));
		mTopMenuBtn.setText(R.string.button_add);
		mTopMenuBtn.setOnClickListener(addNewMedicineReminder());
	}

	private View.OnClickListener addNewMedicineReminder() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int reminderSize = scMedicineReminderModelList.size();
				if (reminderSize >= mMaxReminderSize) {
					Toast.makeText(MedicineRemindersActivity.this, getString(R.string.error_code_219), Toast.LENGTH_LONG).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Constants.BUNDLE_USERINFO_NAME, mScUserModel);
					Intent i = new Intent(MedicineRemindersActivity.this, AddMedicineReminderActivity.class);
					i.putExtras(bundle);
					MedicineRemindersActivity.this.startActivityForResult(i, Constants.ACTIVITY_REQUEST_CODE_ADD_MEDICINE_REMIND);
				}
			}
		};
	}

	/**
	 * A switch tap in a row sends that row's reminder to the server; the tapped view goes to
	 * modifyStatus so the reply can repaint it.
	 */
	MedicineRemindListViewAdapter.MedicalRemindListClickListener clickListener = new MedicineRemindListViewAdapter.MedicalRemindListClickListener() {
		@Override
		public void onClickListener(View v, SCMedicineReminderModel scMedicineReminderModel) {
			SCSDKOpenAPI.getInstance(MedicineRemindersActivity.this.getApplicationContext()).modifyMedicineRemind(scMedicineReminderModel, modifyStatus(v), SCEnum.STYLE_GETDATA.SERVERONLY);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add screen reloads; page goes back to 1 and the list
		// is emptied here, so the reply appends onto an empty list without needing
		// isGetNewestData.
		if (requestCode == Constants.ACTIVITY_REQUEST_CODE_ADD_MEDICINE_REMIND && resultCode == Constants.ACTIVITY_RESULT_CODE_ADD_MEDICINE_REMIND) {
			mPage = 1;
			scMedicineReminderModelList.clear();
			refreshData();
		}
	}

	private void refreshData() {
		// Query model: this user and service person with remind flag "1", fetched from the server
		// only, mCount rows of page mPage.
		SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
		scMedicineReminderModel.setUserId(mScUserModel.getUserId());
		scMedicineReminderModel.setPersonId(mScUserModel.getServicePersonId());
		scMedicineReminderModel.setRemindFlag("1");
		SCSDKOpenAPI.getInstance(MedicineRemindersActivity.this).getMedicineRemindData(scMedicineReminderModel, resultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
	}

	private SCResultInterface resultInterface() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				try {
					// Stops any refresh spinner before the reply is checked, so it also stops on a
					// non-success code.
					mMedicineRemindPullToRefreshListView.onRefreshComplete();
					if (Constants.SUCCESS == scInformation.getSuccessCode()) {
						// Accepts only a payload whose class is exactly ArrayList; any other type
						// leaves the list, the page and the views untouched.
						if (null != t && t.getClass().equals(new ArrayList<SCMedicineReminderModel>().getClass())) {
							refreshList((List<SCMedicineReminderModel>) t);
							// The page advances only after a successful list, so a failed request
							// asks for the same page next time.
							mPage++;
							// An empty accumulated list shows the placeholder view; otherwise the
							// adapter gets the full list and the placeholder is hidden.
							if (scMedicineReminderModelList.size() != 0 && null != scMedicineReminderModelList) {
								medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
								mNoRemindersView.setVisibility(View.GONE);
							} else {
								mNoRemindersView.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					// An exception stops handling at that step and is only printed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				// Failure ends the spinner too; mPage stays as it was.
				mMedicineRemindPullToRefreshListView.onRefreshComplete();
				SCLog.sysout(scError);
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts from page 1 and flags a full replace; the current time is
				// shown as the header's last-updated label.
				mPage = 1;
				isGetNewestData = true;
				String label = DateUtils.formatDateTime(MedicineRemindersActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(MedicineRemindersActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-up keeps mPage and the replace flag, so the next page is appended to the
				// rows already shown.
				refreshData();
			}
		};
	}

	private AdapterView.OnItemClickListener listOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(MedicineRemindersActivity.this, "ss", Toast.LENGTH_LONG).show();
			}
		};
	}

	private List<SCMedicineReminderModel> refreshList(List<SCMedicineReminderModel> l) {
		// The flag is cleared as it is consumed, so only the first reply after a pull-down
		// replaces the list.
		if (isGetNewestData) {
			scMedicineReminderModelList.clear();
			isGetNewestData = false;
		}
		for (SCMedicineReminderModel scMedicineReminderModel : l) {
			scMedicineReminderModelList.add(scMedicineReminderModel);
		}
		// Alarms are synced over the whole accumulated list, not only the new page; the store
		// checks keep earlier rows from being scheduled again.
		setAlarm(scMedicineReminderModelList);
		return l;
	}

    private void setAlarm(List<SCMedicineReminderModel> reminderModels) {
		for (SCMedicineReminderModel reminderModel : reminderModels) {
			manageAlarmStatus(reminderModel);
		}
	}

	private void manageAlarmStatus(SCMedicineReminderModel reminderModel) {
		if (null != reminderModel) {
			String remindeDateString = reminderModel.getRemindDate();
			String remindeTime = reminderModel.getRemindTime();
			String remindeStatusString = reminderModel.getRemindStatus();
			String remindeId =
					reminderModel.getRemindId();

			// Status "1" means on and schedules; any other value cancels.
			if (remindeStatusString.equals("1")) {
				addRemindeAlarm(remindeTime, remindeId, remindeDateString);
			} else {

				removeRemindeAlarm(remindeId);
			}

		}

	}

	private void addRemindeAlarm(String remindeTime, String remindeId, String remindeDateString) {
		// The id is recorded before setAlarm and only when absent, so a reload does not call
		// setAlarm again for the same reminder.
		if (Utils.isRemindeInShare(MedicineRemindersActivity.this, remindeId) == false) {
			Utils.saveRemindeToShare(MedicineRemindersActivity.this, remindeId);
			Log.e("本地保存", "成功");
			mAlarmReceiver.setAlarm(this, remindeTime, remindeId, remindeDateString, "到吃药时间了!");
		}
	}

	private void removeRemindeAlarm(String remindeId) {
		// Cancels only ids the store holds, so reminders that never had an alarm skip cancelAlarm.
		if (Utils.isRemindeInShare(MedicineRemindersActivity.this, remindeId)) {
			Utils.removeRemindeToShare(MedicineRemindersActivity.this, remindeId);
			Log.e("本地保存", "移除");
			mAlarmReceiver.cancelAlarm(MedicineRemindersActivity.this, remindeId);
		}

	}

	private AdapterView.OnItemLongClickListener onItemLongClick(final AlertDialog dlg) {
		return new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Position kept for deleteMedicineRemind; returning true consumes the long-press
				// so no click follows.
				mLongClickItemNumber = position;
				dlg.show();
				return true;
			}
		};
	}

	private DialogInterface.OnClickListener onLongItemClickShowDialogSelect() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only item 0 acts; any other choice closes the dialog with no effect.
				switch (which) {
				case 0:// delete
					deleteMedicineRemind();
					break;
				default:
					break;
				}
			}
		};
	}

	private void deleteMedicineRemind() {
		// Position 0 is never deleted, and position n maps to list index n-1, so a long-press at
		// position 3 deletes the third loaded reminder.
		if (mLongClickItemNumber > 0) {
			mScMedicineReminderModel = scMedicineReminderModelList.get(mLongClickItemNumber - 1);
			SCSDKOpenAPI.getInstance(getApplicationContext()).deleteMedicineRemind(mScMedicineReminderModel, scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
		}
	}

	private SCResultInterface scResultInterface() {
		final SCMedicineReminderModel deleted = mScMedicineReminderModel;
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
				// Removes the reminder the delete was sent for, by id, so a new long-press or a
				// reload before this reply doesn't change which row goes.
				String remindeId = deleted.getRemindId();
				// Walks backward so removing index i does not shift entries still to be checked;
				// every row with the matching id is dropped.
				for (int i = scMedicineReminderModelList.size() - 1; i >= 0; i--) {
					if (remindeId.equals(scMedicineReminderModelList.get(i).getRemindId())) {
						scMedicineReminderModelList.remove(i);
					}
				}
				medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
				
				// After the row goes, its alarm and store entry are removed too if present.
				removeRemindeAlarm(remindeId);
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				// On failure the list and the alarms are left as they were.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}

	private SCResultInterface modifyStatus(final View v) {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {

				// The reply is read as a list and only its first reminder is used.
				if (null != t) {
					@SuppressWarnings("unchecked")
					List<SCMedicineReminderModel> scMRs = (List<SCMedicineReminderModel>) t;
					if (null != scMRs && scMRs.size() > 0) {
						SCMedicineReminderModel scMR = scMRs.get(0);
						// "0" in any case shows the off background and every other status the on
						// one; the alarm then follows manageAlarmStatus, where only "1" schedules.
						if ("0".equalsIgnoreCase(scMR.getRemindStatus())) {
							v.setBackgroundResource(R.drawable.slip_off);
						} else {
							v.setBackgroundResource(R.drawable.slip_on);
						}
						manageAlarmStatus(scMR);
					}
				}
				// The success toast shows even when the reply carries no reminder.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				// On failure the switch background and the alarms keep their previous state.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};

	}

}
