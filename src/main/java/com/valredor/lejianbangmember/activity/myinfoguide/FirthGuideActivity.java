/*
 * Runs the last step of profile setup: nickname, real name and emergency contact. onCreate loads
 * the stored user, and loadData caches its current values while leaving every field blank, so a
 * field the user leaves empty keeps the stored value when Finish builds the update. Finish checks
 * a non-empty emergency phone with Utils.isChinaMobilePhoneNumber, sends the model to the server
 * and, on success, opens MainActivity and closes the tracked activities. Back removes this screen
 * from the application's list and finishes it; Skip asks first and then jumps to MainActivity.
 */
package com.valredor.lejianbangmember.activity.myinfoguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.MainActivity;
import com.valredor.lejianbangmember.activity.widget.ClearEditText;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

/**
 * @description 新建档案--->紧急预警
 */
public class FirthGuideActivity extends BaseActivity implements View.OnClickListener {

	/** 跳过 */
	private Button mSkipBtn;
	/** 上一步 */
	private Button mPreviewBtn;
	/** 完成 */
	private Button mFinishBtn;

	/**
	 * Input fields; blank input means keep the matching cached value below.
	 */
	private ClearEditText mNickNameClearEt;
	private ClearEditText mRealNameClearEt;
	private ClearEditText mEmergencyPhoneClearEt;
	private ClearEditText mEmergencyNameClearEt;

	/**
	 * Stored values captured by loadData, never null, used as fallbacks for blank fields.
	 */
	private String mNickName;
	private String mRealName;
	private String mEmergencyPhone;
	private String mEmergencyName;

	/** 本地账号信息 */
	private SCUserModel mScUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_firth_guide);

		// Read from local storage only; no server fetch is made on this screen.
		mScUserModel = Utils.getUserInfo(FirthGuideActivity.this);
		mPreviewBtn = (Button) findViewById(R.id.preview_btn);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		mSkipBtn = (Button) findViewById(R.id.skip_btn);
		mNickNameClearEt = (ClearEditText) findViewById(R.id.nick_name_clearetv);
		mRealNameClearEt = (ClearEditText) findViewById(R.id.real_name_clearetv);
		mEmergencyPhoneClearEt = (ClearEditText) findViewById(R.id.emergency_phone_clearetv);
		mEmergencyNameClearEt = (ClearEditText) findViewById(R.id.emergency_name_clearetv);

		mPreviewBtn.setOnClickListener(this);
		mFinishBtn.setOnClickListener(this);
		mSkipBtn.setOnClickListener(this);
		loadData();
	}

	/**
	 * @method 加载数据
	 */
	private void loadData() {
		// A missing stored user becomes an empty model, so the getters here and the setters in
		// onClick have a target.
		mScUserModel = (mScUserModel == null) ? new SCUserModel() : mScUserModel;
		mNickName = Utils.isEmpty(mScUserModel.getNickName()) ? "" : mScUserModel.getNickName();
		mRealName = Utils.isEmpty(mScUserModel.getName()) ? "" : mScUserModel.getName();
		mEmergencyPhone = Utils.isEmpty(mScUserModel.getContactPersonPhone()) ? "" : mScUserModel.getContactPersonPhone();
		mEmergencyName = Utils.isEmpty(mScUserModel.getContactPerson()) ? "" : mScUserModel.getContactPerson();

		// Fields start blank rather than showing stored values; those live only in the four cached
		// strings.
		mNickNameClearEt.setText("");
		mRealNameClearEt.setText("");
		mEmergencyPhoneClearEt.setText("");
		mEmergencyNameClearEt.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.skip_btn:
				showWarmingDialog();
				break;
			case R.id.preview_btn:
				// Dropped from the application's activity list before finish(), so
				// finishAllActivity no longer includes it.
				YunDiApplication.getInstance().removeActivity(FirthGuideActivity.this);
				finish();
				break;
			case R.id.finish_btn:
				String emergencyPhone;
				// A blank field falls back to the stored phone; with the field empty and stored ""
				// this gives "", which skips validation and saves an empty phone. emergencyPhone
				// is never null because mEmergencyPhone is at least "".
				if (Utils.isEmpty(mEmergencyPhoneClearEt.getText().toString())) {
					emergencyPhone = mEmergencyPhone;
				} else {
					emergencyPhone = mEmergencyPhoneClearEt.getText().toString();
				}

				if (!(emergencyPhone.isEmpty())) {
					// Only a non-empty phone is validated; one that fails shows a toast and sends
					// nothing.
					if (!Utils.isChinaMobilePhoneNumber(emergencyPhone)) {
						toastPrintShort(FirthGuideActivity.this, R.string.wrong_phone_formate);
					} else {
						showProgressDialog();
						// Each field falls back to its cached value when left blank, so Finish
						// never clears a stored nickname, name or contact.
						mScUserModel.setNickName(Utils.isEmpty(mNickNameClearEt.getText().toString()) ? mNickName : mNickNameClearEt.getText().toString());
						mScUserModel.setName(Utils.isEmpty(mRealNameClearEt.getText().toString()) ? mRealName : mRealNameClearEt.getText().toString());
						mScUserModel.setContactPerson(Utils.isEmpty(mEmergencyNameClearEt.getText().toString()) ? mEmergencyName : mEmergencyNameClearEt.getText().toString());
						mScUserModel.setContactPersonPhone(emergencyPhone);
						SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, userModifyLifeInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
					}
				} else {
					// Same update as the valid-phone branch, made when the phone is empty.
					showProgressDialog();
					mScUserModel.setNickName(Utils.isEmpty(mNickNameClearEt.getText().toString()) ? mNickName : mNickNameClearEt.getText().toString());
					mScUserModel.setName(Utils.isEmpty(mRealNameClearEt.getText().toString()) ? mRealName : mRealNameClearEt.getText().toString());
					mScUserModel.setContactPerson(Utils.isEmpty(mEmergencyNameClearEt.getText().toString()) ? mEmergencyName : mEmergencyNameClearEt.getText().toString());
					mScUserModel.setContactPersonPhone(emergencyPhone);
					SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, userModifyLifeInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
				}
				break;
			default:
				break;
		}
	}


	private void showWarmingDialog() {
		// The positive button has the cancel label and only closes; the negative confirms and
		// jumps to MainActivity with IS_LOGIN true.
		new AlertDialog.Builder(FirthGuideActivity.this).setTitle(getString(R.string.skip_dialog_title)).setMessage(getString(R.string.skip_dialog_text))
				.setPositiveButton(R.string.skip_cancle_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.skip_confirm_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openActivityLocal(MainActivity.class, true);
						YunDiApplication.getInstance().finishAllActivity();
					}
				}).show();
	}

	private void openActivityLocal(Class<?> activityClass, Boolean isLogin) {
		Intent intent = new Intent(FirthGuideActivity.this, activityClass);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean(Constants.IS_LOGIN, isLogin);
		intent.putExtras(mBundle);
		FirthGuideActivity.this.startActivity(intent);
	}

	/**
	 * Success ends the guide by opening MainActivity and then closing the tracked activities;
	 * failure shows the SDK error and keeps the screen, so Finish can be tapped again.
	 */
	private SCResultInterface userModifyLifeInfo() {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
				dismissProgressDialog();
				openActivity(MainActivity.class);
				YunDiApplication.getInstance().finishAllActivity();
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(FirthGuideActivity.this.getApplicationContext(), ErrorOperation.getErrorMessage(scError, FirthGuideActivity.this.getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}

}
