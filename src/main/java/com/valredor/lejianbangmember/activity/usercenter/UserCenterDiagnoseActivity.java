/*
 * Edits the diagnosis text of a user passed in the intent extras and saves the whole user model to
 * the server. setContentView reads the SCUserModel under BUNDLE_USERINFO and prefills the text box
 * with its current diagnosis. The title-bar save button copies the trimmed text back into that
 * model, shows a progress dialog and calls userInfoModify. The callback dismisses the dialog
 * either way; success shows a toast, hides the keyboard and closes the screen, while failure shows
 * the SDK error and stays open.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

/**
 * 诊断
 */
public class UserCenterDiagnoseActivity extends TitleActivity {

    private EditText mValueClearEditText;


    private Intent mIntent;
    private String mContent;
    private Bundle mBundle;
    /**
     * The model from the extras is changed in place and sent back whole, so its other fields go to
     * the server as they came in.
     */
    private SCUserModel mScUserModel;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_add_myuser_diagnose);

        mValueClearEditText = (EditText)findViewById(R.id.add_myuser_diagnose_edittext);

        if (getIntent().getExtras() != null){ // 成员信息
            mIntent = getIntent();
            mBundle = mIntent.getExtras();
            mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
        }

        String content = mScUserModel.getDiagnose();
        mValueClearEditText.setText(content);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.pressure_disease_type);
        mTopMenuBtn.setText(R.string.button_save);


        mTopMenuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The trimmed text is saved as it is; there is no empty check, so a blank box
                // sends an empty diagnosis.
                mContent = mValueClearEditText.getText().toString().trim();
                mScUserModel.setDiagnose(mContent);

                showProgressDialog();
                // SERVERONLY sends the change straight to the server, and each click builds a new
                // callback.
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });

    }

    private SCResultInterface userModifyInfo() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                dismissProgressDialog();
            	Toast.makeText(getApplicationContext(), getResources().getString(R.string.usercenter_modify_success), Toast.LENGTH_SHORT)
                    .show();

            	hiddenKeyboart();
                finish();

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // The dialog is closed on failure too, so the user can edit and save again.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(error, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    


}
