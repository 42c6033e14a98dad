/*
 * Shows the signed-in user's family-care list, with the user's own entry pinned first. Setup reads
 * the stored profile and turns a null phone, name or id into an empty string. It then binds the
 * adapter and asks the SDK for the list from the server only, and onResume asks again each time
 * the screen returns. The success callback rebuilds the shared mSCCareUserModels list and hands it
 * to the adapter. The title-bar menu button opens the add-care screen, and analytics page tracking
 * starts in onResume and ends in onPause.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.view.View;
import android.widget.ListView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.UserCenterFamilyCareAdapter;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFamilyCareActivity extends TitleActivity {
	private ListView mLvFamilyCare;
	private UserCenterFamilyCareAdapter mAdapter;
	private String mUserId,mUserName,mUserPhone;
	private SCUserModel mSCUserModel;
	private List<SCCareUserModel> mSCCareUserModels;
	private SCCareUserModel mSCCareUserModel;
	
	@Override
	protected void setContentView() throws Exception {
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_usercenter_family_care);
		showProgressDialog();
		
		mSCUserModel = Utils.getUserInfo(getApplicationContext());
		mUserPhone = mSCUserModel.getPhone() == null?"":mSCUserModel.getPhone();
		mUserName = mSCUserModel.getName() == null?"":mSCUserModel.getName();
		mUserId = mSCUserModel.getUserId() ==null?"":mSCUserModel.getUserId();
		
		mLvFamilyCare = (ListView) findViewById(R.id.lv_family_care);
		// The adapter starts with whatever the field holds now and is filled later through
		// refreshListView when a response arrives.
		mAdapter = new UserCenterFamilyCareAdapter(mSCCareUserModels, this, mSCUserModel);
		mLvFamilyCare.setAdapter(mAdapter);
		
		getFamilyCareData(mUserId);
	}

	/**
	 * Builds a stand-alone self entry from the cached profile fields. The current user id serves
	 * as user, bond and main user id, with bond status "1", so the list can still show the user
	 * when the server returns no matching row.
	 */
	private SCCareUserModel getUserSelfCareModel() {
		SCCareUserModel scCareUserModel = new SCCareUserModel();
		scCareUserModel.setUserId(mUserId);
		scCareUserModel.setBondUserId(mUserId);
		scCareUserModel.setBondStatus("1");
		scCareUserModel.setName(mUserName);
		scCareUserModel.setPhone(mUserPhone);
		scCareUserModel.setMainUserId(mUserId);
		return scCareUserModel;
	}
	
	private SCResultInterface getFamilyCareDataInterface() {
		return new SCResultInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T object, SCSuccess scSuccess,SCError scError) {
				dismissProgressDialog();
				 
				// Generics are erased at runtime, so any ArrayList passes this check, while
				// another List type or a null result is ignored and leaves the list unchanged.
				if (object != null && object.getClass().equals(new ArrayList<SCCareUserModel>().getClass())) {
					// The same list instance is reused and cleared, so each response replaces the
					// previous rows instead of appending to them.
					mSCCareUserModels = mSCCareUserModels != null ? mSCCareUserModels : new ArrayList<SCCareUserModel>();
					if(mSCCareUserModels != null && !mSCCareUserModels.isEmpty()) {
						mSCCareUserModels.clear();
					}
					
					SCCareUserModel tempCareModel = new SCCareUserModel();
					List<SCCareUserModel> scCareUserModels = ((List<SCCareUserModel>) object);
					for (int i = 0; i < scCareUserModels.size(); i++) {
						// Each returned entry needs a non-null bond user id here. A matching entry
						// gets the fixed label and is inserted at index 0, so if two entries
						// match, the later one ends up first.
						if (scCareUserModels.get(i).getBondUserId().equals(mUserId)) {
							scCareUserModels.get(i).setName("我");
							tempCareModel = scCareUserModels.get(i);
							mSCCareUserModels.add(0,scCareUserModels.get(i));
						}else {
							mSCCareUserModels.add(scCareUserModels.get(i));
						}
					}
					
					// tempCareModel begins as a fresh object that the response cannot contain, so
					// this test is true only when no entry matched. Example: with user id u1 and a
					// response of [A with bond id u2], the list becomes [self entry, A].
					if (tempCareModel == null || !scCareUserModels.contains(tempCareModel)) {
						tempCareModel = getUserSelfCareModel();
						tempCareModel.setName("我");
						mSCCareUserModels.add(0,tempCareModel);
					}

					mAdapter.refreshListView(mSCCareUserModels);
				}
			}

			@Override
			public void onFailure(SCSuccess scSuccess, SCError scError,Throwable throwable) {
				dismissProgressDialog();
				toastPrintShort(UserCenterFamilyCareActivity.this.getApplicationContext(),getString(R.string.load_fail));
			}

			@Override
			public void onCancle(SCSuccess scSuccess, SCError scError) {
			}

			@Override
			public void onFinish(SCSuccess scSuccess, SCError scError) {
			}

		};
	}

	private void getFamilyCareData(String userId) {
		SCSDKOpenAPI.getInstance(this.getApplicationContext()).getFamilyCareListData(userId,getFamilyCareDataInterface(),SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// mTopMenuBtn carries the to_add_care text set in setChangeTitleText.
		if (v == mTopMenuBtn) {
			openActivity(UserCenterAddFamilyCareActivity.class);
		}
	}
 
	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.family_care);
		mTopMenuBtn.setText(R.string.to_add_care);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProgressDialog();
		getFamilyCareData(mUserId);
		MobclickAgent.onPageStart("\u6211\u7684\u5173\u6ce8"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u6211\u7684\u5173\u6ce8");  
		MobclickAgent.onPause(this); 
	}
}
