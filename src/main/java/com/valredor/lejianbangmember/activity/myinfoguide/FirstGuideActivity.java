/*
 * Runs the first step of profile setup, gender and birth date, ahead of the life and emergency
 * steps. onCreate wires the views, seeds mScUserModel from the stored user and asks the server for
 * a fresh copy. Either result callback replaces the model and posts to the handler, which fills
 * the radios and the birth button. Radio taps and the date picker then edit that same model in
 * place. Next sends it to the server and opens SecondGuideActivity only when the update succeeds,
 * while Skip, after confirmation, jumps to MainActivity and closes the tracked activities.
 */
package com.valredor.lejianbangmember.activity.myinfoguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valredor.util.DatePickerDialog;
import com.valredor.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description	新建档案：个人信息--->生活信息--->紧急预警
 */
public class FirstGuideActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Button mSkipBtn;
	private Button mNextBtn;
	/** 生日 */
	private Button mBirthBtn;
	/** 性别 */
	private RadioGroup mSexRadioGP;
	/** 男 */
	private RadioButton mMaleRadioBtn;
	/** 女 */
	private RadioButton mFemaleRadioBtn;
	/**
	 * Shared user record: replaced by the fetch callbacks, edited by the radio and date listeners,
	 * and sent whole by Next.
	 */
	private SCUserModel mScUserModel;
	/** 出生年月 */
	private String mValue;
	/**
	 * Created during construction on the thread that builds the activity, so handleMessage runs
	 * there and may touch views even when the SDK callbacks post from elsewhere.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// sendEmptyMessage sets what, not arg1; arg1 is left at 0, so case 0 handles the
			// messages posted by getUserData.
			switch (msg.arg1) {
			case 0:
				if (mScUserModel == null) {
					mScUserModel = new SCUserModel();
				}

				// Gender codes: "0" checks male, "1" checks female, "9" clears both; any other
				// value leaves the radios untouched. Checking a radio also fires onCheckedChanged,
				// which writes the same code back.
				if (!Utils.isEmpty(mScUserModel.getGender())) {
					switch (mScUserModel.getGender()) {
					case "0":
						mMaleRadioBtn.setChecked(true);
						mFemaleRadioBtn.setChecked(false);
						break;
					case "1":
						mFemaleRadioBtn.setChecked(true);
						mMaleRadioBtn.setChecked(false);
						break;
					case "9":
						mMaleRadioBtn.setChecked(false);
						mFemaleRadioBtn.setChecked(false);
						break;
					default:
						break;
					}
				} else {
					// A missing gender is stored as "9", so the model carries an explicit unset
					// code when Next sends it.
					mScUserModel.setGender("9");
					mMaleRadioBtn.setChecked(false);
					mFemaleRadioBtn.setChecked(false);
				}

				// Shown when the birth is empty or unparsable, since getDateFormat then returns an
				// empty string; the button text is also the date showBirthDialog opens at.
				String birthDate = "1970-07-15";
				if (!Utils.isEmpty(getDateFormat(mScUserModel.getBirth()))) {
					birthDate = getDateFormat(mScUserModel.getBirth());
				}
				mBirthBtn.setText(birthDate);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_first_guide);

		mSkipBtn = (Button) findViewById(R.id.skip_btn);
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mBirthBtn = (Button) findViewById(R.id.birth_btn);
		mSexRadioGP = (RadioGroup) findViewById(R.id.sex_radiogp);
		mMaleRadioBtn = (RadioButton) findViewById(R.id.male_radiobtn);
		mFemaleRadioBtn = (RadioButton) findViewById(R.id.female_radiobtn);

		mBirthBtn.setOnClickListener(this);
		mSexRadioGP.setOnCheckedChangeListener(this);
		mSkipBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		// The stored user until the server's copy arrives, so a radio tapped before then has a model.
		mScUserModel = Utils.getUserCareUserInfo(FirstGuideActivity.this);
		// The views are filled only once one of this call's callbacks posts to the handler.
		getUserData();
	}

	/**
	 * @method  获取账号信息
	 */
	@SuppressWarnings("rawtypes")
	private void getUserData() {
		// SERVERONLY asks for the server copy; on failure the stored user is reloaded and the same
		// handler message is posted, while onFinish and onCancle do nothing.
		SCSDKOpenAPI.getInstance(FirstGuideActivity.this).getUserInfo(new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
				mScUserModel = (SCUserModel) result;
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				mScUserModel = Utils.getUserCareUserInfo(FirstGuideActivity.this);
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		}, Utils.getUserInfo(FirstGuideActivity.this).getUserId(), SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_btn:
			showWarmingDialog();
			break;
		case R.id.birth_btn:
			showBirthDialog(mBirthBtn.getText().toString());
			break;
		case R.id.next_btn:
			showProgressDialog();
			// Sends the whole model with whatever gender and birth the user set; the progress
			// dialog is dismissed by userModifyInfo's callback on success or failure.
			SCSDKOpenAPI.getInstance(FirstGuideActivity.this).userInfoModify(mScUserModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
			break;
		default:
			break;
		}
	}

	private void showWarmingDialog() {
		// The positive button carries the cancel label and only closes the dialog; the negative
		// one confirms the skip.
		new AlertDialog.Builder(FirstGuideActivity.this).setTitle(getString(R.string.skip_dialog_title)).setMessage(getString(R.string.skip_dialog_text))
				.setPositiveButton(R.string.skip_cancle_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.skip_confirm_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Starts MainActivity first, then finishAllActivity closes the activities
						// the application tracks.
						openActivityLocal(MainActivity.class, true);
						YunDiApplication.getInstance().finishAllActivity();
					}
				}).show();
	}

	/**
	 * Starts activityClass with the IS_LOGIN extra set to isLogin; here it is used only by the
	 * skip path.
	 */
	private void openActivityLocal(Class<?> activityClass, Boolean isLogin) {
		Intent intent = new Intent(FirstGuideActivity.this, activityClass);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean(Constants.IS_LOGIN, isLogin);
		intent.putExtras(mBundle);
		FirstGuideActivity.this.startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only updates the model; nothing is saved until Next. Gender "9" is never set here,
		// because tapping a radio can only check it.
		switch (checkedId) {
			case R.id.male_radiobtn:
				mScUserModel.setGender("0");
				break;
			case R.id.female_radiobtn:
				mScUserModel.setGender("1");
				break;
			default:
				break;
		}
	}

	/**
	 * On success moves to the next guide step; on failure shows the SDK error and stays, keeping
	 * the edited model for another try.
	 */
	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
				dismissProgressDialog();
				openActivity(SecondGuideActivity.class);
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(FirstGuideActivity.this.getApplicationContext(), ErrorOperation.getErrorMessage(scError, FirstGuideActivity.this.getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}


	/**
	 * @method   生日提示框
	 */
	private void showBirthDialog(String birthady) {
		// The current button text, for example "1970-07-15", becomes the picker's starting date as
		// epoch millis.
		DatePickerDialog dialog = new DatePickerDialog(FirstGuideActivity.this, getLongBirthday(birthady), Constants.BIRTH_MODIFY);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// Birth and age are set from the same string so they agree, and the button shows
				// the normalized birth.
				mValue = getStringDate(date);
				if (mScUserModel != null) {
					mScUserModel.setBirth(mValue);
					mScUserModel.setAge(Utils.birthToAge(mValue));
					mBirthBtn.setText(getDateFormat(mScUserModel.getBirth()));
				}
			}
		});
		dialog.show();
	}

	/**
	 * @method      字符串转日期
	 */
	private Long getLongBirthday(String birthady) {
		// Returns null for null or empty input; otherwise the millis of local midnight on that
		// date, so "1970-07-15" gives the start of that day in the device's time zone.
		Long l = null;
		if (birthady != null && !birthady.equals("")) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format.parse(birthady);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			l = calendar.getTimeInMillis();
		}
		return l;
	}

	/**
	 * @method      日期转字符串
	 */
	private static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Format accepts the Long as a Number and renders it as epoch millis in the default time
		// zone.
		String dateString = formatter.format(date);
		return dateString;
	}


	/**
	 * @method      更改时间格式
	 */
	private String getDateFormat(String date) {
		// Normalizes to yyyy-MM-dd: parse reads only as much as the pattern needs, so "1990-07-05
		// 08:00:00" becomes "1990-07-05", and lenient parsing turns "1990-7-5" into "1990-07-05".
		// Null, empty or unparsable input yields an empty string.
		String birthday = "";
		if (Utils.isEmpty(date)) {
			birthday = "";
		} else {
			try {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date dDate = format.parse(date);
				DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
				birthday = outputFormat.format(dDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return birthday;
	}
}
