/*
 * Shows the user's current dosage scheme as an expanded medicine list and a pair of effect charts.
 * The scheme comes either from the intent extras or, if absent, from a server request for one
 * scheme. setContentView looks up every view and builds the chart config first, then calls
 * showDosageInfo directly or calls getCurrentDosage. getCurrentDosage's callback stores the first
 * returned scheme and calls showDosageInfo, or shows the empty view when there is none.
 * showDosageInfo fills the list, sets the title and calls setValueToChart, which turns detail
 * effect classes into chart flags, while effect records load separately into mEffectModels.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.DosageScheduleMedicalAdapter;
import com.valredor.lejianbangmember.activity.widget.ExpandableListViewForScrollView;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DosageScheduleInfoCurrentActivity extends TitleActivity {

    private LineChart mEffectView, mEffectViewBackground;
    private ExpandableListViewForScrollView mDoseList;
    private DosageScheduleMedicalAdapter mAdapter;
    private ScrollView mRootScrollView;

    private Bundle mBundle;

    private SCMedicalSchemeModel medicalSchemeModel;
    private SCUserModel mScUserModel;

    private MedicalEffectChartConfig mMedicalEffectChartConfig;

    /**
     * Two mutually exclusive panels: the callback shows the empty one when no scheme arrives and
     * the normal one when a scheme is found.
     */
    private View mDosageSchemeEmptyView, mDosageSchemeNormalView;

    /**
     * Page and size passed to the scheme request; with a size of 1, the callback takes only the
     * first scheme.
     */
    private int mPage = 1, mCount = 1;

    /**
     * 根据时效标志绘制效果图
     * 超快效中长超长
     * 是41,42,43,44,45
     * 快效中
     * 是46
     * 超快效中
     * 是47
     */
    private boolean mIsVeryShortTime, mIsShortTime, mIsMiddleTime, mIsLongTime, mIsVeryLongTime;

    private String mVeryShortTimeInt, mShortTimeInt, mMiddleTimeInt, mLongTimeInt, mVeryLongTimeInt;

    private List<SCMedicalEffectModel> mEffectModels;

    @Override
    protected void setContentView() throws Exception {
        // Turns off automatic per-activity tracking so that onResume/onPause can report this
        // screen by page name through onPageStart/onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_mystaff_dosage_schedule_info_current);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            getMedicalEffectData();
            if (mBundle != null && mBundle.get(Constants.BUNDLE_DOSE_SCHEDULE_NAME) != null) {
                medicalSchemeModel = (SCMedicalSchemeModel) mBundle.get(Constants.BUNDLE_DOSE_SCHEDULE_NAME);
                mScUserModel = Utils.getUserCareUserInfo(getApplicationContext());
            }
        }

        // Fallback when the extras hold no scheme, so getCurrentDosage has a user id to send; if
        // it is still null, no request is made and both panels keep their layout visibility.
        if (mScUserModel == null) {
            mScUserModel = Utils.getUserCareUserInfo(this);
        }

        mDosageSchemeEmptyView = findViewById(R.id.dosage_schedule_history_empty_view);
        mDosageSchemeNormalView = findViewById(R.id.dosage_schedule_history_normal_view);

        mRootScrollView = (ScrollView) findViewById(R.id.sv_root);

        mDoseList = (ExpandableListViewForScrollView) findViewById(R.id.eplv_f_sclv_dosage_schedule_info_medicine);

        mEffectView = (LineChart) findViewById(R.id.lc_medical_effect);
        mEffectViewBackground = (LineChart) findViewById(R.id.lc_medical_effect_background);
        // Everything showDosageInfo uses must exist before the branch below, because it may run
        // here or later from the scheme callback.
        mMedicalEffectChartConfig = new MedicalEffectChartConfig(mEffectView, mEffectViewBackground, null);

        if (medicalSchemeModel != null) {
            showDosageInfo();
        } else {
            getCurrentDosage();
        }

    }

    /**
     * 获取医疗方案数据回调接口
     *
     * @return
     */
    private SCResultInterface getMedicalSchemeData() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T data, SCSuccess information,
                                      SCError error) {

                // Only an exact ArrayList counts as data. Any other class, an empty list, or
                // onFailure switches to the empty view, while onCancle and onFinish leave the
                // panels unchanged.
                if (data != null
                        && data.getClass().equals(
                        new ArrayList<SCMedicalSchemeModel>()
                                .getClass())) {

                    List<SCMedicalSchemeModel> schemeList = (List<SCMedicalSchemeModel>) data;
                    if (schemeList != null && !schemeList.isEmpty()) {
                        mDosageSchemeEmptyView.setVisibility(View.GONE);
                        mDosageSchemeNormalView.setVisibility(View.VISIBLE);
                        // Only the first scheme is used; with mCount of 1 the request asks for
                        // just one.
                        medicalSchemeModel = schemeList.get(0);

                        showDosageInfo();
                    } else {
                        mDosageSchemeEmptyView.setVisibility(View.VISIBLE);
                        mDosageSchemeNormalView.setVisibility(View.GONE);
                    }

                } else {
                    mDosageSchemeEmptyView.setVisibility(View.VISIBLE);
                    mDosageSchemeNormalView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess information, SCError error,
                                  Throwable throwable) {
                mDosageSchemeEmptyView.setVisibility(View.VISIBLE);
                mDosageSchemeNormalView.setVisibility(View.GONE);
            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {

            }

        };
    }

    /**
     * 从服务端获取当前用户的用药方案
     */
    private void getCurrentDosage() {
        if (mScUserModel != null) {
            // Asks for the user's schemes with the SERVERONLY style, page mPage and size mCount;
            // getMedicalSchemeData handles the result.
            SCSDKOpenAPI.getInstance(getApplicationContext()).getMedicalSchemeDataV2(mScUserModel.getUserId(),
                    getMedicalSchemeData(), SCEnum.STYLE_GETDATA.SERVERONLY,
                    mPage, mCount);
        }
    }

    /**
     * 显示用药信息
     */
    private void showDosageInfo() {
        // Sets the title here as well because the scheme may arrive from the server after
        // setChangeTitleText has already shown the fallback text.
        if (medicalSchemeModel != null) {
            mTopTitleTextView.setText(medicalSchemeModel.getMedicalSchemeName() == null ? "" :
                    medicalSchemeModel.getMedicalSchemeName());
        }
        // A new adapter is built on each call from the scheme's current detail list.
        mAdapter = new DosageScheduleMedicalAdapter(getApplicationContext(), getDoseData(), medicalSchemeModel);
        mDoseList.setAdapter(mAdapter);
        mDoseList.setGroupIndicator(null);
        mDoseList.setDivider(null);

        // Counted before expanding: while every group is collapsed this equals the group count,
        // and expansion would add child rows to it.
        int mDosageScheduleInfoMedicineGroupCount = mDoseList.getCount();

        for (int i = 0; i < mDosageScheduleInfoMedicineGroupCount; i++) {
            mDoseList.expandGroup(i);
        }

        setValueToChart();

        // Deferred with post so the scroll to the top runs after the expanded list has been laid
        // out.
        mRootScrollView.post(new Runnable() {
            @Override
            public void run() {
                mRootScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


    /**
     * 获取用药效果数据库数据
     */
    private void getMedicalEffectData() {
        // Loads effect records with the LOCALONLY style and arguments 1 and 10; the result only
        // sets mEffectModels and never redraws the chart.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getMeicalEffectData(getMedicalEffectDataResult(),
                SCEnum.STYLE_GETDATA.LOCALONLY, 1, 10);
    }

    /**
     * 从本地数据库获取用药效果数据回调接口
     *
     * @return
     */
    private SCResultInterface getMedicalEffectDataResult() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T data, SCSuccess information,
                                      SCError error) {
                // The class must be exactly ArrayList; the cast does not check the element type.
                if (data != null
                        && data.getClass().equals(
                        new ArrayList<SCMedicalEffectModel>()
                                .getClass())) {
                    mEffectModels = (List<SCMedicalEffectModel>) data;
                }
            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess information, SCError error,
                                  Throwable throwable) {
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {

            }

        };
    }

    /**
     * 设置图表内容
     */
    private void setValueToChart() {
        // Does nothing unless both the scheme and its detail list exist. For example, a single
        // detail tagged EFFECTCLASS_VERYSHORTANDMIEELD sets only the very-short and middle flags
        // before refresh.
        if (medicalSchemeModel != null) {
                List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels = medicalSchemeModel.getMedicalSchemeDetail();
                if (medicalSchemeDetailModels != null) {
                    for (SCMedicalSchemeDetailModel model : medicalSchemeDetailModels) {
                        if (model != null && model.getFourthClassId() != null) {
                            getChartValue(model.getFourthClassId());
                        }
                    }
                    mMedicalEffectChartConfig.setMedicalEffectInfo(
                            mIsVeryShortTime, mIsShortTime, mIsMiddleTime,
                            mIsLongTime, mIsVeryLongTime, null);
                    // All five time strings get the same fixed value before they are passed to the
                    // chart config.
                    mVeryLongTimeInt = "2099-09-09 06:00:00";
                    mLongTimeInt = "2099-09-09 06:00:00";
                    mMiddleTimeInt = "2099-09-09 06:00:00";
                    mShortTimeInt = "2099-09-09 06:00:00";
                    mVeryShortTimeInt = "2099-09-09 06:00:00";
                    mMedicalEffectChartConfig.setMedicalEffectTimeInfo(
                            mVeryShortTimeInt, mShortTimeInt, mMiddleTimeInt,
                            mLongTimeInt, mVeryLongTimeInt);
                    mMedicalEffectChartConfig.refresh();
                }
            }
    }

    /**
     * 根据药效等级设置图表标志
     *
     * @param chartTag
     */
    private void getChartValue(String chartTag) {
        // Case-insensitive match that only sets flags to true; several details together yield the
        // union of their classes, and an unknown tag adds nothing.
        if (Constants.EFFECTCLASS_VERYSHORT.equalsIgnoreCase(chartTag)) {
            mIsVeryShortTime = true;
        } else if (Constants.EFFECTCLASS_SHORT.equalsIgnoreCase(chartTag)) {
            mIsShortTime = true;
        } else if (Constants.EFFECTCLASS_MIDDLE.equalsIgnoreCase(chartTag)) {
            mIsMiddleTime = true;
        } else if (Constants.EFFECTCLASS_LONG.equalsIgnoreCase(chartTag)) {
            mIsLongTime = true;
        } else if (Constants.EFFECTCLASS_VERYLONG.equalsIgnoreCase(chartTag)) {
            mIsVeryLongTime = true;
        } else if (Constants.EFFECTCLASS_SHORTANDMIDDLE.equalsIgnoreCase(chartTag)) {
            mIsShortTime = true;
            mIsMiddleTime = true;
        } else if (Constants.EFFECTCLASS_VERYSHORTANDMIEELD.equalsIgnoreCase(chartTag)) {
            mIsVeryShortTime = true;
            mIsMiddleTime = true;
        }
    }

    /**
     * 获取用药效果数据
     *
     * @param tag
     */
    private String getEffectValue(String tag) {
        // Returns "" unless a record's class matches the tag, ignoring case; with several matches,
        // the last one's data is returned because the loop never breaks.
        String mEffectValue = "";
        if (mEffectModels != null && tag != null && !TextUtils.isEmpty(tag)) {
            for (SCMedicalEffectModel model : mEffectModels) {
                String tempTag = model.getMedicalEffectClass();
                if (tempTag != null && tag.equalsIgnoreCase(tempTag)) {
                    mEffectValue = model.getMedicalEffectData();
                }
            }
        }
        return mEffectValue;
    }

    /**
     * 获取药物数据
     *
     * @return
     */
    private List<SCMedicalSchemeDetailModel> getDoseData() {
        List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels = null;
        if (medicalSchemeModel != null) {
            medicalSchemeDetailModels = medicalSchemeModel.getMedicalSchemeDetail();
        }

        return medicalSchemeDetailModels;
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        if (medicalSchemeModel != null) {
            mTopTitleTextView.setText(medicalSchemeModel.getMedicalSchemeName() == null ? "" :
                    medicalSchemeModel.getMedicalSchemeName());
        } else {
            // Shown while no scheme is loaded yet, for example before the server request returns.
            mTopTitleTextView.setText(R.string.dosage_scheme);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPauseStart's counterpart onPageEnd so the
        // analytics agent pairs the start and end of this page.
        MobclickAgent.onPageStart("用药方案");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page begun in onResume under the same name, before the session pause is
        // reported.
        MobclickAgent.onPageEnd("用药方案");
        MobclickAgent.onPause(this);
    }
}
