/*
 * Lists the user's monitoring reminders page by page from the SDK server, keeps a local alarm in
 * step with each reminder's status, and lets the user toggle or delete reminders. refreshData
 * sends a page request. Its reply goes through resultInterface and refreshList and is appended to
 * mScMonitorReminderModelList, which the adapter shares. A pull-down first sets isGetNewestData,
 * so the next reply replaces the list instead. Loaded pages, toggle replies and delete replies
 * reach manageAlarmStatus or removeRemindeAlarm, which check the reminder ids Utils has saved, so
 * an alarm is set or cancelled once per id. A delete runs from a long press to the dialog to
 * deleteMonitorRemind, with the pressed position kept in mNumber between those calls.
 */
package com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.MonitorRemindListViewAdapter;
import com.valredor.lejianbangmember.alarm.AlarmReceiver;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MonitorRemindersActivity extends TitleActivity {

    /**
     * The adapter is built on this same list object, so clearing or appending here changes what it
     * shows once refreshListView is called; refreshList, the delete reply and onActivityResult all
     * change it in place.
     */
    private List<SCMonitorReminderModel> mScMonitorReminderModelList = new ArrayList<>();
    private MonitorRemindListViewAdapter monitorRemindListViewAdapter;
    private PullToRefreshListView mMonitorRemindPullToRefreshListView;
    private View mNoRemindersView;

    /**
     * One-based number of the next page to request; each successful load advances it and a
     * pull-down or a returning add screen resets it to 1.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private final int mCount = 10;

    private SCUserModel mScUserModel;
    private String[] mItems;
    /**
     * List view position of the last long press, read later by deleteMonitorRemind.
     */
    private int mNumber;
    private SCMonitorReminderModel mScMonitorReminderModel;
    /**
     * Set by a pull-down so the next successful reply clears the list before appending;
     * refreshList resets it.
     */
    private boolean isGetNewestData = false;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myuser_manage_medicine_reminders);
        // Supplies the user id and service person id that every page request sends.
        mScUserModel = Utils.getUserCareUserInfo(getApplicationContext());
        mItems = getResources().getStringArray(R.array.longclick_items);

        mMonitorRemindPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.medicine_reminders_listview);
        mNoRemindersView = findViewById(R.id.activity_no_medicine_reminders_view);

        // Pulling works at both ends here and after every load: down reloads the first page, up
        // loads the next.
        mMonitorRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mMonitorRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());

        // The adapter calls clickListener when the user toggles a row's status.
        monitorRemindListViewAdapter = new MonitorRemindListViewAdapter(mScMonitorReminderModelList, this, clickListener);
        mMonitorRemindPullToRefreshListView.setAdapter(monitorRemindListViewAdapter);

        mMonitorRemindPullToRefreshListView.setFocusable(true);
        mMonitorRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(onLongItemClick());
        // The first request goes out with mPage at 1, so the list starts from the first page.
        refreshData();
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
        mTopTitleTextView.setText(getResources().getString(R.string.monitor_remind));
    }

    private AdapterView.OnItemLongClickListener onLongItemClick() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List view positions run one ahead of the model list, so position 1 is model
                // index 0 (see deleteMonitorRemind).
                mNumber = position;
                dialogShow();
                return true;
            }
        };
    }

    /**
     * Shows the long-press menu from R.array.longclick_items; only the first item (index 0) acts,
     * and any other choice closes the dialog doing nothing.
     */
    private void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            // 列表的点击事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        deleteMonitorRemind();
                        break;

                    default:
                        break;
                }
            }

        });
        builder.create().show();
    }


    private void deleteMonitorRemind() {
        // Position 0 has no model behind it, so it deletes nothing; position 3, for example,
        // deletes model index 2.
        if (mNumber > 0){
            mScMonitorReminderModel = mScMonitorReminderModelList.get(mNumber - 1);
            SCSDKOpenAPI.getInstance(getApplicationContext())
                    .deleteMonitorRemind(mScMonitorReminderModel, scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    /**
     * The success path removes the reminder that was sent, kept here as the request goes out, by
     * its id, so another long press or a reload before the reply doesn't change which row goes.
     */
    private SCResultInterface scResultInterface() {
        final SCMonitorReminderModel deleted = mScMonitorReminderModel;
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T content, SCSuccess scInformation, SCError scError) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                String remindeId = deleted.getRemindId();
                // Walks backwards so removing an entry does not shift entries still to be checked,
                // and every entry with the same id is removed, duplicates included.
                for (int i = mScMonitorReminderModelList.size() - 1; i >= 0; i--) {
                    if (remindeId.equals(mScMonitorReminderModelList.get(i).getRemindId())) {
                        mScMonitorReminderModelList.remove(i);
                    }
                }
                monitorRemindListViewAdapter.refreshListView(mScMonitorReminderModelList);
                // Cancels the local alarm only if this id was recorded when it was scheduled.
                removeRemindeAlarm(remindeId);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }


        };
    }

    /**
     * Appends one page to the shared list, first clearing it when a pull-down asked for fresh
     * data, then syncs alarms for the whole list, not just the new page; it returns its argument
     * unchanged.
     */
    private List<SCMonitorReminderModel> refreshList(List<SCMonitorReminderModel> models) {
        if (isGetNewestData){
            mScMonitorReminderModelList.clear();
            isGetNewestData = false;
        }
        for (SCMonitorReminderModel scMonitorReminderModel : models) {
            mScMonitorReminderModelList.add(scMonitorReminderModel);
        }
        setAlarm(mScMonitorReminderModelList);
        return models;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_ADD_MONITOR_REMIND && resultCode == Constants.ACTIVITY_RESULT_CODE_ADD_MONITOR_REMIND){
            // The list is cleared here directly rather than through isGetNewestData, so the reply
            // for page 1 appends to an empty list.
            mPage = 1;
            mScMonitorReminderModelList.clear();
            refreshData();
        }
    }

    /**
     * Requests page mPage of mCount reminders for the current user and service person, with remind
     * flag "2" on the query model.
     */
    private void refreshData() {
        SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
        scMonitorReminderModel.setUserId(mScUserModel.getUserId());
        scMonitorReminderModel.setPersonId(mScUserModel.getServicePersonId());
        scMonitorReminderModel.setRemindFlag("2");
        SCSDKOpenAPI.getInstance(this)
                .getMonitorRemindData(scMonitorReminderModel, resultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
    }

    private SCResultInterface resultInterface() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T content, SCSuccess scInformation, SCError scError) {
                try {
                    // Stops the pull indicator first, whatever the reply holds.
                    mMonitorRemindPullToRefreshListView.onRefreshComplete();
                    // The content must be exactly an ArrayList; a null, another List type or a
                    // failed success code leaves the list, page and view as they were.
                    if (Constants.SUCCESS == scInformation.getSuccessCode() && content != null && content.getClass().equals(new ArrayList<SCMonitorReminderModel>().getClass())) {
                        refreshList((List<SCMonitorReminderModel>) content);
                        // The page advances even when the reply is empty, so after the first load
                        // mPage is 2 and a pull-up asks for page 2 and moves it to 3.
                        mPage++;
                        if (mScMonitorReminderModelList.size() != 0 && mScMonitorReminderModelList != null) {
                            monitorRemindListViewAdapter.refreshListView(mScMonitorReminderModelList);
                            mNoRemindersView.setVisibility(View.GONE);
                            mMonitorRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            // With nothing loaded, the empty view is shown and pulling stays
                            // enabled, so the user can retry.
                            mNoRemindersView.setVisibility(View.VISIBLE);
                            mMonitorRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // On failure the page number and isGetNewestData stay as they were, so after a
                // failed pull-down the next successful load of either kind still replaces the list
                // from page 1.
                mMonitorRemindPullToRefreshListView.onRefreshComplete();
                SCLog.sysout(scError);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Flag and page are set before the request so the reply replaces the list with
                // page 1.
                isGetNewestData = true;
                mPage = 1;
                String label =
                        DateUtils.formatDateTime(MonitorRemindersActivity.this, System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The label shows the current date and time, abbreviated.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps mPage, which already points at the page after the last one
                // loaded.
                String label = DateUtils.formatDateTime(MonitorRemindersActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }

        };
    }


    /**
     * Handles a row's status toggle: it sends the row's model as a modify request, and the reply
     * updates the tapped view's background and the reminder's alarm.
     */
    MonitorRemindListViewAdapter.ClickListener clickListener = new com.valredor.lejianbangmember.activity.adapter.MonitorRemindListViewAdapter.ClickListener() {

        @Override
        public void onClickListener(View v, SCMonitorReminderModel monitorReminderModel) {
            SCSDKOpenAPI.getInstance(getApplicationContext())
                    .modifyMonitorRemind(monitorReminderModel, modifyStatus(v), SCEnum.STYLE_GETDATA.SERVERONLY);
        }

        private SCResultInterface modifyStatus(final View v) {
            return new SCResultInterface() {
                @Override
                public
                <T> void onSuccess(T content, SCSuccess scInformation,
                                   SCError scError) {
                    // The reply's first reminder decides the switch image: status "0" shows off,
                    // anything else shows on.
                    if (content != null) {
                        List<SCMonitorReminderModel> monitorReminderModels = (List<SCMonitorReminderModel>) content;
                        if (monitorReminderModels != null && monitorReminderModels.size() > 0) {
                            SCMonitorReminderModel monitorReminderModel = monitorReminderModels.get(0);
                            if ("0".equalsIgnoreCase(monitorReminderModel.getRemindStatus())) {
                                v.setBackgroundResource(R.drawable.slip_off);
                            } else {
                                v.setBackgroundResource(R.drawable.slip_on);
                            }
                            // 设置Alarm
                            manageAlarmStatus(monitorReminderModel);
                        }
                    }
                    // The success toast is shown even when the reply holds no reminder.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(SCSuccess scInformation, SCError scError) {

                }

                @Override
                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancle(SCSuccess scInformation, SCError scError) {

                }
            };

        }
    };

    /**
     * Runs each reminder in the list through manageAlarmStatus.
     */
    private void setAlarm(List<SCMonitorReminderModel> models) {
        for (SCMonitorReminderModel scMonitorReminderModel : models) {
            manageAlarmStatus(scMonitorReminderModel);
        }

    }

    private void manageAlarmStatus(SCMonitorReminderModel scMonitorReminderModel) {
        if (scMonitorReminderModel != null){
            String remindeDateString = scMonitorReminderModel.getRemindDate();
            String remindeTime = scMonitorReminderModel.getRemindTime();
            String remindeStatusString = scMonitorReminderModel.getRemindStatus();
            String remindeId = scMonitorReminderModel.getRemindId();
            // Status "1" schedules the alarm; any other status cancels it.
            if (remindeStatusString.equals("1")) {
                addRemindeAlarm(remindeTime, remindeId, remindeDateString);
            } else {
                removeRemindeAlarm(remindeId);
            }

        }
    }

    private void addRemindeAlarm(String remindeTime, String remindeId, String remindeDateString) {
        // An id already saved is skipped, so a reminder stays scheduled as first set even if a
        // later load brings a new time or date.
        if (!Utils.isRemindeInShare(this, remindeId)) {
            Utils.saveRemindeToShare(this, remindeId);
            Log.e("本地保存", "成功");
            mAlarmReceiver.setAlarm(this, remindeTime, remindeId, remindeDateString, "到监测时间了!");
        }
    }

    private void removeRemindeAlarm(String remindeId) {
        // Only ids saved by addRemindeAlarm are cancelled, which also keeps repeated cancels for
        // the same id from reaching the receiver.
        if (Utils.isRemindeInShare(this, remindeId)) {
            Utils.removeRemindeToShare(this, remindeId);
            Log.e("本地保存", "移除");
            mAlarmReceiver.cancelAlarm(this, remindeId);
        }

    }

    /**
     * The one receiver instance both sets and cancels alarms, keyed by reminder id.
     */
    private AlarmReceiver mAlarmReceiver = new AlarmReceiver();
}
