/*
 * Puts a horizontal ProgressBar at the top of a WebView and drives it from the page-load progress
 * that the view's own WebChromeClient receives.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge that follows page loading and hides when
 * the page is complete.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so x and y of 0 pin the 3 dp bar to
        // the top left, across the full width.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Any later setWebChromeClient call replaces this client, and the bar then stops following
        // page loads.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
