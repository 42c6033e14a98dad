/*
 * Shows the signed-in user's profile in a fragment and routes each row to its own screen. The view
 * is first built from the locally cached user model, then refreshed from the server on every
 * resume. Update checks run through CheckUpdate and the Umeng update listeners. Logout is a chain:
 * the SDK logout succeeds, then the JPush alias is cleared and Easemob is logged out on the UI
 * thread, then the login screen opens with the phone number and the host activity finishes.
 * mProgressDialog is created by the logout click and dismissed at whichever step ends the chain.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.activity.LoginActivity;
import com.valredor.lejianbangmember.activity.usercenter.mydevice.MyDeviceActivity;
import com.valredor.lejianbangmember.activity.widget.CircleImageView;
import com.valredor.lejianbangmember.activity.widget.ConfirmCancelDialog;
import com.valredor.lejianbangmember.common.Constants;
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
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserCenterFragment extends BaseFragment implements OnClickListener{

    private final static String TAG = UserCenterFragment.class.getSimpleName();

    public static UserCenterFragment newInstance(String tag, int index)
    {
        return new UserCenterFragment();
    }

    private TextView mTvName, mTvVersion;
    private Button mBtnFamilyCareNameInfo, mBtnFamilyDeviceInfo, mBtnFeedbackInfo, mBtnServiceInfo, mBtnVersionInfo, mBtnLogout;
    private CircleImageView mCrIvAvatar;

    private RelativeLayout mRllyUserFamilyCareInfo, mRllyUserInfo, mRllyUserSettingsInfo;
    private CheckUpdate checkUpdate;

    /**
     * Set to true in onCreate; lazyLoad returns early until both this flag and the inherited
     * visibility flag are true.
     */
    private boolean mIsPrepared;

    private ProgressDialog mProgressDialog;
    private ProgressDialog mPdDialog;
    private ConfirmCancelDialog mDownDialog;

    private SharedPreferences mySharedPreferences;
    private Drawable rightDrawable, leftDrawable;

    /**
     * Rebuilt by familyCareUserName from the shared-preferences copy each time that method runs.
     */
    private List<HashMap<String, Object>> mFamilyCareDataMapList = new ArrayList<HashMap<String, Object>>();
    private Map<String, Object> mCareUserMap;
    /**
     * mFamilyCareName and mBondUserId are results of familyCareUserName; mUserId is read there
     * from the cached user model and is null before its first pass.
     */
    private String mUserId, mUserName, mFamilyCareName, mBondUserId, mDataIntegrity, mUpdateContent;
    private SCUserModel mScUserModel;
    private ProgressBar mDataIntegrityProgressBar;
    private TextView mDataIntegrityTv;

    private Bundle mBundle;

    /**
     * Holds the response from the last status-0 update result; the button listener reads it for
     * statuses 6 and 7, so those branches rely on a prior status-0 callback.
     */
    private UpdateResponse mResponse = null;
    private boolean mIsIgnore = false;
    private File mFile = null;

    /**
     * Only dismisses mPdDialog, the same dialog every branch of clickUpdateListener dismisses.
     */
    private DialogInterface.OnCancelListener updateCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            mPdDialog.dismiss();
        }
    };

    // 检测新版本的结果
    final UmengUpdateListener clickUpdateListener = new UmengUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            // Status 0 stores the response and registers selectUpdateListner so later dialog
            // buttons can use it, replacing the version text with the new-version badge; status 1
            // removes the badge and shows the installed version again; status 2 only closes the
            // dialog.
            switch (updateStatus) {
                case 0: // 有更新
                    mResponse = updateInfo;
                    UmengUpdateAgent.setDialogListener(selectUpdateListner);
                    mTvVersion.setText("");
                    mTvVersion.setBackgroundResource(R.drawable.new_version);
                    mPdDialog.dismiss();
                    break;
                case 1: // 没有更新
                    mTvVersion.setBackground(null);
                    mTvVersion.setText(YunDiApplication.getInstance().getVersion());
                    Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    mPdDialog.dismiss();
                    break;
                case 2:
                    mPdDialog.dismiss();
                    break;
                case 3: // 超时
                    Toast.makeText(getActivity(), "检测更新超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                    mPdDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // 更新对话框中的按钮选择
    final UmengDialogButtonListener selectUpdateListner = new UmengDialogButtonListener() {
        @Override
        public void onClick(int status) {
            switch (status) {
                case 5:
                    Toast.makeText(getActivity(), getResources().getString(R.string.umeng_common_action_info_exist), Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // 版本号最后一段为1时退出应用
                    if (mResponse.version.substring(mResponse.version.lastIndexOf(".") + 1).equals("1")) {
                        YunDiApplication.getInstance().finishAllActivity();
                    }
                    break;
                case 7:
                    // Passes the stored response so Umeng records this particular update as
                    // ignored.
                    UmengUpdateAgent.ignoreUpdate(getActivity(), mResponse);
                    break;
                default:
                    break;
            }
        }
    };

    @Override

    protected View onCreate(final BaseActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bounds start empty, so each drawable is given explicit bounds equal to its minimum size
        // before it can be drawn.
        rightDrawable = getResources().getDrawable(R.drawable.new_version);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        leftDrawable = getResources().getDrawable(R.drawable.version_info_icon);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        mIsPrepared = true;
        checkUpdate = new CheckUpdate(getActivity());

        // With a null parent the layout root's own layout_ attributes are not applied against the
        // container.
        final View view = inflater.inflate(R.layout.fragment_usercenter, null);
        mTvVersion = (TextView) view.findViewById(R.id.tv_version);// 显示版本号的TextView

        mBtnFamilyCareNameInfo = (Button) view.findViewById(R.id.btn_usecenter_familycare_name_info);// 看护人
        mBtnFamilyDeviceInfo = (Button) view.findViewById(R.id.btn_usecenter_device_info);// 我的设备
        mBtnFamilyDeviceInfo.setOnClickListener(btnFamilyDeviceInfoOnClick());
        mDataIntegrityProgressBar = (ProgressBar) view.findViewById(R.id.user_center_data_integrity_progressbar);
        mDataIntegrityTv = (TextView) view.findViewById(R.id.user_center_data_integrity_tv);

        mCrIvAvatar = (CircleImageView) view.findViewById(R.id.criv_user_avatar);
        mRllyUserInfo = (RelativeLayout) view.findViewById(R.id.rlly_user_info);
        mRllyUserInfo.setOnClickListener(btnUserInfoOnClick());

        mBtnFeedbackInfo = (Button) view.findViewById(R.id.btn_usecenter_feedback_info);// 意见反馈
        mBtnFeedbackInfo.setOnClickListener(btnFeedbackOnClick());

        mBtnServiceInfo = (Button) view.findViewById(R.id.btn_usecenter_service_info);// 服务条款
        mBtnServiceInfo.setOnClickListener(btnServiceInfoOnClick());
        mBtnVersionInfo = (Button) view.findViewById(R.id.btn_usecenter_version_info);// 各版本信息
        mBtnVersionInfo.setOnClickListener(btnVersionInfoOnClick());

        // The cached user model supplies the name, data integrity and avatar below; onResume
        // reuses its user id for the server refresh.
        mScUserModel = Utils.getUserInfo(getActivity());

        // 初始化页面UI显示昵称
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mUserName = (mScUserModel.getNickName()==null?"":mScUserModel.getNickName());
        mTvName.setText(mUserName);

        // Data integrity is stored as a fraction: "0.856" becomes 85.6, truncated to 85, so the
        // bar is set to 85 and the label ends in "85%"; an empty value gives 0.
        if(!Utils.isEmpty(mScUserModel.getDataIntegrity())){
        	float dataFloat = Float.parseFloat(mScUserModel.getDataIntegrity().toString())*100;
        	mDataIntegrity = String.valueOf((int) dataFloat);
        	mDataIntegrityProgressBar.setProgress((int) dataFloat);
        }else{
        	mDataIntegrityProgressBar.setProgress(0);
        	mDataIntegrity = "0";
        }
        mDataIntegrityTv.setText(getResources().getString(R.string.user_center_data_integrity)+mDataIntegrity+"%");

        // The default image is set first and stays unless the image loader replaces it with the
        // remote avatar.
        mCrIvAvatar.setImageResource(R.drawable.default_avatar);

        mRllyUserFamilyCareInfo = (RelativeLayout) view.findViewById(R.id.rlly_user_familycare_info);
        if(mScUserModel!=null&& mScUserModel.getAvatar()!=null){
            SCSDKOpenAPI.getInstance(getActivity()).imageLoader(mScUserModel.getAvatar(),mCrIvAvatar,null);
        }

        mBtnLogout = (Button) view.findViewById(R.id.btn_login_out);
        mBtnLogout.setOnClickListener(btnLogoutOnClick());

        mRllyUserFamilyCareInfo.setOnClickListener(btnFamilyCareInfoOnClick());
        // familyCareUserName returns synchronously, giving either the cached care name or the
        // default "我".
        mBtnFamilyCareNameInfo.setText(familyCareUserName());
        mRllyUserSettingsInfo = (RelativeLayout) view.findViewById(R.id.rlly_user_settings_info);
        // The settings row uses the fragment's own onClick instead of a dedicated listener factory
        // like the other rows.
        mRllyUserSettingsInfo.setOnClickListener(this);
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!mIsPrepared || !mIsVisible) {
            return;
        }
    }

    // 我的设备
    private OnClickListener btnFamilyDeviceInfoOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyDeviceActivity.class);
            }
        };
    }

    private OnClickListener btnVersionInfoOnClick() {
        return new OnClickListener() {
            public void onClick(View v) {
                // Same check as in onResume but with the first three boolean flags set to true,
                // where onResume passes false; both pass mTvVersion.
                checkUpdate.checkUpdate(getActivity(), true, true, true, true, mTvVersion);
            }
        };
    }

    // 点按看护人进入相应的设置界面
    private OnClickListener btnFamilyCareInfoOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserCenterFamilyCareActivity.class);
            }
        };
    }
    // 点按跳到相应的服务条款界面
    private OnClickListener btnServiceInfoOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserCenterClauseInfoActivity.class);
            }
        };
    }

    // 点按跳到相应的意见反馈界面
    private OnClickListener btnFeedbackOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserCenterFeedbackActivity.class);
            }
        };
    }

    // 注销
    private OnClickListener btnLogoutOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is made on each click and stored in the field because
                // mLogoutInterface and easeLogout dismiss it later; turning off outside-touch
                // cancel keeps a stray tap from hiding it mid-logout.
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(getResources().getString(R.string.Are_logged_out));
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

                // Starts the asynchronous chain; nothing else happens here until mLogoutInterface
                // is called back.
                SCSDKOpenAPI.getInstance(getActivity()).userLogout(mLogoutInterface);

            }
        };
    }

    private OnClickListener btnUserInfoOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserCenterInfoActivity.class);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from the care-name refresh and the update check are swallowed so page
        // tracking and the profile refresh below still run.
        try {

            // Re-reads the cached family-care list on each resume, so a care choice changed while
            // the fragment was hidden shows up.
            mBtnFamilyCareNameInfo.setText(familyCareUserName());

            /**
             * 是否打开新版本检测
             */
            checkUpdate.checkUpdate(getActivity(), false, false, false, true, mTvVersion);
        } catch (Exception e) {
        }
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MainActivity"); // 统计页面

        SCResultInterface scResultInterface = new SCResultInterface(){

            @Override
            public <T> void onSuccess(T scObject, SCSuccess scInformation,
                    SCError scError) {
                // Reset to the default first, so a user with no avatar does not keep an image
                // loaded earlier.
                mCrIvAvatar.setImageResource(R.drawable.default_avatar);
                // Compares exact classes, so a subclass of SCUserModel is not accepted.
                if (scObject != null && scObject.getClass().equals(SCUserModel.class))
                {
                    SCUserModel model = (SCUserModel) scObject;
                    if (model!=null) {
                        String avatar = model.getAvatar()==null?"":model.getAvatar(),userName = model.getNickName()==null?"":model.getNickName();
                        // avatar was already coalesced to "", so the effective test is non-empty;
                        // an empty avatar leaves the default image.
                        if(avatar!=null&&!TextUtils.isEmpty(avatar)){
                            SCSDKOpenAPI.getInstance(getActivity()).imageLoader(avatar,mCrIvAvatar,null);
                        }
                        mTvName.setText(userName);
                        if(!Utils.isEmpty(model.getDataIntegrity())){
                        	// Same conversion as in onCreate: "0.5" gives 50 for both the bar and
                        	// the label.
                        	float dataFloat = Float.parseFloat(model.getDataIntegrity().toString())*100;
                        	mDataIntegrity = String.valueOf((int) dataFloat);
                        	mDataIntegrityProgressBar.setProgress((int) dataFloat);
                        }else{
                        	mDataIntegrityProgressBar.setProgress(0);
                        	mDataIntegrity = "0";
                        }
                        mDataIntegrityTv.setText(getResources().getString(R.string.user_center_data_integrity)+mDataIntegrity+"%");
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError,
                    Throwable throwable) {
                System.out.println(scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }

        };

        // Asks the server for the cached user's data; the callback above applies the result to the
        // name, avatar and integrity views.
        SCSDKOpenAPI.getInstance(getActivity()).getUserInfo(scResultInterface, mScUserModel.getUserId().toString(),SCEnum.STYLE_GETDATA.SERVERONLY);

    }

    private SCResultInterface mLogoutInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T scObject, SCSuccess scInformation, SCError error) {
            // 3000: 注销成功
            if (Constants.SUCCESS == scInformation.getSuccessCode()) {
                // runOnUiThread runs the block at once if already on the UI thread and posts it
                // otherwise. The JPush alias is cleared before the Easemob logout, whose success
                // callback finishes the chain.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // 向JPush推送发送空alias到极光推送服务器
                        clearJPush();
                        // 将环信退出
                        easeLogout();
                    }
                });
            }
        }

        @Override
        public void onFinish(SCSuccess information, SCError error) {

        }

        @Override
        public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
            // Failure and cancel only close the dialog, so the user stays on this screen still
            // signed in.
            mProgressDialog.dismiss();
            SCLog.sysout(error);
        }

        @Override
        public void onCancle(SCSuccess information, SCError error) {
            mProgressDialog.dismiss();
        }
    };

    private void clearJPush() {
        Log.e(TAG, "clearJPush");
        JPushInterface.setAlias(getActivity().getApplicationContext(), "", null);
    }

    private void easeLogout() {
        // Once Easemob reports success, the dialog closes, the login screen opens with the phone
        // number in the bundle, and the host activity finishes so Back cannot return to it.
        YunDiApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_LONG).show();
                        if(mScUserModel != null) {
                            // The phone number is passed under the login-name key.
                            String user = mScUserModel.getPhone().toString().trim();
                            mBundle = new Bundle();
                            mBundle.putString(Constants.BUNDLE_USERINFO_NAME, user);
                            openActivity(LoginActivity.class, mBundle);
                            getActivity().finish();
                        }
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // Only closes the dialog; the SDK logout and JPush alias clearing done before this
                // step are not reverted.
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume.
        MobclickAgent.onPageEnd("MainActivity"); // 统计页面
    }

    /**
     * Returns the care name for the current user: the default "我" unless the cached family-care
     * list has an entry whose userId matches the cached user's id. Example: entries [{userId "12",
     * name "妈妈", bondUserId "34"}] with user id "12" return "妈妈" and set mBondUserId to "34". When
     * a name is found a server request is also sent for the bond user, but its callback bodies are
     * empty, so the returned name comes only from the cached map.
     */
    private String familyCareUserName()
    {
        try
        {
            SCResultInterface scResultInterface = new SCResultInterface() {
                @Override
                public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                }

                @Override
                public void onFinish(SCSuccess information, SCError error) {
                }

                @Override
                public void onFailure(SCSuccess information, SCError error, Throwable throwable) {

                }

                @Override
                public void onCancle(SCSuccess information, SCError error) {

                }
            };
            mFamilyCareDataMapList = new ArrayList<HashMap<String,Object>>();
            mFamilyCareName =  "我";
            // mBondUserId takes the mUserId value left by the previous call, which is refreshed
            // only a few lines below.
            mBondUserId = mUserId;
            mCareUserMap = null;
            mFamilyCareDataMapList=Utils.getFamilyCareHashMapFromShared(getActivity());
            if(mFamilyCareDataMapList!=null)
            {
                mUserId=Utils.getUserInfo(getActivity()).getUserId();
                if(mFamilyCareDataMapList!=null&&!mFamilyCareDataMapList.isEmpty())
                {
                    for(Map<String,Object> map:mFamilyCareDataMapList)
                    {
                        // An entry whose userId is missing throws here; the catch below then
                        // returns the name as already set, which is "我".
                        if(map.get("userId").equals(mUserId))
                        {
                            mCareUserMap = map;
                            break;
                        }
                    }
                }
                if (mCareUserMap!=null&&mCareUserMap.get("name")!=null) {
                    mFamilyCareName = mCareUserMap.get("name").toString();
                    // Falls back to the user's own id when the matched entry has no bondUserId.
                    mBondUserId = mCareUserMap.get("bondUserId")==null?mUserId:mCareUserMap.get("bondUserId").toString();
                    SCSDKOpenAPI.getInstance(getActivity()).getUserInfo(scResultInterface, mBondUserId,SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Returned even after an exception, since the default name is assigned before any step
        // that can throw.
        return mFamilyCareName;
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the settings row; clicks from any other view registered with
        // this listener are ignored.
        if(v == mRllyUserSettingsInfo){//点击进入设置界面
            openActivity(UserCenterSettingsActivity.class);
        }
    }
}
