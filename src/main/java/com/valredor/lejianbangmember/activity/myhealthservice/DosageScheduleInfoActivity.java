/*
 * Shows a dosage scheme passed in the launching intent's extras as a medicine list with every
 * group expanded, plus a pair of stacked line charts whose curves follow the effect classes of the
 * scheme's details. setContentView reads the scheme, builds the adapter from its detail list and
 * expands the groups. It then calls setValueToChart, which turns each detail's fourth-class id
 * into boolean flags through getChartValue and hands them to MedicalEffectChartConfig. Effect
 * records are also requested through the SDK, and the callback stores them in mEffectModels for
 * getEffectValue to search.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.os.Bundle;
import android.text.TextUtils;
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

public class DosageScheduleInfoActivity extends TitleActivity {

    private LineChart mEffectView, mEffectViewBackground;
    private ExpandableListViewForScrollView mDoseList;
    private DosageScheduleMedicalAdapter mAdapter;
    private ScrollView mRootScrollView;

    private Bundle mBundle;

    private SCMedicalSchemeModel medicalSchemeModel;
    private SCUserModel mScUserModel;

    /**
     * Wraps the foreground and background charts; it receives the flags and time strings from
     * setValueToChart and applies them when refresh() is called.
     */
    private MedicalEffectChartConfig mMedicalEffectChartConfig;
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

    /**
     * The five time strings handed to the chart config; setValueToChart gives all five the same
     * fixed value just before passing them on.
     */
    private String mVeryShortTimeInt, mShortTimeInt, mMiddleTimeInt, mLongTimeInt, mVeryLongTimeInt;

    /**
     * Effect records stored by the SDK callback; this stays null if the call fails or returns
     * anything other than an ArrayList.
     */
    private List<SCMedicalEffectModel> mEffectModels;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_mystaff_dosage_schedule_info);
        // Without extras, no effect request is made and medicalSchemeModel stays null, so the
        // adapter gets a null list and setValueToChart configures nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            getMedicalEffectData();
            // The scheme is read only when the extras hold it under BUNDLE_DOSE_SCHEDULE_NAME, and
            // the cast requires that stored object to be an SCMedicalSchemeModel.
            if (mBundle != null && mBundle.get(Constants.BUNDLE_DOSE_SCHEDULE_NAME) != null) {
                medicalSchemeModel = (SCMedicalSchemeModel) mBundle.get(Constants.BUNDLE_DOSE_SCHEDULE_NAME);
                mScUserModel = Utils.getUserCareUserInfo(getApplicationContext());
            }
        }

        mRootScrollView = (ScrollView) findViewById(R.id.sv_root);
        // Must come after the scheme is read, because getDoseData takes its list from
        // medicalSchemeModel.
        mAdapter = new DosageScheduleMedicalAdapter(getApplicationContext(), getDoseData(), medicalSchemeModel);
        mDoseList = (ExpandableListViewForScrollView) findViewById(R.id.eplv_f_sclv_dosage_schedule_info_medicine);
        mDoseList.setAdapter(mAdapter);
        mDoseList.setGroupIndicator(null);
        mDoseList.setDivider(null);

        mEffectView = (LineChart) findViewById(R.id.lc_medical_effect);
        mEffectViewBackground = (LineChart) findViewById(R.id.lc_medical_effect_background);
        // Built before setValueToChart runs, since that method calls into it without a null check.
        mMedicalEffectChartConfig = new MedicalEffectChartConfig(mEffectView, mEffectViewBackground, null);

        // Read once before the loop: with all groups collapsed this equals the group count, and
        // expanding groups adds child rows that would otherwise be counted.
        int mDosageScheduleInfoMedicineGroupCount = mDoseList.getCount();

        for (int i = 0; i < mDosageScheduleInfoMedicineGroupCount; i++) {
            mDoseList.expandGroup(i);
        }

        setValueToChart();

        // Posted so the jump to the top runs after the current pass, once the expanded list has
        // been laid out inside the scroll view.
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
                // Accepts only a runtime class of exactly ArrayList; generics are erased, so the
                // element type is not checked and the cast is unchecked.
                if (data != null
                        && data.getClass().equals(
                        new ArrayList<SCMedicalEffectModel>()
                                .getClass())) {
                    mEffectModels = (List<SCMedicalEffectModel>) data;
                }
            }

            @Override
            public void onFailure(SCSuccess information, SCError error,
                                  Throwable throwable) {
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {

            }
        };
    }

    /**
     * 设置图表内容
     */
    private void setValueToChart() {
        // Nothing is drawn unless both the scheme and its detail list are non-null. For example,
        // details tagged EFFECTCLASS_SHORT and EFFECTCLASS_SHORTANDMIDDLE leave only the short and
        // middle flags set for the chart.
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
        // Flags are only ever switched on, so across all details they collect the union of
        // classes. A tag matching no constant changes nothing, and the comparison ignores case.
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
        // Returns "" when there are no records or the tag is empty. The loop does not stop at a
        // match, so if two records match the tag (case ignored), the later record's data wins.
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
            // A null scheme name is shown as an empty title instead of being passed to setText.
            mTopTitleTextView.setText(medicalSchemeModel.getMedicalSchemeName() == null ? "" :
                    medicalSchemeModel.getMedicalSchemeName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below so the analytics agent records this screen's
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
