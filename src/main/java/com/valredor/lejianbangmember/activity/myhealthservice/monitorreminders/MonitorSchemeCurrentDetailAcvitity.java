/*
 * Shows one monitoring scheme: its content text, and a weekday grid where each day holds eight
 * numeric states taken from that day's string on the scheme model. The scheme comes from the
 * launching intent; if there is none, the first scheme from a one-item server request is used.
 * Either way populateMonitorSchemeData turns the day strings into MonitorMapEntry rows in
 * mMonitorMapList, and showMonitorScheme binds that list to the grid. A result for request code 10
 * can replace the scheme, and the rows are then cleared and rebuilt. Umeng page timing is reported
 * by hand in onResume and onPause.
 */
package com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.litesuits.android.async.Log;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.MonitorSchemeTableAdapter;
import com.valredor.lejianbangmember.activity.widget.NoScrollGridView;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MonitorSchemeCurrentDetailAcvitity extends TitleActivity implements View.OnClickListener {

    private SCUserModel mScUserModel;
    private int mPage = 1;
    /**
     * Only one scheme is requested, and the reply's first item is the one shown.
     */
    private int mCount = 1;

    private SCMonitorSchemeModel mScMonitorSchemeModel;

    /**
     * One entry per weekday label, each with its eight states; the adapter reads this same list.
     */
    private List<MonitorMapEntry> mMonitorMapList = new ArrayList<MonitorMapEntry>();

    private MonitorSchemeTableAdapter mAdapter;

    private NoScrollGridView mHistoryTable;
    private EditText mCommentEditText;
    private View mMonitorSchemeEmptyView;
    private View mMonitorSchemeNormalView;
    private ScrollView mRootScrollView;

    private static final String TAG = MonitorSchemeCurrentDetailAcvitity.class.getSimpleName();

    private Bundle mBundle;

    @Override
    protected void setContentView() throws Exception {
        // Turns off Umeng's automatic activity timing, so the page start and end calls in onResume
        // and onPause do the counting.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_monitor_scheme_current_detail);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // The user extra is read only when a scheme extra is present; otherwise the stored
            // user below is used.
            if (mBundle != null && mBundle.get(Constants.BUNDLE_MONITORSCHEME_NAME) != null) {
                mScUserModel = (SCUserModel) mBundle.get(Constants.BUNDLE_USERINFO_NAME);
                mScMonitorSchemeModel = (SCMonitorSchemeModel) mBundle.get(Constants.BUNDLE_MONITORSCHEME_NAME);
            }

        }
        if (mScUserModel == null) {
            mScUserModel = Utils.getUserCareUserInfo(this);
        }
        // Views must be found before startInvoke, since showing the scheme writes to them.
        initWidget();
        startInvoke();
    }

    protected void initWidget() {
        mCommentEditText = (EditText) findViewById(R.id.et_comment);
        mMonitorSchemeEmptyView = findViewById(R.id.dosage_schedule_history_empty_view);
        mMonitorSchemeNormalView = findViewById(R.id.dosage_schedule_history_normal_view);
        mHistoryTable = (NoScrollGridView) findViewById(R.id.acitivity_monitor_table);
        mRootScrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        if (mScMonitorSchemeModel != null) {
            mTopTitleTextView.setText(mScMonitorSchemeModel.getMonitorSchemeName());
        } else {
            mTopTitleTextView.setText(R.string.monitor_scheme);
        }
    }

    private void showMonitorScheme() {
        if (mScMonitorSchemeModel != null) {
            mCommentEditText.setText(mScMonitorSchemeModel.getMonitorSchemeContent());
            // The adapter is created once on the shared row list; setAdapter runs again each time,
            // so the grid rereads the rebuilt rows.
            if (mAdapter == null) {
                mAdapter = new MonitorSchemeTableAdapter(this, mMonitorMapList);
            }
            mHistoryTable.setAdapter(mAdapter);
        }
    }

    /**
     * Appends without clearing, so callers that rebuild must clear first. Each of the first eight
     * characters of a day's string must be a digit, e.g. "10100000" gives states 1,0,1,0,0,0,0,0;
     * a non-digit throws NumberFormatException and a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private void populateMonitorSchemeData() {
        String[] weekDays = getResources().getStringArray(R.array.weekdays);
        for (int i = 0, dayLength = weekDays.length; i < dayLength; i++) {
            List<MonitorState> stateList = new ArrayList<MonitorState>();
            String stateString = getStateStringByDay(i);
            for (int index = 0; index < 8; index++) {
                MonitorState monitorState = new MonitorState(Integer.parseInt("" + stateString.charAt(index)));
                stateList.add(monitorState);
            }
            MonitorMapEntry entry = new MonitorMapEntry(weekDays[i], stateList);
            mMonitorMapList.add(entry);
        }
    }

    private void clearMonitorSchemeData() {
        mMonitorMapList.clear();
    }

    /**
     * Index 0 maps to Monday through 6 to Sunday, so R.array.weekdays must list labels in that
     * order; any higher index returns null.
     */
    private String getStateStringByDay(int day) {
        String dayState = null;
        switch (day) {
            case 0:
                dayState = mScMonitorSchemeModel.getMonday();
                break;
            case 1:
                dayState = mScMonitorSchemeModel.getTuesday();
                break;
            case 2:
                dayState = mScMonitorSchemeModel.getWednesday();
                break;
            case 3:
                dayState = mScMonitorSchemeModel.getThursday();
                break;
            case 4:
                dayState = mScMonitorSchemeModel.getFriday();
                break;
            case 5:
                dayState = mScMonitorSchemeModel.getSaturday();
                break;
            case 6:
                dayState = mScMonitorSchemeModel.getSunday();
                break;

            default:
                break;
        }
        return dayState;
    }

    protected void startInvoke() {
        // A scheme from the intent is drawn straight away and the empty or normal view visibility
        // is left untouched.
        if (mScMonitorSchemeModel != null) {
            populateMonitorSchemeData();
            showMonitorScheme();
        } else {
            getCurrentMonitorScheme();
        }
    }

    private SCResultInterface getMonitorSchemeData() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T content, SCSuccess scInformation, SCError scError) {
                // Anything but a non-empty ArrayList, or a failed request, shows the empty view.
                if (content != null && content.getClass().equals(new ArrayList<SCMonitorSchemeModel>().getClass())) {
                    List<SCMonitorSchemeModel> list = (List<SCMonitorSchemeModel>) content;
                    if (list != null && !list.isEmpty()) {
                        mMonitorSchemeEmptyView.setVisibility(View.GONE);
                        mMonitorSchemeNormalView.setVisibility(View.VISIBLE);
                        mScMonitorSchemeModel = list.get(0);
                        populateMonitorSchemeData();
                        showMonitorScheme();
                    } else {
                        mMonitorSchemeEmptyView.setVisibility(View.VISIBLE);
                        mMonitorSchemeNormalView.setVisibility(View.GONE);
                    }
                } else {
                    mMonitorSchemeEmptyView.setVisibility(View.VISIBLE);
                    mMonitorSchemeNormalView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                mMonitorSchemeEmptyView.setVisibility(View.VISIBLE);
                mMonitorSchemeNormalView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    private void getCurrentMonitorScheme() {
        SCSDKOpenAPI.getInstance(getApplicationContext())
                .getMonitorScheme(mScUserModel, getMonitorSchemeData(), mPage, mCount,
                        SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Rebuilds from whichever scheme is now current, clearing the rows first so days are not
     * listed twice.
     */
    private void refreshCurrentMonitorScheme() {
        Log.i(TAG, "refreshCurrentMonitorScheme");
        mTopTitleTextView.setText(mScMonitorSchemeModel.getMonitorSchemeName());
        clearMonitorSchemeData();
        populateMonitorSchemeData();
        showMonitorScheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Even with no scheme in the result extras, the rows are rebuilt from the current scheme.
        if (requestCode == 10 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.get(Constants.BUNDLE_MONITORSCHEME_NAME) != null) {
                mScMonitorSchemeModel = (SCMonitorSchemeModel) bundle.get(Constants.BUNDLE_MONITORSCHEME_NAME);
            }
            refreshCurrentMonitorScheme();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start here and the end in onPause use the same page name, so Umeng can pair them.
        MobclickAgent.onPageStart("监测方案");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("监测方案");
        MobclickAgent.onPause(this);
    }

}
