/*
 * Lets the user choose how to bind a device, by QR code or over Bluetooth LE, and passes the
 * device detail and user from the launching intent to the chosen screen. Both child screens are
 * started with the same request code. When one returns the bind result code, this activity passes
 * that code to its own caller and finishes. The Bluetooth option is hidden for device type "3".
 * openBluetooth asks the system to enable Bluetooth and opens the Bluetooth screen once the user
 * agrees.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCUserModel;

public class DeviceBindTypeActivity extends TitleActivity {
    private SCDeviceDetailModel mDeviceDetailModel;

    private View mBleView;
    private View mQRView;
    private SCUserModel mScUserModel;

    /**
     * Same value as in DeviceBLEBindActivity but used separately, marking only this activity's own
     * enable-Bluetooth request.
     */
    private static final int REQUEST_ENABLE_BT = 1001;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Starts false; openBluetooth shows the enable prompt only while it is false.
     */
    private boolean isBLEReject = false;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_mydevice_device_bindtype);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME) != null) {
                mDeviceDetailModel = (SCDeviceDetailModel) mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME);
                mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
            }
        }
        
        // The adapter is fetched once here; openBluetooth checks it before deciding what to open.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        initWidget();
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.add_update_device);
    }

    private void initWidget() {
        mQRView = findViewById(R.id.rl_qr_scan);
        mBleView = findViewById(R.id.rl_ble_scan);
        // Requires mDeviceDetailModel from the intent; type "3" leaves only the QR option.
        if(mDeviceDetailModel.getDeviceType().equals("3")) {
        	mBleView.setVisibility(View.GONE);
        } else {
        	mBleView.setVisibility(View.VISIBLE);
        }
        // The activity itself is the listener, and onClick lets TitleActivity handle its own views
        // first.
        mQRView.setOnClickListener(this);
        mBleView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mQRView) {//二维码界面
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, mDeviceDetailModel);
            bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
            // Both branches pass on the two extras this screen received, and the shared request
            // code lets onActivityResult recognise a successful bind from either screen.
            openActivityForResult(DeviceQRBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
        } else if (v == mBleView) {//蓝牙界面
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, mDeviceDetailModel);
            bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
            openActivityForResult(DeviceBLEBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
        }
    }

    private void openBluetooth() {
        //支持蓝牙
        if (isSupportBLE() && mBluetoothAdapter != null) {

            //如果设备蓝牙可用,发送intent
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                //跳转到蓝牙界面
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, mDeviceDetailModel);
                bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
                openActivityForResult(DeviceBLEBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
            }
            //如果没有拒绝打开蓝牙，就打开蓝牙
            if (!isBLEReject) {
                //打开蓝牙
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        } else {
            //如果手机不支持蓝牙就弹出相应提示
            Toast.makeText(this, R.string.ble_scan_continue, Toast.LENGTH_SHORT);
        }
    }

    //判断手机是否支持蓝牙
    public boolean isSupportBLE() {
        // Only checks that the hardware supports LE, not whether Bluetooth is currently on.
        boolean isSupportBLE = false;
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            isSupportBLE = true;
        }
        return isSupportBLE;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //绑定设备--二维码或手动输入成功后会返回到这里，编码为1014，关闭此界面
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE && resultCode == Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE) {
            setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
            finish();
        }
        //蓝牙
        else if (REQUEST_ENABLE_BT == requestCode && resultCode == Activity.RESULT_CANCELED) {
        } else if (REQUEST_ENABLE_BT == requestCode && Activity.RESULT_OK == resultCode) {//用户允许打开蓝牙了，立即跳转蓝牙界面
            // Once the user agrees to enable Bluetooth, the Bluetooth screen opens at once; a
            // refusal is ignored.
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, mDeviceDetailModel);
            bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
            openActivityForResult(DeviceBLEBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);

        }
    }


}
