/*
 * Scans over Bluetooth LE for a device whose advertised name contains the model alias passed in.
 * It connects to that device, reads its system ID and, after the user confirms in a dialog,
 * registers the binding with the server and saves the device name and address in shared
 * preferences. The scan callback asks the bound BluetoothLeService to connect. Results return as
 * broadcasts to mGattUpdateReceiver, which stops scanning on connect, reads once services are
 * discovered and opens the dialog on the read result. Service calls only run after
 * onServiceConnected sets mBluetoothLeService.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;
import com.valredor.lejianbangmember.Manifest;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.blemanage.BluetoothLeService;
import com.valredor.lejianbangmember.blemanage.SCBLEModel;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.lejianbangmember.blemanage.device.DeviceModel;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.List;

public class DeviceBLEBindActivity extends TitleActivity {

    /**
     * Request code for the system enable-Bluetooth prompt, matched in onActivityResult to tell
     * that answer apart from other results.
     */
    private static final int REQUEST_ENABLE_BT = 1001;
    private RippleBackground rippleBackground;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mDevice;

    private BluetoothLeService mBluetoothLeService;
    private ServiceConnection mServiceConnection;

    /**
     * Set when the user cancels the enable prompt; while true, openBluetooth does not prompt
     * again, and a later RESULT_OK clears it.
     */
    private boolean isBLEReject = false;

    private SCDeviceDetailModel mDeviceDetailModel;
    private SCUserModel mScUserModel;
    private SCBoundDeviceModel boundDeviceModel;
    /**
     * Last scan match; cleared on disconnect, while mDevice keeps the device whose name the dialog
     * and the binding use.
     */
    private BluetoothDevice mConnectedDevice;
    /**
     * Substring the advertised name must contain; it stays empty when the detail model has no
     * alias, and an empty value makes the scan callback match nothing.
     */
    private String mToScanDeviceName = "";
    /**
     * Keeps a second LE scan from being started with the same callback; only stopLeDevice resets
     * it.
     */
    private boolean isScanning = false;
    private boolean isConnecting = false;
    private TextView scanTv;
    /**
     * Preference file and key names, filled by setPreferenceKey from the bound device type just
     * before saving.
     */
    private String PREFERENCE_NAME = null;
    private String PREFERENCE_NAME_DEVICEADDRESS = null;
    private String PREFERENCE_NAME_DEVICE_NAME = null;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_mydevice_device_blebind);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // Both extras are read only when the device detail is present; the user extra may
            // still be absent, and bondDevice then falls back to the stored user.
            if (mBundle != null && mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME) != null) {
                mDeviceDetailModel = (SCDeviceDetailModel) mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME);
                mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
                mToScanDeviceName = Utils.isEmpty(mDeviceDetailModel.getDeviceModelAlias()) ? "" : mDeviceDetailModel.getDeviceModelAlias();
            }
        }

        scanTv = (TextView) findViewById(R.id.scan_text);
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        // The ripple runs during the search and is stopped only when the user refuses to enable
        // Bluetooth.
        rippleBackground.startRippleAnimation();

        // initBLE must run first: it obtains the adapter that openBluetooth checks and binds the
        // service that connections need.
        initBLE();
        openBluetooth();
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.ble_scan_device);
    }

    /**
     * Lists each action the service broadcasts; the receiver only does work for connect, service
     * discovery and read results.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_CONNECTED");//连接
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_DISCONNECTED");//断开连接
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");//发现服务
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEREAD");//回调read服务
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEWRITE");//回调write服务
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE");//回调write描述服务
        intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE");//回调writ特征服务
        return intentFilter;
    }

    private void initBLE() {
        // The adapter null check means binding and receiver registration happen once per instance;
        // onDestroy clears the adapter after unbinding.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();

            mServiceConnection = getServiceConnection();

            // Bind Service
            BluetoothLeService.bleOpenPurposeType = Constants.BLE_OPEN_BIND;
            // These are static fields on the service class, so they are shared by every user of
            // that class and hold until set again.
            BluetoothLeService.bleAnalysisType = Constants.BLE_VALREDOR_TYPE_BMI;
            Intent intent = new Intent(DeviceBLEBindActivity.this, BluetoothLeService.class);
            // BIND_AUTO_CREATE starts the service if needed; mBluetoothLeService stays null until
            // onServiceConnected, so a scan match before then connects nothing.
            bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
            // Only senders holding the app's own signature permission, that is the app itself.
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Manifest.permission.JPUSH_MESSAGE, null);
        }
    }

    public boolean isSupportBLE() {
        boolean isSupportBLE = false;
        // Checks only that the hardware has the LE feature; callers check separately whether the
        // adapter is on.
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            isSupportBLE = true;
        }
        return isSupportBLE;
    }

    private void openBluetooth() {
        //支持蓝牙
        if (isSupportBLE() && mBluetoothAdapter != null) {
            //如果设备蓝牙已打开就直接搜索
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                // Turning the adapter off here would be asynchronous, so the enable request's
                // result could come back while it is still going off and no scan would start.
                mBluetoothAdapter.stopLeScan(mScanCallback);
                // isScanning is not reset by the stop above, so scanLeDevice starts a scan only if
                // none is recorded as running.
                scanLeDevice();
            } else if (!isBLEReject) {
                //如果没有拒绝打开蓝牙，就打开蓝牙
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The answer arrives in onActivityResult, which scans on RESULT_OK or records the
                // refusal on RESULT_CANCELED.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    public void connectToDevice(BluetoothDevice device) {
        if (isSupportBLE() && device != null) {
            // Before onServiceConnected or after onServiceDisconnected the match is dropped and
            // mDevice is left unchanged.
            if (mServiceConnection != null && mBluetoothLeService != null) {
                // mDevice must be set before connecting because the dialog text and bondDevice
                // read the device name from it.
                mDevice = device;
                if (mDevice.getAddress() != null) {
                    // The outcome comes back as broadcasts to mGattUpdateReceiver, not as a return
                    // value.
                    mBluetoothLeService.connect(mDevice.getAddress());
                }
            }
        }
    }

    public void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices != null) {
            for (BluetoothGattService gattService : gattServices) {
                // Only the device information service is searched, and only its system ID
                // characteristic is read; the value returns as ACTION_DATA_AVAILABLEREAD and goes
                // to manageReadResult.
                if (gattService.getUuid().equals(SCUUID.DEVICEINFO_SERVICE_UUID)) {
                    BluetoothGattCharacteristic systemIdCharacteristic = gattService
                            .getCharacteristic(SCUUID.DEVICEINFO_SYSTEMID_CHARACTERISTIC_UUID);
                    if (systemIdCharacteristic != null) {
                        mBluetoothLeService.readCharacteristic(systemIdCharacteristic);
                    }
                }
            }
        }
    }

    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            if (device != null) {
                String scanDeviceName = null;

                if (device.getName() != null) {
                    scanDeviceName = device.getName();
                }
                // Matching is by substring: with alias "BMI", advertised names "BMI-01" and "XBMI"
                // both match, and a device without a name never does. Each matching callback calls
                // connect again until the connected broadcast stops the scan.
                if (scanDeviceName != null && !mToScanDeviceName.isEmpty() && scanDeviceName.contains(mToScanDeviceName)) {
                    mConnectedDevice = device;
                    connectToDevice(mConnectedDevice);
                }
            }
        }
    };

    private ServiceConnection getServiceConnection() {
        return new ServiceConnection() {

            public void onServiceDisconnected(ComponentName componentName) {
                // Cleared so every method that checks mBluetoothLeService skips service calls once
                // the service is gone.
                mBluetoothLeService = null;
                SCLog.e("onServiceDisconnected", "onServiceDisconnected");
            }

            public void onServiceConnected(ComponentName componentName, IBinder service) {

                SCLog.e("onServiceConnected", "onServiceConnected");
                // The cast holds only for the binder of a BluetoothLeService running in this
                // process.
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                // The reference is kept even when initialize fails, so later calls still reach the
                // service.
                if (!mBluetoothLeService.initialize()) {
                    SCLog.e("TAG", "Unable to initialize Bluetooth");
                } else {
                    if (mDevice == null) {
                    }
                }
            }
        };
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth request is handled; other request codes and result codes fall
        // through.
        if (REQUEST_ENABLE_BT == requestCode && resultCode == Activity.RESULT_CANCELED) {
            isBLEReject = true;
            if (rippleBackground != null) {
                // A refusal ends the visible search: the ripple stops and openBluetooth will not
                // prompt again.
                rippleBackground.stopRippleAnimation();
            }
        } else if (REQUEST_ENABLE_BT == requestCode && Activity.RESULT_OK == resultCode) {
            isBLEReject = false;
            scanLeDevice();

        }
    }

    public void stopLeDevice() {
        if (isSupportBLE() && mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mScanCallback);
            // Resetting the flag lets the next scanLeDevice call start again, which the dialog's
            // continue button relies on.
            isScanning = false;
        }
    }

    public void scanLeDevice() {
        // Does nothing when Bluetooth is off or a scan is already recorded as running.
        if (isSupportBLE() && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !isScanning) {
            mBluetoothAdapter.startLeScan(mScanCallback);
            isScanning = true;
        }
    }

    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra is read for every action but used only for read results, where it carries
            // the parsed device model.
            SCBLEModel scbleModel = (SCBLEModel) intent.getSerializableExtra("com.valredor.bluetooth.le.EXTRA_DATA");
            SCLog.e("onReceive", action);
            if ("com.valredor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // Stopping the scan here keeps further scan matches from issuing more connect
                // calls while connected.
                stopLeDevice();
            } else if ("com.valredor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

            } else if ("com.valredor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                SCLog.i(this.toString(), "发现服务");
                // Calls mBluetoothLeService directly, relying on the service being bound when this
                // broadcast arrives.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
            } else if ("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEREAD".equals(action)) {
                manageReadResult(scbleModel);
            } else if ("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEWRITE".equals(action)) {

            } else if ("com.valredor.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE".equals(action)) {

            } else if ("com.valredor.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE".equals(action)) {

            }

        }
    };

    private void manageReadResult(final SCBLEModel scbleModel) {
        // A read without a device model opens no dialog and leaves the connection as it is.
        if (scbleModel != null && scbleModel.getDeviceModel() != null) {
            showDeviceDialog(scbleModel.getDeviceModel());
        }
    }

    private void showDeviceDialog(final DeviceModel deviceModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message uses the advertised name of mDevice, set in connectToDevice.
        builder.setTitle(R.string.ble_bind)
                .setMessage(mDevice.getName() + "设备绑定")
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {//确定绑定设备
                                // The model from the read supplies the MAC that becomes the
                                // binding's serial number or MAC.
                                bondDevice(deviceModel);
                            }
                        }).setNegativeButton(
                R.string.ble_scan_continue,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//继续搜索
                        // Disconnect first so a new match can connect; the scan restarts because
                        // the connected broadcast already reset isScanning through stopLeDevice.
                        disconnectToDevice();
                        scanLeDevice();
                    }
                });
        builder.create().show();
    }

    private void setPreferenceKey() {
        // For example, type "2" selects file bleBMIDeviceInfo with keys
        // bleBMIDeviceInfoDeviceAddress and bleBMIDeviceInfoDeviceName; any other type leaves the
        // three fields as they were, null if never set.
        if (boundDeviceModel.getDeviceType().equalsIgnoreCase("0")) {
            PREFERENCE_NAME = "bleBGDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBGDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBGDeviceInfoDeviceName";

        } else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("1")) {
            PREFERENCE_NAME = "bleBPDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBPDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBPDeviceInfoDeviceName";

        } else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("2")) {
            PREFERENCE_NAME = "bleBMIDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBMIDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBMIDeviceInfoDeviceName";

        } else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("3")) {
            PREFERENCE_NAME = "bleGatewayDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleGatewayDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleGatewayDeviceInfoDeviceName";

        }
    }

    private void saveDeviceInfoToShare() {
        if (boundDeviceModel != null) {
            setPreferenceKey();
            // Each device type has its own preference file, so a new binding replaces only the
            // stored device of that type.
            SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_NAME_DEVICEADDRESS, boundDeviceModel.getDeviceMac());
            editor.putString(PREFERENCE_NAME_DEVICE_NAME, boundDeviceModel.getDeviceName());
            // commit writes synchronously, so the values are stored before onSuccess finishes the
            // activity.
            editor.commit();
        }
    }

    //绑定设备
    private void bondDevice(DeviceModel deviceModel) {
        SCUserModel userModel = null;
        // The user passed in the bundle takes priority; otherwise the stored user from Utils is
        // used.
        if (mScUserModel == null) {
            userModel = Utils.getUserCareUserInfo(this);
        } else {
            userModel = mScUserModel;
        }
        // Without a user ID or the device detail nothing is sent, and the confirm button only
        // closes the dialog.
        if (userModel != null && !Utils.isEmpty(userModel.getUserId()) && mDeviceDetailModel != null) {

            boundDeviceModel = new SCBoundDeviceModel();
            boundDeviceModel.setUserId(userModel.getUserId());
            boundDeviceModel.setDeviceName(mDevice.getName());
            boundDeviceModel.setDeviceAlias("");
            boundDeviceModel.setDeviceType(mDeviceDetailModel.getDeviceType());
            boundDeviceModel.setDeviceVendor(mDeviceDetailModel.getDeviceVender());
            boundDeviceModel.setDeviceModel(mDeviceDetailModel.getDeviceModel());
            boundDeviceModel.setDeviceModelAlias(mDeviceDetailModel.getDeviceModelAlias());
            boundDeviceModel.setDeviceSn("");
            // Both identifiers start empty and at most one is filled below, chosen by the bound
            // type; any other bound type sends both empty.
            boundDeviceModel.setDeviceMac("");
            // Bound type "0" stores the read MAC as the serial number and "1" stores it as the
            // MAC.
            if (mDeviceDetailModel.getDeviceBoundType() != null && mDeviceDetailModel.getDeviceBoundType().equals("0")) {
                boundDeviceModel.setDeviceSn(deviceModel.getDeviceMac());
            } else if (mDeviceDetailModel.getDeviceBoundType() != null && mDeviceDetailModel.getDeviceBoundType().equals("1")) {
                boundDeviceModel.setDeviceMac(deviceModel.getDeviceMac());
            }

            showProgressDialog(
                    getResources().getString(R.string.is_binding));

            // The progress dialog shown above is dismissed only in onSuccess and onFailure;
            // onCancle and onFinish do nothing.
            SCSDKOpenAPI.getInstance(this).addBoundDeviceData(boundDeviceModel,
                    new SCResultInterface() {

                        @Override
                        public <T> void onSuccess(T result,
                                                  SCSuccess scInformation, SCError scError) {
                            dismissProgressDialog();
                            toastPrintShort(
                                    DeviceBLEBindActivity.this,
                                    getResources().getString(R.string.bind_success));
                            // The saved address comes from boundDeviceModel, so it is empty when
                            // the bound type was "0".
                            saveDeviceInfoToShare();
                            // DeviceBindTypeActivity checks for this result code and then finishes
                            // as well, passing the result on to its own caller.
                            setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
                            finish();
                        }

                        @Override
                        public void onCancle(SCSuccess scSuccess, SCError scError) {

                        }

                        @Override
                        public void onFailure(SCSuccess scInformation,
                                              SCError scError, Throwable throwable) {
                            // On failure the activity stays open and the connection is kept.
                            dismissProgressDialog();
                            toastPrintShort(
                                    DeviceBLEBindActivity.this,
                                    getResources().getString(R.string.bind_failed));
                        }

                        @Override
                        public void onFinish(SCSuccess scSuccess, SCError scError) {

                        }
                    }, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    @Override
    protected void onDestroy() {
        // isBLEReject is cleared just before the test, so the first branch runs whenever BLE is
        // supported and the else branch only when it is not.
        isBLEReject = false;
        if (isSupportBLE() && isBLEReject == false) {
            // Scanning stops, then disconnect and close go through the service while it is still
            // bound, and only then is it unbound.
            stopLeDevice();
            disconnectToDevice();
            close();

            if (mServiceConnection != null) {
                unbindService(mServiceConnection);
            }
            mBluetoothAdapter = null;
            mServiceConnection = null;
        } else if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        // The receiver registered in initBLE is removed on both branches.
        unregisterReceiver(mGattUpdateReceiver);
        super.onDestroy();
    }

    public void disconnectToDevice() {
        if (isSupportBLE() && mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            // Only mConnectedDevice is cleared; mDevice keeps the last device.
            mConnectedDevice = null;
        }
    }

    private void close() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
        }
    }


}
