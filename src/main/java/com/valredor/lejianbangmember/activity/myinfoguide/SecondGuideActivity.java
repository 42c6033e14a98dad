/*
 * Second step of building the user's record: a box for the height, prefilled from the stored user
 * or a default text. Next sends the user with the new height and opens ThirdGuideActivity only
 * once the server accepts it; a failure shows the error and stays on this screen. Back returns to
 * the previous step. Skip asks first, then goes to MainActivity as logged in and closes the
 * screens in the application's list.
 */
package com.valredor.lejianbangmember.activity.myinfoguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 新建档案第二步：身高（cm）。The step between FirstGuideActivity and ThirdGuideActivity.
 */
public class SecondGuideActivity extends BaseActivity implements View.OnClickListener {

	private EditText mHeightEt;
	private SCUserModel mScUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_second_guide);
		mScUserModel = Utils.getUserInfo(this);
		// With no stored user a blank model takes the height, so the request sends a user whose
		// only set field is the height.
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		mHeightEt = (EditText) findViewById(R.id.height_et);
		// An empty stored height shows the default text instead of an empty box.
		mHeightEt.setText(Utils.isEmpty(mScUserModel.getHeight()) ? getString(R.string.user_height_default) : mScUserModel.getHeight());
		((Button) findViewById(R.id.skip_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.next_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.preview_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_btn:
			showWarmingDialog();
			break;
		case R.id.next_btn:
			showProgressDialog();
			// Whatever the box holds, trimmed, goes into the model before the request and stays
			// there even if the request fails.
			mScUserModel.setHeight(mHeightEt.getText().toString().trim());
			SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, userModifyHeight(), SCEnum.STYLE_GETDATA.SERVERONLY);
			break;
		case R.id.preview_btn:
			// Taken off the YunDiApplication activity list, then finished, which returns to the
			// screen below.
			YunDiApplication.getInstance().removeActivity(this);
			finish();
			break;
		default:
			break;
		}
	}

	private void showWarmingDialog() {
		// The positive button, labelled as cancel, only closes the dialog; the negative one
		// confirms the skip.
		new AlertDialog.Builder(this).setTitle(getString(R.string.skip_dialog_title)).setMessage(getString(R.string.skip_dialog_text))
				.setPositiveButton(R.string.skip_cancle_text, null)
				.setNegativeButton(R.string.skip_confirm_text, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The height in the box is not saved on this path; MainActivity is started
						// first, and only then are the listed screens closed.
						startActivity(new Intent(SecondGuideActivity.this, MainActivity.class).putExtra(Constants.IS_LOGIN, true));
						YunDiApplication.getInstance().finishAllActivity();
					}
				}).show();
	}

	/**
	 * A fresh callback for each press of next; both outcomes close the progress dialog that
	 * onClick opened.
	 */
	private SCResultInterface userModifyHeight() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				dismissProgressDialog();
				openActivity(ThirdGuideActivity.class);
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {
			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {
			}
		};
	}
}
