/*
 * Shows the answered health assessment as a row of its time and its text through
 * RecordListActivity, which asks for it via load and switches to the empty view when nothing comes
 * back.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCHealthAssessModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

/**
 * The user's latest health assessment: when it was made and what it says.
 */
public class HealthAssessActivity extends RecordListActivity<SCHealthAssessModel> {

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.health_assess);
    }

    @Override
    protected void load(SCSDKOpenAPI api, String userId) {
        api.getHealthAssess(userId, this, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
    }

    @Override
    protected String describe(SCHealthAssessModel assess) {
        // A missing time or content shows as the text null, because Java string concatenation
        // writes a null reference that way.
        return assess.getAssessTime() + "\n" + assess.getAssessContent();
    }
}
