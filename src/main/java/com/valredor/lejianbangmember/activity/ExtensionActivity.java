/*
 * Shows the page whose URL comes from the BUNDLE_ARTICLEINF extra in a ProgressWebView with
 * JavaScript enabled and caching off, under a back-text title bar. Without a network connection it
 * loads the bundled 404error.html asset instead. Links the page follows load inside the same view.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.widget.ProgressWebView;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.utils.SCUtil;
import com.umeng.analytics.MobclickAgent;

public class ExtensionActivity extends TitleActivity {

    /**
     * Stays null when the intent has no extras or no value under that key.
     */
    private String urlString;
    private ProgressWebView webview;

    @Override
    protected void setContentView() throws Exception {

        setContentView(R.layout.activity_extension);

        webview = (ProgressWebView) findViewById(R.id.article_info_webview);
        webview.getSettings().setJavaScriptEnabled(true);//设置支持js
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        Intent intent = getIntent();
        if (getIntent() != null && intent.getExtras() != null) {
            urlString = intent.getStringExtra(Constants.BUNDLE_ARTICLEINF);
        }
        // Connectivity is checked only once, at creation, so the fallback page does not switch to
        // the article when the network comes back.
        if (SCUtil.isNetworkConnected(getApplicationContext())) {
            webview.loadUrl(urlString);//设置网址
        } else {
            webview.loadUrl("file:///android_asset/404error.html");
        }
        // 文章内容的网页
        webview.setWebViewClient(new HelloWebViewClient());
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.extension_title_textview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    /**
     * Loading each requested URL into the same view keeps navigation inside this screen instead of
     * handing it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在这里我们可以对url进行判断，就是处理url刷新事件，不调用系统的刷新事件
            view.loadUrl(url);
            return true;//这句话一定要返回true
        }
    }
}
