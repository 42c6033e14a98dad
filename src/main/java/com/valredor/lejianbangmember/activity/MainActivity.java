/*
 * Hosts the four-tab home screen and ties the stored login to the chat SDK, push tags, reminders
 * and several server lookups. onCreate takes one of three paths. It shows a logout dialog when the
 * intent carries a conflict or account-removed flag. It returns to LoginActivity when the saved
 * state carries one of those flags. Otherwise it logs into chat, registers the receivers and SDK
 * listeners, builds the tab fragments and starts the async staff, drug and extension requests.
 * Chat events from the receivers and listener classes update the shared contact map in
 * YunDiApplication and the UserDao and InviteMessgeDao stores. They then ask the group tab to
 * refresh by sending broadcasts through the single reused mIntent, whose extras pile up across
 * sends. The event listener is registered only between onResume and onPause.
 */
package com.valredor.lejianbangmember.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.UserUtils;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.group.GroupFragment;
import com.valredor.lejianbangmember.activity.myhealthservice.MyHealthServiceFragment;
import com.valredor.lejianbangmember.activity.tips.TipsFragment;
import com.valredor.lejianbangmember.activity.usercenter.UserCenterFragment;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCExtensionModel;
import com.valredor.sdk.model.SCStaffModel;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, EMEventListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    // 环信参数
    public boolean isConflict = false;
    /**
     * Registered in onCreate for the "HXMessageReceriver" action. saveInviteMsg and
     * NewMessageBroadcastReceiver send that action with a "message" extra, which this receiver
     * turns into the group tab's red-dot background.
     */
    HXMessageReceriver mHXMessageReceriver = new HXMessageReceriver();
    /**
     * 两次点击退出的时间差.
     */
    private long mWaitTime = 2000;
    /**
     * 记录第一次点击的时间
     */
    private long mTouchTime = 0;
    // 第一个底部按钮
    private RadioButton mMainMyStaffRadioBtn;
    // 第二个底部按钮
    private RadioButton mMainGroupRadioBtn;
    // 第三个底部按钮
    private RadioButton mMainTipsRadioBtn;
    // 第四个底部按钮
    private RadioButton mMainUserCenterRadioBtn;
    // Fragment 装入容器
    private List<Fragment> mFragmentLists;
    // Fragment 管理者
    private FragmentManager mFragmentManager;
    // 底部的按钮分组
    private RadioGroup mMainBottomRadioGroup;
    // 内容部分的布局
    private View mMainFragmentContentLayout;
    // 父部分 布局
    private View mParentView;
    // 是否登录
    private boolean mIsLogin = false;
    // 广播
    private Intent mIntent = new Intent();
    // 当前页卡
    private Fragment mContent;
    // 第一页
    private MyHealthServiceFragment mMyHealthServiceFragment;
    // 第二页
    private GroupFragment mGroupFragment;
    // 第三页
    private TipsFragment mTipsFragment;
    // 第四页
    private UserCenterFragment mUserCenterFragment;
    // 环信数据
    private SCEaseModel mScEaseModel;
    // 活动模块
    private SCExtensionModel mCurrentExtensionModel;

    /**
     * Chat credentials copied from the stored login in easeManager. The login callback reads these
     * fields back to save them on YunDiApplication, so they must be set before login is called.
     */
    private String mEaseUser;
    private String mEasePwd;
    /**
     * Replaced by getData's callback with the server's extension list. getData itself returns
     * whatever this field holds at the moment the request is issued, not the new result.
     */
    private List<SCExtensionModel> scExtensionModels = new ArrayList<SCExtensionModel>();
    /**
     * Built in onCreate before the branching, so onResume can call checkUpdate even when onCreate
     * only opened a logout dialog.
     */
    private CheckUpdate checkUpdate;
    /**
     * Reports whether showAccountRemovedDialog has run on this instance. The same flag is written
     * to the saved state in onSaveInstanceState.
     */
    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * Index (0 to 3) of the tab last passed to addFragmentStack. NewMessageBroadcastReceiver reads
     * it to decide whether to reload the chat history.
     */
    private int mPreCheckPosition;
    /**
     * Becomes true once the account-removed dialog is shown. While it is true, onResume skips
     * activityResumed. It is stored under Constants.ACCOUNT_REMOVED so that a recreated activity
     * sends the user to LoginActivity.
     */
    private boolean isCurrentAccountRemoved = false;
    // 环信
    private NewMessageBroadcastReceiver msgReceiver;
    /**
     * Kept as fields so onDestroy can pass the same listener instances back to
     * removeConnectionListener and removeGroupChangeListener.
     */
    private MyConnectionListener connectionListener;
    private MyGroupChangeListener groupChangeListener;
    /**
     * Both DAOs are created only in the last branch of onCreate. The contact, group and invite
     * handlers that use them depend on that branch having run.
     */
    private UserDao userDao;
    private InviteMessgeDao inviteMessgeDao;
    // 环信数据
    private Map<String, User> userlist = new HashMap<String, User>();
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Set at the start of each dialog method. A repeated conflict or removal intent arriving
     * through onCreate or onNewIntent then does not open a second dialog.
     */
    private boolean isConflictDialogShow;
    private boolean isAccountRemovedDialogShow;
    /**
     * Static, so it reflects whichever MainActivity instance last passed onResume or onPause. It
     * is true only between those two calls.
     */
    public static boolean isForeground = false;
    /**
     * Holds the last list from mGetEaseInfoResultInterface or onContactAdded. Only its first
     * element is turned into a User.
     */
    protected List<SCEaseModel> mScEaseModels;
    /**
     * Contacts fetched for preloadContactsAndGroups. Each entry is copied into a User and added to
     * userlist.
     */
    private List<SCEaseModel> mContactEaseModels;
    
    /**
     * First step of the staff-then-drug chain started by getCurrentUserBelongStaffInfo. A
     * successful staff lookup triggers getDrugData.
     */
    private SCResultInterface scGetStaffResultInterface = new SCResultInterface() {
        
        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            
            SCStaffModel scStaffModel = new SCStaffModel();
            // The check compares exact classes, so only a result that is precisely an SCStaffModel
            // replaces the empty placeholder model.
            if (t != null && t.getClass().equals(scStaffModel.getClass())) {
                scStaffModel = (SCStaffModel)t;
            }
            // scStaffModel starts as a new object, so this test passes on every onSuccess.
            // getDrugData therefore runs whether or not t was an SCStaffModel.
            if (scStaffModel != null) {
                Log.e(TAG, "get current staff model successfully!" + scStaffModel.toString());
                
                // 获取所属的医护人员，然后获取医护人员名下的药品
                getDrugData();
            }
            
            
        }
        
        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {
            
        }
        
        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            
        }
        
        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {
            
        }
    };
    /**
     * 消息接受
     */
    private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops further delivery of this ordered broadcast, so receivers with a lower priority
            // do not get the ack.
            abortBroadcast();
            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            // 有消息回执消息
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(from);
            // The message is marked acked unless it is a single-chat message and ChatActivity is
            // open on its sender. Example: with ChatActivity open on "alice", an ack for a Chat
            // message from "alice" stays unmarked, while an ack from "bob", or for any group
            // message, is marked.
            if (conversation != null) {
                // 把message设为已读
                EMMessage msg = conversation.getMessage(msgid);
                if (msg != null) {
                    if (ChatActivity.activityInstance == null) {
                        msg.isAcked = true;
                    } else {
                        if (msg.getChatType() != EMMessage.ChatType.Chat
                                || !from.equals(ChatActivity.activityInstance
                                .getToChatUsername())) {
                            msg.isAcked = true;
                        }
                    }

                }
            }

        }
    };
    /**
     * 透传消息
     */
    private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Consumes the command broadcast here, so lower-priority receivers for the same action
            // do not see it.
            abortBroadcast();

            EMLog.d(TAG, "收到透传消息");
            // 获取cmd message对象
            String msgId = intent.getStringExtra("msgid");
            // Expects the broadcast to carry the EMMessage under "message" with a CmdMessageBody.
            // The next cast relies on that body type.
            EMMessage message = intent.getParcelableExtra("message");
            // 获取消息body
            CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
            String action = cmdMsgBody.action;// 获取自定义action
            EMLog.d(TAG,
                    String.format("透传消息：action:%s,message:%s", action,
                            message.toString()));
            // The toast shows the resource text followed directly by the command's action string.
            String passthroughText = getResources()
                    .getString(R.string.receive_the_passthrough);
            Toast.makeText(MainActivity.this, passthroughText + action, Toast.LENGTH_SHORT)
                    .show();
        }
    };
    //环信获取好友接口
    private SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            // Only a success code equal to Constants.SUCCESS is processed. Other results leave the
            // contact map untouched.
            if (Constants.SUCCESS == scInformation.getSuccessCode()) {

                // The comparison uses getClass, so only an ArrayList result is accepted. The
                // element type is erased and is not checked.
                if (t != null && t.getClass().equals(new ArrayList<SCEaseModel>().getClass())) {
                    mScEaseModels = (List<SCEaseModel>)t;
                    Map<String, User> localUsers = YunDiApplication.getInstance()
                            .getContactList();
                    Map<String, User> toAddUsers = new HashMap<String, User>();
                    String ehxUser = "";
                    User user = new User();
                    // Only the first model becomes a User. Each null field is replaced by an empty
                    // string, so the User never holds nulls for these values.
                    if (mScEaseModels != null && mScEaseModels.size() >= 0) {
                        mScEaseModel = mScEaseModels.get(0);
                        user.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
                        user.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
                        user.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
                        user.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
                        user.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
                        ehxUser = user.getEaseUser();
                        user.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
                        user.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
                        user.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel
                                        .getEcgDiseaseType());
                        user.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? ""
                                        : mScEaseModel.getPressureDiseaseType());
                        user.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? ""
                                        : mScEaseModel.getGlucoseDiseaseType());
                        user.setBirth(mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth());
                        user.setNick(mScEaseModel.getNickName() == null ? "" : mScEaseModel.getNickName());
                        user.setUsername(ehxUser);
                        // setUserHearder compares its first argument only with
                        // NEW_FRIENDS_USERNAME, so passing the display name here still derives the
                        // header from the nick or username.
                        setUserHearder(user.getName(), user);
                    }
                    // The DAO write happens only for an ease user that is not yet in the map. The
                    // in-memory map is updated either way, so an existing entry is replaced by the
                    // fresh User.
                    if (!localUsers.containsKey(ehxUser)) {
                        userDao.saveContact(user);
                    }
                    toAddUsers.put(ehxUser, user);
                    localUsers.putAll(toAddUsers);

                    // 通知联系人列表刷新
                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "contactListFragment");
                        sendBroadcast(mIntent);
                    }

                }

            }
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            SCLog.e(TAG, scError == null ? "" : scError.toString());
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };


    /**
     * Created while the activity is constructed on the main thread, so messages run on the UI
     * thread and extensionDialog can build its dialog there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // getData's thread uses sendEmptyMessage, which sets what and leaves arg1 at its
            // default 0. Every such message therefore lands in case 0.
            switch (msg.arg1) {
                case 0:
                    // Shows the promotion only when the first extension model's status is "1".
                    if (mCurrentExtensionModel.getStatus().equals("1") && !mCurrentExtensionModel.getStatus().isEmpty()) {
                        extensionDialog();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 环信好友信息，写入本地联系人列表
    private SCResultInterface mGetContactsEaseInfoResultInterface = new SCResultInterface() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            if (Constants.SUCCESS == scInformation.getSuccessCode()) {

                // Same exact-ArrayList test as the friend lookup above. Other list types or a null
                // result leave userlist unchanged.
                if (t != null && t.getClass().equals(new ArrayList<SCEaseModel>().getClass())) {
                    mContactEaseModels = (List<SCEaseModel>) t;
                    if (mContactEaseModels != null && !mContactEaseModels.isEmpty()) {
                        for (SCEaseModel scEaseModel : mContactEaseModels) {
                            User user = new User();
                            user.setAccount(scEaseModel.getAccount() == null ? "" : scEaseModel.getAccount());
                            user.setUserId(scEaseModel.getUserId() == null ? "" : scEaseModel.getUserId());
                            user.setAvatar(scEaseModel.getAvatar() == null ? "" : scEaseModel.getAvatar());
                            user.setUserType(scEaseModel.getUserType() == null ? "" : scEaseModel.getUserType());
                            user.setEaseUser(scEaseModel.getEaseUser() == null ? "" : scEaseModel.getEaseUser());
                            String ehxUser = user.getEaseUser();
                            user.setName(scEaseModel.getName() == null ? "" : scEaseModel.getName());
                            user.setGender(scEaseModel.getGender() == null ? "" : scEaseModel.getGender());
                            user.setEcgDiseaseType(scEaseModel.getEcgDiseaseType() == null ? "" : scEaseModel
                                    .getEcgDiseaseType());
                            user.setPressureDiseaseType(scEaseModel.getPressureDiseaseType() == null ? ""
                                    : scEaseModel.getPressureDiseaseType());
                            user.setGlucoseDiseaseType(scEaseModel.getGlucoseDiseaseType() == null ? ""
                                    : scEaseModel.getGlucoseDiseaseType());
                            user.setBirth(scEaseModel.getBirth() == null ? "" : scEaseModel.getBirth());
                            user.setNick(scEaseModel.getNickName() == null ? "" : scEaseModel.getNickName());
                            user.setUsername(ehxUser);
                            // Service company name and the isCSE flag are copied only on this
                            // contacts path, not on the single-friend paths.
                            user.setChainComCodeName(scEaseModel.getServiceComName());
                            user.setIsCSE(scEaseModel.getIsCSE());
                            // Here the ease user name itself is the first argument, so a contact
                            // named NEW_FRIENDS_USERNAME would get an empty header.
                            setUserHearder(ehxUser, user);
                            // The first User stored for an ease user wins, and a later duplicate
                            // in the same or a later response is dropped.
                            if (!userlist.containsKey(ehxUser)) {
                                userlist.put(ehxUser, user);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            com.valredor.sdk.utils.SCLog.sysout(scError);
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Turns on debug mode for online config and starts fetching the online parameters for this
        // app.
        OnlineConfigAgent.getInstance().setDebugMode(true);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);

        checkUpdate = new CheckUpdate(this);
        // A conflict flag takes precedence over an account-removed flag. On either path, onCreate
        // sets up no tabs, receivers or listeners.
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
        {
            Log.e(TAG, "onCreate->showConflictDialog");
            // onCreate already runs on the UI thread, so runOnUiThread executes the dialog code
            // immediately instead of queueing it.
            runOnUiThread(new Runnable() {
                public void run() {
                    showConflictDialog();
                }
            });
        } else if (getIntent().getBooleanExtra(
                Constants.ACCOUNT_REMOVED, false) && !isAccountRemovedDialogShow) {
            runOnUiThread(new Runnable() {
                public void run() {
                    showAccountRemovedDialog();
                }
            });
        } else {
            // 注册app ID
            SCSDKOpenAPI.getInstance(MainActivity.this).registerApp("yundiapp", "1");

            // The chat login starts before the saved-state check, so a recreated activity that
            // goes on to LoginActivity still attempts the chat login first.
            SCUserModel loginResult = Utils.getUserInfo(getApplicationContext());
            if (loginResult != null) {
                easeManager(loginResult);
            }

            // These flags come from onSaveInstanceState of a previous instance. A saved removal
            // logs everything out before returning to login, while a saved conflict only finishes
            // activities, because showConflictDialog already logged out.
            if (savedInstanceState != null
                    && savedInstanceState.getBoolean(Constants.ACCOUNT_REMOVED,
                    false)) {
                // 账号已被移除，重新登录
                YunDiApplication.getInstance().AllLogout(getApplication());
                YunDiApplication.getInstance().finishAllActivity();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            } else if (savedInstanceState != null
                    && savedInstanceState.getBoolean("isConflict", false)) {
                YunDiApplication.getInstance().finishAllActivity();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            } else {
                // 环信
                inviteMessgeDao = new InviteMessgeDao(this);
                userDao = new UserDao(this);
                msgReceiver = new NewMessageBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter(EMChatManager
                        .getInstance().getNewMessageBroadcastAction());
                // Priority 3 places these receivers ahead of lower-priority receivers for the same
                // ordered broadcasts, which is what makes their abortBroadcast calls effective.
                intentFilter.setPriority(3);
                registerReceiver(msgReceiver, intentFilter);
                IntentFilter ackMessageIntentFilter = new IntentFilter(
                        EMChatManager.getInstance().getAckMessageBroadcastAction());
                ackMessageIntentFilter.setPriority(3);
                registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

                // 自定义广播
                IntentFilter mIntentFilter = new IntentFilter();
                mIntentFilter.addAction("HXMessageReceriver");
                registerReceiver(mHXMessageReceriver, mIntentFilter);

                IntentFilter cmdMessageIntentFilter = new IntentFilter(
                        EMChatManager.getInstance()
                                .getCmdMessageBroadcastAction());
                cmdMessageIntentFilter.setPriority(3);
                registerReceiver(cmdMessageReceiver, cmdMessageIntentFilter);
                // The contact, connection and group listeners are attached only on this path, so
                // chat events are handled only once the activity has fully initialized.
                EMContactManager.getInstance().setContactListener(new MyContactListener());
                connectionListener = new MyConnectionListener();
                EMChatManager.getInstance().addConnectionListener(connectionListener);
                groupChangeListener = new MyGroupChangeListener();
                EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
                // Tells the chat SDK that the app's receivers and listeners are in place, so it
                // can start delivering events.
                EMChat.getInstance().setAppInited();

                if (mBundle != null) {
                    mBundle = getIntent().getExtras();
                    if (mBundle != null) {
                        mIsLogin = mBundle.getBoolean(Constants.IS_LOGIN);
                    }
                }
                // 初始化Fragment 和 Activity
                mFragmentLists = new ArrayList<Fragment>();
                // A bare Fragment that is never added. The first addFragmentStack call hides it
                // and adds the real tab, so mContent is never null.
                mContent = new Fragment();

                // The second newInstance argument equals each fragment's position in
                // mFragmentLists, which is also the index onCheckedChanged passes for its radio
                // button.
                mMyHealthServiceFragment = MyHealthServiceFragment.newInstance(
                        "mystaff", 0);
                mGroupFragment = GroupFragment.newInstance("group", 1);
                mTipsFragment = TipsFragment.newInstance("tips", 2);
                mUserCenterFragment = UserCenterFragment.newInstance(
                        "usercenter", 3);
                // 初始化 FM
                mFragmentManager = this.getSupportFragmentManager();
                // 初始化View
                mMainMyStaffRadioBtn = (RadioButton) findViewById(R.id.rbtn_main_mystaff_tab);
                mMainGroupRadioBtn = (RadioButton) findViewById(R.id.rbtn_main_group_tab);
                mMainTipsRadioBtn = (RadioButton) findViewById(R.id.rbtn_main_tips_tab);
                mMainUserCenterRadioBtn = (RadioButton) findViewById(R.id.rbtn_main_usercenter_tab);
                // The order of these adds fixes the indices 0 to 3 used by addFragmentStack and by
                // the mPreCheckPosition == 1 test.
                mFragmentLists.add(mMyHealthServiceFragment);
                mFragmentLists.add(mGroupFragment);
                mFragmentLists.add(mTipsFragment);
                mFragmentLists.add(mUserCenterFragment);
                mParentView = findViewById(R.id.rlyt_main_parent);
                mMainFragmentContentLayout = findViewById(R.id.llyt_main_fragment_content);
                mMainBottomRadioGroup = (RadioGroup) findViewById(R.id.radio_group_main_bottom);
                // The listener is attached before setChecked, so checking the first button fires
                // onCheckedChanged and adds the first tab. Reversing these lines would leave the
                // content area empty.
                mMainBottomRadioGroup.setOnCheckedChangeListener(this);
                mMainMyStaffRadioBtn.setChecked(true);
                // Starts the staff lookup, whose success runs getDrugData. getData then asks for
                // extension entries, and the first of those may open the promotion dialog about
                // two seconds later.
                getCurrentUserBelongStaffInfo();
                // 活动窗口
                getData();

                // jpushInit and setReminde both receive loginResult even when it is null.
                // jpushInit reads from it directly, so this branch assumes a stored login.
                jpushInit(loginResult);
                // 自定义提醒
                ReminderManage reminderManage = new ReminderManage(this);
                reminderManage.setReminde(loginResult);
            }
        }

    }
    
    /**
     * 获取当前用户所属的医护人员的信息
     */
    private void getCurrentUserBelongStaffInfo() {
        /* get Staff Info */
        SCSDKOpenAPI.getInstance(MainActivity.this).getStaffInfo(scGetStaffResultInterface,
                Utils.getUserCareUserInfo(MainActivity.this).getServicePersonId(),
                SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /** jpush 注册别名和标签 */
    @SuppressWarnings("deprecation")
    private void jpushInit(SCUserModel loginResult) {
        // Each 4-character level of the company code becomes a tag. Example: "ABCDEFGH" (length 8)
        // yields "ABCD" and "ABCDEFGH". Lengths other than 4, 8, 12 or 16 add no code tags.
        String comCode = loginResult.getChainComCode();
        Set<String> jPushTags = new HashSet<String>();
        if (comCode != null && comCode.length() > 0) {
            switch (comCode.length()) {
                case 4:
                    jPushTags.add(comCode);
                    break;
                case 8:
                    jPushTags.add(comCode.substring(0, 4));
                    jPushTags.add(comCode);
                    break;
                case 12:
                    jPushTags.add(comCode.substring(0, 4));
                    jPushTags.add(comCode.substring(0, 8));
                    jPushTags.add(comCode);
                    break;
                case 16:
                    jPushTags.add(comCode.substring(0, 4));
                    jPushTags.add(comCode.substring(0, 8));
                    jPushTags.add(comCode.substring(0, 12));
                    jPushTags.add(comCode);
                    break;
                default:
                    break;
            }
        }

        // Init runs before setAliasAndTags. The four fixed tags below are added on every device,
        // whatever its company code.
        JPushInterface.init(getApplicationContext());
        jPushTags.add("01");
        jPushTags.add("会员");
        jPushTags.add("云di会员");
        jPushTags.add("云di");

        // The user id is the push alias, so targeted pushes reach this device only after a
        // successful login has produced loginResult.
        JPushInterface.setAliasAndTags(getApplicationContext(), loginResult.getUserId(), jPushTags);
        // Debug mode is switched off after the alias and tags are set.
        JPushInterface.setDebugMode(false);
    }
    
    /**
     * 获取当前医生下的有关药品信息
     */
    private void getDrugData() {
        // Reads the staff model cached by Utils, not the object from the staff callback, so the
        // cache is expected to be filled by the time the staff lookup succeeds.
        SCStaffModel scStaffModel = Utils.getCurrentUserBelongStaffInfo(this);
        SCSDKOpenAPI.getInstance(getApplicationContext()).getStaffDrugData(scStaffModel, getDrugResult(), SCEnum.STYLE_GETDATA.SERVERONLY,
                1, 99999);
    }

    private SCResultInterface getDrugResult() {
        // Each call builds a new callback that only logs the result or error. No drug data is kept
        // in this activity.
        return new SCResultInterface() {
            
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                SCLog.sysout(t);
                Log.e(TAG, "get getDrugResult successfully!");
            }
            
            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
                Log.e(TAG, "get getDrugResult onFinish!");
            }
            
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                Log.e(TAG, "get getDrugResult onFailure!");
                SCLog.sysout(scError);
            }
            
            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
                
            }
        };
    }

    private void easeManager(SCUserModel loginResult) {
        // Skips the whole login when the chat SDK already reports a logged-in user. This avoids a
        // second login when the activity is recreated.
        if (!HXSDKHelper.getInstance().isLogined()) {
            try {
                mEaseUser = loginResult.getEaseUser() == null ? "" : loginResult.getEaseUser();
                mEasePwd = loginResult.getEasePwd() == null ? "" : loginResult.getEasePwd();
                // Both the account and the password must be non-empty. Otherwise the group tab is
                // told about the "error" case and no login is attempted.
                if (mEaseUser.length() > 0 && mEasePwd.length() > 0) {
                    EMChatManager.getInstance().login(mEaseUser, mEasePwd, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            SCLog.e(TAG, "环信登录成功");

                            // 保存用户的环信账号和密码
                            YunDiApplication.getInstance().setUserName(mEaseUser);
                            YunDiApplication.getInstance().setPassword(mEasePwd);

                            // 更新当前用户昵称
                            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(YunDiApplication.currentUserNick.trim());
                            if (!updatenick)
                            {
                                SCLog.e(TAG, "update current user nick fail");
                            }

                            // 加载本地聊天和群组信息
                            try {
                                // Groups and conversations are loaded on the callback's thread.
                                // Only preloadContactsAndGroups is handed to the UI thread
                                // afterwards.
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        preloadContactsAndGroups();
                                    }
                                });
                            } catch (Exception e) {
                                SCLog.e(TAG, e == null ? "本地聊天信息拉取失败" : "本地聊天信息拉取失败" + e.toString());
                            }

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(final int code, final String message) {

                            // Login failures report "fragmenterrortype" as "error1", the same
                            // value onDisconnected uses for other disconnect codes.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    SCLog.e(TAG, "环信登录失败");
                                    // 发送广播
                                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                                        mIntent.setAction("EaseUserListChangeReceiver");
                                        mIntent.putExtra("fragmenterrortype", "error1");
                                        sendBroadcast(mIntent);
                                        SCLog.e(TAG, code + message.toString());
                                    }
                                }
                            });
                        }
                    });
                } else {
                    SCLog.e(TAG, "环信账户永远获取不到啦！");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // 发送广播
                            if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                                mIntent.setAction("EaseUserListChangeReceiver");
                                mIntent.putExtra("fragmenterrortype", "error");
                                sendBroadcast(mIntent);
                            }
                        }
                    });

                }

                SCLog.e(TAG, "环信账户:" + mEaseUser);
                // Only a fixed mask is logged when a password exists, so the password itself never
                // reaches the log.
                SCLog.e(TAG, "环信密码:" + (mEasePwd.length() > 0 ? "******" : ""));
            } catch (Exception e) {
                SCLog.e(TAG, e == null ? "" : e.toString());
                SCLog.e(TAG, "环信账户获取失败");
            }
        } else {
            SCLog.e(TAG, "环信账户获取失败");
        }
    }

    /**
     * 预获取群组和好友列表
     */
    private void preloadContactsAndGroups() {
        // 获取所有联系人信息
        try {
            // The SDK contact query can throw EaseMobException. It has its own try block, so the
            // two pseudo rows below are still added if it fails.
            List<String> usernames = EMContactManager.getInstance()
                    .getContactUserNames();
            if (usernames != null) {
                com.valredor.sdk.utils.SCLog.sysout("----------------" + usernames.toString());
                EMLog.d("roster", "contacts size: " + usernames.size());
            }

            if (usernames != null) {
                // Requests server profiles for all contact names in one call. The results arrive
                // in mGetContactsEaseInfoResultInterface, which fills userlist.
                if (usernames.size() > 0) {
                    // 从服务器获取好友
                    SCSDKOpenAPI.getInstance(MainActivity.this).getEaseData(generateIds(usernames),
                            mGetContactsEaseInfoResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        } catch (EaseMobException e) {
            com.valredor.sdk.utils.SCLog.e(TAG, e == null ? "" : e.toString());
        }
        try {

            String rowLabel = getResources().getString(R.string.Application_and_notify);

            // Pseudo contacts for the "new friends" and "group chat" rows. Their row labels come
            // from string resources and their user names are Constants values.
            User newFriends = new User(Constants.NEW_FRIENDS_USERNAME, "", "", "", "", "", Constants.NEW_FRIENDS_USERNAME, Constants.NEW_FRIENDS_USERNAME, "", "", "", "", "", rowLabel);
            if (!userlist.containsValue(newFriends)) {
                userlist.put(Constants.NEW_FRIENDS_USERNAME, newFriends);
            }
            rowLabel = getResources().getString(R.string.group_chat);

            User groups = new User(Constants.GROUP_USERNAME, "", "", "", "", "", Constants.GROUP_USERNAME, Constants.GROUP_USERNAME, "", "", "", "", "", rowLabel);
            if (!userlist.containsValue(groups)) {
                userlist.put(Constants.GROUP_USERNAME, groups);
            }

            // 存入内存
            YunDiApplication.getInstance().setContactList(userlist);
            // 存入db
            UserDao dao = new UserDao(this);
            List<User> contacts = new ArrayList<User>(userlist.values());
            dao.saveContactList(contacts);
        } catch (Exception e) {
            com.valredor.sdk.utils.SCLog.e(TAG, e == null ? "" : e.toString());
        }
    }

    /**
     * 切换显示的Fragment
     */
    private void addFragmentStack(int type) {
        // The position is recorded even when the chosen tab is already showing.
        mPreCheckPosition = type;
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        Fragment fragment = mFragmentLists.get(type);
        // Re-selecting the visible tab changes nothing, and the empty transaction is still
        // committed.
        if (mContent != fragment) {
            // A fragment is added with its class name as tag the first time it is shown. Later
            // switches only hide and show, so each tab keeps its view state.
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(mContent)
                        .add(R.id.llyt_main_fragment_content, fragment,
                                fragment.getClass().getName());
            } else {
                fragmentTransaction.hide(mContent).show(fragment);
            }
            mContent = fragment;
        }
        fragmentTransaction.commit();
    }

    // 点击了Radio 执行
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_main_mystaff_tab:
                addFragmentStack(0);
                break;
            case R.id.rbtn_main_group_tab:
                addFragmentStack(1);
                // Opening the group tab also asks it to reload the chat history list.
                if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                    mIntent.setAction("EaseUserListChangeReceiver");
                    mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                    sendBroadcast(mIntent);
                }
                break;
            case R.id.rbtn_main_tips_tab:
                addFragmentStack(2);
                break;
            case R.id.rbtn_main_usercenter_tab:
                addFragmentStack(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and sets mTouchTime to 10000. A press at
        // 11500 (gap 1500 < 2000) finishes all activities, while one at 12500 (gap 2500) would
        // only show the toast again.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mTouchTime >= mWaitTime) {
            Toast.makeText(this,
                    getString(R.string.main_activity_back_exit_text),
                    Toast.LENGTH_SHORT).show();
            mTouchTime = currentTime;
        } else {
            YunDiApplication.getInstance().finishAllActivity();
        }

    }

    @SuppressLint("DefaultLocale")
    protected void setUserHearder(String username, User user) {
        // The header comes from the nick when it is non-empty, otherwise from the username.
        // headerName must be non-empty, or charAt(0) throws.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals(Constants.NEW_FRIENDS_USERNAME)) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // The first pinyin letter is stored in its original case. The lowercase copy is used
            // only for the range test, and anything outside a to z becomes "#".
            user.setHeader(HanziToPinyin.getInstance()
                    .get(headerName.substring(0, 1)).get(0).target.substring(0,
                            1));
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 拼接环信ID，以逗号分隔
     */
    private String generateIds(List<String> usernames) {
        // Joins the names with a trailing comma. ["a","b"] gives "a,b," and an empty list gives
        // "".
        StringBuilder sb = new StringBuilder();
        for (String username : usernames) {
            sb.append(username).append(",");
        }
        return sb.toString();
    }

    /**
     * 保存提示新消息
     *
     * @param msg
     */
    private void notifyNewIviteMessage(InviteMessage msg) {
        // The invite is saved and counted before the notification and list refresh, so the
        // refreshed list already contains it.
        saveInviteMsg(msg);
        // 提示有新消息
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

        // 刷新好友页面ui
        if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
            mIntent.setAction("EaseUserListChangeReceiver");
            mIntent.putExtra("fragmenttype", "contactListFragment");
            sendBroadcast(mIntent);
        }

    }

    /**
     * 保存邀请等msg
     *
     * @param msg
     */
    private void saveInviteMsg(InviteMessage msg) {
        // 保存msg
        inviteMessgeDao.saveMessage(msg);
        // 未读数加1
        User newFriends = YunDiApplication.getInstance().getContactList().get(Constants.NEW_FRIENDS_USERNAME);
        // Requires the NEW_FRIENDS_USERNAME entry that preloadContactsAndGroups puts in the
        // contact list. The raised count then decides which value is sent in the red-dot
        // broadcast.
        newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
        if (newFriends.getUnreadMsgCount() > 0) {

            // 有红点
            mIntent.setAction("HXMessageReceriver");
            mIntent.putExtra("message", "true");
            sendBroadcast(mIntent);
        } else {

            // 没有红点
            mIntent.setAction("HXMessageReceriver");
            mIntent.putExtra("message", "false");
            sendBroadcast(mIntent);
        }

    }

    @SuppressLint("DefaultLocale")
    User setUserHead(String username) {
        User user = new User();
        user.setUsername(username);
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals(Constants.NEW_FRIENDS_USERNAME)) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance()
                    .get(headerName.substring(0, 1)).get(0).target.substring(0,
                            1));
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate, where either flag makes a recreated activity send the user to
        // LoginActivity.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean(Constants.ACCOUNT_REMOVED, isCurrentAccountRemoved);
    }

    private AlertDialog.Builder conflictBuilder;
    private AlertDialog conflictDialog;
    private AlertDialog.Builder accountRemovedBuilder;

    /**
     * 显示帐号在别处登录dialog
     */
    private void showConflictDialog() {
        // The flag is set and the user logged out before any check, so both still happen even when
        // the activity is finishing and no dialog can be shown.
        isConflictDialogShow = true;
        YunDiApplication.getInstance().AllLogout(getApplication());
        String conflictTitle = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                // A builder left from an earlier dialog is reused. The OK handler clears it so the
                // next conflict starts fresh.
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(MainActivity.this);
                conflictBuilder.setTitle(conflictTitle);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                conflictBuilder = null;
                                YunDiApplication.getInstance().finishAllActivity();
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        });
                // The dialog cannot be dismissed without OK, so the user always passes through
                // finishAllActivity and LoginActivity.
                conflictBuilder.setCancelable(false);
                conflictDialog = conflictBuilder.create();
                conflictDialog.show();
                // Set only after show succeeds. onResume then skips activityResumed and
                // onSaveInstanceState stores it.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }
        }

    }

    /**
     * 帐号被移除的dialog
     */
    private void showAccountRemovedDialog() {
        // Mirrors showConflictDialog for a removed account. This dialog is not kept in a field, so
        // onDestroy does not dismiss it.
        isAccountRemovedDialogShow = true;
        YunDiApplication.getInstance().AllLogout(getApplication());
        String removedTitle = getResources().getString(R.string.Remove_the_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (accountRemovedBuilder == null)
                    accountRemovedBuilder = new AlertDialog.Builder(MainActivity.this);
                accountRemovedBuilder.setTitle(removedTitle);
                accountRemovedBuilder.setMessage(R.string.em_user_remove);
                accountRemovedBuilder.setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                accountRemovedBuilder = null;
                                YunDiApplication.getInstance().finishAllActivity();
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        });
                accountRemovedBuilder.setCancelable(false);
                accountRemovedBuilder.create().show();
                isCurrentAccountRemoved = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }

        }

    }

    /**
     * 自定义广播
     */
    public class HXMessageReceriver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is trimmed and compared without case. "true" shows the red-dot tab
            // background, "false" the plain one, and any other value changes nothing.
            if (intent.getStringExtra("message") != null) {

                if (intent.getStringExtra("message").toString().trim()
                        .equalsIgnoreCase("true")) {
                    mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_red_porint_bg);
                }
                if (intent.getStringExtra("message").toString().trim()
                        .equalsIgnoreCase("false")) {
                    mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_bg);
                }
            }

        }
    }

    /**
     * 获取活动
     */
    private List<SCExtensionModel> getData() {
        // The request is async. The callback stores the first extension model and starts a thread
        // that waits 2000 ms before messaging the handler on the UI thread.
        SCUserModel userInfo = Utils.getUserInfo(this);
        SCResultInterface scResultInterface = new SCResultInterface() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T obj, SCSuccess scInformation, SCError scError) {
                if (!(obj == null)) {
                    if (obj.getClass().equals(new ArrayList<SCExtensionModel>().getClass())) {
                        scExtensionModels = (List<SCExtensionModel>) obj;
                        if (!(scExtensionModels == null) && !scExtensionModels.isEmpty()) {
                            mCurrentExtensionModel = scExtensionModels.get(0);
                            // The sleep runs on a separate thread, so the UI thread is not blocked
                            // while the promotion dialog waits.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        handler.sendEmptyMessage(0);
                                    } catch (Exception e) {
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                SCLog.sysout(scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
                
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
                
            }
        };
        SCSDKOpenAPI.getInstance(MainActivity.this).getExtension(userInfo, scResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        // Returns the field as it is when the request is sent, not the list the callback delivers.
        return scExtensionModels;
    }


    /**
     * 显示活动dialog
     */
    private void extensionDialog() {
        if (mCurrentExtensionModel == null) {
            Log.e(TAG, "mCurrentExtensionModel is null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_promotion, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_promotion);
        TextView textView = (TextView) view.findViewById(R.id.textview_description);
        // The image and link URLs are both built as SCURL_BASIS + "/" + the model's relative path.
        String mRealImgUrl = SCNetUrl.SCURL_BASIS + "/" + mCurrentExtensionModel.getPicUrl();
        if (!Utils.isEmpty(mRealImgUrl)) {
            SCSDKOpenAPI.getInstance(this).imageLoader(mRealImgUrl, imageView, null);
        }
        textView.setText(mCurrentExtensionModel.getActivityDescription());

        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        mDialog.setView(view);
        // "参加活动" opens ExtensionActivity with the full article URL in the
        // Constants.BUNDLE_ARTICLEINF extra. "取消" only closes the dialog.
        mDialog.setPositiveButton("参加活动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, ExtensionActivity.class);
                String  articleUrl = SCNetUrl.SCURL_BASIS+ "/" +mCurrentExtensionModel.getUrl();
                intent.putExtra(Constants.BUNDLE_ARTICLEINF,articleUrl);
                startActivity(intent);
            }
        });
        mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialog.create();
        // Touches outside the dialog do not close it, so it closes only through one of the two
        // buttons or the back key.
        mDialog.show().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles flags on an intent delivered to this existing instance with the same precedence
        // as onCreate. The dialog flags stop a second dialog of the same kind.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow)
        {
            showConflictDialog();
        } else if (intent.getBooleanExtra(
                Constants.ACCOUNT_REMOVED, false) && !isAccountRemovedDialogShow) {
            showAccountRemovedDialog();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Events arrive only while the activity is registered between onResume and onPause. Only
        // new and offline messages are handled.
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message = (EMMessage) event.getData();

                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

                refreshUI();
                break;
            }

            case EventOfflineMessage: {
                refreshUI();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister sits in its own try block. On the dialog paths of onCreate the receivers
        // were never registered, and one failure must not skip the rest.
        try {
            unregisterReceiver(msgReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(ackMessageReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(cmdMessageReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(mHXMessageReceriver);
        } catch (Exception e) {
        }
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        // An open conflict dialog is dismissed so its window is not left attached to the destroyed
        // activity.
        if (conflictBuilder != null && conflictDialog != null) {
            conflictDialog.dismiss();
            conflictBuilder = null;
        }

    }

    /**
     * 刷新会话列表
     */
    private void refreshUI() {
        // The broadcast is sent from the UI thread whatever thread calls onEvent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                    mIntent.setAction("EaseUserListChangeReceiver");
                    mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                    sendBroadcast(mIntent);
                }
            }
        });
    }

    private class MyConnectionListener implements EMConnectionListener {
        /**
         * A reconnect sends "error2" as the error type, which the group tab receives in place of
         * the failure values.
         */
        @Override
        public void onConnected() {
            // 发送广播
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenterrortype", "error2");
                        sendBroadcast(mIntent);
                    }
                }
            });

        }

        @Override
        public void onDisconnected(final int error) {
            // The two codes handled by the existing comment open the matching logout dialog on the
            // UI thread. Every other code is reported to the group tab as "error1".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1023：帐号被移除，-1014：帐号在别处登录
                    if (error == -1023) {
                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        showConflictDialog();
                    } else {
                        if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                            mIntent.setAction("EaseUserListChangeReceiver");
                            mIntent.putExtra("fragmenterrortype", "error1");
                            sendBroadcast(mIntent);
                        }
                    }

                }
            });
        }
    }

    private class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(List<String> easeusers) {

            if (easeusers != null && easeusers.size() > 0) {
                // A blocking server fetch for all added names. The numbers passed are 1 and the
                // name count, and only the first returned model becomes a User.
                List<SCEaseModel> listdata = SCSDKOpenAPI.getInstance(MainActivity.this).getEaseDataSync(
                        generateIds(easeusers), 1, easeusers.size());
                if (listdata != null && !listdata.isEmpty() && listdata.size() > 0) {
                    mScEaseModels = listdata;
                    Map<String, User> localUsers = YunDiApplication.getInstance()
                            .getContactList();
                    Map<String, User> toAddUsers = new HashMap<String, User>();
                    String ehxUser = "";
                    User user = new User();

                    if (mScEaseModels != null && mScEaseModels.size() >= 0) {
                        mScEaseModel = mScEaseModels.get(0);

                        user.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
                        user.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
                        user.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
                        user.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
                        user.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());

                        ehxUser = user.getEaseUser();

                        user.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
                        user.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
                        user.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel
                                .getEcgDiseaseType());
                        user.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? ""
                                : mScEaseModel.getPressureDiseaseType());
                        user.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? ""
                                : mScEaseModel.getGlucoseDiseaseType());
                        user.setBirth(mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth());
                        user.setNick(mScEaseModel.getNickName() == null ? "" : mScEaseModel.getNickName());

                        user.setUsername(ehxUser);
                        setUserHearder(user.getName(), user);
                    }

                    // As in the friend lookup, only a new ease user is written to UserDao, while
                    // the in-memory map always takes the new User.
                    if (!localUsers.containsKey(ehxUser)) {
                        userDao.saveContact(user);
                    }
                    toAddUsers.put(ehxUser, user);
                    localUsers.putAll(toAddUsers);

                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "contactListFragment");
                        sendBroadcast(mIntent);
                    }
                }
            }
        }

        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            Map<String, User> localUsers = YunDiApplication.getInstance()
                    .getContactList();
            // Each deleted name is removed from memory, from the contact table and from the stored
            // invite messages before the UI update.
            for (String username : usernameList) {
                localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    // 如果正在与此用户的聊天页面
                    String removedText = getResources().getString(
                            R.string.have_you_removed);
                    // A ChatActivity that is open with one of the deleted users shows a toast and
                    // is finished.
                    if (ChatActivity.activityInstance != null
                            && usernameList.contains(ChatActivity.activityInstance
                            .getToChatUsername())) {
                        Toast.makeText(
                                MainActivity.this,
                                ChatActivity.activityInstance.getToChatUsername()
                                        + removedText, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }

                    // 刷新聊天列表
                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "fragmentrefresh");
                        sendBroadcast(mIntent);
                    }

                }
            });

        }

        @Override
        public void onContactInvited(String username, String reason) {
            // An earlier person-to-person invite from the same user is deleted before the new one
            // is saved. Group invites from that user do not trigger the delete.
            List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();

            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getGroupId() == null
                        && inviteMessage.getFrom().equals(username)) {
                    inviteMessgeDao.deleteMessage(username);
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Log.d(TAG, username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onContactAgreed(String username) {
            // Any stored invite message from the user, of any type, makes this method return
            // without recording the agreement.
            List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            Log.d(TAG, username + "同意了你的好友请求");
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onContactRefused(String username) {
            // 被拒绝，未实现
            List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }

        }

    }

    private class MyGroupChangeListener implements GroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName,
                                         String inviter, String reason) {

            boolean hasGroup = false;
            // Invitations for groups missing from the local group list are ignored.
            for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    break;
                }
            }
            if (!hasGroup)
                return;

            final String inviteText = getResources().getString(
                    R.string.Invite_you_to_join_a_group_chat);
            // Builds a local incoming group text message so the invite appears in the group's
            // conversation. The inviter's nick and avatar are stored as attributes, and the
            // message gets a random UUID id.
            EMMessage msg = EMMessage
                    .createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);

            String username = UserUtils.getUserInfo(MainActivity.this, inviter).getNick();
            String useravatar = UserUtils.getUserInfo(MainActivity.this, inviter).getAvatar();
            msg.setTo(groupId);
            msg.setAttribute("usernick", username);
            msg.setAttribute("useravatar", useravatar);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(username + inviteText));
            // 保存邀请消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {

                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                        sendBroadcast(mIntent);
                    }
                    // When GroupsActivity is on top, its onResume is called directly so its group
                    // list reloads without a new lifecycle pass.
                    if (Utils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }
                }
            });

        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter,
                                        String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee,
                                         String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // 刷新ui
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {

                            mIntent.setAction("EaseUserListChangeReceiver");
                            mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                            sendBroadcast(mIntent);
                        }
                        if (Utils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                            GroupsActivity.instance.onResume();
                        }
                    } catch (Exception e) {
                        EMLog.e(TAG, "refresh exception " + e.getMessage());
                    }
                }
            });

        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群被解散
            // 刷新ui
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                        sendBroadcast(mIntent);
                    }
                    if (Utils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }

                }
            });

        }

        @Override
        public void onApplicationReceived(String groupId, String groupName,
                                          String applyer, String reason) {

            // Stores the join request as a BEAPPLYED invite with the group id and name and the
            // applicant's display name and avatar. It then follows the same save, count and notify
            // path as a contact invite.
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            String usernameString = UserUtils.getUserInfo(MainActivity.this, applyer).getName();
            String useravatarString = UserUtils.getUserInfo(MainActivity.this, applyer).getAvatar();
            msg.setFromAvatar(useravatarString);
            msg.setFromWho(usernameString);


            Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName,
                                        String accepter) {

            // Builds a local group message for the accepted join request. Its text starts with the
            // accepter's user id, while the attributes carry the accepter's display name and
            // avatar.
            final String agreedText = getResources().getString(
                    R.string.Agreed_to_your_group_chat_application);
            // 加群申请被同意
            EMMessage msg = EMMessage
                    .createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);

            String username = UserUtils.getUserInfo(MainActivity.this, accepter).getName();
            String useravatar = UserUtils.getUserInfo(MainActivity.this, accepter).getAvatar();

            msg.setTo(groupId);
            msg.setAttribute("usernick", username);
            msg.setAttribute("useravatar", useravatar);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(accepter + agreedText));
            // 保存同意消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

            // 刷新ui
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                        mIntent.setAction("EaseUserListChangeReceiver");
                        mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                        sendBroadcast(mIntent);
                    }
                    if (Utils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }
                }
            });

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName,
                                          String decliner, String reason) {
            // 加群申请被拒绝

        }

    }

    /**
     * 新消息广播接收者
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            // Example: with ChatActivity open on "alice", a single-chat message from "bob" is
            // handled here, while one from "alice" is left to other receivers. A group message is
            // handled unless its target group is the open chat.
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            // 只处理不属于当前聊天页面的消息
            if (ChatActivity.activityInstance == null
                    || (message.getChatType() == EMMessage.ChatType.GroupChat
                    ? !message.getTo().equals(ChatActivity.activityInstance.getToChatUsername())
                    : !from.equals(ChatActivity.activityInstance.getToChatUsername()))) {
                // 有红点
                mIntent.setAction("HXMessageReceriver");
                mIntent.putExtra("message", "true");
                sendBroadcast(mIntent);
                // The red-dot broadcast is sent first. abortBroadcast then keeps the ordered
                // new-message broadcast from reaching lower-priority receivers for messages
                // handled here.
                abortBroadcast();
                notifyNewMessage(message);
                // Chat history is reloaded only while the group tab (index 1) is the last selected.
                if (mPreCheckPosition == 1 && mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
                    mIntent.setAction("EaseUserListChangeReceiver");
                    mIntent.putExtra("fragmenttype", "chatHistoryFragment");
                    sendBroadcast(mIntent);
                }
            }

        }
    }

    @Override
    protected void onPause() {
        // Unregistering here limits onEvent to the time this activity is in the foreground.
        isForeground = false;
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
        // SDK
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The SDK is told the activity resumed only when no conflict or removal dialog has been
        // shown. The event listener is registered in either case.
        if (!isConflict && !isCurrentAccountRemoved) {
            EMChatManager.getInstance().activityResumed();
        }
        EMChatManager.getInstance().registerEventListener(this);
        isForeground = true;
        super.onResume();
        checkUpdate.checkUpdate(this, false, true, false, false,null);

        // SDK
        MobclickAgent.onResume(this);
    }
}
