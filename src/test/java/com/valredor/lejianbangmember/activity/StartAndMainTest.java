package com.valredor.lejianbangmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.group.GroupFragment;
import com.valredor.lejianbangmember.activity.guide.LastGuideFragment;
import com.valredor.lejianbangmember.activity.myhealthservice.MyHealthServiceFragment;
import com.valredor.lejianbangmember.activity.myinfoguide.FirstGuideActivity;
import com.valredor.lejianbangmember.activity.tips.TipsFragment;
import com.valredor.lejianbangmember.activity.usercenter.UserCenteTeleInformationModifyActivity;
import com.valredor.lejianbangmember.activity.usercenter.UserCenterFragment;
import com.valredor.lejianbangmember.activity.usercenter.UserCenterInfoActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ValredorServerStandIn server;

    private SCSDKOpenAPI api;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
    }

    /**
     * Clears the first-launch flag so LoginActivity does not forward to the guide.
     */
    private void launchedBefore() {
        app.getSharedPreferences(Constants.SHAREDPREFERENCES_LAUNCH, 0).edit()
                .putBoolean(Constants.PREFERENCES_BOOLEAN_IS_FIRST_LAUNCH, false).commit();
    }

    /**
     * setup runs create, start and resume and makes the activity visible; a null intent is
     * allowed.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the activity has recorded a start, then removes that intent and fails unless it
     * targets the expected class. The intent is returned so the next screen can be opened with it.
     */
    private static Intent next(Activity activity, Class<?> expected) throws Exception {
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With the first-launch flag unset, LoginActivity forwards to the guide. Page index 3 is the
     * fourth page, whose enter button leads back to login. A second LoginActivity starting nothing
     * shows the flag is cleared after the guide.
     */
    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        GuideActivity guide = open(GuideActivity.class, next(login, GuideActivity.class));
        ((ViewPager) guide.findViewById(R.id.guide_container)).setCurrentItem(3);
        StandIn.idleUntil(() -> true);
        // The button is searched for among the pager's fragments, since it exists only in the last
        // page's view.
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page instanceof LastGuideFragment) {
                page.getView().findViewById(R.id.guide_enter_btn).performClick();
            }
        }
        next(guide, LoginActivity.class);
        assertNull(shadowOf(open(LoginActivity.class, null)).getNextStartedActivity());
    }

    @Test
    public void registrationReturnsToLoginWithPhoneAndPasswordFilled() throws Exception {
        launchedBefore();
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_register).performClick();
        // The intent is kept so the result can be delivered as the answer to this request.
        Intent request = next(login, RegisterActivity.class);
        RegisterActivity register = open(RegisterActivity.class, request);
        type(register, R.id.et_usercenter_register_phone, "13800012001");
        register.findViewById(R.id.timebtn_usercenter_register_get_verifycode).performClick();
        StandIn.idleUntil(() -> server.codeFor("13800012001") != null);
        type(register, R.id.et_usercenter_register_verifycode, server.codeFor("13800012001"));
        type(register, R.id.et_usercenter_register_password, "secret12");
        register.findViewById(R.id.btn_usercenter_register_submit).performClick();
        StandIn.idleUntil(register::isFinishing);

        // Delivers the register screen's result to login as if it had just returned; login then
        // fills in the phone and password.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13800012001", text(login, R.id.clearet_login_phone));
        assertEquals("secret12", text(login, R.id.clearet_login_password));
    }

    @Test
    public void loginOpensTheProfileGuideFirstAndTheMainScreenAfter() throws Exception {
        launchedBefore();
        StandIn.register("13800012002");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.clearet_login_phone, "13800012002");
        type(login, R.id.clearet_login_password, "wrong12");
        // Points the SDK at an address where nothing listens, so the first submit fails at the
        // network level and shows the generic failure toast.
        ValredorSDKAgent.init(app, "http://127.0.0.1:1");
        ValredorAPIImpl.getInstance(app).refreshNetUrl();
        login.findViewById(R.id.btn_login_submit).performClick();
        StandIn.idleUntil(() -> app.getString(R.string.Login_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        StandIn.server(app);
        login.findViewById(R.id.btn_login_submit).performClick();
        StandIn.idleUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.clearet_login_password, StandIn.PASSWORD);
        login.findViewById(R.id.btn_login_submit).performClick();
        // A first login goes to the profile guide rather than the main screen.
        next(login, FirstGuideActivity.class);
        // The password must not be stored as a plain value in the account preferences.
        assertFalse(app.getSharedPreferences(Constants.SHAREDPREFERENCE_ACCOUNT_NAME, 0).getAll().containsValue(StandIn.PASSWORD));
        // A profile edit before the guide is saved sends the user stored at login, with its first login "0".
        Activity info = open(UserCenterInfoActivity.class, null);
        ((ListView) info.findViewById(R.id.lv_user_info)).performItemClick(null, 0, 0);
        Activity editor = open(UserCenteTeleInformationModifyActivity.class, shadowOf(info).getNextStartedActivity());
        type(editor, R.id.change_values_clearedittext, "张三");
        editor.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        StandIn.idleUntil(editor::isFinishing);

        // The second login types nothing, so it uses whatever the login screen fills in itself,
        // and this time it goes to the main screen.
        LoginActivity again = open(LoginActivity.class, null);
        again.findViewById(R.id.btn_login_submit).performClick();
        assertTrue(next(again, MainActivity.class).getBooleanExtra("is_login", false));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        launchedBefore();
        StandIn.register("13800012003");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_usercenter_forget_password_phone, "13800012003");
        forget.findViewById(R.id.timebtn_usercenter_forget_password_get_verifycode).performClick();
        StandIn.idleUntil(() -> server.codeFor("13800012003") != null);
        type(forget, R.id.et_usercenter_forget_password_verifycode, server.codeFor("13800012003"));
        type(forget, R.id.et_usercenter_forget_password_new_password, "newpass12");
        forget.findViewById(R.id.btn_usercenter_forget_password_submit).performClick();
        StandIn.idleUntil(forget::isFinishing);
        assertEquals("13800012003", shadowOf(forget).getResultIntent().getStringExtra("mobile"));
        // Logs in through the API with the new password; 3000 is the success code the test
        // expects.
        assertEquals(3000, StandIn.await(r -> api.userLogin("13800012003", "newpass12", "123456", r)).success.getSuccessCode());
    }

    /**
     * Steps through the five profile-guide screens, typing only height and real name, then reads
     * the saved user back from the server.
     */
    @Test
    public void profileGuideSavesEachStepAndEndsAtTheMainScreen() throws Exception {
        StandIn.login("13800012004");
        Activity step = open(FirstGuideActivity.class, null);
        Activity first = step;
        // Next sends the profile the screen loads first: wait until it fills the form.
        StandIn.idleUntil(() -> text(first, R.id.birth_btn).length() > 0);
        step.findViewById(R.id.next_btn).performClick();
        step = open(com.valredor.lejianbangmember.activity.myinfoguide.SecondGuideActivity.class,
                next(step, com.valredor.lejianbangmember.activity.myinfoguide.SecondGuideActivity.class));
        type(step, R.id.height_et, "168");
        step.findViewById(R.id.next_btn).performClick();
        step = open(com.valredor.lejianbangmember.activity.myinfoguide.ThirdGuideActivity.class,
                next(step, com.valredor.lejianbangmember.activity.myinfoguide.ThirdGuideActivity.class));
        step.findViewById(R.id.next_btn).performClick();
        step = open(com.valredor.lejianbangmember.activity.myinfoguide.FourthGuideActivity.class,
                next(step, com.valredor.lejianbangmember.activity.myinfoguide.FourthGuideActivity.class));
        step.findViewById(R.id.next_btn).performClick();
        step = open(com.valredor.lejianbangmember.activity.myinfoguide.FirthGuideActivity.class,
                next(step, com.valredor.lejianbangmember.activity.myinfoguide.FirthGuideActivity.class));
        type(step, R.id.real_name_clearetv, "李四");
        step.findViewById(R.id.finish_btn).performClick();
        next(step, MainActivity.class);

        SCUserModel saved = (SCUserModel) StandIn.await(r -> api.getUserInfo(r, SCLocalStore.getLoginUser(app).getUserId(), null)).result;
        assertEquals("168", saved.getHeight());
        // The breakfast time was never typed, so this checks that a step's preset value is saved
        // as well.
        assertEquals("08:00", saved.getBreakfastTime());
        assertEquals("李四", saved.getName());
    }

    /**
     * Logs in, writes the chain code into the stored user so the main screen reads it, opens the
     * main screen as after a login and waits until chat is logged in.
     */
    private MainActivity mainScreen(String phone, String chainComCode) throws Exception {
        launchedBefore();
        StandIn.login(phone);
        SCUserModel user = SCLocalStore.getLoginUser(app);
        user.setChainComCode(chainComCode);
        SCLocalStore.put(app, SCLocalStore.LOGIN_USER, user);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("is_login", true));
        StandIn.idleUntil(() -> HXSDKHelper.getInstance().isLogined());
        return main;
    }

    private static void tab(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        StandIn.idleUntil(() -> true);
    }

    /**
     * Returns the first visible fragment; null entries in the manager's list are skipped.
     */
    private static Fragment shownTab(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * With chain code "000100020003" the tags hold its 4-, 8- and 12-character prefixes ("0001",
     * "00010002", "000100020003") next to the fixed tags, and the alias is the user id.
     */
    @Test
    public void mainScreenShowsFourTabsAndRegistersPushTagsByChainCode() throws Exception {
        MainActivity main = mainScreen("13800012005", "000100020003");
        assertTrue(shownTab(main) instanceof MyHealthServiceFragment);
        tab(main, R.id.rbtn_main_group_tab);
        assertTrue(shownTab(main) instanceof GroupFragment);
        tab(main, R.id.rbtn_main_tips_tab);
        assertTrue(shownTab(main) instanceof TipsFragment);
        tab(main, R.id.rbtn_main_usercenter_tab);
        assertTrue(shownTab(main) instanceof UserCenterFragment);

        assertEquals(SCLocalStore.getLoginUser(main).getUserId(), JPushInterface.getAlias());
        assertEquals(new HashSet<String>(Arrays.asList("0001", "00010002", "000100020003", "01", "会员", "云di会员", "云di")),
                JPushInterface.getTags());
    }

    @Test
    public void promotionOpensExtensionAndTheGroupTabStillGetsItsBroadcasts() throws Exception {
        // With an empty chain code, a promotion dialog appears after the main screen opens.
        MainActivity main = mainScreen("13800012006", "");
        StandIn.idleUntil(() -> StandIn.dialogOf(main) != null);
        StandIn.dialogOf(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(next(main, ExtensionActivity.class).getStringExtra("article_info").endsWith("pages/promotion.html"));

        tab(main, R.id.rbtn_main_group_tab);
        final String[] received = new String[1];
        // A receiver on the user-list-change action records which fragment the broadcast names.
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getStringExtra("fragmenttype");
            }
        }, new IntentFilter("EaseUserListChangeReceiver"));
        // A text message from another user, addressed to the current chat user, goes through the
        // chat manager as if it had arrived from the network.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("yd9");
        message.setTo(EMChatManager.getInstance().getCurrentUser());
        message.addBody(new TextMessageBody("你好"));
        EMChatManager.getInstance().receiveMessage(message);
        StandIn.idleUntil(() -> received[0] != null);
        assertEquals("chatHistoryFragment", received[0]);
        // The group tab's conversation list must now hold at least one entry.
        assertFalse(((ListView) main.findViewById(R.id.lv_group_conversations)).getAdapter().isEmpty());
    }

    @Test
    public void aConflictDeliveredToTheRunningMainScreenShowsItsDialog() throws Exception {
        MainActivity main = mainScreen("13800012008", "");
        // Calls onNewIntent directly on the running activity, the way a conflict reaches a screen
        // that is already open.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("conflict", true));
        assertEquals(app.getString(R.string.connect_conflict), shadowOf(StandIn.dialogOf(main)).getMessage());
    }

    @Test
    public void logoutFromTheUserCenterReturnsToLoginAndEndsChatAndPush() throws Exception {
        MainActivity main = mainScreen("13800012007", "");
        tab(main, R.id.rbtn_main_usercenter_tab);
        // The logout button is found once the user-center tab is shown.
        main.findViewById(R.id.btn_login_out).performClick();
        Intent login = next(main, LoginActivity.class);
        // The login screen receives the phone number so it can fill it in.
        assertEquals("13800012007", login.getStringExtra("user_info_name"));
        assertFalse(HXSDKHelper.getInstance().isLogined());
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void profileGuideTakesAGenderTappedBeforeTheUserHasLoaded() throws Exception {
        StandIn.login("13800012009");
        // Only create is run, so the screen is not yet resumed and the user may not have loaded
        // when the gender is tapped. The test passes when the birth field still fills in
        // afterwards.
        Activity step = Robolectric.buildActivity(FirstGuideActivity.class).create().get();
        step.findViewById(R.id.female_radiobtn).performClick();
        StandIn.idleUntil(() -> text(step, R.id.birth_btn).length() > 0);
    }
}
