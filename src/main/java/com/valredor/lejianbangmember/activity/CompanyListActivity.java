/*
 * Shows the companies linked to the stored user in a pull-to-refresh list and routes a tap
 * according to the page that opened this screen. setChangeTitleText relies on mBundle and
 * mScUserModel, which setContentView sets, so it must run after it. setChangeTitleText builds the
 * list and requests the company data from the server, and scGetCompanyResultInterface swaps the
 * reply into the adapter. A BROADCAST_UPDATE_ORGANIZATION broadcast, received from onCreate until
 * onDestroy, repeats the same request. RESULT_OK from the staff search screen closes this screen
 * with RESULT_OK as well. Umeng page and duration tracking run in onResume and onPause.
 */
package com.valredor.lejianbangmember.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.adapter.CompanyListAdapter;
import com.valredor.lejianbangmember.activity.myhealthservice.ChoseMyStaffSearchTypeActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构列表，点击机构后按来源页面跳转<br>
 */
public class CompanyListActivity extends TitleActivity {

    protected static final String TAG = "CompanyListActivity";

    /**
     * Backing data for the adapter, replaced as a whole by each successful fetch; tap positions
     * index into it after a one-row header offset.
     */
    private List<SCCompanyModel> mScCompanyModelsList = new ArrayList<>();

    private PullToRefreshListView mCompanyPtfLv;

    private CompanyListAdapter mAdapter;

    private SCCompanyModel mScCompanyModel;
    /**
     * The stored user, whose id drives every company fetch; it is read again from storage on each
     * tap.
     */
    private SCUserModel mScUserModel;
    /**
     * Staff model passed in by the caller and forwarded unchanged to staff search; it stays null
     * when the extra is missing.
     */
    private SCStaffModel mScStaffModel;

    private Boolean mIsLogin;

    @Override
    protected void setContentView() throws Exception {
        // Turns off Umeng's automatic activity timing, so the manual onPageStart and onPageEnd
        // calls in onResume and onPause record this page instead.
        MobclickAgent.openActivityDurationTrack(false);

        setContentView(R.layout.activity_company_list);

        // mBundle is inherited; it stays null when the intent has no extras, and every later read
        // checks for that.
        mBundle = getIntent().getExtras();

        if (mBundle != null) {
            if (mBundle.getSerializable(Constants.BUNDLE_MYSTAFFINFO) != null) {
                mScStaffModel = (SCStaffModel) mBundle
                        .getSerializable(Constants.BUNDLE_MYSTAFFINFO);
            }
        }
        mScUserModel = Utils.getUserCareUserInfo(this);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        // If "activity_name" (or every extra) is absent, no title layout is chosen, but the title
        // text and list are still set up.
        if (mBundle != null && mBundle.getString(Constants.BUNDLE_ACTIVITY_NAME) != null) {
            // Switches on the source page name: both known sources show the back-text title, and
            // any other name falls through to the plain title.
            switch (mBundle.getString(Constants.BUNDLE_ACTIVITY_NAME)) {
                case Constants.BUNDLE_FRAGMENT_MYHEALTHSERVICE:
                    displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
                    break;
                case Constants.BUNDLE_ACTIVITY_USERCENTERINFORMATION:
                    displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
                    break;
                default:
                    displayTitleLayout(Constants.SHOW_TITLE);
                    break;
            }
        }
        mTopTitleTextView.setText(R.string.company_list);

        mCompanyPtfLv = (PullToRefreshListView) findViewById(R.id.ptf_lv_company_list);

        // The adapter starts with the empty initial list; later data arrives through
        // refreshListView rather than by changes to this list.
        mAdapter = new CompanyListAdapter(mScCompanyModelsList, this);

        mCompanyPtfLv.setFocusable(true);

        mCompanyPtfLv.setAdapter(mAdapter);

        mCompanyPtfLv.setOnItemClickListener(onCompanyListItemClicked());

        mScCompanyModel = new SCCompanyModel();

        // Requests with arguments 1 and 20 in SERVERONLY style; the reply arrives asynchronously
        // in scGetCompanyResultInterface.
        SCSDKOpenAPI
                .getInstance(this)
                .getCompanyData(mScUserModel.getUserId(), 1, 20,
                        scGetCompanyResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);// 获取机构数据
    }

