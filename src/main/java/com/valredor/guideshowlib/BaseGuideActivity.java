/*
 * Builds the guide screen in onCreate from abstract hooks; buildGuideContent is called once, and
 * the dot hooks are read only when drawDot returns true. The adapter captures that page list and
 * hands out each page's mCustomFragment. The list's size also fixes the number of dots, and a
 * page-change listener keeps the selected dot in step.
 */
package com.valredor.guideshowlib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Shows the pages of buildGuideContent() in order in a ViewPager whose id is getPagerId(). When
 * drawDot() is true a row of dots at the bottom marks the current page with dotSelected() and the
 * others with dotDefault(). The library has no layouts of its own, so the screen is built in code.
 */
public abstract class BaseGuideActivity extends FragmentActivity {

    private LinearLayout mDots;

    private Bitmap mDotDefault;

    private Bitmap mDotSelected;

    public abstract List<SinglePage> buildGuideContent();

    public abstract boolean drawDot();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    public abstract int getPagerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<SinglePage> pages = buildGuideContent();
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter tags its fragments with the pager's id, so the pager must have one,
        // unique in this layout.
        pager.setId(getPagerId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the page's own fragment object; the adapter asks for a position only
                // when it holds no fragment for it yet.
                return pages.get(position).mCustomFragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        root.addView(pager);
        if (drawDot()) {
            mDotDefault = dotDefault();
            mDotSelected = dotSelected();
            mDots = new LinearLayout(this);
            // 5 dp in pixels, e.g. 10 px at density 2.0; the cast drops any fraction.
            int gap = (int) (5 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(this);
                // The bottom padding is four gaps, lifting the dots off the screen edge, e.g. 40
                // px at density 2.0.
                dot.setPadding(gap, gap, gap, gap * 4);
                mDots.addView(dot);
            }
            root.addView(mDots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectDot(position);
                }
            });
            // Sets the first images here, as onPageSelected does not fire for the page shown at
            // the start.
            selectDot(pager.getCurrentItem());
        }
        setContentView(root);
    }

    /**
     * Called only when drawDot is true, since mDots stays null otherwise. Exactly one dot gets
     * mDotSelected, and a position past the last dot leaves them all at the default.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageBitmap(i == position ? mDotSelected : mDotDefault);
        }
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
