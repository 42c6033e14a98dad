/*
 * Robolectric tests for the user-centre screens: profile editing and the completeness score,
 * feedback, family care, choosing an institution and its staff, switching institution, and the
 * terms page. Before each test, @Before prepares a ValredorServerStandIn and the SDK API
 * singleton. Tests then log in a user whose phone number is unique to that test, and often write
 * data through api with SERVERONLY so that the screens must read it from the server. Screens are
 * opened one after another by taking the intent each one started from its shadow and building the
 * next activity from it. pause().resume() on a controller is used to make a screen reload.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.CompanyListActivity;
import com.valredor.lejianbangmember.activity.OrganizationActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.ChoseMyStaffSearchTypeActivity;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;
import com.valredor.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {

    /**
     * The cast assumes the test application is a YunDiApplication; Utils reads the stored user
     * through it.
     */
    private final YunDiApplication app = (YunDiApplication) RuntimeEnvironment.getApplication();

    private ValredorServerStandIn server;

    private SCSDKOpenAPI api;

    @Before
    public void pointSdkAtServer() throws Exception {
        server = StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
    }

    /**
     * setup() takes the activity through create, start and resume. Tests pass a null intent where
     * the screen needs no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileRowsOpenTheirEditorsAndShowTheEdits() throws Exception {
        SCUserModel user = StandIn.login("13800090001");
        user.setIsChronicDisease("1");
        user.setDrink("2");
        user.setServiceComCode("00010002");
        // The profile is written to the server only, so the values the info screen shows must come
        // from a server fetch.
        StandIn.await(r -> api.userInfoModify(user, r, STYLE_GETDATA.SERVERONLY));
        // The user-centre fragment is hosted in a plain BaseActivity and kept as a controller so
        // it can be paused and resumed later to recompute its score.
        ActivityController<BaseActivity> center = Robolectric.buildActivity(BaseActivity.class).setup();
        center.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance("usercenter", 3)).commit();
        center.get().getSupportFragmentManager().executePendingTransactions();
        ActivityController<UserCenterInfoActivity> info = Robolectric.buildActivity(UserCenterInfoActivity.class).setup();
        ListView rows = (ListView) info.get().findViewById(R.id.lv_user_info);
        // Row 9 shows the institution name for code "00010002". The test waits on that row before
        // reading the others.
        StandIn.idleUntil(() -> "乐健糖尿病专科门诊".equals(((Map<?, ?>) rows.getAdapter().getItem(9)).get("value")));
        // Row 7 shows chronic disease "1" as "是". Row 8 shows drinking "2" as "每周1-3次".
        assertEquals("是", ((Map<?, ?>) rows.getAdapter().getItem(7)).get("value"));
        assertEquals("每周1-3次", ((Map<?, ?>) rows.getAdapter().getItem(8)).get("value"));
        // Row 0 is the name row. A null view is enough for the click listener to start the editor.
        rows.performItemClick(null, 0, 0);

        UserCenteTeleInformationModifyActivity editor = start(UserCenteTeleInformationModifyActivity.class,
                shadowOf(info.get()).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.change_values_clearedittext)).setText(" 张三 ");
        editor.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        StandIn.idleUntil(editor::isFinishing);

        assertEquals("张三", Utils.getUserInfo(app).getName());
        SCUserModel onServer = (SCUserModel) StandIn.await(r -> api.getUserInfo(r, user.getUserId(), STYLE_GETDATA.SERVERONLY)).result;
        assertEquals("张三", onServer.getName());
        // Pausing and resuming the info screen makes it rebuild its rows. rows is still the same
        // ListView, so its adapter now holds the edited name.
        info.pause().resume();
        assertEquals("张三", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("value"));
        // Phone, chronic disease, drinking, institution and name filled: 5 of the 23 profile fields.
        center.pause().resume();
        TextView integrity = center.get().findViewById(R.id.user_center_data_integrity_tv);
        // Five of 23 fields gives 5/23 = 21.7%. The expected text "21%" shows that the fraction is
        // dropped, not rounded up to 22%.
        StandIn.idleUntil(() -> "资料完整度：21%".equals(integrity.getText().toString()));

        // Row 6 opens the insulin-type picker, recognised by its title.
        rows.performItemClick(null, 6, 6);
        UserSelectInsulinTypeActivity insulin = start(UserSelectInsulinTypeActivity.class, shadowOf(info.get()).getNextStartedActivity());
        assertEquals(app.getString(R.string.insulin_type), ((TextView) insulin.findViewById(R.id.tv_activity_title_layout_title)).getText().toString());
    }

    @Test
    public void feedbackSentReachesTheServer() throws Exception {
        SCUserModel user = StandIn.login("13800090002");
        UserCenterFeedbackActivity feedback = start(UserCenterFeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("提醒声音太小");
        feedback.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        StandIn.idleUntil(feedback::isFinishing);

        // Only the latest feedback entry is checked, so any entries the server already holds do
        // not affect the result.
        SCFeedBackModel sent = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals(user.getUserId(), sent.getUserId());
        assertEquals("提醒声音太小", sent.getMessage());
    }

    @Test
    public void memberAddedToFamilyCareIsListed() throws Exception {
        // The member to be found is registered first, and then the searching user logs in.
        StandIn.register("13800090004");
        StandIn.login("13800090003");
        UserCenterAddFamilyCareActivity add = start(UserCenterAddFamilyCareActivity.class, null);
        ((EditText) add.findViewById(R.id.clearet_search_care_phone)).setText("13800090004");
        add.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        ListView found = (ListView) add.findViewById(R.id.lv_search_list);
        StandIn.idleUntil(() -> found.getAdapter().getCount() == 1);
        // The row's own add button is clicked, not the list item. The wait below expects that
        // entry's bond status to become "1".
        found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add_care).performClick();
        StandIn.idleUntil(() -> "1".equals(((SCCareUserModel) found.getAdapter().getItem(0)).getBondStatus()));

        UserCenterFamilyCareActivity cares = start(UserCenterFamilyCareActivity.class, null);
        ListView list = (ListView) cares.findViewById(R.id.lv_family_care);
        // Two entries are expected: the logged-in user, listed first as "我", followed by the
        // member just added.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("我", ((SCCareUserModel) list.getAdapter().getItem(0)).getName());
        assertEquals("13800090004", ((SCCareUserModel) list.getAdapter().getItem(1)).getPhone());
    }

    @Test
    public void choosingAnInstitutionAndItsStaffUpdatesTheUser() throws Exception {
        SCUserModel user = StandIn.login("13800090005");
        // Taps forward to the staff chooser only when this activity_name extra is present. The
        // test below checks that taps are ignored without it.
        Intent intent = new Intent().putExtra("activity_name", "MyHealthServiceFragment");
        CompanyListActivity companies = start(CompanyListActivity.class, intent);
        ListView companyList = ((PullToRefreshListView) companies.findViewById(R.id.ptf_lv_company_list)).getRefreshableView();
        StandIn.idleUntil(() -> companyList.getAdapter().getCount() == 3);
        // Picks the third of the three institutions, whose code "00010002" is asserted on the
        // stored user below.
        companyList.performItemClick(null, 2, 2);

        Intent chosen = shadowOf(companies).getNextStartedActivityForResult().intent;
        ChoseMyStaffSearchTypeActivity staff = start(ChoseMyStaffSearchTypeActivity.class, chosen);
        ListView staffList = (ListView) staff.findViewById(R.id.lv_staff_list);
        StandIn.idleUntil(() -> staffList.getAdapter().getCount() == 1);
        staffList.performItemClick(null, 0, 0);
        StandIn.idleUntil(staff::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
        // The staff result is delivered back to the institution list by hand, and the list must
        // then finish.
        shadowOf(companies).receiveResult(chosen, Activity.RESULT_OK, null);
        assertTrue(companies.isFinishing());

        SCUserModel stored = Utils.getUserCareUserInfo(app);
        // The user stored on the device holds both the chosen staff member "s1002" and the code of
        // the chosen institution.
        assertEquals("s1002", stored.getServicePersonId());
        assertEquals("00010002", stored.getServiceComCode());
        SCUserModel onServer = (SCUserModel) StandIn.await(r -> api.getUserInfo(r, user.getUserId(), STYLE_GETDATA.SERVERONLY)).result;
        assertEquals("s1002", onServer.getServicePersonId());
    }

    @Test
    public void institutionListOpenedWithoutASourcePageListsAndIgnoresTaps() throws Exception {
        StandIn.login("13800090006");
        // The two openings are one with no intent and one whose only extra is an empty staff
        // model. Neither carries activity_name.
        for (Intent intent : new Intent[]{null, new Intent().putExtra("mystaff_info", new SCStaffModel())}) {
            CompanyListActivity companies = start(CompanyListActivity.class, intent);
            ListView companyList = ((PullToRefreshListView) companies.findViewById(R.id.ptf_lv_company_list)).getRefreshableView();
            // The adapter may not be set yet, so it is checked for null before its count is read.
            StandIn.idleUntil(() -> companyList.getAdapter() != null && companyList.getAdapter().getCount() == 3);
            companyList.performItemClick(null, 2, 2);
            assertNull(shadowOf(companies).getNextStartedActivity());
        }
    }

    @Test
    public void anInstitutionWithoutAPageCanBeSwitchedToAfterASwitchFailed() throws Exception {
        StandIn.login("13800090007");
        SCCompanyModel company = new SCCompanyModel();
        company.setComCName("乐健糖尿病专科门诊");
        company.setComCode("00010002");
        OrganizationActivity page = start(OrganizationActivity.class, new Intent().putExtra("company_info", company));
        assertEquals("乐健糖尿病专科门诊", ((TextView) page.findViewById(R.id.tv_activity_title_layout_title)).getText().toString());
        View switchButton = page.findViewById(R.id.btn_activity_title_layout_menu);
        assertEquals(View.VISIBLE, switchButton.getVisibility());

        // The switch is sent to an address expected to fail, and the page must show "加入归属机构失败" and
        // stay open.
        ValredorSDKAgent.init(app, "http://127.0.0.1:1");
        ValredorAPIImpl.getInstance(app).refreshNetUrl();
        switchButton.performClick();
        StandIn.idleUntil(() -> "加入归属机构失败".equals(ShadowToast.getTextOfLatestToast()));
        // StandIn.server is called again before the retry. The second click must then succeed and
        // close the page.
        StandIn.server(app);
        switchButton.performClick();
        StandIn.idleUntil(page::isFinishing);
        assertEquals("00010002", Utils.getUserCareUserInfo(app).getServiceComCode());
    }

    @Test
    public void careNameFollowsTheStoredCareList() throws Exception {
        SCUserModel user = StandIn.login("13800090008");
        HashMap<String, Object> care = new HashMap<>();
        care.put("userId", user.getUserId());
        care.put("name", "李四");
        // A stored care list with one entry for the logged-in user makes the user centre show that
        // entry's name, "李四", instead of "我".
        SCLocalStore.put(app, SCLocalStore.FAMILY_CARE, Collections.singletonList(care));
        ActivityController<BaseActivity> center = Robolectric.buildActivity(BaseActivity.class).setup();
        center.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance("usercenter", 3)).commit();
        center.get().getSupportFragmentManager().executePendingTransactions();
        TextView name = center.get().findViewById(R.id.btn_usecenter_familycare_name_info);
        assertEquals("李四", name.getText().toString());
        // With the stored list empty, resuming the fragment must fall back to "我".
        SCLocalStore.put(app, SCLocalStore.FAMILY_CARE, new ArrayList<>());
        center.pause().resume();
        assertEquals("我", name.getText().toString());
    }

    @Test
    public void termsScreenLoadsTheClausePage() {
        UserCenterClauseInfoActivity terms = start(UserCenterClauseInfoActivity.class, null);
        WebView page = (WebView) terms.findViewById(R.id.service_info_webview);
        // The terms page is expected at the server's base URL followed by /pages/clause.html.
        assertEquals(server.url() + "/pages/clause.html", shadowOf(page).getLastLoadedUrl());
    }
}
