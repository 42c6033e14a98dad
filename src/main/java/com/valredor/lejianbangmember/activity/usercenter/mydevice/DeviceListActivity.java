/*
 * Lists every supported device model in one flat list and starts the bind flow that matches each
 * model's scan type. The server returns categories, and the success callback copies each
 * category's model list into mScDeviceDetailModelList, which backs both the adapter and the click
 * handler. A tap on scan type "0" opens DeviceQRBindActivity and scan type "1" opens
 * DeviceBLEBindActivity. Any other value only shows a toast. A successful bind result from either
 * child is passed up and ends this screen.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.activity.adapter.DeviceSecondTypeListViewAdapter;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCDeviceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends TitleActivity
{
    private PullToRefreshListView mDeviceDetailListView;
    /**
     * Holds the raw category list from the server; after loading it is used only to build the flat
     * detail list.
     */
    private List<SCDeviceModel> mScDeviceModelList = new ArrayList<SCDeviceModel>();
    private DeviceSecondTypeListViewAdapter mAdapter;
    private Intent mIntent;
    private SCDeviceModel mScDeviceModel;
    /**
     * Grown in place by addAll rather than replaced, so the reference given to the adapter and
     * read by the click handler stays the same.
     */
    private List<SCDeviceDetailModel> mScDeviceDetailModelList = new ArrayList<SCDeviceDetailModel>();
    private Bundle mBundle;
    private SCUserModel mScUserModel;
    
    @Override
    protected void setContentView() throws Exception
    {
        setContentView(R.layout.activity_usercenter_mydevice_device_secondtype_list);
        mIntent = this.getIntent();
        if (mIntent != null)
        {
            if (mIntent.getExtras() != null)
            {
                mBundle = mIntent.getExtras();
                // Stays null when the extras carry no user; it is forwarded unchanged to the bind
                // screens.
                mScUserModel = (SCUserModel)mBundle.getSerializable(Constants.BUNDLE_USERINFO);
            }
        }
        
        // The load starts before the list view and adapter are set up; the dialog is closed by
        // onSuccess or onFailure.
        this.showProgressDialog();
        ValredorAPIImpl.getInstance(this).getSupportDeviceList(deviceListInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        
        mDeviceDetailListView = (PullToRefreshListView)findViewById(R.id.usercenter_mydevice_listview);
        mAdapter = new DeviceSecondTypeListViewAdapter(mScDeviceDetailModelList, this);
        mDeviceDetailListView.setAdapter(mAdapter);
        mDeviceDetailListView.setOnItemClickListener(deviceItemClick());
    }
    
    @Override
    protected void setChangeTitleText() throws Exception
    {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.device_list);
    }
    
    private AdapterView.OnItemClickListener deviceItemClick()
    {
        return new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                List<SCDeviceDetailModel> dataList = mScDeviceDetailModelList;
                
                // position 0 is the pull-to-refresh header
                if (position >= 1 && position <= dataList.size())
                {
                    // Position 1 maps to index 0; with five models, position 5 gives the last one
                    // and position 6 fails the range check.
                    SCDeviceDetailModel scDeviceDetailModel = dataList.get(position - 1);
                    
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, scDeviceDetailModel);
                    bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
                    // A null scan type, or any value other than "0" or "1", falls through to the
                    // unknown-type toast and opens nothing.
                    if (scDeviceDetailModel.getDeviceScanType() != null
                            && scDeviceDetailModel.getDeviceScanType().equals("0"))
                    {
                        openActivityForResult(DeviceQRBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
                    }
                    else if (scDeviceDetailModel.getDeviceScanType() != null
                            && scDeviceDetailModel.getDeviceScanType().equals("1"))
                    {
                        openActivityForResult(DeviceBLEBindActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
                    }
                    else
                    {
                        Toast.makeText(DeviceListActivity.this, R.string.device_scan_type_unknow, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        };
    }
    
    private SCResultInterface deviceListInterface = new SCResultInterface()
    {
        
        @Override
        public <T> void onSuccess(T body, SCSuccess scInformation, SCError scError)
        {
            dismissProgressDialog();
            if (body != null)
            {
                mScDeviceModelList = (List<SCDeviceModel>)body;
                // An empty list leaves the view as it was. With two categories holding three and
                // two models, the flat list gets five rows in category order.
                if (mScDeviceModelList.size()>0)
                {
                    for (SCDeviceModel deviceModel : mScDeviceModelList)
                    {
                        mScDeviceDetailModelList.addAll(deviceModel.getDeviceModelList());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            
        }
        
        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
        {
            dismissProgressDialog();
        }
        
        @Override
        public void onCancle(SCSuccess scInformation, SCError scError)
        {
        }
        
        @Override
        public void onFinish(SCSuccess scInformation, SCError scError)
        {
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful bind up to the caller with the same result code so the whole chain
        // of screens closes; other results keep this list open.
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE && resultCode == Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE)
        {
            this.setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
            this.finish();
        }
    }
}
