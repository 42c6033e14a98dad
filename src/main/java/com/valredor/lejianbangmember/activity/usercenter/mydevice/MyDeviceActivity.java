/*
 * Lists the devices bound to the stored user and lets the user start a binding flow. The list
 * starts empty and is filled each time the screen resumes. A progress dialog goes up, the SDK is
 * asked for the bound devices, and the shared callback field either hands the result to the
 * adapter or toasts an error, dismissing the dialog in both cases. The menu button opens
 * DeviceFirstTypeListActivity with the user info and waits for a result.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.activity.adapter.DeviceListViewAdapter;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.List;

/**
 * 我的设备: the devices the logged-in user has bound, as the server lists them; read again on
 * every resume, so also after a bind returns 1014. The menu button binds another one.
 */
public class MyDeviceActivity extends TitleActivity {

    private ListView mDeviceListView;

    private DeviceListViewAdapter mAdapter;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_mydevice);
        mDeviceListView = (ListView) findViewById(R.id.lv_my_device);
        // The adapter starts with no data; only getBoundDeviceInterface fills the list, once the
        // server answers.
        mAdapter = new DeviceListViewAdapter(null, this);
        mDeviceListView.setAdapter(mAdapter);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
        mTopTitleTextView.setText(R.string.my_device);
        mTopMenuBtn.setText(R.string.add_update_device);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTopMenuBtn) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.BUNDLE_USERINFO, Utils.getUserInfo(this));
            // The request code marks the result as a bind; whatever comes back, the next onResume
            // reloads the list anyway.
            openActivityForResult(DeviceFirstTypeListActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        SCSDKOpenAPI.getInstance(this).getBoundDeviceData(Utils.getUserInfo(this), getBoundDeviceInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Assigned when the activity is constructed, so it already exists when onResume first passes
     * it to the SDK, even though it is declared below.
     */
    private SCResultInterface getBoundDeviceInterface = new SCResultInterface() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T result, SCSuccess success, SCError error) {
            dismissProgressDialog();
            // The cast is unchecked: the SDK's result goes to the adapter as a list of
            // SCBoundDeviceModel without any check of its elements.
            mAdapter.refreshListView((List<SCBoundDeviceModel>) result);
        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            dismissProgressDialog();
            // On failure the list keeps what it last showed, and only a short toast explains the
            // error.
            toastPrintShort(MyDeviceActivity.this, ErrorOperation.getErrorMessage(error, MyDeviceActivity.this));
        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {
        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {
        }
    };
}
