/*
 * Shows a server-backed list of one user's medicine reminders and keeps the device's local alarms
 * in step with each reminder's status. onCreate finds the views, builds the long-click dialog and
 * adapter in startInvoke, then fetches page mPage; onResume and a successful add-reminder result
 * fetch again. A successful fetch refills scMedicineReminderModelList, the list object shared with
 * the adapter, and runs every entry through manageAlarmStatus. Picking the first long-click dialog
 * item deletes that reminder on the server, and the adapter's row callback sends a modify request
 * whose reply redraws the row's switch and sets or cancels its alarm. Reminder ids are recorded in
 * shared storage through Utils, so an id already stored is not scheduled again and an id not
 * stored is not cancelled.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.activity.adapter.MedicineRemindListViewAdapter;
import com.valredor.lejianbangmember.alarm.AlarmReceiver;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeftMemberRemindFragment extends BaseFragment {

    protected static final String TAG = "LeftMemberRemindFragment";
    private PullToRefreshListView mMedicineRemindPullToRefreshListView;
    /**
     * The user passed to this instance's newInstance call; onCreate falls back to the stored
     * care-user info only while it is still null.
     */
    private SCUserModel mScUserModel = null;
    /** The application's context, which replies arriving after the fragment has left still use. */
    private Context mContext;
    /**
     * The reminder chosen for deletion; deleteMedicineRemind sets it just before scResultInterface
     * copies it into its reply handler.
     */
    private SCMedicineReminderModel mScMedicineReminderModel;
    private MedicineRemindListViewAdapter medicineRemindListViewAdapter;
    /**
     * Handed to the adapter's constructor and edited in place afterwards, so the adapter and this
     * fragment keep working on the same list object.
     */
    private List<SCMedicineReminderModel> scMedicineReminderModelList = new ArrayList<SCMedicineReminderModel>();
    /**
     * Page number sent with every fetch, with mCount as the page size; onActivityResult resets it
     * to 1.
     */
    private int mPage = 1;

    /** Page size used when requesting reminders. */
    private final int mCount = 5;

    private int mMaxReminderSize = 5;
    /**
     * Row position from the last long click, read later by deleteMedicineRemind when a dialog
     * choice is made.
     */
    private int mLongClickItemNumber;
    /**
     * Shown when a fetch or a delete leaves the list empty, hidden otherwise.
     */
    private View mNoRemindersView;
    /**
     * Only the user is kept, and it is set as a field rather than in the argument bundle, so a
     * fragment the system recreates starts with it null and takes the onCreate fallback.
     */
    public static LeftMemberRemindFragment newInstance(String title, int indicatorColor,
            SCUserModel scUserModel) {
        LeftMemberRemindFragment fragment = new LeftMemberRemindFragment();
        fragment.mScUserModel = scUserModel;
        return fragment;
    }

    /**
     * Must run before startInvoke, which configures the list view found here.
     */
    protected void initView(View inflateView) {
        mMedicineRemindPullToRefreshListView =
                (PullToRefreshListView) inflateView.findViewById(R.id.medicine_reminders_listview);
        mNoRemindersView = inflateView.findViewById(R.id.activity_no_medicine_reminders_view);
    }

    /**
     * Order matters: the user must be known before refreshData reads its id, and startInvoke must
     * have created the adapter before any fetch reply arrives.
     */
    @Override
    protected View onCreate(BaseActivity activity, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        /** 加载服药提醒fragment布局文件 **/
        View view =
                inflater.inflate(R.layout.activity_myuser_manage_medicine_reminders_fragment,
                        container, false);
        mContext = activity.getApplicationContext();
        if (mScUserModel == null) {
            mScUserModel = Utils.getUserCareUserInfo(getActivity());
        }
        initView(view);
        startInvoke(view);
        refreshData();
        return view;
    }

    /**
     * The dialog is built once here and shown again on every long click, so its item listener
     * always acts on whatever position was stored last.
     */
    protected void startInvoke(View inflateView) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        String[] mItems = getResources().getStringArray(R.array.longclick_items);
        mBuilder.setItems(mItems, onLongItemClickShowDialogSelect());
        final AlertDialog mAlertDialog = mBuilder.create();
        // DISABLED turns off both pull gestures, so the refresh listener set next only fires if
        // the mode is changed.
        mMedicineRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mMedicineRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
        medicineRemindListViewAdapter =
                new MedicineRemindListViewAdapter(scMedicineReminderModelList, getActivity(),
                        clickListener);
        mMedicineRemindPullToRefreshListView.setFocusable(true);

        mMedicineRemindPullToRefreshListView.setAdapter(medicineRemindListViewAdapter);
        // Long clicks are registered on the inner ListView returned by getRefreshableView, so the
        // positions it reports are that view's own positions.
        mMedicineRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(
                onItemLongClick(mAlertDialog));
    }

    /**
     * Replaces the list contents with the given reminders and updates their alarms.
     *
     * @param models the reminders to show
     * @return the given reminders
     */
    private List<SCMedicineReminderModel> refreshList(
            List<SCMedicineReminderModel> models) {
        // Clearing in place instead of assigning a new list keeps the adapter's reference valid;
        // for example three shown reminders and a two-item reply leave exactly those two.
        if (scMedicineReminderModelList != null && scMedicineReminderModelList.size() > 0) {
            scMedicineReminderModelList.clear();
        }
        for (SCMedicineReminderModel scMedicineReminderModel : models) {
            scMedicineReminderModelList.add(scMedicineReminderModel);
        }
        // Every entry is checked on each load, so alarms follow statuses changed on the server as
        // well as here.
        setAlarm(scMedicineReminderModelList);
        return models;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-reminder request with its matching result code reloads; the page goes back
        // to 1 and the list is emptied before the new fetch.
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_ADD_MEDICINE_REMIND
                && resultCode == Constants.ACTIVITY_RESULT_CODE_ADD_MEDICINE_REMIND) {
            mPage = 1;
            scMedicineReminderModelList.clear();
            refreshData();
        }
    }

    /**
     * 刷新数据 / Refresh Data
     */
    private void refreshData() {
        // The query asks the server only for this user's reminders with remind flag "1", one page
        // of mCount (5) at a time.
        SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
        scMedicineReminderModel.setUserId(mScUserModel.getUserId());
        scMedicineReminderModel.setRemindFlag("1");
        SCSDKOpenAPI.getInstance(getActivity()).getMedicineRemindData(scMedicineReminderModel,
                resultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
    }

    /**
     * get SCResultInterface
     *
     * @return SCResultInterface
     */
    private SCResultInterface resultInterface() {
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {

            }

            // Handles fetch replies; onRefreshComplete runs first so the loading indicator stops
            // even when the reply is rejected below.
            @Override
            public <T> void onSuccess(T scObject, SCSuccess scSuccess, SCError scError) {
                try {
                    mMedicineRemindPullToRefreshListView.onRefreshComplete();
                    // The reply is used only with a success code and an object whose class is
                    // exactly ArrayList; any other List type, or null, leaves the list and alarms
                    // untouched.
                    if (Constants.SUCCESS == scSuccess.getSuccessCode() && scObject != null
                            && scObject.getClass().equals(new ArrayList<SCMedicineReminderModel>().getClass())) {
                        refreshList((List<SCMedicineReminderModel>) scObject);
                        // A non-empty result is pushed to the adapter and hides the empty view; an
                        // empty reply shows that view instead.
                        if (scMedicineReminderModelList.size() != 0 && scMedicineReminderModelList != null) {
                            medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
                            mNoRemindersView.setVisibility(View.GONE);
                        }else{
                            mNoRemindersView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable scErrorCause) {
                // On failure the indicator is stopped and the error logged; the list shown and the
                // alarms stay as they were.
                mMedicineRemindPullToRefreshListView.onRefreshComplete();
                SCLog.sysout(scError);
            }

        };
    }

    /**
     * Pull-up refresh listener for the reminder list
     *
     * @return PullToRefreshBase.OnRefreshListener2<ListView>
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            // Labels the pull with the current date and time in abbreviated form, then fetches
            // page mPage again.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                String label =
                        DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }
        };
    }

    private AdapterView.OnItemClickListener listOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), "ss", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Click listener for the options of the long-click dialog
     * 
     * @return DialogInterface.OnClickListener
     */
    private DialogInterface.OnClickListener onLongItemClickShowDialogSelect() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only item 0 of the long-click array acts, by deleting; the other items leave the
                // list unchanged.
                switch (which) {
                    case 0:
                        deleteMedicineRemind();
                        break;
                }
            }
        };
    }

    /**
     * Medication reminders long press the list items to click the listener
     *
     * @param mAlertDialog
     * @return AdapterView.OnItemLongClickListener
     */
    private AdapterView.OnItemLongClickListener onItemLongClick(final AlertDialog mAlertDialog) {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long click, so no ordinary item click follows it.
                mLongClickItemNumber = position;
                mAlertDialog.show();
                return true;
            }
        };
    }

    /**
     * Delete the reminder of the long-clicked list item
     */
    private void deleteMedicineRemind() {
        // Position n is treated as list entry n - 1, so a long click reported at position 0
        // deletes nothing.
        if (mLongClickItemNumber > 0) {
            // Stored in the field before scResultInterface is called, since that method reads the
            // field to know what was deleted.
            mScMedicineReminderModel = scMedicineReminderModelList.get(mLongClickItemNumber - 1);
            SCSDKOpenAPI.getInstance(getActivity()).deleteMedicineRemind(mScMedicineReminderModel,
                    scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    private SCResultInterface scResultInterface() {
        // Copied into a final local so a later long click that overwrites the field doesn't change
        // which reminder this reply acts on.
        final SCMedicineReminderModel deleted = mScMedicineReminderModel;
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {

            }

            @Override
            public <T> void onSuccess(T scObject, SCSuccess scSuccess, SCError scError) {
                Toast.makeText(mContext,
                        mContext.getString(R.string.delete_success), Toast.LENGTH_SHORT)
                        .show();
                String remindeId = deleted.getRemindId();
                // Cancels the device alarm and drops the stored id before the row is removed from
                // the list.
                removeRemindeAlarm(remindeId);
                // The row goes by that id, so another long click or a reload before this reply
                // doesn't change which one.
                for (int i = scMedicineReminderModelList.size() - 1; i >= 0; i--) {
                    if (remindeId.equals(scMedicineReminderModelList.get(i).getRemindId())) {
                        scMedicineReminderModelList.remove(i);
                    }
                }
                // The adapter is refreshed even when the list is now empty, and the empty view is
                // then toggled to match.
                medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
                if(scMedicineReminderModelList.size() != 0 && scMedicineReminderModelList != null){
                    mNoRemindersView.setVisibility(View.GONE);   
                }else{
                    mNoRemindersView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable scErrorCause) {
                // Only a toast is shown; the list and the alarm are left as they were, so the row
                // stays visible.
                Toast.makeText(mContext,
                        mContext.getString(R.string.delete_failure), Toast.LENGTH_SHORT)
                        .show();
            }

        };

    }

    @Override
    protected void lazyLoad() {
       
    }

    /**
     * Called by the adapter with the tapped view and its reminder, which is sent to the server as
     * given; the view is passed on so the reply can redraw it.
     */
    MedicineRemindListViewAdapter.MedicalRemindListClickListener clickListener = new MedicineRemindListViewAdapter.MedicalRemindListClickListener() {

        @Override
        public void onClickListener(View view, SCMedicineReminderModel medicineReminderModel) {
            SCSDKOpenAPI.getInstance(getActivity()).modifyMedicineRemind(medicineReminderModel,
                    modifyStatus(view),
                    SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    };

    /**
     * Builds a reply handler tied to the one row view that was tapped.
     */
    private SCResultInterface modifyStatus(final View view) {
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T scObject, SCSuccess scSuccess, SCError scError) {
                // The reply is taken as a list whose first element carries the new status: "0"
                // shows the off image, anything else the on image, and the alarm is then updated
                // from that element.
                if (scObject != null) {
                    List<SCMedicineReminderModel> medicineReminderModels =
                            (List<SCMedicineReminderModel>) scObject;
                    if (medicineReminderModels != null && medicineReminderModels.size() > 0) {
                        SCMedicineReminderModel medicineReminderModel = medicineReminderModels.get(0);
                        if ("0".equalsIgnoreCase(medicineReminderModel.getRemindStatus())) {
                            view.setBackgroundResource(R.drawable.slip_off);

                        } else {
                            view.setBackgroundResource(R.drawable.slip_on);

                        }
                        manageAlarmStatus(medicineReminderModel);
                    }

                }
                // The success toast is shown even when the reply carries no reminder to apply.
                Toast.makeText(mContext,
                        mContext.getString(R.string.modify_success), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable scErrorCause) {
                Toast.makeText(mContext,
                        mContext.getString(R.string.modify_failure), Toast.LENGTH_SHORT)
                        .show();
            }

        };
    }

    /**
     * Runs each reminder through manageAlarmStatus, which schedules or cancels it one at a time.
     */
    private void setAlarm(List<SCMedicineReminderModel> scMedicineReminderModelList) {
        for (SCMedicineReminderModel scMedicineReminderModel : scMedicineReminderModelList) {
            manageAlarmStatus(scMedicineReminderModel);

        }
    }

    /**
     * Used here only to call setAlarm and cancelAlarm with the application context.
     */
    private AlarmReceiver mAlarmReceiver = new AlarmReceiver();

    /**
     * A null model is skipped; a status of exactly "1" schedules the alarm and any other status
     * cancels it, so status "0" with a stored id cancels and forgets that id.
     */
    private void manageAlarmStatus(SCMedicineReminderModel scMedicineReminderModel) {
        if (scMedicineReminderModel != null) {
            String remindeDateString = scMedicineReminderModel.getRemindDate();
            String remindeTime = scMedicineReminderModel.getRemindTime();
            String remindeStatusString = scMedicineReminderModel.getRemindStatus();
            String remindeId = scMedicineReminderModel.getRemindId();
            if (remindeStatusString.equals("1")) {
                addRemindeAlarm(remindeTime, remindeId, remindeDateString);

            } else {
                removeRemindeAlarm(remindeId);
            }
        }
    }

    private void addRemindeAlarm(String remindeTime, String remindeId,
            String remindeDateString) {
        // The stored-id check stops repeated loads, such as the one from each onResume, from
        // scheduling the same reminder twice; the id is saved before the alarm is set.
        if (!Utils.isRemindeInShare(mContext, remindeId)) {
            Utils.saveRemindeToShare(mContext, remindeId);
            Log.e("本地保存", "成功");
            mAlarmReceiver.setAlarm(mContext, remindeTime, remindeId, remindeDateString,
                    "到吃药时间了!");
        }
    }

    private void removeRemindeAlarm(String remindeId) {
        // Only ids stored by addRemindeAlarm are cancelled, so an id that never had an alarm set
        // here is ignored.
        if (Utils.isRemindeInShare(mContext, remindeId)) {
            Utils.removeRemindeToShare(mContext, remindeId);
            Log.e("本地保存", "移除");
            mAlarmReceiver.cancelAlarm(mContext, remindeId);
        }
    }

    /**
     * Fetches again each time the fragment resumes, so changes made on other screens appear on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

}
