/*
 * Login screen. It sends a first launch to the guide, opens the main screen when the application
 * reports an existing login, and otherwise lets the user sign in with phone and password. The form
 * is filled from intent extras, the saved username and a password kept only in memory, and results
 * from the register and forgot-password screens fill it again. A successful login saves the
 * account and posts to userCareHandler, which starts a background lookup of the linked family-care
 * user; it then opens either the first-time guide or MainActivity. The progress dialog pd is
 * created in onClick and dismissed by the login callback, so that callback depends on onClick
 * having run first.
 */
package com.valredor.lejianbangmember.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.litesuits.android.async.AsyncTask;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.myinfoguide.FirstGuideActivity;
import com.valredor.lejianbangmember.activity.widget.ClearEditText;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.CheckUpdate;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operation: login page
 * 
 */
public class LoginActivity extends TitleActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    /**
     * Request codes for openActivityForResult; onActivityResult matches them to decide which
     * fields the returned extras fill.
     */
    public static final int REGISTER = 1;
    public static final int FORGETPWD = 2;

    private SCUserModel mScUserModel = null;
    private Button mSubmitBtn = null;
    private ClearEditText mPhoneClearEt = null;
    private ClearEditText mPasswordClearEt = null;
    private TextView mRegisterTv = null;
    private TextView mForgetPasswordTv = null;
    /**
     * Set true before MainActivity is opened and passed to it under Constants.IS_LOGIN.
     */
    private boolean mAutoLogin = false;
    private boolean mProgressShow;
    private ProgressDialog pd;
    private String mEaseUser;
    private String mEasePwd;
    /**
     * The password of this run's last successful login. It fills the form again but is never
     * written to the preferences, so device data and backups do not hold it.
     */
    private static String sPassword;

    /**
     * Chooses where to go before inflating the layout: first launch opens the guide, an existing
     * login opens MainActivity, and a "phone" extra is read to prefill the form.
     */
    @Override
    protected void setContentView() throws Exception {
        SharedPreferences launch = getSharedPreferences(Constants.SHAREDPREFERENCES_LAUNCH, Context.MODE_PRIVATE);
        // The flag defaults to true and is written false before the guide opens, so the guide is
        // shown only once; finish() does not leave the method, so the rest of it still runs.
        if (launch.getBoolean(Constants.PREFERENCES_BOOLEAN_IS_FIRST_LAUNCH, true)) {
            launch.edit().putBoolean(Constants.PREFERENCES_BOOLEAN_IS_FIRST_LAUNCH, false).commit();
            openActivity(GuideActivity.class);
            finish();
        }
        // MainActivity is opened on top with the same extras that openActivityLocal builds, and
        // this screen is not finished.
        if(YunDiApplication.getInstance().isAllLogin(getApplicationContext())){
        	mAutoLogin = true;
        	Bundle bundle = new Bundle();
        	bundle.putBoolean(Constants.IS_LOGIN, mAutoLogin);
        	bundle.putString(Constants.BUNDLE_ACTIVITY_NAME, Constants.BUNDLE_ACTIVITY_LOGIN);
        	openActivity(MainActivity.class, bundle);
        }

        String currentUsername = null;
        // The extras are read again only when mBundle is already non-null; a "phone" value then
        // goes into the phone field, and focus moves to the password field.
        if (null != mBundle) {
            mBundle = this.getIntent().getExtras();
            if (mBundle != null) {
                currentUsername = mBundle.getString("phone");
            }
        }
        setContentView(R.layout.activity_login);

        ClearEditText view = (ClearEditText) findViewById(R.id.clearet_login_phone);

        if (currentUsername != null) {
            view.setText(currentUsername);

            view = (ClearEditText) findViewById(R.id.clearet_login_password);

            view.requestFocus();
            
        }
        
        // update checking
        OnlineConfigAgent.getInstance().setDebugMode(true);
        // Refreshes the Umeng online configuration, then starts an update check through
        // CheckUpdate every time this screen is built.
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        CheckUpdate mCheckUpdate = new CheckUpdate(this);
        mCheckUpdate.checkUpdate(this, false, true, false, false, null);

    }

    /**
     * Called only from the login success path. The trimmed username goes to the account
     * preferences, the stored password key is deleted, and commit() writes this synchronously
     * before the password is kept in sPassword.
     */
    private void saveAccount() {
        Log.i(TAG, "saveAccount");
        String username = mPhoneClearEt.getText().toString().trim();
        String password = mPasswordClearEt.getText().toString().trim();

        SharedPreferences preferences = getSharedPreferences(Constants.SHAREDPREFERENCE_ACCOUNT_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constants.SHAREDPREFERENCE_ACCOUNT_KEY_USERNAME, username);
        // A password that an earlier version stored in plain text is removed.
        editor.remove(Constants.SHAREDPREFERENCE_ACCOUNT_KEY_PASSWORD);
        editor.commit();
        sPassword = password;

        Log.i(TAG, "saveAccount successfully");
    }

    /**
     * Fills the form from the saved username and sPassword. With no saved username it returns
     * without touching either field, so a name from the intent extras stays; a saved name replaces
     * it. The password is filled only within the same process, because sPassword is a static field
     * that starts out null.
     */
    private void loadAccount() {
        SharedPreferences preferences = getSharedPreferences(Constants.SHAREDPREFERENCE_ACCOUNT_NAME, Context.MODE_PRIVATE);
        String username = preferences.getString(Constants.SHAREDPREFERENCE_ACCOUNT_KEY_USERNAME, "");
        String password = sPassword;

        if (Utils.isEmpty(username)) {
            return;
        }

        mPhoneClearEt.setText(username);
        if (!Utils.isEmpty(password)) {
            mPasswordClearEt.setText(password);
        }
        Log.i(TAG, "loadAccount successfully");

    }

    @Override
    protected void setChangeTitleText() {
    	// The back-text title layout is used only when the "isFirstOpen" extra is true; with no
    	// extras, or with false, the plain title is shown.
    	if(getIntent().getExtras() != null){
            if(  getIntent().getExtras().getBoolean("isFirstOpen",false) != false)
                displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
            else
                displayTitleLayout(Constants.SHOW_TITLE);
        }else{
            displayTitleLayout(Constants.SHOW_TITLE);
        }


        mTopTitleTextView.setText(R.string.login);


        mPhoneClearEt = (ClearEditText) findViewById(R.id.clearet_login_phone);
        mPasswordClearEt = (ClearEditText) findViewById(R.id.clearet_login_password);
        mForgetPasswordTv = (TextView) findViewById(R.id.tv_login_forget_password);
        mSubmitBtn = (Button) findViewById(R.id.btn_login_submit);
        mRegisterTv = (TextView) findViewById(R.id.tv_login_register);

        mSubmitBtn.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mForgetPasswordTv.setOnClickListener(this);

        // mBundle is refreshed from the intent so the BUNDLE_USERINFO_NAME extra can prefill the
        // phone field.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            mBundle = this.getIntent().getExtras();
        }

        // loadAccount runs after this, so a saved username overrides the extra: extra "A" and
        // saved "B" show "B", while an empty saved name leaves "A".
        if (mBundle != null && mBundle.getString(Constants.BUNDLE_USERINFO_NAME) != null) {
            mPhoneClearEt.setText(mBundle.getString(Constants.BUNDLE_USERINFO_NAME).toString());
        }

        // Start the auto fill
        loadAccount();
    }

    @Override
    public void onClick(View v) {
        // Only the submit case shows the dialog; register and forgot-password open their screens
        // for a result, and the title back button finishes this screen.
        switch (v.getId()) {
            case R.id.btn_login_submit:
                // The dialog is shown before any check, and every early exit below dismisses it;
                // once a request is sent, the login callback dismisses it.
                pd = new ProgressDialog(LoginActivity.this);
                mProgressShow = true;
                pd.setCanceledOnTouchOutside(false);
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog only clears mProgressShow; nothing else is undone
                        // here.
                        mProgressShow = false;
                    }
                });
                pd.setMessage(getString(R.string.Is_landing));
                pd.show();
                if (!Utils.isNetWorkConnected(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
                            .show();
                    pd.dismiss();
                    return;
                }

                // An empty phone and an empty password give the same code_208 message.
                if (null != mPhoneClearEt.getText()
                        && !TextUtils.isEmpty(mPhoneClearEt.getText().toString().trim())) {
                    if (null != mPasswordClearEt.getText()
                            && !TextUtils.isEmpty(mPasswordClearEt.getText().toString().trim())) {
                        String phone = mPhoneClearEt.getText().toString().trim();
                        String password = mPasswordClearEt.getText().toString().trim();
                        
                        SCLog.e(this.getClass().toString(), "8");
                        // The outcome of the request arrives in mLoginResultInterface.
                        SCSDKOpenAPI.getInstance(this).userLogin(phone, password, "123456", mLoginResultInterface);
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.code_208, Toast.LENGTH_SHORT)
                                .show();
                        pd.dismiss();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, R.string.code_208, Toast.LENGTH_SHORT)
                    		.show();
                    pd.dismiss();
                }
                break;
            case R.id.tv_login_register:
                openActivityForResult(RegisterActivity.class, REGISTER);
                break;
            case R.id.tv_login_forget_password:
                openActivityForResult(ForgetPasswordActivity.class, FORGETPWD);
                break;
            case R.id.btn_activity_title_layout_back:
            	finish();
            	break;
            default:
                break;
        }
    }

    /**
     * Login callback. On the SUCCESS code, only a bean whose class is exactly SCUserModel (a
     * subclass would not match) saves the account, starts the care-user lookup and opens the next
     * screen. The dialog is dismissed and finishAllActivity is called for any SUCCESS result.
     */
    private SCResultInterface mLoginResultInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T successBean, SCSuccess successInfo, SCError failureInfo) {
            if (Constants.SUCCESS == successInfo.getSuccessCode()) {
                if(successBean!=null&&successBean.getClass().equals(new SCUserModel().getClass())){
                    saveAccount();
                    mScUserModel = (SCUserModel) successBean;
                    
                    // sendEmptyMessage sets only what; arg1 keeps its default of 0, which is the
                    // case handleMessage matches, so the background lookup starts.
                    userCareHandler.sendEmptyMessage(0);

                    // A firstLogin value of "0" sends the user to FirstGuideActivity; any other
                    // value opens MainActivity marked as logged in.
                    if(mScUserModel.getFirstLogin().equals("0"))
                    {
                        openActivity(FirstGuideActivity.class);
                    } else {
                    	mAutoLogin = true;
                        openActivityLocal(MainActivity.class, mAutoLogin);
                    }
                }
                
                pd.dismiss();
                YunDiApplication.getInstance().finishAllActivity();
            }


        }

        @Override
        public void onFinish(SCSuccess finishInfo, SCError errorInfo) {

        }

        @Override
        public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable throwable) {
            // Dismisses the dialog and shows the mapped server message, or the Login_failed text
            // when that message is empty; errorInfo may be null, and the log line allows for that.
            pd.dismiss();
            SCLog.e(TAG, "示例服务器登录失败");
            SCLog.e(TAG, (errorInfo == null ? "" : errorInfo.toString()));
            String strResponseMsg = ErrorOperation.getResponseMessage(errorInfo, 0);
            if (!Utils.isEmpty(strResponseMsg)) {
                Toast.makeText(LoginActivity.this, strResponseMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancle(SCSuccess cancleInfo, SCError errorInfo) {
            SCLog.sysout(cancleInfo);
        }
    };

    /**
     * Family-care entry whose "userId" matched the logged-in user, set by familyCareUserLoad.
     */
    private Map<String, Object> mCareUserMap;
    private List<HashMap<String, Object>> mFamilyCareDataMapList = new ArrayList<HashMap<String, Object>>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * messages are handled on the main thread; arg1 0 starts the background task.
     */
    private Handler userCareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = msg.arg1;
            switch (flag) {
                case 0:
                    careUserAsyncTask();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Runs familyCareUserLoad in a litesuits AsyncTask so the stored-list read and the SDK request
     * start off the main thread; the task returns no result.
     */
    private void careUserAsyncTask(){
        AsyncTask<Void, Void, Void> loadCareTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                familyCareUserLoad();
                return null;
            }
        };
        loadCareTask.execute();        
    }
    
    /**
     * load family care user from shared preference
     */
    private void familyCareUserLoad() {
        // Looks up the stored family-care list and finds the entry for the current user id. It
        // then requests that entry's "bondUserId" user from the server only, or the user's own id
        // when bondUserId is null. The callback ignores every outcome, and any exception in the
        // lookup is printed and swallowed, so login carries on.
        try {
            SCResultInterface mByIdInterface = new SCResultInterface() {

                @Override
                public <T> void onSuccess(T successBean, SCSuccess successInfo,
                        SCError failureInfo) {
                }

                @Override
                public void onFailure(SCSuccess successInfo, SCError errorInfo,
                        Throwable throwable) {
                }

                @Override
                public void onCancle(SCSuccess cancleInfo, SCError errorInfo) {
                }

                @Override
                public void onFinish(SCSuccess finishInfo, SCError errorInfo) {
                }
            };

            // load data by Familycare
            mFamilyCareDataMapList = new ArrayList<HashMap<String, Object>>();
            mFamilyCareDataMapList = Utils.getFamilyCareHashMapFromShared(this);
            if (mFamilyCareDataMapList != null) {
                // match the my user Id And get the user from bondUserId or
                // userId
                String strUserId = Utils.getUserInfo(this).getUserId();
                if (null != mFamilyCareDataMapList && 
                        !mFamilyCareDataMapList.isEmpty()) {
                    // The first matching entry wins; with entries for users "5" and "7" and a
                    // current id of "7", the second one is taken.
                    for (Map<String, Object> careUserMap : mFamilyCareDataMapList) {
                        if (careUserMap.get("userId").equals(strUserId)) {
                            mCareUserMap = careUserMap;
                            break;
                        }
                    }
                }

                if (mCareUserMap != null) {
                    String strBondUserId;
                    if (mCareUserMap.get("bondUserId") == null) {
                        strBondUserId = strUserId;
                    } else {
                        strBondUserId = mCareUserMap.get("bondUserId").toString();
                    }
                    SCSDKOpenAPI.getInstance(LoginActivity.this).getUserInfo(mByIdInterface,
                            strBondUserId, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts pClass with IS_LOGIN and the login activity tag, the same extras setContentView
     * builds for an existing login; this screen is not finished here.
     */
    private void openActivityLocal( Class<?> pClass,Boolean islogin){

        Intent intent = new Intent(this, pClass);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.IS_LOGIN, islogin);
        bundle.putString(Constants.BUNDLE_ACTIVITY_NAME, Constants.BUNDLE_ACTIVITY_LOGIN);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK. REGISTER fills both phone and password from the returned extras;
        // FORGETPWD fills the phone and clears the password field, because the password was just
        // reset.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REGISTER:
                    String mobile = data.getStringExtra(Constants.BUNDLE_MOBILE_NAME);
                    String password = data.getStringExtra(Constants.BUNDLE_PASSWORD_NAME);
                    mPhoneClearEt.setText(mobile);
                    mPasswordClearEt.setText(password);
                    break;
                case FORGETPWD:
                    mobile = data.getStringExtra(Constants.BUNDLE_MOBILE_NAME);
                    mPhoneClearEt.setText(mobile);
                    mPasswordClearEt.setText("");
                    break;
                default:
                    break;
            }
        }
    }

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
