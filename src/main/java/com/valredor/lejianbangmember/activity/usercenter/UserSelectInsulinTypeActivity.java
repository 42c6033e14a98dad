/*
 * Lets the user pick one insulin type from six check boxes and saves the choice to the server.
 * setContentView reads the user model from the intent extras, then initWidget binds the views and
 * startInvoke labels the boxes and pre-checks the one whose text matches the stored value. onClick
 * keeps at most one box checked. The title menu button calls addInsulinTypeData, which writes the
 * checked box's label into the model and sends it through the SDK. The callback from
 * userModifyInfo closes the screen on success and shows the error text on failure.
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
 * 胰岛素选择界面
 */

public class UserSelectInsulinTypeActivity extends TitleActivity {

	/**
	 * The shared layout is reused here: this screen turns on four divider lines and boxes three to
	 * six, on top of the first two boxes.
	 */
	private View mLineOne, mLineTwo, mLineThree, mLineFour;
	private CheckBox mInsulinCboxOne, mInsulinCboxTwo, mInsulinCboxThree,
			mInsulinCboxFour, mInsulinCboxFive, mInsulinCboxSix;
	/**
	 * Comes from the intent extras; it is read to pre-check a box, then changed in place and sent
	 * on save.
	 */
	private SCUserModel mScUserModel;
	private Intent mIntent;
	private Bundle mBundle;

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		// Without extras mScUserModel stays null, yet startInvoke and addInsulinTypeData both
		// dereference it, so callers must pass the model under Constants.BUNDLE_USERINFO.
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
		}
		// initWidget must run first because startInvoke uses every field it fills.
		initWidget();
		startInvoke();
	}

	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.insulin_type);
		mTopMenuBtn.setText(R.string.add_myuser_menu_text);
		// The menu button is the only path to saving; the back button just finishes.
		mTopMenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addInsulinTypeData();
			}
		});

	}

	protected void initWidget() {
		mLineOne = (View) findViewById(R.id.life_style_view_line_1);
		mLineTwo = (View) findViewById(R.id.life_style_view_line_2);
		mLineThree = (View) findViewById(R.id.life_style_view_line_3);
		mLineFour = (View) findViewById(R.id.life_style_view_line_4);
		mInsulinCboxOne = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mInsulinCboxTwo = (CheckBox) findViewById(R.id.life_style_checkbox_two);
		mInsulinCboxThree = (CheckBox) findViewById(R.id.life_style_checkbox_three);
		mInsulinCboxFour = (CheckBox) findViewById(R.id.life_style_checkbox_four);
		mInsulinCboxFive = (CheckBox) findViewById(R.id.life_style_checkbox_five);
		mInsulinCboxSix = (CheckBox) findViewById(R.id.life_style_checkbox_six);
	}

	protected void startInvoke() {
		mLineOne.setVisibility(View.VISIBLE);
		mLineTwo.setVisibility(View.VISIBLE);
		mLineThree.setVisibility(View.VISIBLE);
		mLineFour.setVisibility(View.VISIBLE);
		mInsulinCboxThree.setVisibility(View.VISIBLE);
		mInsulinCboxFour.setVisibility(View.VISIBLE);
		mInsulinCboxFive.setVisibility(View.VISIBLE);
		mInsulinCboxSix.setVisibility(View.VISIBLE);
		mInsulinCboxOne.setText(R.string.insulin_type_one);
		mInsulinCboxTwo.setText(R.string.insulin_type_two);
		mInsulinCboxThree.setText(R.string.insulin_type_three);
		mInsulinCboxFour.setText(R.string.insulin_type_four);
		mInsulinCboxFive.setText(R.string.insulin_type_five);
		mInsulinCboxSix.setText(R.string.insulin_type_six);

		// Clicks go to onClick below, which clears the other boxes.
		mInsulinCboxOne.setOnClickListener(this);
		mInsulinCboxTwo.setOnClickListener(this);
		mInsulinCboxThree.setOnClickListener(this);
		mInsulinCboxFour.setOnClickListener(this);
		mInsulinCboxFive.setOnClickListener(this);
		mInsulinCboxSix.setOnClickListener(this);

		// String.valueOf turns a null type into "null", which equals none of the six literals, so
		// no box is pre-checked; the same happens for any other unmatched text.
		String value = String.valueOf(mScUserModel.getInsulinType());
		if (value.equals("无")) {
			mInsulinCboxOne.setChecked(true);
		} else if (value.equals("速效胰岛素")) {
			mInsulinCboxTwo.setChecked(true);
		} else if (value.equals("短效胰岛素")) {
			mInsulinCboxThree.setChecked(true);
		} else if (value.equals("中效胰岛素")) {
			mInsulinCboxFour.setChecked(true);
		} else if (value.equals("长效胰岛素")) {
			mInsulinCboxFive.setChecked(true);
		} else if (value.equals("预混胰岛素")) {
			mInsulinCboxSix.setChecked(true);
		}
	}

	/**
	 * 发送数据,退出界面
	 */
	private void addInsulinTypeData() {
		// The first checked box in this order wins, though onClick normally leaves at most one
		// checked. If none is checked, the insulin type keeps its loaded value. The label text is
		// stored, so the next load pre-checks a box only if that label equals one of the literals
		// above.
		if (mInsulinCboxOne.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxOne.getText().toString()
					.trim());
		} else if (mInsulinCboxTwo.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxTwo.getText().toString()
					.trim());
		} else if (mInsulinCboxThree.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxThree.getText().toString()
					.trim());
		} else if (mInsulinCboxFour.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxFour.getText().toString()
					.trim());
		} else if (mInsulinCboxFive.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxFive.getText().toString()
					.trim());
		} else if (mInsulinCboxSix.isChecked() == true) {
			mScUserModel.setInsulinType(mInsulinCboxSix.getText().toString()
					.trim());
		}
		// SERVERONLY sends the change to the server; the outcome arrives through the callbacks
		// from userModifyInfo, not as a return value.
		SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(
				mScUserModel,
				userModifyInfo(),
				SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	/**
	 * On success the screen shows a toast, hides the keyboard and finishes. On failure it stays
	 * open with an error toast so the user can retry. onFinish and onCancle do nothing.
	 */
	private SCResultInterface userModifyInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess success, SCError error) {
				Toast.makeText(
						UserSelectInsulinTypeActivity.this,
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

	/**
	 * The analytics pause and resume calls are made in pairs around the lifecycle.
	 */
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
			mInsulinCboxTwo.setChecked(false);
			mInsulinCboxThree.setChecked(false);
			mInsulinCboxFour.setChecked(false);
			mInsulinCboxFive.setChecked(false);
			mInsulinCboxSix.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mInsulinCboxOne.setChecked(false);
			mInsulinCboxThree.setChecked(false);
			mInsulinCboxFour.setChecked(false);
			mInsulinCboxFive.setChecked(false);
			mInsulinCboxSix.setChecked(false);
			break;
		case R.id.life_style_checkbox_three:
			mInsulinCboxOne.setChecked(false);
			mInsulinCboxTwo.setChecked(false);
			mInsulinCboxFour.setChecked(false);
			mInsulinCboxFive.setChecked(false);
			mInsulinCboxSix.setChecked(false);
			break;
		case R.id.life_style_checkbox_four:
			mInsulinCboxOne.setChecked(false);
			mInsulinCboxTwo.setChecked(false);
			mInsulinCboxThree.setChecked(false);
			mInsulinCboxFive.setChecked(false);
			mInsulinCboxSix.setChecked(false);
			break;
		case R.id.life_style_checkbox_five:
			mInsulinCboxOne.setChecked(false);
			mInsulinCboxTwo.setChecked(false);
			mInsulinCboxThree.setChecked(false);
			mInsulinCboxFour.setChecked(false);
			mInsulinCboxSix.setChecked(false);
			break;
		case R.id.life_style_checkbox_six:
			mInsulinCboxOne.setChecked(false);
			mInsulinCboxTwo.setChecked(false);
			mInsulinCboxThree.setChecked(false);
			mInsulinCboxFour.setChecked(false);
			mInsulinCboxFive.setChecked(false);
			break;

		default:
			break;
		}
	}
}
