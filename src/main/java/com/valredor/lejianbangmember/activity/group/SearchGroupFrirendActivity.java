/*
 * Searches remote users by the keyword typed into the search bar, or by one of four radio tabs. It
 * adds the ones the user picks as contacts. The int search type from the intent extras chooses
 * between name, phone and address keyword search (types 0 to 2) and tab search (type 3).
 * getDataFromServer sends the search type, the keyword or tab code and mPage to
 * SCSDKOpenAPI.getEaseData, 10 rows at a time. refreshList drops existing contacts and the
 * logged-in user before appending to mscEaseModels, the list the adapter was built with. A new
 * search or tab resets mPage to 1 and clears that list, and each pull-up requests the next page
 * with the same keyword.
 */
package com.valredor.lejianbangmember.activity.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.easemob.chatui.activity.AlertDialog;
import com.valredor.easemob.chatui.adapter.AddContactAdapter;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.log.SCSearchModel;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupFrirendActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, RadioGroup.OnCheckedChangeListener {
	/**
	 * 搜索群,用户
	 */
	private RelativeLayout mSearchFriendsAddEmpty;
	private RelativeLayout mRlytSearchBar;
	private EditText mEtSearch;
	private RadioGroup mGDRadioGroup;
	private RadioButton mIRadioBtn, mIIRadioBtn, mSpecialRadioBtn, mPregnancyRadioBtn;
	private ImageButton mImgBtnClear;
	/**
	 * Paging state: mPage is the next page to request and mCount is the page size sent with it;
	 * mscEaseModels accumulates the filtered rows of every page loaded since the last reset.
	 */
	private PullToRefreshListView mPtfLvSearchGroupFriend;
	/**
	 * 搜索
	 */
	private String mNameOrAddressOrPhoneOrDiseaseType, mSearchType;
	private String mPDType;
	private List<SCEaseModel> mFirstEaseModelList = new ArrayList<>();
	private int mPage = 1;
	private int mCount = 10;
	private List<SCEaseModel> mscEaseModels = new ArrayList<>();
	private AddContactAdapter mSeachEaseInfoAdapter;

	private ProgressDialog progressDialog;
	private InputMethodManager mInputMethodManager;
	/**
	 * Contact user names loaded from EMContactManager, used only by refreshList to hide people who
	 * are already contacts.
	 */
	List<String> mMyFriends = new ArrayList<String>();

	/**
	 * Set by a keyboard search so the first response handles the fresh result, then cleared by the
	 * success callback.
	 */
	private boolean isFirstClick = false;

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_group_search_friend);
		mSearchFriendsAddEmpty = (RelativeLayout) findViewById(R.id.groups_activity_empty_view);
		mRlytSearchBar = (RelativeLayout) findViewById(R.id.rlyt_search_bar);
		mGDRadioGroup = (RadioGroup) findViewById(R.id.radio_group_gd);
		mIRadioBtn = (RadioButton) findViewById(R.id.rbtn_gd_i_tab);
		mIIRadioBtn = (RadioButton) findViewById(R.id.rbtn_gd_ii_tab);
		mSpecialRadioBtn = (RadioButton) findViewById(R.id.rbtn_gd_special_tab);
		mPregnancyRadioBtn = (RadioButton) findViewById(R.id.rbtn_gd_pregnancy_tab);
		mEtSearch = (EditText) findViewById(R.id.edit_note);
		mImgBtnClear = (ImageButton) findViewById(R.id.imgbtn_search_clear);
		mSearchFriendsAddEmpty.setVisibility(View.VISIBLE);

		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// Bundle.getInt returns 0 when the key is absent, so an intent with extras but no
			// search type gets the name search.
			int searchType = mBundle.getInt(Constants.BUNDLE_SEARCHTYPE);

			switch (searchType) {
			case 0:
				mRlytSearchBar.setVisibility(View.VISIBLE);
				mGDRadioGroup.setVisibility(View.GONE);
				mEtSearch.setHint(R.string.group_search_name);
				mSearchType = "0";
				break;
			case 1:
				mRlytSearchBar.setVisibility(View.VISIBLE);
				mGDRadioGroup.setVisibility(View.GONE);
				mEtSearch.setHint(R.string.group_search_phone);
				mSearchType = "1";
				break;
			case 2:
				mRlytSearchBar.setVisibility(View.VISIBLE);
				mGDRadioGroup.setVisibility(View.GONE);
				mEtSearch.setHint(R.string.group_search_address);
				mSearchType = "2";
				break;
			// Tab mode hides the keyword bar; the search then runs from the radio tabs instead of
			// the keyboard.
			case 3:
				mRlytSearchBar.setVisibility(View.GONE);
				mGDRadioGroup.setVisibility(View.VISIBLE);
				mSearchFriendsAddEmpty.setVisibility(View.GONE);
				mSearchType = "3";
				// No keyword search is made here, so the contacts that refreshList leaves out are
				// loaded before the first tab.
				try {
					mMyFriends = EMContactManager.getInstance().getContactUserNames();
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				mGDRadioGroup.setOnCheckedChangeListener(this);
				// Checking the first tab goes through onCheckedChanged and may request page 1 with
				// tab code "0" before the list view below is looked up.
				mIRadioBtn.setChecked(true);
				break;
			default:
				break;
			}
		}

		mSeachEaseInfoAdapter = new AddContactAdapter(mscEaseModels, this);
		mPtfLvSearchGroupFriend = (PullToRefreshListView) findViewById(R.id.list);
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear button is shown only while the field holds text, so clearing it also
				// hides the button.
				int textLength = SearchGroupFrirendActivity.this.mEtSearch.getText().length();
				if (textLength > 0) {
					SearchGroupFrirendActivity.this.mImgBtnClear.setVisibility(View.VISIBLE);
				} else {
					SearchGroupFrirendActivity.this.mImgBtnClear.setVisibility(View.GONE);
				}
			}

		});
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false leaves the
				// key to default handling in both branches.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!Utils.isHaveEase(getApplicationContext())) {
						return false;
					}
					isFirstClick = true;
					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(),0);

					try {
						// Contacts are reloaded before every new search so refreshList can exclude
						// them. If this throws, the page is not reset, no request is made and the
						// failure is shown.
						mMyFriends = EMContactManager.getInstance().getContactUserNames();
						mPage = 1;
						// Cleared in place, so the list object handed to the adapter at
						// construction stays the same one refreshList fills.
						if (mscEaseModels != null && mscEaseModels.size() > 0) {
							mscEaseModels.clear();
						}
						getDataFromServer();
					} catch (EaseMobException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
					}
					return false;
				}
				return false;
			}
		});
		mImgBtnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchGroupFrirendActivity.this.mEtSearch.setText("");
			}
		});
		mPtfLvSearchGroupFriend.setAdapter(mSeachEaseInfoAdapter);
		// Only pull-up is enabled, which loads the next page; onPullDownToRefresh does nothing.
		mPtfLvSearchGroupFriend.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPtfLvSearchGroupFriend.setFocusable(true);
		mPtfLvSearchGroupFriend.setOnRefreshListener(this);
	}

	@Override
	protected void setChangeTitleText() throws Exception {

		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
		mTopTitleTextView.setText(R.string.add_friend);
		mTopMenuBtn.setText(getResources().getString(R.string.button_add));
		mTopMenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isHaveEase(getApplicationContext())) {
					return;
				}
				// Sends a contact request for each row the adapter reports as chosen, on a
				// background thread, with a modal progress dialog up meanwhile.
				progressDialog = new ProgressDialog(SearchGroupFrirendActivity.this);
				String sendingText = getResources().getString(
						R.string.Is_sending_a_request);
				progressDialog.setMessage(sendingText);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				new Thread(new Runnable() {
					public void run() {
						List<SCEaseModel> tmpList = mSeachEaseInfoAdapter.toAddFriendEaseModels();
						if (tmpList != null && tmpList.size() > 0) {
							try {
								// The first exception from addContact stops the loop, so requests
								// already sent stay sent and the rest are skipped; only then does
								// the failure toast, with the exception message, appear.
								for (SCEaseModel model : tmpList) {
									// A model without an ease user is requested under an empty
									// user name.
									String easeUserName = model.getEaseUser() == null ? "" : model.getEaseUser().toString();
									String reason = getResources().getString(R.string.Add_a_friend);
									EMContactManager.getInstance().addContact(easeUserName, reason);
								}
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String sentText = getResources().getString(
												R.string.send_successful);
										Toast.makeText(getApplicationContext(), sentText, Toast.LENGTH_SHORT).show();
										// On success the caller gets RESULT_OK and this screen
										// closes.
										setResult(Activity.RESULT_OK);
										finish();
									}
								});
							} catch (final Exception e) {
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String failedText = getResources().getString(R.string.Request_add_buddy_failure);
										Toast.makeText(getApplicationContext(), failedText + e.getMessage(), Toast.LENGTH_SHORT).show();
									}
								});
							}

						} else {
							// 没有找到用户
							progressDialog.dismiss();
							String checkUserText = getResources().getString(R.string.Check_User);
							startActivity(new Intent(SearchGroupFrirendActivity.this, AlertDialog.class).putExtra("msg", checkUserText));
						}

					}
				}).start();

			}
		});
	}

	/**
	 * Builds and sends one search request for page mPage. The results arrive in the callback,
	 * which appends them, refreshes the adapter and advances the page.
	 */
	private void getDataFromServer() {
		String searhKeyString = mEtSearch.getText().toString();
		// An empty keyword stops types 0 to 2 here. Type 3 goes on because it searches by tab
		// code, not text.
		if (searhKeyString == null || searhKeyString.length() == 0) {
			if (!mSearchType.equals("3")) {
				// A pull-up with the field cleared ends here, so its loading indicator is closed.
				mPtfLvSearchGroupFriend.onRefreshComplete();
				return;
			}
		}
		// The progress dialog is skipped during a pull-up, which already shows its own loading
		// indicator, and while the list view is not yet set.
		if (mPtfLvSearchGroupFriend != null && !mPtfLvSearchGroupFriend.isRefreshing()) {
			showProgressDialog();
		}

		if (mSearchType.equals("3")) {
			// A null tab code is sent as an empty string.
			mNameOrAddressOrPhoneOrDiseaseType = mPDType == null ? "" : mPDType;
		} else if (mPage == 1) {
			// Later pages keep the keyword of the search that loaded page 1, even if the field was
			// edited since.
			mNameOrAddressOrPhoneOrDiseaseType = mEtSearch.getText().toString() == null ? "" : mEtSearch.getText().toString();
		}

		SCSearchModel scSearchModel = new SCSearchModel();
		scSearchModel.setSearchType(mSearchType);
		scSearchModel.setNameOrAddressOrPhoneOrDiseaseType(mNameOrAddressOrPhoneOrDiseaseType);
		SCResultInterface resultHandler = new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess success, SCError error) {
				dismissProgressDialog();
				mPtfLvSearchGroupFriend.onRefreshComplete();
				if (result != null) {
					// Only a result whose class is exactly ArrayList is used; any other result is
					// ignored after the indicators are closed.
					if (result.getClass().equals(new ArrayList<>().getClass())) {
						List<SCEaseModel> models = (List<SCEaseModel>) result;
						refreshList(models);
						if (models != null && models.size() > 0) {//获得到数据
							mSearchFriendsAddEmpty.setVisibility(View.GONE);
							mSeachEaseInfoAdapter.refreshListView(mscEaseModels);
							// The page advances on the raw page size, before filtering. Example:
							// page 1 returns 10 rows that are all contacts, so nothing is added,
							// the empty view is still hidden and mPage becomes 2.
							mPage += 1;
							if (isFirstClick) {
								// A fresh keyboard search clears check marks left on the adapter
								// from the previous result.
								mSeachEaseInfoAdapter.removeAllCheck();
								isFirstClick = false;
							}
						} else {//没有获得到数据
							// For a fresh search with no hits the emptied list is shown with the toast.
							// For a later empty page the adapter is refreshed as well.
							if(isFirstClick) {
								isFirstClick = false;
								mSeachEaseInfoAdapter.refreshListView(mscEaseModels);
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
							} else {
							mSeachEaseInfoAdapter.refreshListView(mscEaseModels);
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError error, Throwable throwable) {
				dismissProgressDialog();
				mPtfLvSearchGroupFriend.onRefreshComplete();
				// A failed request only closes the indicators and logs the error; mPage and the
				// list are unchanged, so the next pull-up retries the same page.
				SCLog.sysout(error);
			}

			@Override
			public void onCancle(SCSuccess scSuccess, SCError scError) {

			}
		};

		// The request always fetches from the server, with page mPage and 10 rows per page.
		SCSDKOpenAPI.getInstance(SearchGroupFrirendActivity.this).getEaseData(scSearchModel, "", resultHandler, mPage, mCount, SCEnum.STYLE_GETDATA.SERVERONLY);

	}

	/**
	 * Appends, in server order, each model whose ease user is neither in mMyFriends nor the
	 * logged-in user's own. Rows already present from earlier pages are not checked for
	 * duplicates.
	 */
	private void refreshList(List<SCEaseModel> models) {
		for (SCEaseModel easeModel : models) {
			if (!mMyFriends.contains(easeModel.getEaseUser()) && !easeModel.getEaseUser().equals(Utils.getUserInfo(SearchGroupFrirendActivity.this).getEaseUser())) {
				mscEaseModels.add(easeModel);
			}
		}
	}

	/**
	 * Each tab clears the loaded rows, returns to page 1 and searches with its own code: first tab
	 * "0", second "1", pregnancy "2", special "3". Other ids do nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

		switch (checkId) {
		case R.id.rbtn_gd_i_tab:

			if (mscEaseModels != null && mscEaseModels.size() > 0) {
				mscEaseModels.clear();
			}
			mPage = 1;
			mPDType = "0";
			getDataFromServer();
			break;
		case R.id.rbtn_gd_ii_tab:

			if (mscEaseModels != null && mscEaseModels.size() > 0) {
				mscEaseModels.clear();
			}
			mPage = 1;
			mPDType = "1";
			getDataFromServer();
			break;
		case R.id.rbtn_gd_pregnancy_tab:

			if (mscEaseModels != null && mscEaseModels.size() > 0) {
				mscEaseModels.clear();
			}
			mPage = 1;
			mPDType = "2";
			getDataFromServer();
			break;
		case R.id.rbtn_gd_special_tab:
			if (mscEaseModels != null && mscEaseModels.size() > 0) {
				mscEaseModels.clear();
			}
			mPage = 1;
			mPDType = "3";
			getDataFromServer();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Stamps the pull-up header with the current date and time before the next page is
		// fetched.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Requests page mPage with the keyword kept from page 1, or the current tab code.
		getDataFromServer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are made in pairs, following the activity's own
		// lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
