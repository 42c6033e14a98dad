/*
 * Shows the running app's version, taken from the application singleton as soon as the layout is
 * set, under the settings title.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;

/**
 * 设置: the app's version.
 */
public class UserCenterSettingsActivity extends TitleActivity {

    @Override
    protected void setContentView() throws Exception {
        // The layout must be set before findViewById, or tv_version would not be found.
        setContentView(R.layout.activity_usercenter_settings);
        ((TextView) findViewById(R.id.tv_version)).setText(YunDiApplication.getInstance().getVersion());
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.settings);
    }
}
