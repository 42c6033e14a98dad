/*
 * Edits the user's drinking status, chosen from five mutually exclusive check boxes on the shared
 * layout, and saves it to the server as a code from "0" to "4". setContentView reads the user
 * model from the extras, and initWidget must bind the views before startInvoke labels them and
 * pre-checks the box for the stored code. onClick keeps at most one box checked. The menu button
 * runs addDrinkData, which maps the checked box to its code and sends the model. A progress dialog
 * then covers the request until a callback dismisses it.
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
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.umeng.analytics.MobclickAgent;

/**
 * 饮酒状况设置
 */
public class UserSelectLifeDrinkActivity extends TitleActivity{

	/**
	 * Three divider lines plus boxes three to five are turned on by startInvoke in addition to the
	 * first two boxes.
	 */
	private View mLineOne, mLineTwo, mLineThree;
	private CheckBox mDrinkCboxOne, mDrinkCboxTwo, mDrinkCboxThree,
			mDrinkCboxFour, mDrinkCboxFive;
	private Intent mIntent;
	private Bundle mBundle;
	private SCUserModel mScUserModel;
	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			// The extras must carry the model, because startInvoke calls getDrink on it directly.
			mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
		}
		initWidget();
		startInvoke();
	}

	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.myuser_life_style_drink);
		mTopMenuBtn.setText(R.string.button_save);
		mTopMenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addDrinkData();
			}
		});
	}

	protected void initWidget() {
		mLineOne = (View) findViewById(R.id.life_style_view_line_1);
		mLineTwo = (View) findViewById(R.id.life_style_view_line_2);
		mLineThree = (View) findViewById(R.id.life_style_view_line_3);
		mDrinkCboxOne = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mDrinkCboxTwo = (CheckBox) findViewById(R.id.life_style_checkbox_two);
		mDrinkCboxThree = (CheckBox) findViewById(R.id.life_style_checkbox_three);
		mDrinkCboxFour = (CheckBox) findViewById(R.id.life_style_checkbox_four);
		mDrinkCboxFive = (CheckBox) findViewById(R.id.life_style_checkbox_five);
	}
	
	protected void startInvoke() {
		mLineOne.setVisibility(View.VISIBLE);
		mLineTwo.setVisibility(View.VISIBLE);
		mLineThree.setVisibility(View.VISIBLE);
		mDrinkCboxThree.setVisibility(View.VISIBLE);
		mDrinkCboxFour.setVisibility(View.VISIBLE);
		mDrinkCboxFive.setVisibility(View.VISIBLE);
		mDrinkCboxOne.setText(R.string.life_drink_one);
		mDrinkCboxTwo.setText(R.string.life_drink_two);
		mDrinkCboxThree.setText(R.string.life_drink_three);
		mDrinkCboxFour.setText(R.string.life_drink_four);
		mDrinkCboxFive.setText(R.string.life_drink_five);

		mDrinkCboxOne.setOnClickListener(this);
		mDrinkCboxTwo.setOnClickListener(this);
		mDrinkCboxThree.setOnClickListener(this);
		mDrinkCboxFour.setOnClickListener(this);
		mDrinkCboxFive.setOnClickListener(this);

		// the drink value is null when nothing was selected on a previous save
		String value = mScUserModel.getDrink();
		// Codes "0" to "4" map to boxes one to five in order. Writing the literal first keeps a
		// null value from throwing, and any other value leaves every box unchecked.
		if ("0".equals(value)) {
			mDrinkCboxOne.setChecked(true);
		} else if ("1".equals(value)) {
			mDrinkCboxTwo.setChecked(true);
		} else if ("2".equals(value)) {
			mDrinkCboxThree.setChecked(true);
		} else if ("3".equals(value)) {
			mDrinkCboxFour.setChecked(true);
		} else if ("4".equals(value)) {
			mDrinkCboxFive.setChecked(true);
		}
	}

	/**
	 * 发送数据,退出界面
	 */
	private void addDrinkData() {
		// onSuccess and onFailure both dismiss this dialog.
		showProgressDialog();
		// Clearing the value first means a save with no box checked sends null, which the next
		// load treats as nothing selected.
		mScUserModel.setDrink(null);
		// The box index minus one is the code; for example, box four checked sends "3".
		if (mDrinkCboxOne.isChecked() == true) {
			mScUserModel.setDrink("0");
		} else if (mDrinkCboxTwo.isChecked() == true) {
			mScUserModel.setDrink("1");
		} else if (mDrinkCboxThree.isChecked() == true) {
			mScUserModel.setDrink("2");
		} else if (mDrinkCboxFour.isChecked() == true) {
			mScUserModel.setDrink("3");
		} else if (mDrinkCboxFive.isChecked() == true) {
			mScUserModel.setDrink("4");
		}
		
		// The result arrives through the callbacks from userModifyInfo, with the model sent to the
		// server only.
		SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(
				mScUserModel,
				userModifyInfo(),
				SCEnum.STYLE_GETDATA.SERVERONLY);

	}

	/**
	 * Success shows a toast, hides the keyboard and finishes. Failure keeps the screen open with
	 * the error text so the user can retry.
	 */
	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess success, SCError error) {
				dismissProgressDialog();
				Toast.makeText(
						UserSelectLifeDrinkActivity.this,
						getResources()
								.getString(R.string.usercenter_modify_success),
						Toast.LENGTH_SHORT).show();
				hiddenKeyboart();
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
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_three:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_four:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_five:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			break;

		default:
			break;
		}
	}



}
