/*
 * Guide screen where the user picks a glucose disease type and a first visit date, then saves them
 * to the server. The user model is loaded once in onCreate. getUserData copies it into six radio
 * buttons and a date button. Clicks and the date picker write straight back into that same model,
 * and next sends the whole model through the SDK with a progress dialog that the callback
 * dismisses. Success opens FourthGuideActivity and failure shows a toast. Skip, after
 * confirmation, opens MainActivity and finishes all tracked activities, while preview only closes
 * this screen.
 */
package com.valredor.lejianbangmember.activity.myinfoguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.MainActivity;
import com.valredor.lejianbangmember.activity.widget.MulitLineRadioGroup;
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
 * One listener serves the four buttons and the six radio buttons; onClick tells them apart by view
 * id.
 */
public class ThirdGuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared state for the whole screen: it is loaded in onCreate, replaced by an empty model if
	 * null, changed by radio and date clicks, and sent as a whole on next.
	 */
	private SCUserModel mScUserModel;

	private Button mPreviewBtn; // preview button
	private Button mNextBtn; // next button

	private Button mSkipBtn; // skip button

	private Button mFirstDosageTimeBtn; // first dosage time button
	
	private RadioButton mDosageIRadioBtn;
	private RadioButton mDosageIIRadioBtn;
	private RadioButton mDosagePregnancyRadioBtn;
	private RadioButton mDosageSpecialRadioBtn;
	private RadioButton mDosageHealthRadioBtn;
	private RadioButton mDosageMixRadioBtn;
	
	private MulitLineRadioGroup mMulitLineRadioGroup;
	
	/**
	 * Last date string picked in the date dialog, already in yyyy-MM-dd form.
	 */
	private String mValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_third_guide);

		// The result may be null; getUserData swaps in an empty model so the setters below have
		// something to write into.
		mScUserModel = Utils.getUserInfo(this);

		mPreviewBtn = (Button) findViewById(R.id.preview_btn);
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mSkipBtn = (Button) findViewById(R.id.skip_btn);
		
		mFirstDosageTimeBtn = (Button) findViewById(R.id.first_dosage_time_btn);
		
		mDosageIRadioBtn = (RadioButton) findViewById(R.id.dosage_i_radiobtn);
		mDosageIIRadioBtn = (RadioButton) findViewById(R.id.dosage_ii_radiobtn);
		mDosageSpecialRadioBtn = (RadioButton) findViewById(R.id.dosage_special_radiobtn);
		mDosageMixRadioBtn = (RadioButton) findViewById(R.id.dosage_mix_radiobtn);
		mDosagePregnancyRadioBtn = (RadioButton) findViewById(R.id.dosage_pregnancy_radiobtn);
		mDosageHealthRadioBtn = (RadioButton) findViewById(R.id.dosage_health_radiobtn);
		
		mMulitLineRadioGroup = (MulitLineRadioGroup) findViewById(R.id.dosage_type_mltrg);

		mSkipBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mPreviewBtn.setOnClickListener(this);
		mFirstDosageTimeBtn.setOnClickListener(this);
		
		// Radio clicks go through onClick, which stores the matching code in the model at once
		// rather than waiting for next.
		mDosageIRadioBtn.setOnClickListener(this);
		mDosageIIRadioBtn.setOnClickListener(this);
		mDosageSpecialRadioBtn.setOnClickListener(this);
		mDosageMixRadioBtn.setOnClickListener(this);
		mDosagePregnancyRadioBtn.setOnClickListener(this);
		mDosageHealthRadioBtn.setOnClickListener(this);

		// Must run after the findViewById calls above, because it sets the checked state and text
		// of those views.
		getUserData();
	}

	/**
	 * get user set value
	 */
	private void getUserData() {
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		
		// A missing type is stored as "9" with all buttons unchecked, so next sends "9" unless the
		// user picks one.
		if(Utils.isEmpty(mScUserModel.getGlucoseDiseaseType())){
			mScUserModel.setGlucoseDiseaseType("9");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(false);
		}else{
			// Codes outside "0" to "5", including "9", leave every button unchecked but keep the
			// stored value unchanged.
			switch(mScUserModel.getGlucoseDiseaseType()){
			case "0":
				mDosageIRadioBtn.setChecked(true);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case "1":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(true);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case "2":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(true);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case "3":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(true);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case "4":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(true);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case "5":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(true);
				break;
			case "9":
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			default:
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			}
		}
		
		// Fallback text for the button when the stored date is null or fails to parse. Only the
		// button shows it; the model field is not changed. For example, null gives "" from
		// getDateFormat, so "2010-07-15" is shown.
		String firstVisitDate = "2010-07-15";
		if(!Utils.isEmpty(getDateFormat(mScUserModel.getFirstVisitDate()))){
			firstVisitDate = getDateFormat(mScUserModel.getFirstVisitDate());
		}
		mFirstDosageTimeBtn.setText(firstVisitDate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_btn:
			showWarmingDialog();
			break;
		case R.id.next_btn:
			// The dialog stays up until onSuccess or onFailure dismisses it.
			showProgressDialog();
			// Sends the whole model, including the type code and first visit date set on this
			// screen, to the server only.
			SCSDKOpenAPI.getInstance(this).userInfoModify(mScUserModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
			break;
		case R.id.preview_btn:
			// Takes this activity off the application's list before finishing, so a later
			// finishAllActivity does not track it.
			YunDiApplication.getInstance().removeActivity(this);
			finish();
			break;
		case R.id.dosage_health_radiobtn:
			// Each radio case writes its code first, then sets all six checked states so the
			// clicked one is the only one checked.
			mScUserModel.setGlucoseDiseaseType("4");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(true);
			mDosageMixRadioBtn.setChecked(false);
			break;
		case R.id.dosage_i_radiobtn:
			mScUserModel.setGlucoseDiseaseType("0");
			mDosageIRadioBtn.setChecked(true);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(false);
			break;
		case R.id.dosage_ii_radiobtn:
			mScUserModel.setGlucoseDiseaseType("1");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(true);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(false);
			break;
		case R.id.dosage_pregnancy_radiobtn:
			mScUserModel.setGlucoseDiseaseType("2");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(true);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(false);
			break;
		case R.id.dosage_mix_radiobtn:
			mScUserModel.setGlucoseDiseaseType("5");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(false);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(true);
			break;
		case R.id.dosage_special_radiobtn:
			mScUserModel.setGlucoseDiseaseType("3");
			mDosageIRadioBtn.setChecked(false);
			mDosageIIRadioBtn.setChecked(false);
			mDosagePregnancyRadioBtn.setChecked(false);
			mDosageSpecialRadioBtn.setChecked(true);
			mDosageHealthRadioBtn.setChecked(false);
			mDosageMixRadioBtn.setChecked(false);
			break;
		case R.id.first_dosage_time_btn:
			// The current button text, which may be the fallback date, becomes the picker's
			// starting value.
			showFirstVisitDialog(mFirstDosageTimeBtn.getText().toString());
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * save user set detail
	 */
	private void saveData() {
	    	int checkId = mMulitLineRadioGroup.getCheckedRadioButtonId();
    	
			switch (checkId) {
			case R.id.dosage_health_radiobtn:
				mScUserModel.setGlucoseDiseaseType("4");
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(true);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case R.id.dosage_i_radiobtn:
				mScUserModel.setGlucoseDiseaseType("0");
				mDosageIRadioBtn.setChecked(true);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case R.id.dosage_ii_radiobtn:
				mScUserModel.setGlucoseDiseaseType("1");
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(true);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case R.id.dosage_pregnancy_radiobtn:
				mScUserModel.setGlucoseDiseaseType("2");
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(true);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break;
			case R.id.dosage_mix_radiobtn:
				mScUserModel.setGlucoseDiseaseType("5");
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(false);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(true);
				break;
			case R.id.dosage_special_radiobtn:
				mScUserModel.setGlucoseDiseaseType("3");
				mDosageIRadioBtn.setChecked(false);
				mDosageIIRadioBtn.setChecked(false);
				mDosagePregnancyRadioBtn.setChecked(false);
				mDosageSpecialRadioBtn.setChecked(true);
				mDosageHealthRadioBtn.setChecked(false);
				mDosageMixRadioBtn.setChecked(false);
				break; 
			default:
				break;
		}		
	}
	
	/**
	 * The positive button uses the cancel label and only dismisses; the confirm action is on the
	 * negative button.
	 */
	private void showWarmingDialog() {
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
						// MainActivity is started before the application finishes its tracked
						// activities, so the new screen is already launched when the others close.
						openActivityLocal(MainActivity.class, true);
						YunDiApplication.getInstance().finishAllActivity();
					}
				}).show();
	}

	/**
	 * islogin is unboxed by putBoolean, so it must not be null; the flag reaches the target under
	 * Constants.IS_LOGIN.
	 */
	private void openActivityLocal(Class<?> pClass, Boolean islogin) {
		Intent intent = new Intent(ThirdGuideActivity.this, pClass);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean(Constants.IS_LOGIN, islogin);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	/**
	 * user modify info callback method
	 * @return
	 */
	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				dismissProgressDialog();
				openActivity(FourthGuideActivity.class);
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				// The toast text comes from ErrorOperation using the SDK error.
				Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}
	
	/**
	 * get Date format
	 * @param date
	 * @return
	 */
	private String getDateFormat(String date) {
		// Parses and re-formats with the same pattern, so valid input comes back normalized. Null
		// or unparseable input gives "". Parsing is lenient by default and may stop before the end
		// of the text, so "2015-13-01" becomes "2016-01-01" and "2015-03-09 10:00" becomes
		// "2015-03-09".
		String birthday = "";
		if (date == null) {
			return birthday;
		}
		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date dDate = format.parse(date);
			DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
			birthday = outputFormat.format(dDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return birthday;
	}
	
	/**
	 * show date picker dialog
	 * @param fistVisit
	 */
	private void showFirstVisitDialog(String fistVisit) {		
		// The text is turned into milliseconds for the picker's starting value;
		// Constants.FISTVISIT_DATE_MODIFY is handed to the dialog unchanged.
		DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(fistVisit), Constants.FISTVISIT_DATE_MODIFY);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// The picked milliseconds are turned back into yyyy-MM-dd text in the default time
				// zone and then stored in the model.
				mValue = getStringDate(date);
				if (mScUserModel != null) {
					mScUserModel.setFirstVisitDate(mValue);
					// The button text goes through getDateFormat, so it shows the same normalized
					// string that the model holds.
					mFirstDosageTimeBtn.setText(getDateFormat(mScUserModel.getFirstVisitDate()));
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * get long birthday
	 * @param birthady
	 * @return
	 */
	private Long getLongBirthday(String birthady) {
		// Stays null for null or empty text, and that null is what the date dialog receives.
		Long l = null;
		if (birthady != null && !birthady.equals("")) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format.parse(birthady);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The result is midnight of that day in the default time zone; for example,
			// "2010-07-15" gives the milliseconds of 00:00 local time on that day.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			l = calendar.getTimeInMillis();
		}
		return l;
	}
	
	/**
	 * convert Long date to String
	 *
	 * @param date
	 * @return
	 */
	private static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
		// Long can be formatted directly.
		String dateString = formatter.format(date);
		return dateString;
	}
}
