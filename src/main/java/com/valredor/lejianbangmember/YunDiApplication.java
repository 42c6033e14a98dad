/*
 * Starts the app process and serves as a shared hub for the screens. onCreate records the static
 * instance and context, initializes the SDK agent, creates the storage folders and the activity
 * stack, enables chat auto-login, and then initializes the static chat helper. The activity stack
 * reflects only what callers report through pushActivity and removeActivity, and finishAllActivity
 * walks it to close them. The openActivity overloads launch screens from the application context,
 * which forces a new task. AllLogout chains the account logout to JPush alias clearing and chat
 * logout through mLogoutInterface. The contact and credential methods forward to hxSDKHelper.
 */
package com.valredor.lejianbangmember;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.EaseHXSDKHelper;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.lejianbangmember.activity.CrashHandler;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Stack;

/**
 * Application singleton. It keeps a hand-maintained stack of open activities and ties together
 * login and logout across the Valredor SDK, the chat helper and JPush.
 */
public class YunDiApplication extends Application {

    private static final String TAG = YunDiApplication.class.getSimpleName();

    /**
     * Private and never reassigned here, so onCreate skips the CrashHandler setup while this stays
     * false.
     */
    private static boolean mIsLog = false;

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static YunDiApplication mApplication;

    /**
     * Public static alias of this Application, used as the Context for the explicit intents in
     * openActivity(Class, Bundle); it is null until onCreate runs.
     */
    public static Context mApplicationContext;

    /**
     * Holds activities in push order, and the last element counts as the top. It is created in
     * onCreate; before that the null-checked methods do nothing, while getTopActivity and
     * removeTopActivity throw.
     */
    private Stack<Activity> mActivityStack;

    public static synchronized YunDiApplication getInstance() {
        return mApplication;
    }

    /**
     * These keep the latest layout, drawable and bitmap set by loadBackground, so the application
     * holds a reference to the decoded bitmap.
     */
    private RelativeLayout mBgImg;
    private BitmapDrawable mBg;
    private Bitmap mBackround;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already returns this instance during the rest of the startup
        // steps.
        mApplication = this;
        ValredorSDKAgent.init(this);//初始化
        createAppFolderIfNeeded();// 手机存储中创建程序需要的文件夹
        if (mActivityStack == null) {
            mActivityStack = new Stack<Activity>();
        }

        EMChat.getInstance().setAutoLogin(true);

        mApplicationContext = this;
        mApplication = this;
        if (mIsLog) {
            // 在 Application 中 初始化CrashHandler
            CrashHandler catchHandler = CrashHandler.getInstance();
            catchHandler.init(getApplicationContext());
        }

