/*
 * Shows a message center with three tabs, each backed by its own pull-to-refresh list, model list,
 * adapter, page counter and empty-state view. Setup loads the user, finds the views, then requests
 * page 1 of each message type through SCSDKOpenAPI.getNewMessage. Tab buttons and pull-down reset
 * a tab's page to 1 and replace its list. Pull-up fetches the stored next page and appends to it.
 * Each success callback merges the results, advances the page and switches between the list and
 * the empty-state view. Tapping an alert row opens a screen chosen by its subtype, and tapping an
 * event reminder row opens its URL in WebActivity.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.android.async.Log;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.WebActivity;
import com.valredor.lejianbangmember.activity.adapter.MessageListViewAdapter;
import com.valredor.lejianbangmember.activity.myhealth.glucosecontrolschedule.GlucoseControlSchemeDetailCurrentActivity;
import com.valredor.lejianbangmember.activity.myhealth.medicinerecord.MedicineRecordActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorSchemeCurrentDetailAcvitity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the tab buttons and the back control, and for pull-to-refresh on all three
 * lists. The refresh callbacks tell which list fired by comparing references.
 */
public class MessageCenterAcvitity extends TitleActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnLongClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = MessageCenterAcvitity.class.getSimpleName();
    private TabHost mMsgTabHost;
    private Button mMsgAlertBtn;
    private Button mMsgEarlyWarningBtn;
    private Button mMsgEventReminderBtn;
    /**
     * Type codes sent to getNewMessage, one per tab; each fetch method passes only its own code.
     */
    private String MSG_ALERT_TYPE = "2";
    private String MSG_EARLY_WARNING_TYPE = "4";
    private String MSG_EVENT_REMINDER_TYPE = "1";
    /**
     * Next page to request for each tab, starting at 1. It is reset to 1 before a replacing fetch
     * and set to page + 1 by each accepted response.
     */
    private int mMsgAlertPage = 1;
    private int mMsgEarlyWarningPage = 1;
    private int mMsgEventReminderPage = 1;
    /**
     * Page size passed with every request.
     */
    private int mCount = 10;
    private PullToRefreshListView mMsgAlertListView;
    private PullToRefreshListView mMsgEarlyWarningListView;
    private PullToRefreshListView mMsgEventReminderListView;
    private MessageListViewAdapter mMsgAlertAdapter;
    private MessageListViewAdapter mMsgEarlyWaningAdapter;
    private MessageListViewAdapter mMsgEventReminderAdapter;
    /**
     * Empty-state views, shown in place of a tab's list when that tab's model list is empty after
     * a response.
     */
    private View mAlertView;
    private View mEarlyWaningView;
    private View mEventReminderView;
    private SCUserModel scUserModel;
    /**
     * Backing lists for the adapters. They are cleared and appended in place rather than
     * reassigned, because each adapter is created only once over them.
     */
    private List<SCMessageModel> mSCAlertMessageModelList = new ArrayList<SCMessageModel>();
    private List<SCMessageModel> mSCEarlyWaningModelList = new ArrayList<SCMessageModel>();
    private List<SCMessageModel> mSCEventReminderModelList = new ArrayList<SCMessageModel>();
    private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;
    private int mSelectedIndex = 0;

    @Override
    protected void setChangeTitleText() throws Exception {
        // Shows the title bar with a back control. Its clicks go to onClick, which finishes the
        // activity.
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.message_center);
        mTopBackBtn.setOnClickListener(this);
    }

    @Override
    protected void setContentView() throws Exception {
        // Turns off Umeng's automatic activity tracking so that the manual onPageStart and
        // onPageEnd calls in onResume and onPause measure this screen.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_messagecenter);
        // Must run before startInvoke, because every fetch reads scUserModel.getUserId().
        scUserModel = Utils.getUserCareUserInfo(this);
        initWidget();
        // Runs after initWidget, since it attaches listeners to the views found there.
        startInvoke();
    }

    private void initWidget() {
        initTab();
        mMsgAlertBtn = (Button) this.findViewById(R.id.msg_alert_button);
        mMsgEarlyWarningBtn = (Button) this.findViewById(R.id.msg_early_warning_button);
        mMsgEventReminderBtn = (Button) this.findViewById(R.id.msg_event_reminder_button);
        mMsgAlertBtn.setOnClickListener(this);
        mMsgEarlyWarningBtn.setOnClickListener(this);
        mMsgEventReminderBtn.setOnClickListener(this);
        
        mAlertView = this.findViewById(R.id.msg_alert_view);
        mEarlyWaningView = this.findViewById(R.id.msg_early_warning_view);
        mEventReminderView = this.findViewById(R.id.msg_event_reminder_view);
        
        mMsgAlertListView = (PullToRefreshListView) this.findViewById(R.id.msg_alert_listview);
        mMsgEarlyWarningListView = (PullToRefreshListView) this.findViewById(R.id.msg_early_warning_listview);
        mMsgEventReminderListView = (PullToRefreshListView) this.findViewById(R.id.msg_event_reminder_listview);
    }

    private void startInvoke() {
        // Posted to the button's message queue, so the tab switch runs after the current setup
        // pass. The switch also calls refreshTab(0), so page 1 of alerts is requested both here
        // and in the direct call below.
        mMsgAlertBtn.post(new Runnable() {
            @Override
            public void run() {
            	switchToTab(0);
            }
        });
        mMsgAlertListView.setOnRefreshListener(this);
        mMsgAlertListView.setOnItemClickListener(mMsgAlertItem());
        mMsgEarlyWarningListView.setOnRefreshListener(this);
        mMsgEventReminderListView.setOnRefreshListener(this);
        mMsgEventReminderListView.setOnItemClickListener(mMsgEventReminder());
        // Initial loads for all three tabs, each of which replaces its list on success.
        getAlertMessage(mMsgAlertPage, mCount, true);
        getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true);
        getEventReminderMessage(mMsgEventReminderPage, mCount, true);
    }

    private void initTab() {
        mMsgTabHost = (TabHost) this.findViewById(R.id.msg_tabhost);
        // setup() must be called before addTab on a TabHost obtained with findViewById.
        mMsgTabHost.setup();
        // All three specs share one label and one icon. The tag names the tab, and the last id is
        // the content view shown while that tab is current.
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "msgAlert_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.msg_alert_tab));
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "earlyWarning_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.msg_early_warning_tab));
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "eventReminder_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.msg_event_reminder_tab));
    }

    private TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, int resLabel, int resIcon, int resId) {
        // Creates the spec on mMsgTabHost with a text-and-drawable indicator and the view with id
        // resId as its content.
        return mMsgTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(resId);
    }

    @Override
    public void onClick(View view) {
        // Each tab button selects its tab by index, and the back control finishes the activity.
        // Any other id is ignored.
        switch (view.getId()) {
        case R.id.msg_alert_button:
        	switchToTab(0);
            break;
        case R.id.msg_early_warning_button:
        	switchToTab(1);
            break;
        case R.id.msg_event_reminder_button:
        	switchToTab(2);
            break;
        case R.id.btn_activity_title_layout_back:// 返回
            this.finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * Sets the TabHost's current tab, marks only the matching button as selected, then reloads
     * that tab. An index outside 0..2 changes nothing in the UI and still reaches refreshTab,
     * which also ignores it.
     */
    private void switchToTab(int index){
    	if (index == 0) {
            mMsgTabHost.setCurrentTab(0);
            mMsgAlertBtn.setSelected(true);
            mMsgEarlyWarningBtn.setSelected(false);
            mMsgEventReminderBtn.setSelected(false);
        } else if (index == 1) {
            mMsgTabHost.setCurrentTab(1);
            mMsgAlertBtn.setSelected(false);
            mMsgEarlyWarningBtn.setSelected(true);
            mMsgEventReminderBtn.setSelected(false);
        } else if (index == 2) {
            mMsgTabHost.setCurrentTab(2);
            mMsgAlertBtn.setSelected(false);
            mMsgEarlyWarningBtn.setSelected(false);
            mMsgEventReminderBtn.setSelected(true);
        }
    	// Every switch, including a second tap on the current tab, refetches page 1 and replaces
    	// that tab's list.
    	refreshTab(index);
    }
    
    /**
     * Resets the tab's page to 1 and requests with isRefresh true, so the callback clears old
     * items before adding new ones. For example, after alerts have been paged to page 3, a switch
     * back sends page 1, and on success the page becomes 2.
     */
    private void refreshTab(int index) {
		if (index == 0) {
			mMsgAlertPage = 1;
			getAlertMessage(mMsgAlertPage, mCount, true);
		} else if (index == 1) {
			mMsgEarlyWarningPage = 1;
			getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true);
		} else if (index == 2) {
			mMsgEventReminderPage = 1;
			getEventReminderMessage(mMsgEventReminderPage, mCount, true);
		}
    }

    /**
     * Builds the alert list's click handler, which opens a screen chosen by the tapped message's
     * subtype.
     */
    private AdapterView.OnItemClickListener mMsgAlertItem() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<SCMessageModel> list = mSCAlertMessageModelList;
                // The position is treated as one past the model index, so the first row, position
                // 1, reads element 0.
                String subType = list.get(position - 1).getSubType();

                // Subtypes U1 to U6 each map to one activity opened through the application. Any
                // other subtype does nothing.
                if (subType.equals("U1")) {
                    YunDiApplication.getInstance().openActivity(MyServiceActivity.class);
                } else if (subType.equals("U2")) {
                    YunDiApplication.getInstance().openActivity(HealthAssessActivity.class);
                } else if (subType.equals("U3")) {
                    YunDiApplication.getInstance().openActivity(MedicineRecordActivity.class);
                } else if (subType.equals("U4")) {
                    YunDiApplication.getInstance().openActivity(MonitorSchemeCurrentDetailAcvitity.class);
                } else if (subType.equals("U5")) {
                    YunDiApplication.getInstance().openActivity(DosageScheduleInfoCurrentActivity.class);
                } else if (subType.equals("U6")) {
                    YunDiApplication.getInstance().openActivity(GlucoseControlSchemeDetailCurrentActivity.class);
                }
            }
        };
    }

    /**
     * Builds the event reminder list's click handler, which opens the tapped message's URL in
     * WebActivity.
     */
    private AdapterView.OnItemClickListener mMsgEventReminder() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<SCMessageModel> list = mSCEventReminderModelList;
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                // Uses the same one-row offset as the alert handler: position 1 reads element 0.
                String messageUrl = list.get(position - 1).getUrl();
                // WebActivity receives the URL in the intent extras under
                // Constants.BUNDLE_WEBSITE_URL.
                mBundle.putString(Constants.BUNDLE_WEBSITE_URL, messageUrl);
                mIntent.putExtras(mBundle);
                mIntent.setClass(MessageCenterAcvitity.this, WebActivity.class);
                startActivity(mIntent);
            }
        };
    }

    /**
     * Requests one page of alert messages from the server only (SERVERONLY) and updates the alert
     * tab in the callback. With isRefresh true the list is replaced; with false the page is
     * appended.
     */
    private void getAlertMessage(final int page, int counts, final boolean isRefresh) {
        SCResultInterface resultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T objectList, SCSuccess mSCInformation, SCError mSCError) {
                SCLog.e(TAG, "getAppointment onSuccess " + objectList);
                // Stops the pull-to-refresh indicator before any check, so a null or unexpected
                // result still ends the gesture.
                mMsgAlertListView.onRefreshComplete();
                if (objectList == null) {
                    return;
                } else if (objectList.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isRefresh) {
                        // Clearing happens only once a response arrives, so old items stay visible
                        // while a refresh is in flight and after it fails.
                        mSCAlertMessageModelList.clear();
                    }
                    getAlertMsgList((List<SCMessageModel>) objectList);
                    // The page number becomes the one after the page answered, after every accepted
                    // response, including an empty one. For example, page 1 with count 10 loads
                    // and the page becomes 2, so the next pull-up asks for page 2.
                    mMsgAlertPage = page + 1;
                    Log.e("ss", "size: " + mSCAlertMessageModelList.size());
                    // Chooses between the list and the empty-state view from the merged list, not
                    // from this response alone. A pull-up that returns nothing therefore keeps the
                    // existing items shown.
                    if (!(mSCAlertMessageModelList == null || mSCAlertMessageModelList.isEmpty())) {
                    	mAlertView.setVisibility(View.GONE);
                    	mMsgAlertListView.setVisibility(View.VISIBLE);
                        // The adapter is built over the field list on the first non-empty
                        // response; later responses only notify it of changes.
                        if (mMsgAlertAdapter == null) {
                            mMsgAlertAdapter = new MessageListViewAdapter(mSCAlertMessageModelList, MessageCenterAcvitity.this);
                            mMsgAlertListView.setAdapter(mMsgAlertAdapter);
                        } else {
                            mMsgAlertAdapter.notifyDataSetChanged();
                        }
                    }else {
                    	mAlertView.setVisibility(View.VISIBLE);
                    	mMsgAlertListView.setVisibility(View.GONE);
					}
                }
            }

            @Override
            public void onFinish(SCSuccess mSCSuccess, SCError mSCError) {

            }

            @Override
            public void onFailure(SCSuccess mSCSuccess, SCError mSCError, Throwable exception) {
                // On failure the indicator stops, but the list and page number stay as they were,
                // so the next pull-up asks for the same page again.
                mMsgAlertListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess mSCSuccess, SCError mSCError) {

            }
        };
        // The page and counts are passed to the SDK unchanged, together with this tab's type code
        // and the user's id.
        SCSDKOpenAPI.getInstance(this).getNewMessage(scUserModel.getUserId(), MSG_ALERT_TYPE, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Follows the same flow as getAlertMessage, but with the early-warning type code, list,
     * adapter, page counter and empty-state view.
     */
    private void getEarlyWarningMessage(final int page, int counts, final boolean isRefresh) {
        SCResultInterface resultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T objectList, SCSuccess mSCInformation, SCError mSCError) {
                SCLog.e(TAG, "getAppointment onSuccess " + objectList);
                mMsgEarlyWarningListView.onRefreshComplete();
                if (objectList == null) {
                    return;
                } else if (objectList.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isRefresh) {
                        mSCEarlyWaningModelList.clear();
                    }
                    getEarlyWaningList((List<SCMessageModel>) objectList);
                    // As with alerts, the next pull-up asks for the page after the one just
                    // answered.
                    mMsgEarlyWarningPage = page + 1;
                    Log.e("ss", "size: " + mSCEarlyWaningModelList.size());
                    if (!(mSCEarlyWaningModelList == null || mSCEarlyWaningModelList.isEmpty())) {
                    	mEarlyWaningView.setVisibility(View.GONE);
                    	mMsgEarlyWarningListView.setVisibility(View.VISIBLE);
                        if (mMsgEarlyWaningAdapter == null) {
                            mMsgEarlyWaningAdapter = new MessageListViewAdapter(mSCEarlyWaningModelList, MessageCenterAcvitity.this);
                            mMsgEarlyWarningListView.setAdapter(mMsgEarlyWaningAdapter);
                        } else {
                            mMsgEarlyWaningAdapter.notifyDataSetChanged();
                        }
                    }else {
                    	mEarlyWaningView.setVisibility(View.VISIBLE);
                    	mMsgEarlyWarningListView.setVisibility(View.GONE);
					}
                }
            }

            @Override
            public void onFinish(SCSuccess mSCSuccess, SCError mSCError) {

            }

            @Override
            public void onFailure(SCSuccess mSCSuccess, SCError mSCError, Throwable exception) {
                mMsgEarlyWarningListView.onRefreshComplete();

            }

            @Override
            public void onCancle(SCSuccess mSCSuccess, SCError mSCError) {

            }
        };
        SCSDKOpenAPI.getInstance(this).getNewMessage(scUserModel.getUserId(), MSG_EARLY_WARNING_TYPE, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Follows the same flow as getAlertMessage, but with the event reminder type code, list,
     * adapter, page counter and empty-state view.
     */
    private void getEventReminderMessage(final int page, int counts, final boolean isRefresh) {
        SCResultInterface resultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T objectList, SCSuccess mSCInformation, SCError mSCError) {
                SCLog.e(TAG, "getAppointment onSuccess " + objectList);
                mMsgEventReminderListView.onRefreshComplete();
                if (objectList == null) {
                    return;
                } else if (objectList.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isRefresh) {
                        mSCEventReminderModelList.clear();
                    }
                    getEventReminderList((List<SCMessageModel>) objectList);
                    mMsgEventReminderPage = page + 1;
                    Log.e("ss", "size: " + mSCEventReminderModelList.size());
                    if (!(mSCEventReminderModelList == null || mSCEventReminderModelList.isEmpty())) {
                    	mEventReminderView.setVisibility(View.GONE);
                    	mMsgEventReminderListView.setVisibility(View.VISIBLE);
                        if (mMsgEventReminderAdapter == null) {
                            mMsgEventReminderAdapter = new MessageListViewAdapter(mSCEventReminderModelList, MessageCenterAcvitity.this);
                            mMsgEventReminderListView.setAdapter(mMsgEventReminderAdapter);
                        } else {
                            mMsgEventReminderAdapter.notifyDataSetChanged();
                        }
                    }else {
                    	mEventReminderView.setVisibility(View.VISIBLE);
                    	mMsgEventReminderListView.setVisibility(View.GONE);
					}
                }
            }

            @Override
            public void onFinish(SCSuccess mSCSuccess, SCError mSCError) {

            }

            @Override
            public void onFailure(SCSuccess mSCSuccess, SCError mSCError, Throwable exception) {
                mMsgEventReminderListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess mSCSuccess, SCError mSCError) {

            }
        };
        SCSDKOpenAPI.getInstance(this).getNewMessage(scUserModel.getUserId(), MSG_EVENT_REMINDER_TYPE, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Appends every model from the response in order, and a null list adds nothing. Duplicates are
     * kept, so fetching a page again without clearing adds its items a second time.
     */
    private void getAlertMsgList(List<SCMessageModel> objectList) {
        if (objectList != null) {
            for (SCMessageModel messageModel : objectList) {
                mSCAlertMessageModelList.add(messageModel);
            }
        }
    }

    /**
     * Does the same append as getAlertMsgList, into the early-warning list.
     */
    private void getEarlyWaningList(List<SCMessageModel> objectList) {
        if (objectList != null) {
            for (SCMessageModel messageModel : objectList) {
                mSCEarlyWaningModelList.add(messageModel);
            }
        }
    }
    
    /**
     * Does the same append as getAlertMsgList, into the event reminder list.
     */
    private void getEventReminderList(List<SCMessageModel> objectList) {
        if (objectList != null) {
            for (SCMessageModel messageModel : objectList) {
                mSCEventReminderModelList.add(messageModel);
            }
        }
    }
    
    // 下拉刷新数据
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Formats the current date and time in abbreviated form and shows it as the last-updated
        // label of the list being pulled.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // All three lists share this callback, so the source is matched by reference. The matched
        // tab restarts at page 1 and replaces its items.
        if (refreshView == mMsgAlertListView) {
        	mMsgAlertPage = 1;
            getAlertMessage(mMsgAlertPage, mCount, true);
        } else if (refreshView == mMsgEarlyWarningListView) {
        	mMsgEarlyWarningPage = 1;
            getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true);
        } else if (refreshView == mMsgEventReminderListView) {
        	mMsgEventReminderPage = 1;
        	getEventReminderMessage(mMsgEventReminderPage, mCount, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up appends to the list. It sends the tab's stored page, which the last accepted
        // response set to one past the page it answered, and keeps the existing items.
        if (refreshView == mMsgAlertListView) {
            getAlertMessage(mMsgAlertPage, mCount, false);
        } else if (refreshView == mMsgEarlyWarningListView) {
            getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, false);
        } else if (refreshView == mMsgEventReminderListView) {
        	getEventReminderMessage(mMsgEventReminderPage, mCount, false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectedIndex = position;
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false, so a long click reaching this listener is not consumed.
        return false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with onPageEnd in onPause under the same page name. The manual calls are needed
    	// because automatic activity tracking is turned off in setContentView.
    	MobclickAgent.onPageStart("消息中心");
    	MobclickAgent.onResume(this);
    	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("消息中心");
    	MobclickAgent.onPause(this);
    	
    }
}
