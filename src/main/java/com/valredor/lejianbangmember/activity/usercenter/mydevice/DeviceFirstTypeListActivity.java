/*
 * Shows the top-level categories of supported devices, fetched from the server each time the
 * screen is built. It hands the tapped category, with the current user, to
 * DeviceSecondTypeListActivity for the next step of binding. setContentView wires the list and
 * adapter, reads the optional user from the extras, then starts the load. The SDK callback swaps
 * the fetched list into mScDeviceModelList and the adapter. When a child screen reports a
 * successful bind, the result is passed up and this screen closes.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.activity.adapter.DeviceFirstTypeListViewAdapter;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDeviceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceFirstTypeListActivity extends TitleActivity
{
    private PullToRefreshListView mDeviceListView;
    /**
     * Starts empty so the adapter and the click handler have a list before the server answers; the
     * success callback replaces it with the fetched list.
     */
    private List<SCDeviceModel> mScDeviceModelList = new ArrayList<SCDeviceModel>();
    private DeviceFirstTypeListViewAdapter mAdapter;
    /**
     * Stays null when the intent carries no extras; it is forwarded as is to the next screen.
     */
    private SCUserModel mScUserModel = null;
    
    @Override
    protected void setContentView() throws Exception
    {
        setContentView(R.layout.activity_usercenter_mydevice_device_firsttype_list);
        
        mDeviceListView = (PullToRefreshListView)findViewById(R.id.usercenter_mydevice_listview);
        mAdapter = new DeviceFirstTypeListViewAdapter(mScDeviceModelList, this);
        mDeviceListView.setAdapter(mAdapter);
        mDeviceListView.setOnItemClickListener(deviceListItem());
        
        mBundle = this.getIntent().getExtras();
        if (mBundle != null)
        {
            mScUserModel = (SCUserModel)mBundle.getSerializable(Constants.BUNDLE_USERINFO);
        }
        
        getDeviceData();
    }
    
    @Override
    protected void setChangeTitleText() throws Exception
    {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.device_type);
    }
    
    private AdapterView.OnItemClickListener deviceListItem()
    {
        return new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Read at click time, so the handler sees the list stored by the success callback,
                // not the initial empty one.
                List<SCDeviceModel> dataList = mScDeviceModelList;
                
                // position 0 is the pull-to-refresh header
                if (position >= 1 && position <= dataList.size())
                {
                    // With three models, position 1 gives index 0 and position 3 gives index 2;
                    // position 4 and above fail the range check and nothing opens.
                    SCDeviceModel scDeviceModel = dataList.get(position - 1);
                    
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.BUNDLE_DEVICEINFO_NAME, scDeviceModel);
                    bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
                    openActivityForResult(DeviceSecondTypeListActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
                }
            }
        };
    }
    
    /**
     * Loads the supported device list from the server.
     */
    private void getDeviceData()
    {
        // The dialog is closed in onSuccess and onFailure; onCancle and onFinish leave it as it
        // is.
        this.showProgressDialog();
        ValredorAPIImpl.getInstance(this).getSupportDeviceList(deviceListInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
    
    private SCResultInterface deviceListInterface = new SCResultInterface()
    {
        @Override
        public <T> void onSuccess(T body, SCSuccess scInformation, SCError scError)
        {
            dismissProgressDialog();
            // A null body keeps the previous list and view unchanged.
            if (body != null)
            {
                mScDeviceModelList = (List<SCDeviceModel>)body;
                mAdapter.refreshListView(mScDeviceModelList);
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
        // Only a successful bind reported for this request code closes the screen; a plain back
        // press from the child leaves the list open.
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE && resultCode == Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE)
        {
            this.setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
            this.finish();
        }
    }
}
