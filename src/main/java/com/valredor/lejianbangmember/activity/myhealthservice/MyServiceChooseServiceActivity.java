/*
 * Shows the user's purchased services in a three-column grid so one can be chosen for booking. A
 * server fetch clears the list, adds the returned services and pads the list with blank models to
 * fill the last row. Tapping a real service that has remaining times opens the booking screen with
 * that service. If none remain, a dialog says so, and padding cells are ignored. The list is
 * fetched at setup and again whenever the update-service broadcast arrives, such as after a
 * booking.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.MyServiceChooseServiceAdapter;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCServiceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyServiceChooseServiceActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    private final static String TAG = MyServiceChooseServiceActivity.class.getSimpleName();
    /**
     * Padding rounds the item count up to a multiple of this value.
     */
    private final static int GRID_COLUMN_SIZE = 3;//多少列

    private GridView mServiceGridView;//服务展示

    private MyServiceChooseServiceAdapter mAdapter;//service适配器
    private SCUserModel mScUserModel;
    /**
     * Backing list given to the adapter. It holds the fetched services followed by any padding
     * models, so grid positions index it directly.
     */
    private List<SCServiceModel> mSCServiceList = new ArrayList<SCServiceModel>();

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myservice_chooseservice);

        mScUserModel = Utils.getUserCareUserInfo(MyServiceChooseServiceActivity.this);

        mServiceGridView = (GridView)findViewById(R.id.gv_service);
        mServiceGridView.setOnItemClickListener(MyServiceChooseServiceActivity.this);

        getAllMyService();

        registerBroadcastReceivers();
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.appointment_service);
    }



    /**
     * 获取所有订购的服务
     */
    private void getAllMyService() {
        SCResultInterface scResultInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T serviceInfo, SCSuccess success, SCError error) {
                SCLog.e(TAG, "getAppointment onSuccess " + serviceInfo);
                // Only an exact ArrayList result is used. Null, other types, failures and cancels
                // leave the grid as it was.
                if (serviceInfo != null && serviceInfo.getClass().equals(new ArrayList<SCServiceModel>().getClass())) {
                    // An empty result clears the list too, so services no longer held leave the
                    // screen.
                    mSCServiceList.clear();
                    getAllAppointmentList((List<SCServiceModel>)serviceInfo);
                    Log.e(TAG, "size: " + mSCServiceList.size());
                    // With no services at all, no padding is added (0 % 3 is 0), so the list stays
                    // empty. An adapter is then created only if one does not exist yet.
                    if (mSCServiceList != null && !mSCServiceList.isEmpty()) {
                        if (mAdapter == null) {
                            mAdapter = new MyServiceChooseServiceAdapter(MyServiceChooseServiceActivity.this, mSCServiceList);
                            mServiceGridView.setAdapter(mAdapter);
                        } else {
                            mAdapter.refreshData(mSCServiceList);
                        }
                    } else if (mAdapter != null) {
                        mAdapter.refreshData(mSCServiceList);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            // Failures are ignored, and the grid keeps its previous contents.
            @Override
            public void onFailure(SCSuccess success, SCError error,
                    Throwable cause) {

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

        };

        SCSDKOpenAPI.getInstance(this).getService(null
                , mScUserModel
                , scResultInterface
                , SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * 服务条目数整理
     * 要满足GRID_COLUMN_SIZE的整数正数倍
     */
    private void processAppointmentRoundNumber() {
        // Example: 4 services give 4 % 3 = 1, so 3 - 1 = 2 blank models are added, making 6 cells
        // in two full rows. With 3 or 6 services nothing is added.
        if (mSCServiceList.size() % GRID_COLUMN_SIZE != 0) {
            int addCount = GRID_COLUMN_SIZE - mSCServiceList.size() % GRID_COLUMN_SIZE;
            for (int i = 0; i < addCount; i++) {
                // Blank models fill the last row. onItemClick ignores items whose isPlaceholder is
                // true.
                mSCServiceList.add(new SCServiceModel());
            }
        }
    }

    /**
     * Informational only; its single button just closes it.
     */
    private void showRunoutDialog () {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.appointment_runout_title);
        alertDialog.setMessage(R.string.appointment_runout_message);

        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * 整理服务数据，便于展示
     */
    private void getAllAppointmentList (List<SCServiceModel> serviceModels) {
        if (serviceModels != null) {
            for(SCServiceModel scServiceModel: serviceModels) {
                mSCServiceList.add(scServiceModel);
            }
        }

        processAppointmentRoundNumber();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        Log.e(TAG, "selected index: " + position);
        // The position maps straight into mSCServiceList because the adapter was built from this
        // same list, padding included.
        SCServiceModel scServiceModel = mSCServiceList.get(position);

        if (!scServiceModel.isPlaceholder()) {
            // A service with zero or fewer remaining times cannot be booked and shows the runout
            // dialog instead.
            if (scServiceModel.getRemindTimes() > 0) {
                Bundle bundle = new Bundle();
                // Passed as Serializable under BUNDLE_SERVICE_NAME, the key the booking screen
                // reads in its setContentView.
                bundle.putSerializable(Constants.BUNDLE_SERVICE_NAME, mSCServiceList.get(position));
                openActivity(MyServiceAppointmentActivity.class, bundle);
            } else {
                showRunoutDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceivers();
    }

    /**
     * Refetches the services when the update-service broadcast arrives. Exceptions are printed and
     * swallowed. It is registered during setup and unregistered in onDestroy.
     */
    BroadcastReceiver mUpdateServiceBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateServiceBroadcastReceiver receive");

                getAllMyService();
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
}