        // Runs last because it receives mApplicationContext; called before that assignment, it
        // would get null.
        hxSDKHelper.onInit(mApplicationContext);
    }

    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * load when onCreate and the SDKs first reference them.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 手机存储中创建程序需要的文件夹
     */
    public void createAppFolderIfNeeded() {
        // 在sd下创建缓存文件夹
        String path;
        // Without external storage the method returns before creating any folder, including the
        // crash and image subfolders.
        if (Utils.isExitsSdcard()) {
            path = Constants.SD_PATH + Constants.APP_BASE_PATH;
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the final directory; the subfolders below use mkdirs, which
                // also creates any missing parents.
                file.mkdir();
            }
        } else {
            return;
        }

        // 程序崩溃缓存目录文件夹
        path = Constants.SD_PATH + Constants.APP_BASE_PATH + "/" + Constants.CRASH_PATH;
        File crashFile = new File(path);
        if (!crashFile.exists()) {
            crashFile.mkdirs();
        }

        // 图片缓存目录文件夹
        path = Constants.SD_PATH + Constants.APP_BASE_PATH + "/" + Constants.IMAGE_PATH;
        File glideFile = new File(path);
        if (!glideFile.exists()) {
            glideFile.mkdirs();
        }

    }

    /**
     * 打开 一个 Activity 相同包下
     * 继续一个 activity ，实现不同 activity间 数据传递。 Bundle 方式传参
     *
     * @param pClass 启动的 activity
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * #启动 一个 activity ，实现上下文中 链接 2 个 activity。
     *
     * @param pClass  启动的 activity
     * @param pBundle 携带的参数
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        // Builds an explicit intent from the static application context, so this works only after
        // onCreate has set mApplicationContext.
        Intent intent = new Intent(mApplicationContext, pClass);
        //如果当前实例是application则它本身不存在任务栈，必须指定一个新的task Intent.FLAG_ACTIVITY_NEW_TASK特点是会在/task列表中创建一个新的task来启动目标activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 显示 一个 预新的 Activity。
     *
     * @param pAction 启动的 action
     */
    public void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    /**
     * 跳转带 参数的 显示 Activity。
     *
     * @param pAction 启动的 action
     * @param pBundle 携带的参数
     */
    public void openActivity(String pAction, Bundle pBundle) {
        // Implicit intent: the system resolves pAction to an activity, and if none matches,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(pAction);
        // The application has no task of its own, as in openActivity(Class, Bundle) above.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Returns the most recently pushed activity and throws NoSuchElementException when the stack
     * is empty.
     */
    public Activity getTopActivity() {
        return mActivityStack.lastElement();
    }

    public void pushActivity(Activity activity) {
        // Duplicates are ignored, so an activity appears at most once and a single removeActivity
        // call fully unregisters it.
        if (mActivityStack != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
            System.err.println("add--" + activity.getClass().getName());
        }
    }

    public void removeTopActivity() {
        // Same empty-stack rule as getTopActivity: lastElement throws before removeActivity is
        // reached.
        removeActivity(mActivityStack.lastElement());
    }

    public void removeActivity(Activity activity) {
        // Stack.remove(Object) drops the first equal element, so an entry in the middle of the
        // stack can be removed, not just the top one.
        if (mActivityStack != null && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
            System.err.println("remove --" + activity.getClass().getName());
        }
    }

    public void finishAllActivity() {
        if (mActivityStack != null) {
            // count is read once, and the loop only calls finish without removing entries, so the
            // stack keeps these references unless removeActivity is called for each.
            int count = mActivityStack.size();
            for (int i = 0; i < count; i++) {
                Activity activity = mActivityStack.get(i);
                if (activity == null) {
                    // A null entry ends the whole loop, so activities stored after it are not
                    // finished.
                    return;
                }
                activity.finish();
            }
        }
    }

    /**
     * 判定是否要加载数据直接进入到主界面
     *
     * @param context 上下文
     * @return 环信与本地是否都已登录
     */
    public Boolean isAllLogin(Context context) {
        Boolean isLogin = false;
        // Both checks must pass: the chat helper reports a login and Utils.isLogin reports a local
        // login. For example, a chat login without a local login gives false.
        if (HXSDKHelper.getInstance().isLogined() && Utils.isLogin(context)) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        return isLogin;
    }


    // ***********************以下是环信的相关代码****************************************//
    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";

    /**
     * Single static chat helper created when the class loads; every contact, credential and logout
     * method here delegates to it, and onCreate initializes it.
     */
    public static EaseHXSDKHelper hxSDKHelper = new EaseHXSDKHelper();

    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * Logs out of the Valredor account first. The chat logout and the JPush alias reset follow
     * only from the callback below.
     */
    public void AllLogout(Context context){
        SCSDKOpenAPI.getInstance(context).userLogout(mLogoutInterface);
    }

    private SCResultInterface mLogoutInterface = new SCResultInterface() {
        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation,
                                  SCError scError) {
            // Only a success code equal to Constants.SUCCESS triggers cleanup; any other code, or
            // a call to onFailure, leaves the JPush alias and the chat session as they were.
            if (Constants.SUCCESS == scInformation.getSuccessCode()) {
                clearJPush();
                easeLogout();
            }
        }
        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError,
                              Throwable throwable) {

        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };

    private void easeLogout(){
        // Goes through the HXSDKHelper singleton and passes no callback, so nothing here learns
        // whether the chat logout completed.
        HXSDKHelper.getInstance().logout(null);
    }

    private void clearJPush(){
        Log.e(TAG, "clearJPush");
        JPushInterface.setAlias(getApplicationContext(), "", null);
    }


    // ***********************以上是环信的相关代码****************************************//

    /***
     * 获得版本号信息
     * @return 版本名
     */
    public String getVersion() {
        try {
            // Reads this package's versionName from the PackageManager; on any exception it
            // returns the string resource usercenter_version_ok instead.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.usercenter_version_ok);
        }
    }

    /**
     * id must name a raw resource holding an encoded image; the decoded bitmap is wrapped and set
     * as the background of rl.
     */
    public void loadBackground(RelativeLayout rl, int id) {
        InputStream in = getResources().openRawResource(id);
        mBackround = BitmapFactory.decodeStream(in);//新建图像解码类
        try {
            // Close errors are ignored because the bitmap has already been decoded at this point.
            in.close();
        } catch (IOException e) {
        }
        mBg = new BitmapDrawable(mBackround);//将图像变成背景图像
        mBgImg = rl;//新建绝对布局
        mBgImg.setBackgroundDrawable(mBg);//将图像转成背景图像
    }
}
