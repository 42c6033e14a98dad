/*
 * Shows the user's dosage schemes by name through RecordListActivity, which asks for them via load
 * and builds one row per scheme. A tap passes that row's scheme to DosageScheduleInfoActivity.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

/**
 * The user's dosage schemes; a tap opens the scheme in DosageScheduleInfoActivity.
 */
public class DosageScheduleActivity extends RecordListActivity<SCMedicalSchemeModel> implements AdapterView.OnItemClickListener {

    @Override
    protected void setContentView() throws Exception {
        // The parent sets mListView, so the listener can only be attached after it returns.
        super.setContentView();
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.dosage_scheme);
    }

    @Override
    protected void load(SCSDKOpenAPI api, String userId) {
        // This screen is the callback, so the answer arrives in RecordListActivity.onSuccess; 1
        // and 20 are passed as they stand.
        api.getMedicalSchemeDataV2(userId, this, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 20);
    }

    @Override
    protected String describe(SCMedicalSchemeModel scheme) {
        return scheme.getMedicalSchemeName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Rows follow mRecords in order, so the position picks the tapped scheme; the whole model
        // goes under BUNDLE_DOSE_SCHEDULE_NAME.
        bundle.putSerializable(Constants.BUNDLE_DOSE_SCHEDULE_NAME, mRecords.get(position));
        openActivity(DosageScheduleInfoActivity.class, bundle);
    }
}
