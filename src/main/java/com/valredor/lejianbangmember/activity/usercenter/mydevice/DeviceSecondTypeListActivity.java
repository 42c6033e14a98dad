/*
 * Shows the device models inside one category chosen on the previous screen and passes the tapped
 * model, with the user, to DeviceBindTypeActivity. Both the list and the title come from the
 * SCDeviceModel in the extras, so the screen needs it to be present. No network call is made here.
 * A successful bind reported by the child is passed up and closes this screen.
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
import com.valredor.lejianbangmember.activity.adapter.DeviceSecondTypeListViewAdapter;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCDeviceModel;
import com.valredor.sdk.model.SCUserModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceSecondTypeListActivity extends TitleActivity
{
    private PullToRefreshListView mDeviceDetailListView;
    private List<SCDeviceDetailModel> mScDeviceDetailModelList = new ArrayList<SCDeviceDetailModel>();
    private DeviceSecondTypeListViewAdapter mAdapter;
    private Intent mIntent;
    /**
     * Required: setContentView and setChangeTitleText both dereference it, so the screen must be
     * started with a model under BUNDLE_DEVICEINFO_NAME, as DeviceFirstTypeListActivity does.
     */
    private SCDeviceModel mScDeviceModel;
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
                mScDeviceModel = (SCDeviceModel)mBundle.getSerializable(Constants.BUNDLE_DEVICEINFO_NAME);
                mScUserModel = (SCUserModel)mBundle.getSerializable(Constants.BUNDLE_USERINFO);
            }
        }
        
        // The category's own list reference becomes the adapter data and is also what the click
        // handler reads.
        mScDeviceDetailModelList = mScDeviceModel.getDeviceModelList();
        mDeviceDetailListView = (PullToRefreshListView)findViewById(R.id.usercenter_mydevice_listview);
        mAdapter = new DeviceSecondTypeListViewAdapter(mScDeviceDetailModelList, this);
        mDeviceDetailListView.setAdapter(mAdapter);
        mDeviceDetailListView.setOnItemClickListener(deviceItemClick());
    }
    
    @Override
    protected void setChangeTitleText() throws Exception
    {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        // The trimmed type name becomes the title; this relies on setContentView having already
        // set mScDeviceModel.
        mTopTitleTextView.setText(mScDeviceModel.getTypeName().trim());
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
                    // With four models, position 1 gives the first and position 4 the last;
                    // position 5 and up is ignored.
                    SCDeviceDetailModel scDeviceDetailModel = dataList.get(position - 1);
                    
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.BUNDLE_DEVICE_DETAILINFO_NAME, scDeviceDetailModel);
                    bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
                    openActivityForResult(DeviceBindTypeActivity.class, bundle, Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE);
                }
            }
        };
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-success result closes this screen, and it forwards the same code so the
        // earlier screens close too.
        if (requestCode == Constants.ACTIVITY_REQUEST_CODE_BIND_DEVICE && resultCode == Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE)
        {
            this.setResult(Constants.ACTIVITY_RESULT_CODE_BIND_DEVICE);
            this.finish();
        }
    }
}