    SCResultInterface scGetCompanyResultInterface = new SCResultInterface() {
        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation,
                                  SCError scError) {
            try {
                // Only a result whose class is exactly java.util.ArrayList is used; another List
                // type, a null result or a different success code leaves the list and adapter
                // unchanged.
                if (Constants.SUCCESS == scInformation.getSuccessCode()) {
                    if (result != null) {
                        if (result.getClass().equals(
                                new ArrayList<>().getClass())) {
                            // Replacing the field keeps the click handler indexing into the same
                            // list the adapter now shows.
                            mScCompanyModelsList = (List<SCCompanyModel>) result;
                            mAdapter.refreshListView(mScCompanyModelsList);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError,
                              Throwable throwable) {
            // A failure only shows a toast; the list keeps whatever it showed before.
            Toast.makeText(CompanyListActivity.this, "机构列表拉取失败，请重试",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };

    /**
     * 点击某个机构，按来源页面跳转到选择医护人员或机构信息页面
     *
     */
    private AdapterView.OnItemClickListener onCompanyListItemClicked() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mScUserModel = Utils.getUserCareUserInfo(getApplicationContext());
                // For example, tapping the first company gives position 1, which maps to index 0;
                // position 0 is the header and is ignored.
                if (position > 0) {// 列表带有头部视图，位置需减一
                    SCCompanyModel scCompanyModelInfo = mScCompanyModelsList
                            .get(position - 1);
                    if (mBundle != null && mBundle.getString(Constants.BUNDLE_ACTIVITY_NAME) != null) {
                        // Any other source page, or none, makes the tap do nothing.
                        switch (mBundle.getString(Constants.BUNDLE_ACTIVITY_NAME)) {
                            case Constants.BUNDLE_FRAGMENT_MYHEALTHSERVICE:
                                Intent intent = new Intent(CompanyListActivity.this,
                                        ChoseMyStaffSearchTypeActivity.class);
                                Bundle bundle = new Bundle();
                                // The staff search screen sees "CompanyListActivity" as its source
                                // name.
                                bundle.putString(Constants.BUNDLE_ACTIVITY_NAME,
                                        "CompanyListActivity");
                                bundle.putSerializable(Constants.BUNDLE_COMPANYINFO,
                                        scCompanyModelInfo);
                                bundle.putSerializable(Constants.BUNDLE_MYSTAFFINFO,
                                        mScStaffModel);
                                intent.putExtras(bundle);
                                // The result comes back to onActivityResult, which closes this
                                // screen on RESULT_OK.
                                startActivityForResult(intent, Constants.REQUESTCODE_COMPANYLIST_CHOSESEARCHTYPE);
                                break;
                            case Constants.BUNDLE_ACTIVITY_USERCENTERINFORMATION:
                                Bundle organizationBundle = new Bundle();
                                // Passes the company's code URL and the model itself to
                                // OrganizationActivity through the inherited openActivity helper;
                                // this path expects no result.
                                organizationBundle.putString(Constants.BUNDLE_WEBSITE_URL, scCompanyModelInfo.getComCodeUrl());
                                organizationBundle.putSerializable(Constants.BUNDLE_COMPANYINFO,
                                        scCompanyModelInfo);
                                openActivity(OrganizationActivity.class, organizationBundle);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so RESULT_OK from any request code closes this screen.
        // removeActivity runs first so the application stack stops listing it.
        switch (resultCode) {
            case RESULT_OK:
                YunDiApplication.getInstance().removeActivity(this);
                // Passes RESULT_OK on to the screen that started this one, so the chain of screens
                // can unwind.
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    SCResultInterface scModifyResultInterface = new SCResultInterface() {
        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation,
                                  SCError scError) {
            // A success code with a non-null result dismisses the dialog, broadcasts
            // BROADCAST_UPDATE_ORGANIZATION so registered receivers fetch again, and closes this
            // screen.
            if (Constants.SUCCESS == scInformation.getSuccessCode()) {
                if (result != null) {
                    dismissProgressDialog();

                    Intent intent = new Intent(
                            Constants.BROADCAST_UPDATE_ORGANIZATION);
                    sendBroadcast(intent);

                    finish();
                }
            }
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError,
                              Throwable throwable) {
            // A failure dismisses the dialog and shows a toast, and the screen stays open.
            dismissProgressDialog();
            Toast.makeText(CompanyListActivity.this, "加入归属机构失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh broadcasts are handled for the
        // whole lifetime of the screen, including while it is paused.
        registerBroadcastReceivers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterBroadcastReceivers();
    }

    /**
     * registerBroadcastReceivers<br>
     *
     */
    private void registerBroadcastReceivers() {
        IntentFilter serviceUpdateFilter = new IntentFilter(
                Constants.BROADCAST_UPDATE_ORGANIZATION);
        registerReceiver(mUpdateOrganizationBroadcastReceiver,
                serviceUpdateFilter);
    }

    /**
     * unRegisterBroadcastReceivers<br>
     *
     */
    private void unRegisterBroadcastReceivers() {
        if (mUpdateOrganizationBroadcastReceiver != null) {
            unregisterReceiver(mUpdateOrganizationBroadcastReceiver);
        }
    }

    BroadcastReceiver mUpdateOrganizationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateOrganizationBroadcastReceiver receive");
                // Repeats the initial fetch with the current mScUserModel, which a tap may have
                // reloaded. Exceptions are printed rather than thrown out of onReceive.
                SCSDKOpenAPI
                        .getInstance(CompanyListActivity.this)
                        .getCompanyData(mScUserModel.getUserId(), 1, 20,
                                scGetCompanyResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);// 获取机构数据
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This page name has to match the one passed to onPageEnd in onPause for Umeng to pair the
        // two calls.
        MobclickAgent.onPageStart("选择机构"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择机构");
        MobclickAgent.onPause(this);
    }
}
