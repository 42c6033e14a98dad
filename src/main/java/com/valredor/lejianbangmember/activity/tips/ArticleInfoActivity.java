/*
 * Shows one article page in a web view with the article's title in the title bar. setContentView
 * reads the article from the bundle and loads its URL. setChangeTitleText then takes the title
 * from the same field, so it relies on setContentView having run first.
 */
package com.valredor.lejianbangmember.activity.tips;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.widget.ProgressWebView;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCArticleModel;

/**
 * One article: the SCArticleModel under "article_info", its title in the title bar and its page
 * below, with links kept in the view.
 */
public class ArticleInfoActivity extends TitleActivity {

    private SCArticleModel mArticle;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_extension);
        mArticle = (SCArticleModel) mBundle.getSerializable(Constants.BUNDLE_ARTICLEINF);
        ProgressWebView webview = (ProgressWebView) findViewById(R.id.article_info_webview);
        // Lets the page's scripts run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps a tapped link inside this
                // screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(mArticle.getUrl());
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(mArticle.getTitle());
    }
}
