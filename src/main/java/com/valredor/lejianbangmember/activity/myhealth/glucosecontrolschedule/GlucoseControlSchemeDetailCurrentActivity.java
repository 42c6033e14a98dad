/*
 * Fills RecordListActivity's hooks: the title, a server-only load of the user's scheme, and one
 * text per scheme with its name and content on two lines.
 */
package com.valredor.lejianbangmember.activity.myhealth.glucosecontrolschedule;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.myhealthservice.RecordListActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

/**
 * The user's current glucose-control scheme: its name and what it sets.
 */
public class GlucoseControlSchemeDetailCurrentActivity extends RecordListActivity<SCGlucoseControlModel> {

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.glucose_control_scheme);
    }

    @Override
    protected void load(SCSDKOpenAPI api, String userId) {
        // Page 1 with size 1 asks for a single scheme, and this activity receives the result.
        api.getGlucoseControlScheme(userId, this, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
    }

    @Override
    protected String describe(SCGlucoseControlModel scheme) {
        // Name and content are joined as they are, so a null part shows as "null".
        return scheme.getGlucoseControlSchemeName() + "\n" + scheme.getGlucoseControlSchemeContent();
    }
}
