/*
 * Lets a user reset a forgotten password in two steps: first request a verification code for a
 * phone number, then submit that code with a new password. onClick checks the form fields in a
 * fixed order and sends each request through SCSDKOpenAPI, passing one of two callback objects
 * held in fields. The code callback stops the countdown button when the request fails. The reset
 * callback closes the progress dialog and, on success, returns the phone number to the caller as a
 * RESULT_OK result and finishes. LoginActivity starts this screen with its FORGETPWD request code
 * and reads that number back.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.widget.TimeButton;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Operation: forget password class
 */
public class ForgetPasswordActivity extends TitleActivity {

    /**
     * Counting-down button for the code request; mRequestVerifyMsg.onFailure stops it again so
     * another code can be asked for.
     */
    private TimeButton mGetVerifyMsgButton = null;
    private EditText mPhoneNumberEditText = null;
    private EditText mVerifyMsgEditText = null;
    private EditText mPasswordEditText = null;

    private Button mResetPasswordButton = null;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_forget_password);
    }

    /**
     * Sets the title bar and looks up the form views; findViewById only finds them after the
     * layout is set in setContentView, and both clickable views are routed to onClick below.
     */
    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.forget_password_submit_text);

        mPhoneNumberEditText = (EditText) findViewById(R.id.et_usercenter_forget_password_phone);
        mVerifyMsgEditText = (EditText) findViewById(R.id.et_usercenter_forget_password_verifycode);
        mGetVerifyMsgButton = (TimeButton) findViewById(R.id.timebtn_usercenter_forget_password_get_verifycode);
        mPasswordEditText = (EditText) findViewById(R.id.et_usercenter_forget_password_new_password);

        mResetPasswordButton = (Button) findViewById(R.id.btn_usercenter_forget_password_submit);

        mGetVerifyMsgButton.setOnClickListener(this);
        mResetPasswordButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first for whatever it handles; here only the code button
        // and the submit button act, and every other id falls through to default.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.timebtn_usercenter_forget_password_get_verifycode:
                // The phone must be non-empty after trimming and pass the China mobile check
                // before a code is requested; an invalid number shows error_code_301 and breaks
                // out before the timer starts or any request is sent.
                if (null != mPhoneNumberEditText.getText() && !TextUtils.isEmpty(mPhoneNumberEditText.getText().toString().trim())){
                    if (!Utils.isChinaMobilePhoneNumber(mPhoneNumberEditText.getText().toString().trim()))
                    {
                        Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    String strAccount = mPhoneNumberEditText.getText().toString().trim();
                    mGetVerifyMsgButton.setBackgroundResource(R.drawable.sharp_button_base_color);
                    String strAreaCode = "86";
                    // The countdown starts when the request goes out, not when it succeeds; the
                    // failure callback stops it and restores the label.
                    mGetVerifyMsgButton.startTimer();
                    SCSDKOpenAPI.getInstance(getApplicationContext()).userRegisteredRequestVerfityMsg(strAccount,
                            strAreaCode, mRequestVerifyMsg);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.forget_input_user, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_usercenter_forget_password_submit:
                // Checks run in this order and stop at the first failure, each with its own
                // message: phone non-empty, phone passes the China mobile check, code non-empty,
                // password non-empty, password length.
                if (null != mPhoneNumberEditText.getText() && !TextUtils.isEmpty(mPhoneNumberEditText.getText().toString().trim())) {
                    if (!Utils.isChinaMobilePhoneNumber(mPhoneNumberEditText.getText().toString().trim()))
                    {
                        Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (null != mVerifyMsgEditText.getText() && !TextUtils.isEmpty(mVerifyMsgEditText.getText().toString().trim())) {
                        if (null != mPasswordEditText.getText() && !TextUtils.isEmpty(mPasswordEditText.getText().toString().trim())) {
                            String strAccount = mPhoneNumberEditText.getText().toString().trim();
                            String strNewPassword = mPasswordEditText.getText().toString().trim();
                            
                            // Length counts the trimmed text: "abc12" has 5 characters and is
                            // rejected with forget_input_pwd_check, any 6 to 16 characters pass,
                            // and 17 are rejected.
                            if (strNewPassword.length() >= 6 && strNewPassword.length() <= 16)
                            {
                                String strVerifyCode = mVerifyMsgEditText.getText().toString().trim();
                                SCSDKOpenAPI.getInstance(getApplicationContext()).userResetPassword(strAccount, strNewPassword,
                                        strVerifyCode, mResetPasswordInterface);
                                // Shown after the request call returns; both onSuccess and
                                // onFailure of mResetPasswordInterface dismiss it.
                                showProgressDialog();
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.forget_input_pwd_check,
                                        Toast.LENGTH_SHORT).show();
                            }

                            
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.forget_input_pwd,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.forget_input_code,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.forget_input_user,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the code request: success only shows a toast, and only when the code equals
     * Constants.SUCCESS; failure restores the button and shows the mapped server message.
     */
    private SCResultInterface mRequestVerifyMsg = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T successBean, SCSuccess successInfo, SCError failureInfo) {
            if (Constants.SUCCESS == successInfo.getSuccessCode()) {
                Toast.makeText(getApplicationContext(), R.string.register_get_security_code_success,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable throwable) {
            // Puts the getverifycode label back on the button once the countdown stops.
            mGetVerifyMsgButton.stopTimer(getResources().getString(R.string.getverifycode));
            String strResponseMsg = ErrorOperation.getResponseMessage(errorInfo, 2);
            Toast.makeText(getApplicationContext(), strResponseMsg, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancle(SCSuccess cancelInfo, SCError errorInfo) {

        }

        @Override
        public void onFinish(SCSuccess finishInfo, SCError errorInfo) {

        }

    };

    /**
     * Callback for the reset request; the progress dialog is dismissed on both the success and the
     * failure path.
     */
    private SCResultInterface mResetPasswordInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T successBean, SCSuccess successInfo, SCError failureInfo) {
            dismissProgressDialog();
            // With any other success code the dialog is gone, but the screen stays open and shows
            // no message.
            if (Constants.SUCCESS == successInfo.getSuccessCode()) {
                Toast.makeText(getApplicationContext(),
                        R.string.forget_password_submit_btn_text_success, Toast.LENGTH_SHORT).show();
                Intent retIntent = new Intent();
                // The phone field is looked up again, and its trimmed text is returned under
                // BUNDLE_MOBILE_NAME; LoginActivity's FORGETPWD case puts it in the phone field
                // and clears the password field.
                mPhoneNumberEditText = (EditText) findViewById(R.id.et_usercenter_forget_password_phone);
                retIntent.putExtra(Constants.BUNDLE_MOBILE_NAME, mPhoneNumberEditText.getText().toString().trim());
                setResult(RESULT_OK, retIntent);
                finish();
            }
        }

        @Override
        public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable throwable) {
            dismissProgressDialog();
            String strResponseMsg = ErrorOperation.getResponseMessage(errorInfo, 2);
            Toast.makeText(getApplicationContext(), strResponseMsg, Toast.LENGTH_SHORT).show();            
        }

        @Override
        public void onCancle(SCSuccess cancelInfo, SCError errorInfo) {

        }

        @Override
        public void onFinish(SCSuccess finishInfo, SCError errorInfo) {

        }

    };

    /**
     * Paired with onResume so the Umeng analytics agent can time this page's session.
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
}
