package com.valredor.lejianbangmember.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

/**
 * This activity is subclass of WebActivity which display web container. It shows an organization
 * and lets the user switch to it when it is not the current one.
 * 
 */
public class OrganizationActivity extends WebActivity {
	
	/**
	 * Read from the intent extras only when a "company_info" extra is present; otherwise it stays
	 * null.
	 */
	private SCCompanyModel mScCompanyModel;
	private SCUserModel mScUserModel;
	
	@Override
	protected void setContentView() throws Exception {
		super.setContentView();
		loadDataFromIntent();
	}
	
	private void loadDataFromIntent() {
		if (mBundle != null) {
			if (mBundle.get(Constants.BUNDLE_COMPANYINFO) != null) {
				mScCompanyModel = (SCCompanyModel) mBundle.getSerializable(Constants.BUNDLE_COMPANYINFO);
			}
		}
		mScUserModel = Utils.getUserCareUserInfo(this);
	}
	
	@Override
	protected void setChangeTitleText() throws Exception {
		super.setChangeTitleText();
		
		if (mScCompanyModel != null) {
			mTopTitleTextView.setText(mScCompanyModel.getComCName());
		}
		
		// The menu button becomes a switch button only when the shown organization differs from
		// the user's current one.
		if (!isCurrentOrganization()) {
			displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
			mTopMenuBtn.setText(R.string.glucose_switch);
		}
	}
	
	private boolean isCurrentOrganization() {
		// Compares both codes case-insensitively, each passed through getLimitSubstring with 8.
		// Both models must already be loaded.
		return Utils.getLimitSubstring(mScUserModel.getServiceComCode(), 8).equalsIgnoreCase(Utils.getLimitSubstring(mScCompanyModel.getComCode(), 8));
	}
	
	SCResultInterface scModifyResultInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T object, SCSuccess success,
				SCError error) {
			// Only success code 3000 with a non-null result counts as a completed switch. The
			// broadcast goes out before finish() so other screens can react to the new
			// organization.
			dismissProgressDialog();
			if (Constants.SUCCESS == success.getSuccessCode()) {
				if (object == null) {
					return;
				}
				
				Intent broadcast = new Intent(Constants.BROADCAST_UPDATE_ORGANIZATION);
				sendBroadcast(broadcast);
				finish();
			}
		}

		@Override
		public void onFinish(SCSuccess success, SCError error) {
		}

		@Override
		public void onFailure(SCSuccess success, SCError error,
				Throwable t) {
			dismissProgressDialog();
			mScUserModel = Utils.getUserCareUserInfo(OrganizationActivity.this);
			Toast.makeText(OrganizationActivity.this, "加入归属机构失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancle(SCSuccess success, SCError error) {
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v == mTopMenuBtn) {
			if (!isCurrentOrganization()) {
				showProgressDialog();
				// The user model is changed in place before the request, and read back from the store
				// if it fails. The code is trimmed, so later checks in isCurrentOrganization compare
				// it without surrounding spaces.
				mScUserModel.setServiceComCode(mScCompanyModel.getComCode().toString().trim());
				SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, scModifyResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
			}
		}
	}

}
