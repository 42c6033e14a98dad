/*
 * Wraps a subclass's screen in the shared title bar. onCreate first lets the subclass set its
 * layout, then finds the title text and the back and menu buttons in it, wires both buttons to
 * onClick, and only then asks the subclass for its title. The order matters: the bar's views exist
 * only after setContentView(), and setting the title needs them.
 */
package com.valredor.lejianbangmember.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.util.SCLog;

/**
 * A screen with the shared title bar: the subclass sets its layout in setContentView() and its
 * title in setChangeTitleText(); the back button closes the screen, and both title buttons report
 * to onClick.
 */
public abstract class TitleActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTopTitleTextView;

    protected Button mTopBackBtn;

    protected Button mTopMenuBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception from either hook is only logged, so the screen still opens, possibly
            // without a filled title bar.
            setContentView();
            mTopTitleTextView = (TextView) findViewById(R.id.tv_activity_title_layout_title);
            mTopBackBtn = (Button) findViewById(R.id.btn_activity_title_layout_back);
            mTopMenuBtn = (Button) findViewById(R.id.btn_activity_title_layout_menu);
            // Only the back button is checked for null; a layout without the bar leaves all three
            // fields null and sets no listeners.
            if (mTopBackBtn != null) {
                mTopBackBtn.setOnClickListener(this);
                mTopMenuBtn.setOnClickListener(this);
            }
            setChangeTitleText();
        } catch (Exception e) {
            SCLog.e(getClass().getSimpleName(), String.valueOf(e));
        }
    }

    protected abstract void setContentView() throws Exception;

    protected abstract void setChangeTitleText() throws Exception;

    /**
     * 0 hides the bar, 1 shows the title, 2 adds the back button, 3 the menu button, 4 both.
     */
    public void displayTitleLayout(int mode) {
        // The bar is taken to be the title text's direct parent, so hiding it hides both buttons
        // with it.
        View bar = (View) mTopTitleTextView.getParent();
        bar.setVisibility(mode == Constants.HIDE_TITLE ? View.GONE : View.VISIBLE);
        // Buttons are made INVISIBLE rather than GONE, so they keep their space in the bar.
        mTopBackBtn.setVisibility(mode == Constants.SHOW_TITLE_BACKTEXTVIEW || mode == Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2 ? View.VISIBLE : View.INVISIBLE);
        mTopMenuBtn.setVisibility(mode == Constants.SHOW_TITLE_MENUTEXTVIEW2 || mode == Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The menu button also reports here. Subclasses that override onClick keep the back
        // behaviour only by calling super.
        if (v.getId() == R.id.btn_activity_title_layout_back) {
            finish();
        }
    }

}
