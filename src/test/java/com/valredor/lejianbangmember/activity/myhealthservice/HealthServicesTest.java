/*
 * Robolectric tests cover the health-service screens: the message center, booking services, dosage
 * schedules, the monitor scheme, medicine records, the health assessment and the glucose control
 * scheme. setUp points the SDK at the StandIn server before each test. The helpers either store a
 * bare care user, or log a member in and optionally bind them to a staff id; the staff id decides
 * which schemes and records the server returns. One test routes the SDK through a local HttpServer
 * relay that records every GET and holds the first two alert requests, so the paging after a
 * pull-up can be checked. Tests poll loaded counts with StandIn.idleUntil, then check row texts
 * and the class of each started activity.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.WebActivity;
import com.valredor.lejianbangmember.activity.myhealth.glucosecontrolschedule.GlucoseControlSchemeDetailCurrentActivity;
import com.valredor.lejianbangmember.activity.myhealth.medicinerecord.MedicineRecordActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorSchemeCurrentDetailAcvitity;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HealthServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ValredorServerStandIn server;
    private SCSDKOpenAPI api;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
    }

    /** A care user the server doesn't know, enough for messages and services. */
    private void careUser(String userId) {
        SCUserModel user = new SCUserModel();
        user.setUserId(userId);
        SCLocalStore.put(app, SCLocalStore.CARE_USER, user);
    }

    /** A registered, logged-in user of the staff member personId (none when null). */
    private void login(String phone, String personId) throws Exception {
        SCUserModel user = StandIn.login(phone);
        if (personId != null) {
            // The staff id is saved on the server with SERVERONLY, so the server knows the binding
            // before any screen asks for staff data.
            user.setServicePersonId(personId);
            StandIn.await(r -> api.userInfoModify(user, r, STYLE_GETDATA.SERVERONLY));
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView list(android.app.Activity screen, int id) {
        // The screens' lists are PullToRefreshListViews, so the inner ListView is unwrapped to
        // reach rows and clicks.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void healthTabOpensTheMessageCenterMyServicesAndTheDosageSchedule() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyHealthServiceFragment.newInstance("mystaff", 0)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        int[] entries = {R.id.btn_myhealth_message_center, R.id.btn_myhealth_my_service, R.id.btn_myhealth_dosage_schedule};
        Class<?>[] screens = {MessageCenterAcvitity.class, MyServiceActivity.class, DosageScheduleActivity.class};
        // Entries and screens are paired by index: each button's click must start the screen at
        // the same position.
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(shadowOf(host).getNextStartedActivity()));
        }
    }

    @Test
    public void messageCenterListsEachTabAndOpensWhatATapNames() throws Exception {
        login("13800013001", "s1002");
        // The relay is installed before the screen opens, so the first requests the screen makes
        // on opening already pass through it.
        List<String> asked = relayHoldingTheFirstAlertRequests();
        MessageCenterAcvitity center = Robolectric.setupActivity(MessageCenterAcvitity.class);
        ListView alerts = list(center, R.id.msg_alert_listview);
        ListView warnings = list(center, R.id.msg_early_warning_listview);
        ListView events = list(center, R.id.msg_event_reminder_listview);
        // All three tabs must have loaded, with 7, 2 and 2 rows, before any row is checked.
        StandIn.idleUntil(() -> alerts.getCount() == 7 && warnings.getCount() == 2 && events.getCount() == 2);
        assertEquals("您近三天餐后血糖偏高", text(warnings.getAdapter().getView(1, null, warnings), android.R.id.text1));

        Class<?>[] screens = {MyServiceActivity.class, HealthAssessActivity.class, MedicineRecordActivity.class,
                MonitorSchemeCurrentDetailAcvitity.class, DosageScheduleInfoCurrentActivity.class, GlucoseControlSchemeDetailCurrentActivity.class};
        // Taps positions 1 to 6, pairing position i with screens[i - 1]. These activities are
        // started through the application, so they are read from shadowOf(app).
        for (int i = 1; i <= screens.length; i++) {
            alerts.performItemClick(null, i, i);
            assertEquals(screens[i - 1].getName(), started(shadowOf(app).getNextStartedActivity()));
        }
        // Unlike the alerts, an event tap starts its screen from the center itself, with the page
        // URL resolved against the server's address.
        events.performItemClick(null, 1, 1);
        Intent web = shadowOf(center).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started(web));
        assertEquals(server.url() + "/pages/promotion.html", web.getStringExtra("website_url"));

        // Both answers to the opening's two alert requests for page 1 are in; a pull-up asks page 2.
        StandIn.idleUntil(() -> ShadowLog.getLogsForTag("ss").size() == 4);
        center.onPullUpToRefresh((PullToRefreshListView) center.findViewById(R.id.msg_alert_listview));
        // Two page-1 requests from opening plus the one from the pull-up make three alert
        // requests.
        StandIn.idleUntil(() -> asked.stream().filter(q -> q.contains("type=2")).count() == 3);
        // reduce keeps the last element, so this checks the newest alert request asks for page 2.
        assertTrue(asked.stream().filter(q -> q.contains("type=2")).reduce((a, b) -> b).get().contains("page=2"));
    }

    /**
     * Points the SDK at a relay to the stand-in that records the path and query of each GET. Like a
     * network slower than the screen's first layout, it answers the first two alert requests once
     * both have come.
     */
    private List<String> relayHoldingTheFirstAlertRequests() throws Exception {
        // The handler runs on pool threads while the test thread reads, so a list safe for
        // concurrent access is needed.
        List<String> asked = new CopyOnWriteArrayList<>();
        CountDownLatch alerts = new CountDownLatch(2);
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the two held requests wait at the same time. On one thread, the first
        // would block the second from being handled until its 30-second wait ran out.
        relay.setExecutor(Executors.newCachedThreadPool());
        relay.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Only alert requests (type=2) are held. Once the count reaches zero, await returns at
            // once, so later ones like the page-2 request pass straight through.
            if (exchange.getRequestURI().toString().contains("type=2")) {
                alerts.countDown();
                try {
                    // The wait is bounded, so if only one alert request ever comes, it is answered
                    // after 30 seconds instead of hanging.
                    alerts.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            byte[] body;
            // Forwards the same path and query to the real server and relays the full body back
            // with status 200.
            try (InputStream in = new URL(server.url() + exchange.getRequestURI()).openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        relay.start();
        // Re-initialising the agent with the relay's address and reloading the URL tables makes
        // later SDK requests go to the relay.
        ValredorSDKAgent.init(app, "http://127.0.0.1:" + relay.getAddress().getPort());
        SCNetUrl.getInstance().reload();
        ValredorAPIImpl.getInstance(app).refreshNetUrl();
        return asked;
    }

    @Test
    public void aBookingForAChosenServiceIsListedAndCancellingItClosesIt() throws Exception {
        careUser("13800013002");
        MyServiceActivity services = Robolectric.setupActivity(MyServiceActivity.class);
        services.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        MyServiceChooseServiceActivity choose = Robolectric.buildActivity(MyServiceChooseServiceActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = choose.findViewById(R.id.gv_service);
        // The chosen-service grid is ready once it lists three services.
        StandIn.idleUntil(() -> grid.getCount() == 3);
        grid.performItemClick(null, 0, 0);

        MyServiceAppointmentActivity booking = Robolectric.buildActivity(MyServiceAppointmentActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        assertEquals("上门血糖检测", text(booking.getWindow().getDecorView(), R.id.tv_activity_title_layout_title));
        EditText remark = booking.findViewById(R.id.et_comment);
        // Builds 101 copies of one character, one over the 100-character remark limit.
        remark.setText(new String(new char[101]).replace('\0', '备'));
        booking.findViewById(R.id.btn_submit).performClick();
        assertEquals("备注长度不能超过100", ShadowToast.getTextOfLatestToast());
        // A rejected remark must not show a progress dialog, so no request was sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        remark.setText("");
        // Port 1 on the local host is expected to refuse the connection, so this submission fails
        // and shows the request_failed toast.
        ValredorSDKAgent.init(app, "http://127.0.0.1:1");
        ValredorAPIImpl.getInstance(app).refreshNetUrl();
        booking.findViewById(R.id.btn_submit).performClick();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        // StandIn.server points the SDK back at a working server, so the same form can be
        // submitted again and succeed.
        StandIn.server(app);
        booking.findViewById(R.id.btn_submit).performClick();
        StandIn.idleUntil(booking::isFinishing);

        ListView appointments = list(services, R.id.ptrf_lv_myservice);
        // The new booking shows up as a second row after the list reloads.
        StandIn.idleUntil(() -> appointments.getCount() == 2);
        View row = appointments.getAdapter().getView(1, null, appointments);
        assertEquals("待确认", text(row, R.id.tv_appointment_status));
        row.findViewById(R.id.btn_appointment_process).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog's confirm, the row's status is polled until it reads "已关闭".
        StandIn.idleUntil(() -> "已关闭".equals(text(appointments.getAdapter().getView(1, null, appointments), R.id.tv_appointment_status)));
    }

    @Test
    public void theDosageScheduleOpensASchemeWithItsMedicines() throws Exception {
        login("13800013003", "s1001");
        DosageScheduleActivity schedule = Robolectric.setupActivity(DosageScheduleActivity.class);
        ListView schemes = schedule.findViewById(R.id.dosage_schedule_history_normal_view);
        // Member 13800013003 is bound to staff s1001, whose two schemes are listed.
        StandIn.idleUntil(() -> schemes.getCount() == 2);
        schemes.performItemClick(null, 0, 0);

        Intent opened = shadowOf(schedule).getNextStartedActivity();
        DosageScheduleInfoActivity info = Robolectric.buildActivity(DosageScheduleInfoActivity.class, opened).setup().get();
        assertEquals("2型糖尿病用药方案", text(info.getWindow().getDecorView(), R.id.tv_activity_title_layout_title));
        ExpandableListView medicines = info.findViewById(R.id.eplv_f_sclv_dosage_schedule_info_medicine);
        assertEquals(2, medicines.getExpandableListAdapter().getChildrenCount(0));
        View first = medicines.getExpandableListAdapter().getChildView(0, 0, false, null, medicines);
        assertEquals("盐酸二甲双胍片", text(first, R.id.dosage_schedule_info_medicine_drug_cname_textview));
        // The take time shown for the first medicine is "每日3次".
        assertEquals("每日3次", text(first, R.id.dosage_schedule_info_medicine_taketime_textview));

        // Dose times that name no entry of the take-number list leave the take time empty.
        SCMedicalSchemeModel scheme = (SCMedicalSchemeModel) opened.getSerializableExtra("dose_schedule");
        scheme.getMedicalSchemeDetail().get(0).setDrugDoseTimes("7");
        scheme.getMedicalSchemeDetail().get(1).setDrugDoseTimes("三");
        // The changed scheme replaces the extra on the same intent, so a second info screen is
        // built from it.
        DosageScheduleInfoActivity odd = Robolectric.buildActivity(DosageScheduleInfoActivity.class, opened.putExtra("dose_schedule", scheme)).setup().get();
        ExpandableListView oddMedicines = odd.findViewById(R.id.eplv_f_sclv_dosage_schedule_info_medicine);
        for (int i = 0; i < 2; i++) {
            // The flag marks the second row as the last child, which matches how the list would
            // ask for it.
            View row = oddMedicines.getExpandableListAdapter().getChildView(0, i, i == 1, null, oddMedicines);
            assertEquals("", text(row, R.id.dosage_schedule_info_medicine_taketime_textview));
        }
    }

    @Test
    public void theMonitorSchemeScreenShowsTheCurrentSchemeOrTheEmptyView() throws Exception {
        login("13800013004", null);
        MonitorSchemeCurrentDetailAcvitity none = Robolectric.setupActivity(MonitorSchemeCurrentDetailAcvitity.class);
        // Without a staff binding there is no current scheme, and the empty view is shown.
        StandIn.idleUntil(() -> none.findViewById(R.id.dosage_schedule_history_empty_view).getVisibility() == View.VISIBLE);

        // Logging a second member in replaces the first, so the next screen loads s1001's scheme.
        login("13800013005", "s1001");
        MonitorSchemeCurrentDetailAcvitity current = Robolectric.setupActivity(MonitorSchemeCurrentDetailAcvitity.class);
        AdapterView<?> table = current.findViewById(R.id.acitivity_monitor_table);
        // The table is complete once it has 7 rows.
        StandIn.idleUntil(() -> table.getCount() == 7);
        ViewGroup monday = (ViewGroup) table.getAdapter().getView(0, null, table);
        StringBuilder cells = new StringBuilder();
        // Each cell's text is joined with '|' after it, so empty cells still show as separators.
        for (int i = 0; i < monday.getChildCount(); i++) {
            cells.append(((TextView) monday.getChildAt(i)).getText()).append('|');
        }
        assertEquals("周一|√|√||√||√|||", cells.toString());
    }

    @Test
    public void membersOfEachStaffMemberSeeTheirStaffsSchemesAndDoseRecordsAndOneWithoutStaffNone() throws Exception {
        String[][] members = {{"13800013007", "s1001", "口服降糖方案", "2016-05-05 11:30:00 门冬胰岛素注射液 6U"},
                {"13800013008", "s1002", "阿卡波糖加量方案", "2016-05-05 12:00:00 阿卡波糖片 50mg"}};
        // Each member is bound to a different staff id. The second row of each list must carry
        // that staff's own scheme and dose record.
        for (String[] member : members) {
            login(member[0], member[1]);
            ListView schemes = Robolectric.setupActivity(DosageScheduleActivity.class).findViewById(R.id.dosage_schedule_history_normal_view);
            ListView records = Robolectric.setupActivity(MedicineRecordActivity.class).findViewById(R.id.dosage_schedule_history_normal_view);
            StandIn.idleUntil(() -> schemes.getCount() == 2 && records.getCount() == 2);
            assertEquals(member[2], schemes.getAdapter().getItem(1));
            assertEquals(member[3], records.getAdapter().getItem(1));
        }
        // A member with no staff gets no records, and the empty view is shown.
        login("13800013009", null);
        MedicineRecordActivity none = Robolectric.setupActivity(MedicineRecordActivity.class);
        StandIn.idleUntil(() -> none.findViewById(R.id.dosage_schedule_history_empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAlertScreensShowTheUsersAssessmentAndGlucoseScheme() throws Exception {
        login("13800013006", "s1001");
        ListView assess = Robolectric.setupActivity(HealthAssessActivity.class).findViewById(R.id.dosage_schedule_history_normal_view);
        ListView glucose = Robolectric.setupActivity(GlucoseControlSchemeDetailCurrentActivity.class).findViewById(R.id.dosage_schedule_history_normal_view);
        StandIn.idleUntil(() -> assess.getCount() == 1 && glucose.getCount() == 1);
        // Each assessment row is the time, a newline, then the assessment text.
        assertEquals("2016-05-03 10:00:00\n血糖控制良好，继续当前方案，注意饮食。", assess.getAdapter().getItem(0));
        // Only the first line, the scheme's title, is compared.
        assertEquals("2型糖尿病控糖方案", ((String) glucose.getAdapter().getItem(0)).split("\n")[0]);
    }
}
