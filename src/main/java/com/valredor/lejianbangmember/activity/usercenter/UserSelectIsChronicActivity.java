/*
 * Edits whether the user has a chronic disease, using two mutually exclusive check boxes on the
 * shared layout, and saves the flag to the server. setContentView takes the user model and its
 * cataloging date from the extras, then initWidget and startInvoke bind the boxes and pre-check
 * one from the stored flag. The menu button runs addIsChronicData, which sets the flag and date
 * and sends the model. A progress dialog stays up until the success or failure callback.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.lejianbangmember.model.UserInformationModel;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.umeng.analytics.MobclickAgent;

/**
 * 是否为慢性病设置
 */
public class UserSelectIsChronicActivity extends TitleActivity {

	private View mLineOne;
	private CheckBox mIsChronicOne ,mIsChronicTwo;
	/**
	 * A snapshot of the cataloging date taken at load, so the date can be put back when "1" is
	 * chosen after it was cleared.
	 */
	private String mCateDate;
	private final int CODE_MODIFY = 101;
	private SCUserModel mScUserModel;
	private Intent mIntent;
	private Bundle mBundle;
	private UserInformationModel addMyUserInformationModel = new UserInformationModel();
	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.user_chronic_diseases);
		mTopMenuBtn.setText(R.string.button_save);
		mTopMenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addIsChronicData();
			}
		});

	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
			// A null date becomes "" so the snapshot is never null.
			mCateDate = (mScUserModel.getCatalogingDate() == null ? ""
					: mScUserModel.getCatalogingDate());
		}
		initWidget();
		startInvoke();
	}

	protected void initWidget() {
		mLineOne = (View) findViewById(R.id.life_style_view_line_1);
		mIsChronicOne = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mIsChronicTwo = (CheckBox) findViewById(R.id.life_style_checkbox_two);
		mIsChronicOne.setOnClickListener(this);
		mIsChronicTwo.setOnClickListener(this);
	}

	protected void startInvoke() {
		mLineOne.setVisibility(View.VISIBLE);
		mIsChronicOne.setText(R.string.chronic_diseases_one);
		mIsChronicTwo.setText(R.string.chronic_diseases_two);

		mIsChronicOne.setOnClickListener(this);
		mIsChronicTwo.setOnClickListener(this);

		// A stored "0" checks box one and "1" checks box two. Null becomes "null", and any other
		// value leaves both unchecked.
		String value = String.valueOf(mScUserModel.getIsChronicDisease());
		if (value.equals("0")) {
			mIsChronicOne.setChecked(true);
		} else if (value.equals("1")) {
			mIsChronicTwo.setChecked(true);
		}
	}

	/**
	 * 发送慢性病数据,退出界面
	 */
	private void addIsChronicData() {
		// "1" is the default. If neither box is checked, the flag is sent as "1" with the
		// cataloging date left as it was received.
		mScUserModel.setIsChronicDisease("1");
		// Box one sends "0" and blanks the date. Box two sends "1" and restores the date from the
		// load snapshot.
		if(mIsChronicOne.isChecked() == true){
			mScUserModel.setIsChronicDisease("0");
			mScUserModel.setCatalogingDate("");
		}else if(mIsChronicTwo.isChecked() == true){
			mScUserModel.setIsChronicDisease("1");
			mScUserModel.setCatalogingDate(mCateDate);
		}
		addMyUserInformationModel.setListType(UserInformationModel.MYUSERINFO.BASEINFO);
		addMyUserInformationModel.setLineType(5);
		// Both onSuccess and onFailure dismiss this dialog.
		showProgressDialog();
		SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(
				mScUserModel,
				userModifyInfo(),
				SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess success, SCError error) {
				dismissProgressDialog();
				// The server's result replaces the local model just before the screen closes.
				mScUserModel = (SCUserModel) result;
				finish();
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}

			@Override
			public void onFailure(SCSuccess success, SCError error,
					Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(
						getApplicationContext(),
						ErrorOperation.getErrorMessage(error,
								getApplicationContext()), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_activity_title_layout_back:
			finish();
			break;
		case R.id.life_style_checkbox_one:
			mIsChronicTwo.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mIsChronicOne.setChecked(false);
			break;
		default:
			break;
		}
	}
}
