/*
 * Loads the URL passed in the launching intent into a WebView, and shows the title bar with a back
 * button and the app name as title.
 */
package com.valredor.lejianbangmember.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;

/**
 * Shows the page named by the "website_url" extra.
 */
public class WebActivity extends TitleActivity {

    protected WebView mWebView;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_web);
        mWebView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // When the extra is missing, the WebView stays blank.
        if (mBundle != null && mBundle.getString(Constants.BUNDLE_WEBSITE_URL) != null) {
            mWebView.loadUrl(mBundle.getString(Constants.BUNDLE_WEBSITE_URL));
        }
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.app_name);
    }

}
