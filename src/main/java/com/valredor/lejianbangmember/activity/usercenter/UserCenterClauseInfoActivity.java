/*
 * Shows the service clause page in a WebView, loading the URL the SDK supplies, under a title bar
 * that has only a back control.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.webkit.WebView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.umeng.analytics.MobclickAgent;

public class UserCenterClauseInfoActivity extends TitleActivity {

    private WebView mWebView;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_serviceinfo);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mWebView = (WebView) findViewById(R.id.service_info_webview);
        // The URL is taken from the SDK each time the title bar is set up, so this class stores no
        // address.
        String url = SCSDKOpenAPI.getInstance(this).getClauseInfoUrl();
        mWebView.loadUrl(url);
        mTopTitleTextView.setText(R.string.service_clause);

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session timing pauses and resumes along with the activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
