/*
 * Edits one field of the signed-in user's profile, chosen by the UserInformationModel passed in
 * the intent extras, and saves it through the SDK. setContentView prefills the phone-style input
 * with the current value and records the field's title, line type and list type;
 * setChangeTitleText shows that title and binds the save button. On save, the listener reloads the
 * user through Utils.getUserInfo and checks the trimmed text is not empty. For base-info fields it
 * then writes the text into the matching SCUserModel setter and calls userInfoModify on the
 * server. Success shows a toast and closes the screen; failure shows the SDK error text.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.widget.ClearEditText;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.lejianbangmember.model.UserInformationModel;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

public class UserCenteTeleInformationModifyActivity extends TitleActivity {

    private Intent mIntent;

    /**
     * Null when the activity starts without extras or the extra is missing; the title, value and
     * types then keep their defaults.
     */
    private UserInformationModel addMyUserInformationModel;

    private String mValue;

    private String mTitle;

    /**
     * Picks which SCUserModel field changeBaseInfo writes: 0 name, 1 phone, 2 telephone, 3 card
     * number, 6 address; any other value saves nothing.
     */
    private int mLineType;

    /**
     * Fetched again on every save click, so the request starts from the stored user with only one
     * field changed.
     */
    private SCUserModel mScUserModel;

    private UserInformationModel.MYUSERINFO mListType;

    private ClearEditText mValueClearEditText;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_modify_information);

        mValueClearEditText = (ClearEditText) findViewById(R.id.change_values_clearedittext);
        // Phone-class input capped at 20 characters, applied to every field this screen edits, the
        // name included.
        mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mValueClearEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});

        if (getIntent().getExtras() != null) { // 成员信息
            mIntent = getIntent();
            mBundle = mIntent.getExtras();
            addMyUserInformationModel = (UserInformationModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
            if (addMyUserInformationModel != null) {
                mValue = Utils.convertNullString(addMyUserInformationModel.getValue(), null);
                mTitle = Utils.convertNullString(addMyUserInformationModel.getTitle(), null);
                mLineType = addMyUserInformationModel.getLineType();
                mListType = addMyUserInformationModel.getListType();
                // Prefills the box with the current value so the user edits it rather than
                // retyping it.
                mValueClearEditText.setText(mValue);
            }
        }
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);

        mTopTitleTextView.setText(mTitle);
        mTopMenuBtn.setText(R.string.save);
        // The save button gets a listener built once here by modifyUserInfo.
        mTopMenuBtn.setOnClickListener(modifyUserInfo());
    }


    /**
     * 修改信息
     */
    private SCResultInterface userModifyInfo() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // The result data is not used; the toast confirms and finish returns to the
                // previous screen.
                Toast.makeText(UserCenteTeleInformationModifyActivity.this, getResources().getString(R.string.usercenter_modify_success), Toast.LENGTH_SHORT)
                    .show();
                finish();

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // On failure the screen stays open with the typed text, so the user can try again.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(error, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    private void changeServiceInfo(String value) {}

    private void changeBaseInfo(String value) {
        switch (mLineType) {
            case 0:
                // Names longer than 15 characters are refused with a toast before any request: a
                // 16-character name returns here, while a 15-character one is saved. The other
                // fields have no check beyond the 20-character input filter.
                if (value.length() > 15) {
                    Toast.makeText(getApplicationContext(), R.string.usercenter_modify_text_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                mScUserModel.setName(value);
                break;
            case 1:
                mScUserModel.setPhone(value);
                break;
            case 2:
                mScUserModel.setTelephone(value);
                break;
            case 3:
                mScUserModel.setCardNumber(value);
                break;
            case 6:
                mScUserModel.setAddress(value);
                break;

            default:
                // Line types outside the listed cases return without a server call, so neither the
                // success toast nor finish follows.
                return;
        }
        // SERVERONLY sends the change to the server only; the reply goes to the userModifyInfo
        // callback.
        SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, userModifyInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private View.OnClickListener modifyUserInfo() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mScUserModel = Utils.getUserInfo(UserCenteTeleInformationModifyActivity.this);
                // The text is trimmed before the empty check and before use, so " 123 " is saved
                // as "123", and input that is only spaces gets the empty-text toast.
                if (mValueClearEditText.getText() != null && !TextUtils.isEmpty(mValueClearEditText.getText().toString().trim())) {
                    String value = mValueClearEditText.getText().toString().trim();
                    // Only BASEINFO leads to changeBaseInfo; SERVICEINFO goes to
                    // changeServiceInfo, and any other list type does nothing.
                    switch (mListType) {
                        case BASEINFO:
                            changeBaseInfo(value);
                            break;
                        case SERVICEINFO:
                            changeServiceInfo(value);
                            break;

                        default:
                            break;
                    }

                } else {
                    Toast.makeText(getApplicationContext(), R.string.usercenter_modify_text, Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden on every click, whether the save went ahead or was
                // refused.
                hiddenKeyboart();
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session timing pauses and resumes along with the activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }



}
