/*
 * Lets the signed-in user search for other users by phone number and lists the matches on the
 * add-care screen. A search starts either from the keyboard's search action or from the title-bar
 * button. Both paths run the same steps: show a progress dialog, put the user id and trimmed phone
 * into the shared query model, clear the old results and call the SDK. An empty phone only
 * dismisses the dialog. The callback refills the list the adapter was built with, refreshes it and
 * dismisses the dialog.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.UserCenterAddFamilyCareAdapter;
import com.valredor.lejianbangmember.activity.widget.ClearEditText;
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

public class UserCenterAddFamilyCareActivity extends TitleActivity {

	private ClearEditText mClearetSearch;
	private ListView mLvFamilyCare;
	private SCUserModel mScUserModel;
	/**
	 * The adapter is given this same list instance, so the list is cleared and refilled rather
	 * than replaced.
	 */
	private List<SCCareUserModel> mScCareUserModels = new ArrayList<SCCareUserModel>( );
	/**
	 * One query model is reused for every search; each search overwrites its user id and phone.
	 */
	private SCCareUserModel mScCareUserModel = new SCCareUserModel( );
	private String mUserId;
	private UserCenterAddFamilyCareAdapter mAdapter;

	@Override
	protected void setContentView() throws Exception {
		// Turns off automatic activity duration tracking, so page timing comes from the
		// onPageStart and onPageEnd pairs in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView( R.layout.activity_usercenter_add_family_care );

		mScUserModel = Utils.getUserInfo( getApplicationContext() );
		// A missing user id is sent as an empty string instead of null.
		mUserId = mScUserModel.getUserId( ) == null ? "" : mScUserModel.getUserId( );
		mClearetSearch = (ClearEditText)findViewById( R.id.clearet_search_care_phone );
		mLvFamilyCare = (ListView)findViewById( R.id.lv_search_list );
		// The adapter gets the signed-in user model as well as the shared result list.
		mAdapter = new UserCenterAddFamilyCareAdapter( mScCareUserModels,this,mScUserModel );
		mLvFamilyCare.setAdapter( mAdapter );

		mClearetSearch.setOnEditorActionListener( new TextView.OnEditorActionListener( ) {
			@Override
			public boolean onEditorAction( TextView textView,int actionId,KeyEvent keyEvent ) {

				// Only the IME search action starts a search; returning false leaves the action
				// unconsumed.
				if( actionId == EditorInfo.IME_ACTION_SEARCH ){
					{
						showProgressDialog( );

						mScCareUserModel.setUserId( mUserId );
						if( mClearetSearch != null ){
							String phone = mClearetSearch.getText( ).toString( ).trim( );
							// A phone that is empty after trimming closes the dialog opened just
							// above, and no request is sent.
							if( phone.isEmpty( ) ){
								dismissProgressDialog( );
							}
							else {
								if( mScCareUserModels != null && mScCareUserModels.size( ) > 0 ){
									// Old results are dropped before the new request is sent.
									mScCareUserModels.clear( );
								}

								mScCareUserModel.setPhone( phone );
								searchFamilyCareUser( mScCareUserModel );
							}
						}

					}
				}
				return false;
			}
		} );


	}

	@Override
	public void onClick( View view ) {
		// The base class handles its own clicks first; the search below runs only for the
		// title-bar menu button.
		super.onClick( view );

		if( view == mTopMenuBtn ){
			{
				// Same steps as the keyboard search path above.
				showProgressDialog( );

				mScCareUserModel.setUserId( mUserId );
				if( mClearetSearch != null ){
					String phone = mClearetSearch.getText( ).toString( ).trim( );
					if( phone.isEmpty( ) ){
						dismissProgressDialog( );
					}
					else {
						if( mScCareUserModels != null && mScCareUserModels.size( ) > 0 ){
							mScCareUserModels.clear( );
						}

						mScCareUserModel.setPhone( phone );
						searchFamilyCareUser( mScCareUserModel );
					}
				}

			}
		}
	}

	private SCResultInterface getFamilyCareDataInterface(){
		return new SCResultInterface( ) {
			@Override
			public <T> void onSuccess( T result,SCSuccess success,SCError error ) {
				dismissProgressDialog( );
				if( result != null ){
					// Only a result whose runtime class is exactly ArrayList is accepted; any
					// other type leaves the list unchanged, though the dialog is already
					// dismissed.
					if( result.getClass( ).equals( new ArrayList <SCCareUserModel>( ).getClass( ) ) ){
						mScCareUserModels = mScCareUserModels != null ? mScCareUserModels : new ArrayList <SCCareUserModel>( );
						if( mScCareUserModels != null && !mScCareUserModels.isEmpty( ) ){
							mScCareUserModels.clear( );
						}
						List <SCCareUserModel> temps = (List <SCCareUserModel>)result;
						// Items are copied one by one into the existing list, so the adapter keeps
						// working on the same instance.
						for( int i = 0 ;i < temps.size( ) ;i++ ){
							mScCareUserModels.add( temps.get( i ) );
						}
						mAdapter.refreshListView( mScCareUserModels );
						// An empty result still refreshes the list to empty, then shows the
						// no-data toast.
						if( mScCareUserModels.size( ) <= 0 ){
							toastPrintShort( getApplicationContext( ) ,getString( R.string.no_data ) );
						}
					}
				}

			}

			@Override
			public void onFailure( SCSuccess success,SCError error,Throwable throwable ) {
				dismissProgressDialog( );
				// Only error code 103 shows the no-data toast; any other failure just dismisses
				// the dialog with no message.
				if( error.getErrorCode( ) == 103){
					toastPrintShort( getApplicationContext( ) ,getString( R.string.no_data ) );
				}
			}

			@Override
			public void onCancle( SCSuccess success,SCError error ) {

			}

			@Override
			public void onFinish( SCSuccess success,SCError error ) {

			}
		};
	}

	private void searchFamilyCareUser( SCCareUserModel searchSCCareUserModel ) {
		// SERVERONLY queries the server only, and each search builds a new callback.
		SCSDKOpenAPI
				.getInstance( getApplicationContext() )
				.getFamilyCareData(
						searchSCCareUserModel,
						getFamilyCareDataInterface(),
						SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	@Override
	protected void setChangeTitleText() throws Exception {
		displayTitleLayout( Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2 );
		mTopTitleTextView.setText( R.string.to_add_care );
		mTopMenuBtn.setText( R.string.search );
	}

	@Override
	protected void onResume() {
		// Page timing plus session timing, each paired with its counterpart in onPause.
		super.onResume();
		//统计页面
		MobclickAgent.onPageStart( "添加关注" );
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd( "添加关注" );
		MobclickAgent.onPause(this);
	}
}
