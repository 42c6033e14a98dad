/*
 * Collects a feedback message and submits it. The title bar's menu button acts as the submit
 * button. verifyData must pass before anything is sent. The request carries the member user type,
 * the stored user id and the trimmed message. The shared callback closes the screen on success and
 * shows a failure toast otherwise.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.widget.ClearEditText;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

/**
 * 意见建议
 */
public class UserCenterFeedbackActivity extends TitleActivity {
	private EditText mEtFeedbackContent;
	private ClearEditText mEtPhoneNumber;
	private Button mFeedBack;
	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_usercenter_feedback);
		mEtFeedbackContent = (EditText) findViewById(R.id.et_feedback);
		mEtPhoneNumber  = (ClearEditText) findViewById(R.id.et_phone_num);
		// This is the title layout's menu button, so onClick compares against it to detect a
		// submit tap.
		mFeedBack = (Button) findViewById(R.id.btn_activity_title_layout_menu);
	}
	 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mFeedBack) {
			// Validation runs before the progress dialog, so bad input only produces a toast and
			// never leaves a dialog open.
			if (verifyData()) {
				showProgressDialog();
				SCFeedBackModel scFeedBackModel = new SCFeedBackModel();
				scFeedBackModel.setUserType(Constants.FEEDBACK_USERTYPE_MEMBER);
				scFeedBackModel.setUserId(Utils.getUserInfo(this).getUserId().toString().trim());
				// The message is trimmed the same way verifyData measured it, so the length sent
				// matches the length checked.
				scFeedBackModel.setMessage(mEtFeedbackContent.getText().toString().trim());
				SCSDKOpenAPI.getInstance(getApplicationContext()).addFeedBackData(scFeedBackModel, addFeedBackResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
			}
		}
	}

	/**
	 * Returns true only when the trimmed text is non-empty and no longer than
	 * MAXLENGTH_BASIC_FEEDBACK. Otherwise it shows a specific toast and moves focus back to the
	 * content field. Example: "   " trims to "" and gets the empty-message toast.
	 */
	private boolean verifyData() {
		boolean rslt = false;
		String strFeeadBackContent = mEtFeedbackContent.getText().toString();
		if (strFeeadBackContent.trim().equals("")) {
			toastPrintShort(this,R.string.feedback_submit_failed_feedback_is_null);
			mEtFeedbackContent.requestFocus();
		}else if(strFeeadBackContent.trim().length() > Constants.MAXLENGTH_BASIC_FEEDBACK){
			toastPrintShort(this,R.string.feedback_submit_exceed_max);
			mEtFeedbackContent.requestFocus();
		}else {
			rslt = true;
		}
		return rslt;
	}

	/**
	 * A single callback is created with the activity and reused for every submit. A success always
	 * ends the screen with finish().
	 */
	private SCResultInterface addFeedBackResultInterface = new SCResultInterface() {
		@Override
		public <T> void onSuccess(T object, SCSuccess scSuccess,SCError scError) {
			dismissProgressDialog();
			toastPrintShort(UserCenterFeedbackActivity.this,R.string.feedback_submit_successful);
			finish();
		}

		@Override
		public void onFailure(SCSuccess scSuccess, SCError scError,Throwable throwable) {
			dismissProgressDialog();
			// Codes 103, 202 and every other code all show the same feedback_submit_failed
			// message.
			switch (scError.getErrorCode()) {
			case 103:
				toastPrintShort(UserCenterFeedbackActivity.this,R.string.feedback_submit_failed);
				break;
			case 202:
				toastPrintShort(UserCenterFeedbackActivity.this,R.string.feedback_submit_failed);
				break;
			default:
				toastPrintShort(UserCenterFeedbackActivity.this,R.string.feedback_submit_failed);
				break;
			}
		}

		@Override
		public void onCancle(SCSuccess scSuccess, SCError scError) {

		}

		@Override
		public void onFinish(SCSuccess scSuccess, SCError scError) {

		}
	};

	@Override
	protected void setChangeTitleText()  throws Exception{
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.feedback_title_text);
		mTopMenuBtn.setText(R.string.feedback_confirm_to_submit);
	}

}
