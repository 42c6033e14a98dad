/*
 * Lets the user set five daily times (breakfast, lunch, supper, wake-up and bed time) and saves
 * them to the server through the SDK's userInfoModify. onCreate loads the cached user model,
 * routes every button to the activity's onClick, and loadData renders each stored time or a
 * default string resource. Picking a time in the dialog writes "HH:mm" into the shared model and
 * re-renders the buttons. Next copies the button texts back into the model, shows a progress
 * dialog and sends it; the callback then opens FirthGuideActivity or shows an error toast. Skip
 * asks for confirmation before jumping to MainActivity.
 */
package com.valredor.lejianbangmember.activity.myinfoguide;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.MainActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class FourthGuideActivity extends BaseActivity implements View.OnClickListener {

	private Button mSkipBtn;
	private Button mPreviewBtn;
	private Button mNextBtn;
	private int type = 1;
	private Button mBreakFastTimeBtn;
	private Button mLunchTimeBtn;
	private Button mSupperTimeBtn;
	private Button mWakeUpTimeBtn;
	private Button mBedTimeBtn;
	/**
	 * Shared by loadData, the time-picker listener and the Next handler; Utils.getUserInfo may
	 * return null here, and loadData replaces that with an empty model.
	 */
	private SCUserModel mScUserModel;
	private TimePickerDialog mTimeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fourth_guide);
		mScUserModel = Utils.getUserInfo(this);
		mPreviewBtn = (Button) findViewById(R.id.preview_btn);
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mSkipBtn = (Button) findViewById(R.id.skip_btn);
		mBreakFastTimeBtn = (Button) findViewById(R.id.breakfast_time_btn);
		mLunchTimeBtn = (Button) findViewById(R.id.lunch_time_btn);
		mSupperTimeBtn = (Button) findViewById(R.id.supper_time_btn);
		mWakeUpTimeBtn = (Button) findViewById(R.id.wakeup_time_btn);
		mBedTimeBtn = (Button) findViewById(R.id.bed_time_btn);

		mSkipBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mPreviewBtn.setOnClickListener(this);
		mBreakFastTimeBtn.setOnClickListener(this);
		mLunchTimeBtn.setOnClickListener(this);
		mSupperTimeBtn.setOnClickListener(this);
		mWakeUpTimeBtn.setOnClickListener(this);
		mBedTimeBtn.setOnClickListener(this);

		loadData();
	}

	private void loadData() {
		// onCreate calls loadData before any click can arrive, so the setters in onClick and in
		// the time listener never see a null model.
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		// An empty stored time falls back to its default string, so no button is left blank.
		mBreakFastTimeBtn.setText(Utils.isEmpty(mScUserModel.getBreakfastTime()) ? getString(R.string.user_breakfast_time_default) : mScUserModel
				.getBreakfastTime());
		mLunchTimeBtn.setText(Utils.isEmpty(mScUserModel.getLunchTime()) ? getString(R.string.user_lunch_time_default) : mScUserModel.getLunchTime());
		mSupperTimeBtn.setText(Utils.isEmpty(mScUserModel.getSupperTime()) ? getString(R.string.user_supper_time_default) : mScUserModel.getSupperTime());
		mWakeUpTimeBtn.setText(Utils.isEmpty(mScUserModel.getWakeupTime()) ? getString(R.string.user_wakeup_time_default) : mScUserModel.getWakeupTime());
		mBedTimeBtn.setText(Utils.isEmpty(mScUserModel.getBedTime()) ? getString(R.string.user_bed_time_default) : mScUserModel.getBedTime());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_btn:
			showWarmingDialog();
			break;
		case R.id.next_btn:
			type = 2;
			showProgressDialog();
			// The buttons mirror the model through loadData, so their text is read back as the
			// value to save; a field the user never touched is saved as its default string.
			mScUserModel.setBreakfastTime(Utils.isEmpty(mBreakFastTimeBtn.getText().toString()) ? getString(R.string.user_breakfast_time_default)
					: mBreakFastTimeBtn.getText().toString());
			mScUserModel.setLunchTime(Utils.isEmpty(mLunchTimeBtn.getText().toString()) ? getString(R.string.user_lunch_time_default) : mLunchTimeBtn
					.getText().toString());
			mScUserModel.setSupperTime(Utils.isEmpty(mSupperTimeBtn.getText().toString()) ? getString(R.string.user_supper_time_default)
					: mSupperTimeBtn.getText().toString());
			mScUserModel.setWakeupTime(Utils.isEmpty(mWakeUpTimeBtn.getText().toString()) ? getString(R.string.user_wakeup_time_default)
					: mWakeUpTimeBtn.getText().toString());
			mScUserModel.setBedTime(Utils.isEmpty(mBedTimeBtn.getText().toString()) ? getString(R.string.user_bed_time_default) : mBedTimeBtn.getText()
					.toString());
			// SERVERONLY asks for the server result; the progress dialog shown above is dismissed
			// only in the onSuccess or onFailure callback.
			SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel,
					userModifyLifeInfo(),
					SCEnum.STYLE_GETDATA.SERVERONLY);
			break;
		case R.id.preview_btn:
			// Removing this activity from the application's list before finishing keeps
			// finishAllActivity from acting on it later.
			YunDiApplication.getInstance().removeActivity(this);
			finish();
			break;

		case R.id.breakfast_time_btn:
			showLifeTimeDialog(1);
			break;
		case R.id.lunch_time_btn:
			showLifeTimeDialog(2);
			break;
		case R.id.supper_time_btn:
			showLifeTimeDialog(3);
			break;
		case R.id.wakeup_time_btn:
			showLifeTimeDialog(4);
			break;
		case R.id.bed_time_btn:
			showLifeTimeDialog(5);
			break;

		default:
			break;
		}
	}

	// index: 1 breakfast, 2 lunch, 3 supper, 4 wake-up, 5 bed time
	private void showLifeTimeDialog(final int index) {

		TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Zero-padded 24-hour text, e.g. hour 7 and minute 5 give "07:05".
				String mTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
				if (index == 1) {
					mScUserModel.setBreakfastTime(mTime);
				} else if (index == 2) {
					mScUserModel.setLunchTime(mTime);
				} else if (index == 3) {
					mScUserModel.setSupperTime(mTime);
				} else if (index == 4) {
					mScUserModel.setWakeupTime(mTime);
				} else if (index == 5) {
					mScUserModel.setBedTime(mTime);
				}
				// Re-renders all five buttons from the model so the chosen time shows at once.
				loadData();
			}
		};

		// The current time is the starting value only for an index outside 1 to 5; each valid
		// index overrides it with a fixed hour at minute 0, e.g. index 3 opens at 18:00.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if (index == 1) {
			hourOfDay = 8;
			minute = 0;
		} else if (index == 2) {
			hourOfDay = 12;
			minute = 0;
		} else if (index == 3) {
			hourOfDay = 18;
			minute = 0;
		} else if (index == 4) {
			hourOfDay = 6;
			minute = 0;
		} else if (index == 5) {
			hourOfDay = 21;
			minute = 0;
		}
		// The last argument selects the 24-hour view; each call replaces the previous dialog
		// reference.
		mTimeDialog = new TimePickerDialog(this, timeSetListener, hourOfDay, minute, true);
		mTimeDialog.show();
	}

	private void showWarmingDialog() {
		// The positive button carries the cancel text and only closes the dialog; the negative
		// button carries the confirm text and leaves the guide.
		new AlertDialog.Builder(this).setTitle(getString(R.string.skip_dialog_title)).setMessage(getString(R.string.skip_dialog_text))
				.setPositiveButton(R.string.skip_cancle_text, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.skip_confirm_text, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// MainActivity is started with IS_LOGIN true before the tracked
						// activities, this one included, are finished.
						openActivityLocal(MainActivity.class, true);
						YunDiApplication.getInstance().finishAllActivity();
					}
				}).show();
	}

	/**
	 * Passes the login flag as a Bundle extra under Constants.IS_LOGIN for the started activity to
	 * read.
	 */
	private void openActivityLocal(Class<?> clazz, Boolean isLogin) {
		Intent intent = new Intent(this, clazz);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean(Constants.IS_LOGIN, isLogin);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	private SCResultInterface userModifyLifeInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(
					T t, SCSuccess scInformation, SCError scError) {
				// The progress dialog is closed before the next screen opens, so it doesn't stay
				// over the transition.
				dismissProgressDialog();
				openActivity(FirthGuideActivity.class);
			}

			// Left empty; the outcome of the save is handled only in onSuccess and onFailure.
			@Override
			public void onFinish(
					SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(
					SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				// ErrorOperation turns the SDK error into the text shown; the user stays on this
				// screen and can press Next again.
				Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(
					SCSuccess scInformation, SCError scError) {

			}
		};
	}
}
