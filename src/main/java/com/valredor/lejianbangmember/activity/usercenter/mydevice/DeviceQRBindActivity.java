/*
 * Binds a device by scanning a QR code or barcode with the camera. Each decoded result opens a
 * confirm dialog. Confirming builds an SCBoundDeviceModel from the chosen device model and the
 * scanned text and sends it to the server, while the continue button resumes scanning. On success
 * the device's address and name go into a per-type SharedPreferences file, the bind result code is
 * set and the screen closes; on failure the user is told and scanning resumes. The camera runs
 * only between onResume and onPause.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.zxing.Result;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class DeviceQRBindActivity extends TitleActivity implements ZXingScannerView.ResultHandler
{
    private ZXingScannerView mScannerView;
    /**
     * Set only when the extras carry a device detail model; bondDevice refuses to send a bind
     * without it.
     */
    private SCDeviceDetailModel mDeviceDetailModel;
    private SCUserModel mScUserModel;
    /**
     * Built by bondDevice and read later by saveDeviceInfoToShare, so the saved values are those
     * of the last bind that was sent.
     */
    private SCBoundDeviceModel boundDeviceModel;
    /**
     * These three keys are filled by setPreferenceKey from the device type just before saving.
     */
    private String PREFERENCE_NAME = null;
    private String PREFERENCE_NAME_DEVICEADDRESS = null;
    private String PREFERENCE_NAME_DEVICE_NAME = null;
    
    @Override
    protected void setContentView() throws Exception
    {
        setContentView(R.layout.activity_usercenter_mydevice_device_qrbind);
        if (getIntent() != null)
        {
            if (getIntent().getExtras() != null)
            {
                mBundle = getIntent().getExtras();
                // The user model is read only when a device detail model is present, so without
                // one both fields stay null.
                if (mBundle != null && mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME) != null)
                {
                    mDeviceDetailModel = (SCDeviceDetailModel)mBundle.getSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME);
                    mScUserModel = (SCUserModel)mBundle.getSerializable(Constants.BUNDLE_USERINFO);
                    
                }
            }
        }
        
        initWidget();
    }
    
    @Override
    protected void setChangeTitleText() throws Exception
    {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.qr_scan_device);
    }
    
    private void initWidget()
    {
        mScannerView = (ZXingScannerView)findViewById(R.id.camview);
        mScannerView.setAutoFocus(true);
    }
    
    @Override
    public void handleResult(Result rawResult)
    {
        Log.v("", rawResult.getText());
        Log.v("", rawResult.getBarcodeFormat().toString());
        // The scanner delivers no further result until resumeCameraPreview is called; the continue
        // button and the failure paths resume it, and a successful bind closes the screen.
        showDeviceDialog(rawResult);
    }
    
    private void showDeviceDialog(final Result rawResult)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceQRBindActivity.this);
        builder.setTitle(R.string.ble_bind)
                .setMessage(rawResult.getText() + "设备绑定")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        bondDevice(rawResult);
                    }
                })
                .setNegativeButton(R.string.ble_scan_continue, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mScannerView.resumeCameraPreview(DeviceQRBindActivity.this);
                    }
                });
        
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    private void bondDevice(Result rawResult)
    {
        SCUserModel userModel;
        
        // A user passed in the extras wins; otherwise the user returned by
        // Utils.getUserCareUserInfo is used.
        if (mScUserModel == null)
        {
            userModel = Utils.getUserCareUserInfo(DeviceQRBindActivity.this);
        }
        else
        {
            userModel = mScUserModel;
        }
        
        // With no user id or no device model, nothing is sent: the failure is shown and scanning
        // resumes.
        if (userModel != null && !Utils.isEmpty(userModel.getUserId()) && mDeviceDetailModel != null)
        {
            // Name, alias, SN and MAC start empty; at most one of SN or MAC is then filled from
            // the scanned text.
            boundDeviceModel = new SCBoundDeviceModel();
            // 保存CareUserID号
            boundDeviceModel.setUserId(userModel.getUserId());
            // 保存设备名
            boundDeviceModel.setDeviceName("");
            // 保存别名
            boundDeviceModel.setDeviceAlias("");
            // 保存设备类型
            boundDeviceModel.setDeviceType(mDeviceDetailModel.getDeviceType());
            // 保存设备厂商信息
            boundDeviceModel.setDeviceVendor(mDeviceDetailModel.getDeviceVender());
            // 保存设备型号信息
            boundDeviceModel.setDeviceModel(mDeviceDetailModel.getDeviceModel());
            // 保存设备型号别名信息
            boundDeviceModel.setDeviceModelAlias(mDeviceDetailModel.getDeviceModelAlias());
            // 保存设备的SN号
            boundDeviceModel.setDeviceSn("");
            
            // 保存设备的mac信息
            boundDeviceModel.setDeviceMac("");
            
            // 保存设备的id信息
            if (mDeviceDetailModel.getDeviceBoundType() != null && mDeviceDetailModel.getDeviceBoundType().equals("0"))
            {
                // Bound type "0" stores the scanned text as the serial number and leaves the MAC
                // empty, type "1" does the reverse, and any other bound type sends both empty.
                boundDeviceModel.setDeviceSn(rawResult.getText());
            }
            else if (mDeviceDetailModel.getDeviceBoundType() != null
                    && mDeviceDetailModel.getDeviceBoundType().equals("1"))
            {
                boundDeviceModel.setDeviceMac(rawResult.getText());
            }
            
            // The dialog is closed in onSuccess and onFailure of the SDK callback below.
            this.showProgressDialog("绑定设备中");
            
            SCSDKOpenAPI.getInstance(this).addBoundDeviceData(boundDeviceModel, new SCResultInterface()
            {
                @Override
                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
                {
                    dismissProgressDialog();
                    toastPrintShort(DeviceQRBindActivity.this, "绑定设备成功");
                    // Saved before finish so the stored address and name exist when the caller
                    // resumes. With bound type "0" the saved address is the empty MAC, and the
                    // saved name is always the empty string set above.
                    saveDeviceInfoToShare();
                    // This is the result code each list screen waits for, so a successful bind
                    // closes the whole chain.
                    setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
                    finish();
                    
                }
                
                @Override
                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
                {
                    dismissProgressDialog();
                    toastPrintShort(DeviceQRBindActivity.this, "绑定设备失败");
                    mScannerView.resumeCameraPreview(DeviceQRBindActivity.this);
                }
                
                @Override
                public void onCancle(SCSuccess scInformation, SCError scError)
                {
                    
                }
                
                @Override
                public void onFinish(SCSuccess scInformation, SCError scError)
                {
                    
                }
            }, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
        else
        {
            toastPrintShort(DeviceQRBindActivity.this, "绑定设备失败");
            mScannerView.resumeCameraPreview(DeviceQRBindActivity.this);
        }
        
    }
    
    private void setPreferenceKey()
    {
        // Types "0" to "3" each map to their own file name and key pair; any other type leaves the
        // three fields as they were.
        if (boundDeviceModel.getDeviceType().equalsIgnoreCase("0"))
        {
            // 血糖
            PREFERENCE_NAME = "bleBGDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBGDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBGDeviceInfoDeviceName";
        }
        else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("1"))
        {
            // 血压
            PREFERENCE_NAME = "bleBPDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBPDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBPDeviceInfoDeviceName";
        }
        else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("2"))
        {
            // 体脂
            PREFERENCE_NAME = "bleBMIDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleBMIDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleBMIDeviceInfoDeviceName";
        }
        else if (boundDeviceModel.getDeviceType().equalsIgnoreCase("3"))
        {
            // 网关
            PREFERENCE_NAME = "bleGatewayDeviceInfo";
            PREFERENCE_NAME_DEVICEADDRESS = "bleGatewayDeviceInfoDeviceAddress";
            PREFERENCE_NAME_DEVICE_NAME = "bleGatewayDeviceInfoDeviceName";
        }
    }
    
    private void saveDeviceInfoToShare()
    {
        if (boundDeviceModel != null)
        {
            setPreferenceKey();
            
            // The private preferences file is named after the device type, so binding a second
            // device of the same type overwrites the first one's address and name.
            SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_NAME_DEVICEADDRESS, boundDeviceModel.getDeviceMac());
            editor.putString(PREFERENCE_NAME_DEVICE_NAME, boundDeviceModel.getDeviceName());
            
            // commit writes synchronously, so the values are stored before finish runs.
            editor.commit();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The handler is registered again on each resume before the camera starts, so results
        // reach this activity after it returns from the background.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again.
        mScannerView.stopCamera();
    }
}
