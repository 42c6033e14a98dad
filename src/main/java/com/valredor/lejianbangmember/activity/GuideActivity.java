/*
 * Builds the four-page first-run guide that BaseGuideActivity shows, supplies its dot images and
 * pager container, and on entryApp hands off to the login screen. Pages appear in the order they
 * are added to the list. Dots are drawn, but the default and selected dots use the same
 * transparent image, so the current page is not marked visibly.
 */
package com.valredor.lejianbangmember.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valredor.guideshowlib.BaseGuideActivity;
import com.valredor.guideshowlib.SinglePage;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.guide.FirstGuideFragment;
import com.valredor.lejianbangmember.activity.guide.LastGuideFragment;
import com.valredor.lejianbangmember.activity.guide.SecondGuideFragment;
import com.valredor.lejianbangmember.activity.guide.ThirdGuideFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseGuideActivity {
	private static final String TAG = "GuideActivity";
	
	/**
	 * Scratch holder reused for each page while the list is built; after buildGuideContent it
	 * still points at the last page.
	 */
	SinglePage mSinglePage;
	
	@Override
	public List<SinglePage> buildGuideContent() {
		List<SinglePage> pages = new ArrayList<SinglePage>();
		mSinglePage = new SinglePage();
		mSinglePage.mCustomFragment = new FirstGuideFragment();
		pages.add(mSinglePage);
		
		mSinglePage = new SinglePage();
		mSinglePage.mCustomFragment = new SecondGuideFragment();
		pages.add(mSinglePage);
		
		mSinglePage = new SinglePage();
		mSinglePage.mCustomFragment = new ThirdGuideFragment();
		pages.add(mSinglePage);
		
		mSinglePage = new SinglePage();
		mSinglePage.mCustomFragment = new LastGuideFragment();
		pages.add(mSinglePage);
		return pages;
	}

	@Override
	public boolean drawDot() {
		return true;
	}

	@Override
	public Bitmap dotDefault() {
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.transparent);
	}

	@Override
	public Bitmap dotSelected() {
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.transparent);
	}

	@Override
	public int getPagerId() {
		return R.id.guide_container;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Finishes the guide before opening LoginActivity; LoginActivity has already written the
	 * first-launch flag as false, so it does not open this guide a second time.
	 */
	public void entryApp() {
		finish();
		openActivity(LoginActivity.class);
	}
}
