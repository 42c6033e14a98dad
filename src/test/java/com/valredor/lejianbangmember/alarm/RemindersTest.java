/*
 * Robolectric tests that drive the medicine and monitor reminder screens, ReminderManage and the
 * alarm path against the server that StandIn starts, checking both what the server stores and
 * which alarms reach the shadowed AlarmManager. Each test stores its care user in SCLocalStore and
 * seeds reminders through SERVERONLY SDK calls before opening a screen. It then clicks rows and
 * idles the main looper with StandIn.idleUntil until an expected alarm count or list size appears.
 * setUp has to repoint AlarmReceiver's static AlarmManager first, or alarms land where the shadow
 * cannot see them. Each test uses its own user id because the server is started once for the whole
 * run and keeps earlier tests' records.
 */
package com.valredor.lejianbangmember.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.ReminderManage;
import com.valredor.lejianbangmember.activity.myhealth.medicinereminders.AddMedicineReminderActivity;
import com.valredor.lejianbangmember.activity.myhealth.medicinereminders.MedicineRemindersActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.LeftMemberRemindFragment;
import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorRemindersActivity;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The Robolectric application, used as the context for the SDK, the local store and the alarm
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SCSDKOpenAPI api;
    /**
     * Shadow of the application's AlarmManager: cancelled alarms drop out of getScheduledAlarms,
     * so the tests read both scheduling and cancelling from its size.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // Starts the server only on the first call, but points the SDK's URLs at it on every call.
        StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
        // AlarmReceiver keeps the first AlarmManager it meets in a static field: point it at this test's.
        Field field = AlarmReceiver.class.getDeclaredField("alarmMgr");
        field.setAccessible(true);
        // The field is static, so the target object is null.
        field.set(null, app.getSystemService(Context.ALARM_SERVICE));
        // This is the same AlarmManager now held by AlarmReceiver, so alarms the receiver sets
        // appear in the shadow's list.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Overwrites any earlier care user, so when it is called twice in a row the second user is the
     * one left stored.
     */
    private SCUserModel careUser(String userId) {
        SCUserModel user = new SCUserModel();
        user.setUserId(userId);
        SCLocalStore.put(app, SCLocalStore.CARE_USER, user);
        return user;
    }

    private SCMedicineReminderModel saveMedicine(String userId, String date, String time) throws Exception {
        // The third argument is the seven-character day mask and the seventh is the time. Only the
        // first element of the server's reply is returned, and the weekly test later edits that
        // element and sends it again.
        SCMedicineReminderModel m = new SCMedicineReminderModel(null, null, date, "1", null, "1", time, userId, null, null);
        return ((List<SCMedicineReminderModel>) StandIn.await(r -> api.modifyMedicineRemind(m, r, STYLE_GETDATA.SERVERONLY)).result).get(0);
    }

    private List<SCMedicineReminderModel> medicineOnServer(String userId) throws Exception {
        SCMedicineReminderModel m = new SCMedicineReminderModel(null, null, null, "1", null, null, null, userId, null, null);
        // Reads page 1 with a page size of 10, which is enough here because each of these users
        // has at most one medicine reminder.
        return (List<SCMedicineReminderModel>) StandIn.await(r -> api.getMedicineRemindData(m, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result;
    }

    private static ListView list(android.app.Activity a) {
        // The medicine screen, the monitor screen and the member fragment all use this one view
        // id, so the helper serves all three.
        return ((PullToRefreshListView) a.findViewById(R.id.medicine_reminders_listview)).getRefreshableView();
    }

    private static View row(ListView list) throws Exception {
        // The first reminder sits at adapter position 1, not 0: the delete test treats a count of
        // 1 as an empty list. Waiting for a count above 1 therefore waits for the server's reply
        // to fill the list.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 1);
        // Builds a fresh row with no convertView; its child views still carry the adapter's
        // listeners, so clicks on them act on the reminder.
        return list.getAdapter().getView(1, null, list);
    }

    @Test
    public void addingAMedicineReminderListsItAndSchedulesItsAlarm() throws Exception {
        careUser("13800011001");
        SCStaffModel staff = new SCStaffModel();
        staff.setPersonId("s1001");
        // The staff drug list is fetched before the add screen starts, and the test expects the
        // first category's first child to lead to the drug it names.
        StandIn.await(r -> api.getStaffDrugData(staff, r, STYLE_GETDATA.SERVERONLY, 1, 99));
        MedicineRemindersActivity screen = Robolectric.setupActivity(MedicineRemindersActivity.class);
        screen.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        // The title menu button opens the add screen for a result, and the same intent is used
        // both to build that screen and to hand the result back.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;

        AddMedicineReminderActivity add = Robolectric.buildActivity(AddMedicineReminderActivity.class, intent).setup().get();
        ExpandableListView categories = add.findViewById(R.id.add_medicine_reminder_category_listview);
        categories.expandGroup(0);
        // Clicking the child opens a dialog whose first item picks the drug that the text view
        // then shows.
        categories.performItemClick(categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories), 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("二甲双胍片", ((TextView) add.findViewById(R.id.add_medicine_reminder_medicine_textview)).getText().toString());
        TimePicker time = add.findViewById(R.id.add_medicine_reminder_timepicker);
        time.setCurrentHour(23);
        time.setCurrentMinute(59);
        ((CheckBox) ((LinearLayout) add.findViewById(R.id.add_medicine_reminder_weekdays_layout)).getChildAt(2)).setChecked(true);
        add.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        // Saving goes through the server, and the add screen finishes only after the reply comes,
        // so the test idles until it is finishing.
        StandIn.idleUntil(add::isFinishing);
        assertEquals(1006, shadowOf(add).getResultCode());

        // Feeding result code 1006 back to the list screen makes it reload from the server, which
        // fills the row checked below.
        shadowOf(screen).receiveResult(intent, 1006, null);
        View row = row(list(screen));
        assertEquals("23:59", ((TextView) row.findViewById(R.id.remind_time_textview)).getText().toString());
        assertEquals("二甲双胍片", ((TextView) row.findViewById(R.id.remind_medicine_textview)).getText().toString());
        SCMedicineReminderModel saved = medicineOnServer("13800011001").get(0);
        assertEquals("d101", saved.getDrugId());
        assertEquals("二甲双胍片", saved.getProductName());
        assertEquals("周三", ((TextView) row.findViewById(R.id.remind_date_textview)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The ALARMTYPE extra holds the message the alarm screen displays, the same text the
        // weekly test reads from AlarmActivity.
        assertEquals("到吃药时间了!", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getStringExtra(AlarmReceiver.ALARMTYPE));
    }

    @Test
    public void switchingAMedicineReminderOffOnOffSavesEachStatusAndItsAlarm() throws Exception {
        careUser("13800011002");
        // Saved switched on with every day chosen. Three clicks then turn it off, on and off, and
        // each waits for the alarm list to change before reading the status the server stored.
        saveMedicine("13800011002", "1111111", "23:59");
        MedicineRemindersActivity screen = Robolectric.setupActivity(MedicineRemindersActivity.class);
        View toggle = row(list(screen)).findViewById(R.id.remind_switch_view);
        toggle.performClick();
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().isEmpty());
        assertEquals("0", medicineOnServer("13800011002").get(0).getRemindStatus());
        toggle.performClick();
        StandIn.idleUntil(() -> !alarms.getScheduledAlarms().isEmpty());
        assertEquals("1", medicineOnServer("13800011002").get(0).getRemindStatus());
        toggle.performClick();
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().isEmpty());
        assertEquals("0", medicineOnServer("13800011002").get(0).getRemindStatus());
    }

    @Test
    public void deletingAMedicineReminderRemovesItAndItsAlarm() throws Exception {
        careUser("13800011003");
        saveMedicine("13800011003", "0000000", "23:59");
        MedicineRemindersActivity screen = Robolectric.setupActivity(MedicineRemindersActivity.class);
        ListView list = list(screen);
        // The listener is called directly with position 1; the dialog it opens has the delete as
        // its first item.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list), 1, 0);
        // The reminder's alarm is still scheduled while the dialog is open, so the later empty
        // list shows that the delete cancelled it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A count of 1 means no reminder rows are left.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(medicineOnServer("13800011003").isEmpty());
    }

    @Test
    public void monitorRemindersLoadAndToggle() throws Exception {
        careUser("13800011004");
        // Saved with a status that schedules nothing, so no alarm exists when the screen opens and
        // the first click switches it on.
        SCMonitorReminderModel m = new SCMonitorReminderModel(null, null, "1111111", "2", null, "0", "23:59", "13800011004");
        StandIn.await(r -> api.modifyMonitorRemind(m, r, STYLE_GETDATA.SERVERONLY));
        MonitorRemindersActivity screen = Robolectric.setupActivity(MonitorRemindersActivity.class);
        View toggle = row(list(screen)).findViewById(R.id.remind_switch_view);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        toggle.performClick();
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertEquals("到监测时间了!", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getStringExtra(AlarmReceiver.ALARMTYPE));
        // The query fills only the type and the user, so the server answers with this user's
        // monitor reminders.
        SCMonitorReminderModel query = new SCMonitorReminderModel(null, null, null, "2", null, null, null, "13800011004");
        List<SCMonitorReminderModel> saved = (List<SCMonitorReminderModel>) StandIn.await(r -> api.getMonitorRemindData(query, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result;
        assertEquals("1", saved.get(0).getRemindStatus());
        toggle.performClick();
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().isEmpty());
        saved = (List<SCMonitorReminderModel>) StandIn.await(r -> api.getMonitorRemindData(query, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result;
        assertEquals("0", saved.get(0).getRemindStatus());
    }

    @Test
    public void monitorRemindersPageOnAndADeleteTakesTheRowItWasSentFor() throws Exception {
        SCUserModel user = careUser("13800011006");
        // The bound is inclusive, so this makes eleven reminders, 08:00 to 08:10: one more than a
        // page of ten.
        for (int i = 0; i <= 10; i++) {
            SCMonitorReminderModel m = new SCMonitorReminderModel(null, null, "1111111", "2", null, "1", String.format("08:%02d", i), "13800011006");
            StandIn.await(r -> api.modifyMonitorRemind(m, r, STYLE_GETDATA.SERVERONLY));
        }
        // setReminde schedules every saved reminder of the user at once, one alarm each.
        new ReminderManage(app).setReminde(user);
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 11);
        MonitorRemindersActivity screen = Robolectric.setupActivity(MonitorRemindersActivity.class);
        PullToRefreshListView pull = screen.findViewById(R.id.medicine_reminders_listview);
        ListView list = pull.getRefreshableView();
        // Eleven entries are the first page of ten reminders plus the one non-reminder entry at
        // position 0.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 11);
        // A pull up past the list's end.
        Method onPull = PullToRefreshBase.class.getDeclaredMethod("onPull", boolean.class);
        onPull.setAccessible(true);
        // Reflection calls the library's own pull handler, so the screen's load-more path runs
        // without a touch gesture.
        onPull.invoke(pull, false);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 12);
        // Position 11 holds the eleventh reminder, the one that only the second page carries.
        assertEquals("08:10", ((SCMonitorReminderModel) list.getAdapter().getItem(11)).getRemindTime());

        // The first row is deleted, and the second long-pressed before the reply comes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The second long press comes while the delete is still in flight. The checks below show
        // the delete still removed the row it was sent for: position 1 moves on to 08:01, and one
        // of the eleven alarms is cancelled, leaving 10.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("08:01", ((SCMonitorReminderModel) list.getAdapter().getItem(1)).getRemindTime());
        assertEquals(10, alarms.getScheduledAlarms().size());
    }

    @Test
    public void memberRemindFragmentsKeepTheirOwnUserAndADeleteEndsAfterLeaving() throws Exception {
        SCUserModel one = careUser("13800011007"), two = careUser("13800011008");
        saveMedicine("13800011007", "1111111", "07:30");
        saveMedicine("13800011008", "1111111", "21:30");
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        LeftMemberRemindFragment first = LeftMemberRemindFragment.newInstance("", 0, one);
        LeftMemberRemindFragment second = LeftMemberRemindFragment.newInstance("", 0, two);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).add(android.R.id.content, second).commit();
        // Runs the commit at once, so both fragments have views before getView is called.
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = ((PullToRefreshListView) first.getView().findViewById(R.id.medicine_reminders_listview)).getRefreshableView();
        ListView other = ((PullToRefreshListView) second.getView().findViewById(R.id.medicine_reminders_listview)).getRefreshableView();
        assertEquals("07:30", ((TextView) row(list).findViewById(R.id.remind_time_textview)).getText().toString());
        assertEquals("21:30", ((TextView) row(other).findViewById(R.id.remind_time_textview)).getText().toString());
        // One alarm per user, each for that user's daily reminder.
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 2);

        // Deleted, and the screen left before the reply comes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The fragment is removed before the delete's reply arrives. The test requires the delete
        // to finish anyway: only the other user's alarm remains, and the server has nothing left
        // for the first user.
        host.getSupportFragmentManager().beginTransaction().remove(first).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertTrue(medicineOnServer("13800011007").isEmpty());
    }

    @Test
    public void weeklyReminderRingsOnEachChosenDayAndOpensTheAlarm() throws Exception {
        SCUserModel user = careUser("13800011005");
        // Later today, on the hour: its minute is below the current one (which the alarm's check
        // must not mistake for a time past).
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 14:37 the time is "15:00". In hour 23 the next hour does not exist, so
        // "23:59" is used, which is still later today unless the test starts in that very minute.
        String time = hour < 23 ? String.format("%02d:00", hour + 1) : "23:59";
        // The mask "1010001" gives Monday, Wednesday and Sunday, so three alarms are expected, one
        // per chosen day.
        SCMedicineReminderModel reminder = saveMedicine("13800011005", "1010001", time);
        new ReminderManage(app).setReminde(user);
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 3);
        Set<Integer> days = new HashSet<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            days.add(at.get(Calendar.DAY_OF_WEEK));
            // Each alarm repeats once a week on its own day rather than daily.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.interval);
            // Every first trigger lies in the future, even the one for today.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.SUNDAY)), days);

        // Firing the alarm runs AlarmReceiver, which starts SchedulingService; the test waits for
        // that start.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric only records started services and does not run them, so the test builds the
        // service and hands it the recorded intent. The service in turn starts AlarmActivity.
        Robolectric.buildService(SchedulingService.class).create().get().onHandleIntent(shadowOf(app).getNextStartedService());
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("到吃药时间了!", ((TextView) alarm.findViewById(R.id.alarm_type_textview)).getText().toString());
        // The alarm screen shows the saved time string exactly as it was stored.
        assertEquals(time, ((TextView) alarm.findViewById(R.id.alarm_time_textview)).getText().toString());
        alarm.findViewById(R.id.alarm_close_button).performClick();
        assertTrue(alarm.isFinishing());

        // Moved to another time on the server: the next start's alarms carry the new time.
        reminder.setRemindTime("23:58");
        StandIn.await(r -> api.modifyMedicineRemind(reminder, r, STYLE_GETDATA.SERVERONLY));
        // Running setReminde again replaces the alarms instead of adding to them: the count stays
        // at 3 and each one carries the new time.
        new ReminderManage(app).setReminde(user);
        StandIn.idleUntil(() -> alarms.getScheduledAlarms().size() == 3);
        for (ScheduledAlarm moved : alarms.getScheduledAlarms()) {
            assertEquals("23:58", shadowOf(moved.operation).getSavedIntent().getStringExtra(AlarmReceiver.ALARMTIME));
        }

        // Switched off on the server: the next start cancels its alarms.
        reminder.setRemindStatus("0");
        StandIn.await(r -> api.modifyMedicineRemind(reminder, r, STYLE_GETDATA.SERVERONLY));
        // There is no idle before the check, so the cancelling has to happen within setReminde
        // itself.
        new ReminderManage(app).setReminde(user);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
