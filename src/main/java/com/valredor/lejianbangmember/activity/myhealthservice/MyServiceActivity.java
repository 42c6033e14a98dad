/*
 * Shows the signed-in user's appointments of every status in a pull-to-refresh list, loaded from
 * the server five at a time. A pull-down resets the page counter to 1 and replaces the list. A
 * pull-up requests the next page and appends it. Tapping an appointment's process button asks for
 * confirmation, then sends a modified copy with the next status: waiting-for-service becomes
 * complete, and waiting-for-confirmation becomes closed. After a successful change, or when the
 * update-service broadcast arrives, the list is reloaded from page 1. The broadcast receiver is
 * registered while the content is set up and unregistered in onDestroy.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.AppointmentListViewAdapter;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private final static String TAG = MyServiceActivity.class.getSimpleName();

    private PullToRefreshListView mAllServiceListView;//所有的预约
    private SCUserModel mScUserModel;
    private View mNoAllAppointmentView;//没有所有的预约

    private int mPage = 1;
    /**
     * Page size sent with every appointment request.
     */
    private int mCount = 5;

    /**
     * Next page to request. It starts at 1 and goes up by one after each accepted response. For
     * example, after the first load it is 2, so a pull-up asks for items 6 to 10. Every full
     * reload sets it back to 1.
     */
    private int mAllPage = 1;

    private AppointmentListViewAdapter allAdapter;

    /**
     * Backing list for the adapter, which is handed this same list. A refresh clears it and each
     * loaded page is appended to it, so list positions follow load order.
     */
    private List<SCAppointmentModel> mSCAllAppointmentModelList = new ArrayList<SCAppointmentModel>();

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myservice);

        mScUserModel = Utils.getUserCareUserInfo(MyServiceActivity.this);

        mAllServiceListView = (PullToRefreshListView)findViewById(R.id.ptrf_lv_myservice);
        // BOTH enables the pull-down and pull-up callbacks below; either one ends in
        // getAllAppointment.
        mAllServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAllServiceListView.setOnRefreshListener(this);
        mNoAllAppointmentView = findViewById(R.id.activity_service_noallservice_view);

        // First load fetches page 1 as a refresh, so the list starts empty and mAllPage becomes 2.
        getAllAppointment(mAllPage, mCount, true);

        registerBroadcastReceivers();
    }

    /**
     * The parameters mPage and mCount shadow the fields of the same names, so the request uses the
     * values passed in. isRefresh decides whether the list is cleared before the new page is
     * added, and it is captured by the callback below.
     */
    private void getAllAppointment(int mPage, int mCount, final boolean isRefresh) {
        SCResultInterface scResultInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T serviceInfo, SCSuccess success, SCError error) {
                SCLog.e(TAG, "getAppointment onSuccess " + serviceInfo);
                // The refresh indicator is stopped before the result is checked, so it stops even
                // when the response is ignored.
                mAllServiceListView.onRefreshComplete();
                // Only an object whose class is exactly ArrayList is accepted. A null result or
                // any other type leaves the list, the views and mAllPage as they were.
                if (serviceInfo != null && serviceInfo.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {
                    if (isRefresh) {
                        mSCAllAppointmentModelList.clear();
                    }
                    getAllAppointmentList((List<SCAppointmentModel>)serviceInfo);
                    // This also runs when the returned page is empty, so repeated pull-ups past
                    // the end keep raising the page number.
                    mAllPage ++;
                    Log.e(TAG, "size: " + mSCAllAppointmentModelList.size());
                    // With no appointments, the list is swapped for the empty-state view. Both
                    // visibilities are set each time so a later non-empty load shows the list
                    // again.
                    if (mSCAllAppointmentModelList == null || mSCAllAppointmentModelList.isEmpty()) {
                        mNoAllAppointmentView.setVisibility(View.VISIBLE);
                        mAllServiceListView.setVisibility(View.GONE);
                    } else {
                        mNoAllAppointmentView.setVisibility(View.GONE);
                        mAllServiceListView.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty load and reused
                        // afterwards. It receives the same backing list each time.
                        if (allAdapter == null) {
                            allAdapter = new AppointmentListViewAdapter(mSCAllAppointmentModelList, MyServiceActivity.this);
                            allAdapter.setOnProcessClickListener(mOnProcessClickListener);
                            mAllServiceListView.setAdapter(allAdapter);
                        } else {
                            allAdapter.refreshListView(mSCAllAppointmentModelList);
                        }
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable cause) {
                // On failure only the indicator is stopped. mAllPage is unchanged, so the next
                // pull-up asks for the same page again.
                mAllServiceListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

        };

        // Server-only request for appointments of every status, for the user read at setup.
        SCSDKOpenAPI.getInstance(this).getAppointment(null
                , mScUserModel
                , scResultInterface
                , SCEnum.STYLE_GETDATA.SERVERONLY
                , mPage
                , mCount
                , Constants.AppointmentServiceStatus.ALL, null);
    }


    /**
     * Each process button carries its appointment as its view tag. A button without a tag does
     * nothing.
     */
    private AppointmentListViewAdapter.OnProcessClickListener mOnProcessClickListener = new AppointmentListViewAdapter.OnProcessClickListener() {

        @Override
        public void onClick(View v) {
            Button processButton = (Button)v;
            SCAppointmentModel scAppointmentModel = (SCAppointmentModel) processButton.getTag();
            if (scAppointmentModel != null) {
                showProcessDialog(scAppointmentModel);
            }
        }
    };

    /**
     * Appends the page in server order; a null page adds nothing.
     */
    private void getAllAppointmentList (List<SCAppointmentModel> serviceModels) {
        if (serviceModels != null) {
            for(SCAppointmentModel scServiceModel: serviceModels) {
                mSCAllAppointmentModelList.add(scServiceModel);
            }
        }
    }

    /**
     * The title and message depend on the current status. For any status other than
     * waiting-for-service or waiting-for-confirmation, the dialog shows only the two buttons, and
     * confirming still calls processAppointment.
     */
    private void showProcessDialog (final SCAppointmentModel scAppointmentModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (scAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_SERVICE) {
            alertDialog.setTitle(R.string.appointment_complete_title);
            alertDialog.setMessage(R.string.appointment_complete_message);
        } else if (scAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_CONFIRM){
            alertDialog.setTitle(R.string.appointment_cancel_title);
            alertDialog.setMessage(R.string.appointment_cancel_message);
        }

        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The dialog is closed before the request starts. The result arrives later through
                // ProcessAppointmentResultInterface.
                dialog.dismiss();
                processAppointment(scAppointmentModel);
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Sends a new model that copies the fields the server needs and carries the next status. The
     * tapped appointment itself is not modified, so its old status can still choose the success
     * message. For other statuses no booking status is set on the copy.
     */
    private void processAppointment (final SCAppointmentModel scAppointmentModel) {
        Log.e(TAG, "processAppointment");
        SCAppointmentModel appointmentModel = new SCAppointmentModel();
        appointmentModel.setBookingId(scAppointmentModel.getBookingId());
        appointmentModel.setUserId(scAppointmentModel.getUserId());
        appointmentModel.setPersonid(scAppointmentModel.getPersonid());
        appointmentModel.setOrderId(scAppointmentModel.getOrderId());
        appointmentModel.setOrderServiceId(scAppointmentModel.getOrderServiceId());
        appointmentModel.setBookingTime(scAppointmentModel.getBookingTime());
        if (scAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_SERVICE) {
            appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.COMPLETE);
        } else if (scAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_CONFIRM){
            appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.CLOSE);
        }
        appointmentModel.setRemark(scAppointmentModel.getRemark());
        appointmentModel.setCreateTime(scAppointmentModel.getCreateTime());
        appointmentModel.setAddress(scAppointmentModel.getAddress());

        SCSDKOpenAPI.getInstance(this).modifyAppointment(appointmentModel, new ProcessAppointmentResultInterface(scAppointmentModel), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Holds the appointment as it was before the change. Its unchanged status decides which toast
     * follows a successful modification.
     */
    private class ProcessAppointmentResultInterface implements SCResultInterface {
        private SCAppointmentModel mSCAppointmentModel;

        public ProcessAppointmentResultInterface(SCAppointmentModel model) {
            this.mSCAppointmentModel = model;
        }

        @Override
        public <T> void onSuccess(T serviceInfo, SCSuccess success, SCError error) {
            // Only a success code equal to Constants.SUCCESS shows a toast and reloads. Other
            // codes, failures and cancels leave the screen unchanged.
            if (Constants.SUCCESS == success.getSuccessCode()) {
                if (mSCAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_SERVICE) {
                    toastPrintShort(MyServiceActivity.this, "完成服务");
                } else if (mSCAppointmentModel.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_CONFIRM) {
                    toastPrintShort(MyServiceActivity.this, "关闭成功");
                }
                Log.e(TAG, "refresh appointment");
                // Reloads from page 1 as a refresh, so the changed appointment is shown with its
                // new status and earlier pages are dropped.
                mAllPage = 1;
                getAllAppointment(mAllPage, mCount, true);
            }

        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable cause) {

        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {

        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {

        }
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        // Layout with a back text and a menu text. The menu text opens service selection, which
        // leads to booking.
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
        mTopTitleTextView.setText(R.string.my_service);
        mTopMenuBtn.setText(R.string.appointment_service);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: " + v);
        // The menu button opens the service chooser. Every other view goes to the base class
        // handler.
        if(v == mTopMenuBtn) {
            openActivity(MyServiceChooseServiceActivity.class);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the appointment list triggers loads, although the listener signature allows any
        // refresh view.
        if (refreshView == mAllServiceListView) {
            mAllPage = 1;
            getAllAppointment(mAllPage, mCount, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView == mAllServiceListView) {
            // Uses mAllPage, which already points one past the last loaded page, and appends
            // without clearing.
            getAllAppointment(mAllPage, mCount, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceivers in setContentView, so the receiver is not left
        // registered after the activity is destroyed.
        unRegisterBroadcastReceivers();
    }

    /**
     * Fires when another screen sends the update-service broadcast, such as the booking screen
     * after a successful booking, and reloads from page 1. Exceptions are printed and swallowed,
     * so the receiver never throws.
     */
    BroadcastReceiver mUpdateServiceBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateServiceBroadcastReceiver receive");

                mAllPage = 1;
                getAllAppointment(mAllPage, mCount, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void registerBroadcastReceivers() {
        IntentFilter updateService = new IntentFilter(Constants.BROADCAST_UPDATE_SERVICE);
        registerReceiver(mUpdateServiceBroadcastReceiver, updateService);
    }

    private void unRegisterBroadcastReceivers() {
        if (mUpdateServiceBroadcastReceiver != null) {
            unregisterReceiver(mUpdateServiceBroadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports session pause and resume to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
