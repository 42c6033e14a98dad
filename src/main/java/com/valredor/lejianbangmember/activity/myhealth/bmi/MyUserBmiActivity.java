/*
 * Shows one user's weight and BMI history as a three-page swipeable chart, and takes live readings
 * from a Bluetooth LE scale, which it stores and uploads. The chart keeps three date ranges (left,
 * middle, right) as SCChartScrollModel objects stored as ViewPager tags. Selecting a page moves
 * that page's list into the middle slot. When scrolling settles, refreshTime rebuilds the
 * neighbouring ranges, refreshBMIData reloads all three lists from the SDK's local query, and
 * refresh redraws at page 1. Scale broadcasts from BluetoothLeService pass through
 * manageWeightTestResult, which accepts at most one final result per 30-second window, and
 * processBMIData saves each one as a not-yet-uploaded row before trying the server.
 * processCachedBmi retries unuploaded rows five seconds after start and after each network
 * recovery; a successful upload deletes the row and broadcasts an add action that makes this
 * screen reload its chart.
 */
package com.valredor.lejianbangmember.activity.myhealth.bmi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.lejianbangmember.Manifest;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.MyUserManageWeightBLEAdapter;
import com.valredor.lejianbangmember.activity.adapter.MyUserRecordWeightChartAdapter;
import com.valredor.lejianbangmember.activity.adapter.MyUserRecordWeightChartAdapter.AdapterChartListener;
import com.valredor.lejianbangmember.activity.myhealth.MyUserChartConfig.STATUS;
import com.valredor.lejianbangmember.activity.myhealth.MyUserChartConfig.STYLE;
import com.valredor.lejianbangmember.activity.myhealth.SCChartScrollModel;
import com.valredor.lejianbangmember.activity.myhealth.ScanDeviceActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.DosageScheduleActivity;
import com.valredor.lejianbangmember.blemanage.BluetoothLeService;
import com.valredor.lejianbangmember.blemanage.SCBLEModel;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyUserBmiActivity extends TitleActivity implements OnClickListener{

	private static final String TAG = MyUserBmiActivity.class.getSimpleName();
	
	/**
	 * Message codes dispatched by mHandler; GUIUPDATEIDENTIFIER below is a third.
	 * REQUEST_ENABLE_BT is the request code of the system enable-Bluetooth dialog and is matched
	 * in onActivityResult.
	 */
	private static final int MESSAGE_FIRST_REFRESH_BMI = 100;
	private static final int MESSAGE_NETWORK_RESUME = 103;
	private static final int REQUEST_ENABLE_BT = 1001;
	
	private TextView mMaxMinPercent;
	private TextView mMedicationRecord;
	private RadioButton mRadioBtnWeek;
	private RadioButton mRadioBtnMonth;
	
	
	private TextView startDateTextView;
	private TextView endDateTextView;
	/**
	 * Stamped on every scale record before it is stored or uploaded, both in processBMIData and in
	 * processCachedBmi.
	 */
	private String dataSourceType = "2";
	
	private TextView mStatusSelect;
	private int mStatusInt;
	
	private ViewPager mBMIChartViewPager;
	private ViewPager mBmiWeightHeightViewPager;
	
	/**
	 * Server page number used by getBMIDataFromServer. It starts at 1 and advances after each
	 * successful page in getBMIDataResult. mOneMonthCount is the page size for those requests and
	 * for the first-load range query.
	 */
	private int mPage = 1;
	private int mOneMonthCount = 217;
	/**
	 * Paging state for the dose request in GetDataThread.getUserDoseData; getNewestUserDoseResult
	 * advances the page after a successful reply.
	 */
	private int mPageUserDose = 1;
	private int mCountUserDose = 5;
	
	private ImageButton changeChartButton;
	private String[] mItems;
	/**
	 * Static, so every instance shares the user loaded last in setContentView. Almost every data
	 * call reads its user id from here.
	 */
	public static SCUserModel mScUserModel;
	private GetDataThread mThread;
	
	private int statusScatter = 101;
	private int statusChart = 102;
	private static final int GUIUPDATEIDENTIFIER =101;
	private static final int EUIUPDATEIDENTIFIER = 102;
	/**
	 * Date ranges of the left, middle and right chart pages. The same objects are stored as
	 * ViewPager tags and re-read from them, so a setter called on one of these fields also changes
	 * the tagged range.
	 */
	private SCChartScrollModel mMiddleChartScroll = new SCChartScrollModel();
	private SCChartScrollModel mLeftChartScroll = new SCChartScrollModel();
	private SCChartScrollModel mRightChartScroll = new SCChartScrollModel();
	
	private SCChartScrollModel mMiddleMedicalEffectChartScroll = new SCChartScrollModel();
	private SCChartScrollModel mLeftMedicalEffectChartScroll = new SCChartScrollModel();
	private SCChartScrollModel mRightMedicalEffectChartScroll = new SCChartScrollModel();
	private SCChartScrollModel mEffectScroll = new SCChartScrollModel();
	private List<String> mMedicalEffectDate = new ArrayList<String>();
	
	private MyUserRecordWeightChartAdapter mUserRecordBMIChartAdapter;
	
	/**
	 * getLocalBmiDataList fills mTmpBmiLists as [left, middle, right], matching pager pages 0, 1
	 * and 2, and then assigns that same list object to mBmiLists. From then on both names refer to
	 * the one list the chart adapter draws.
	 */
	private List<List<SCBMIModel>> mTmpBmiLists;
	private List<List<SCBMIModel>> mBmiLists;
	private List<List<SCUserDoseModel>> mUserDoseLists = new ArrayList<List<SCUserDoseModel>>();
	private List<List<SCBMIModel>> mMedicalBmiLists = new ArrayList<List<SCBMIModel>>();
	/**
	 * Set in onViewPagerSelected according to the page the user swiped to. getPreviousBMIData
	 * reads the flag once and clears it.
	 */
	private boolean isBMIChartScrollToRight = false;
	private boolean isBMIChartScrollToLeft = false;
	private boolean isEffectScrollToRight = false;
	private boolean isEffectScrollToLeft = false;
	
	/**
	 * Current chart span. It is mirrored by the week and month radio buttons and passed to the
	 * adapter on every redraw.
	 */
	private STYLE mStyle = STYLE.WEEK;

	private NetworkChangeReceiver mNetworkChangeReceiver;

	//蓝牙相关
	private final int SCAN_DEVICE_REQUEST_CODE = 2001; //扫描设备请求值
	private boolean isPause = true;	
	private boolean isShow = false; //是否已显示设备列表 
	private boolean isFirstScanShow = true; //第一次进入时是否展示
	private long mStartTime = 0; //界面开始时间
	private BluetoothDevice mDevice;
	private BluetoothDevice mConnectedDevice;
	
	//收到刷新广播后按当前周/月重新加载图表
	BroadcastReceiver refreshBMIChartBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets the middle page to the span that ends now, then rebuilds the neighbouring
			// ranges, reloads the three lists and redraws. The receiver is registered in initViews
			// for the add and update BMI actions; CustomSCResultInterface sends the add action
			// after a successful upload.
			try {
				if (mStyle == STYLE.WEEK) {
					String startTime = Utils.lastWeek();
					String endTime = Utils.getCurrentTime();
					mMiddleChartScroll.setStartTime(startTime);
					mMiddleChartScroll.setEndTime(endTime);
					mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
				} else if (mStyle == STYLE.MONTH) {
					String startTime = Utils.lastMonth(1);
					String endTime = Utils.getCurrentTime();
					mMiddleChartScroll.setStartTime(startTime);
					mMiddleChartScroll.setEndTime(endTime);
					mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
				}
				refreshTime();
				refreshBMIData();
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private int addbmiStatus = 0;
    private MyUserManageWeightBLEAdapter mUserManageBMIBLEAdapter;
    /**
     * Every matching device the scan callback has seen, without duplicates. onActivityResult can
     * only connect to a device that is in this list.
     */
    private List<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    private BluetoothLeService mBluetoothLeService; //蓝牙服务
    private ServiceConnection mServiceConnection;
    private BluetoothAdapter mBluetoothAdapter; // 蓝牙适配器
    private boolean isBLEReject = false; //蓝牙是否拒绝打开
    /**
     * SharedPreferences file and keys holding the name and address of the scale connected last.
     * saveDeviceInfoToShare writes them; they are read to auto-connect during scans and to choose
     * the label of the bind button.
     */
    private String PREFERENCE_NAME = "bleBMIDeviceInfo";
    private String PREFERENCE_NAME_DEVICEADDRESS = "bleBMIDeviceInfoDeviceAddress"; 
	private String PREFERENCE_NAME_DEVICE_NAME = "bleBMIDeviceInfoDeviceName"; 
	/**
	 * Set when the user asks for the device list, so that the list still opens after the
	 * enable-Bluetooth dialog returns OK.
	 */
	private boolean isClickScanButton = false;
    /**
     * isScanning stops scanLeDevice from starting a second scan. isConnecting is true from the
     * connected broadcast until the disconnected broadcast.
     */
    private boolean isScanning = false;
    private boolean isConnecting = false;
    private boolean isBleOpened = false;
    /**
     * While this is true, a disconnect broadcast does not start a rescan, and the scan callback
     * does not reconnect to mConnectedDevice.
     */
    private boolean isInitiativeDisconnect = false; //是否主动断开连接

	//从服务器获取数据的回调
	@SuppressLint("ValidFragment")
	private SCResultInterface getBMIDataResult = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T info, SCSuccess scInformation,
				SCError scError) {
			// Because of generic erasure, this class test matches any ArrayList, whatever its
			// element type. On a match it posts GUIUPDATEIDENTIFIER to mHandler and moves to the
			// next server page.
			if (info != null
					&& info.getClass().equals(new ArrayList<SCBMIModel>().getClass())) {
				Message message = new Message();
				message.what = GUIUPDATEIDENTIFIER;
				mHandler.sendMessage(message);
				mPage++;
			}
		}
		
		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}
		
		@Override
		public void onFailure(SCSuccess scInformation, SCError scError,Throwable throwable) {
			SCLog.sysout(scError);
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}
	};

	@SuppressLint("ValidFragment")
	private SCResultInterface getNewestUserDoseResult = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T info, SCSuccess scInformation,
				SCError scError) {
			// Uses the same erased ArrayList test as getBMIDataResult. On a match it advances the
			// dose page and posts EUIUPDATEIDENTIFIER; mHandler has no case for that code, so it
			// falls to default.
			if (info != null
					&& info.getClass().equals(new ArrayList<SCUserDoseModel>().getClass())) {
				mPageUserDose++;
				Message message = new Message();
				message.what = EUIUPDATEIDENTIFIER;
				mHandler.sendMessage(message);
			}
		}
		
		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}
		
		@Override
		public void onFailure(SCSuccess scInformation, SCError scError,Throwable throwable) {
			SCLog.i(this.getClass().toString(), scError);
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
	};
	
	//图表点击事件
    @SuppressLint("InflateParams")
	private AdapterChartListener onOneBMIPointClick() {
    	// The chart adapter needs a listener, and this one ignores point selections.
    	return new AdapterChartListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
			
			}
		};
	}
    
    
	/**
	 * Builds the first three ranges and lists from the SDK local query. In month mode the middle
	 * range runs from Utils.lastMonth(1) to now, otherwise from Utils.lastWeek() to now; the left
	 * and right ranges are the middle shifted by Utils one period back and forward. This must run
	 * before the chart adapter is created, because it supplies mBmiLists and the middle range that
	 * loadBMIDataForTheFirstTime reads.
	 */
	private void getLocalBmiDataList() throws Exception {

		try {
			
			mTmpBmiLists = (mTmpBmiLists == null ? new ArrayList<List<SCBMIModel>>() : mTmpBmiLists);
			
			List<SCBMIModel> middleList = null;
			List<SCBMIModel> leftList = null;
			List<SCBMIModel> rightList = null;
			
			if (mRadioBtnMonth.isChecked()) {
				
				String startTime = Utils.lastMonth(1);
				String endTime = Utils.getCurrentTime();
				
				
				
				mMiddleChartScroll.setStartTime(startTime);
				mMiddleChartScroll.setEndTime(endTime);
				middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime, endTime, mScUserModel.getUserId());
				
				String startTimeLeft = Utils.getPreviousMonth(startTime);
				String endTimeLeft = Utils.getPreviousMonth(endTime);
				
				mLeftChartScroll.setStartTime(startTimeLeft);
				mLeftChartScroll.setEndTime(endTimeLeft);
				leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());
				
				String startTimeRight = Utils.getNextMonth(startTime);
				String endTimeRight = Utils.getNextMonth(endTime);
				mRightChartScroll.setStartTime(startTimeRight);
				mRightChartScroll.setEndTime(endTimeRight);
				rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight, endTimeRight, mScUserModel.getUserId());
				
				mTmpBmiLists.clear();
				mTmpBmiLists.add(getRealBMIList(leftList));
				mTmpBmiLists.add(getRealBMIList(middleList));
				mTmpBmiLists.add(getRealBMIList(rightList));
				
				mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
				mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
				mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
				
			} else {
				
				String startTime = Utils.lastWeek();
				String endTime = Utils.getCurrentTime();
				
				mMiddleChartScroll.setStartTime(startTime);
				mMiddleChartScroll.setEndTime(endTime);
				middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime, endTime, mScUserModel.getUserId());
				
				String startTimeLeft = Utils.getPreviousWeek(startTime);
				String endTimeLeft = Utils.getPreviousWeek(endTime);
				mLeftChartScroll.setStartTime(startTimeLeft);
				mLeftChartScroll.setEndTime(endTimeLeft);
				leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());
				
				
				// The right range here comes from fresh calls to lastWeek and getCurrentTime, not
				// from the startTime and endTime values above.
				String startTimeRight = Utils.getNextWeek(Utils.lastWeek());
				String endTimeRight = Utils.getNextWeek(Utils.getCurrentTime());
				mRightChartScroll.setStartTime(startTimeRight);
				mRightChartScroll.setEndTime(endTimeRight);
				rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight, endTimeRight, mScUserModel.getUserId());
				
				mTmpBmiLists.clear();
				mTmpBmiLists.add(getRealBMIList(leftList));
				mTmpBmiLists.add(getRealBMIList(middleList));
				mTmpBmiLists.add(getRealBMIList(rightList));
				
				mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
				mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
				mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
			}
			
			// setStartAndEndTextValue reads the middle tag, so the tags must be set first, as they
			// are just above.
			setStartAndEndTextValue();
			
			mBmiLists = mTmpBmiLists;
			
			
		} catch (Exception e) {

			// Rethrows unchanged, so any failure in the SDK or in Utils reaches the caller, which
			// in initViews is errorHappen.
			throw e;
		}
	}
	
	/**
	 * Returns a new list with the null entries dropped. A null input is returned as null, so a
	 * chart slot and setMaxMinPercent can still receive null.
	 */
	private List<SCBMIModel> getRealBMIList(List<SCBMIModel> list) {
		List<SCBMIModel> result = new ArrayList<SCBMIModel>();
		
		if (list != null) {
			for (SCBMIModel _model : list) {
				if (_model != null) {
					result.add(_model);
				}
			}
			list = result;
		}
		
		return list;
	}
	
	/**
	 * Keeps the middle range stored in the tag and rebuilds left and right around it, using the
	 * week helpers if the week button is checked and the month helpers otherwise. For example,
	 * after a swipe to page 0 the middle holds the former left range, so the new left becomes the
	 * range Utils gives one period before it. It also creates mTmpBmiLists if missing, because
	 * refreshBMIData clears and refills that list next.
	 */
	private void refreshTime() throws Exception{
		try {
			mTmpBmiLists = (mTmpBmiLists == null ? new ArrayList<List<SCBMIModel>>() : mTmpBmiLists);
			mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
			String startTime = mMiddleChartScroll.getStartTime();
			String endTime = mMiddleChartScroll.getEndTime();
			
			if (mRadioBtnWeek.isChecked()) {
				String startTimeLeft = Utils.getPreviousWeek(startTime);
				String endTimeLeft = Utils.getPreviousWeek(endTime);
				mLeftChartScroll.setStartTime(startTimeLeft);
				mLeftChartScroll.setEndTime(endTimeLeft);
				
				String startTimeRight = Utils.getNextWeek(startTime);
				String endTimeRight = Utils.getNextWeek(endTime);
				
				mRightChartScroll.setStartTime(startTimeRight);
				mRightChartScroll.setEndTime(endTimeRight);
		  		
			} else {
				
				String startTimeLeft = Utils.getPreviousMonth(startTime);
				String endTimeLeft = Utils.getPreviousMonth(endTime);
				mLeftChartScroll.setStartTime(startTimeLeft);
				mLeftChartScroll.setEndTime(endTimeLeft);
				
				String startTimeRight = Utils.getNextMonth(startTime);
				String endTimeRight = Utils.getNextMonth(endTime);
				mRightChartScroll.setStartTime(startTimeRight);
				mRightChartScroll.setEndTime(endTimeRight);
			}
			
			
			mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
			mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
			mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
			
			setStartAndEndTextValue();
			
		} catch (Exception e) {

			throw e;
		}
	} 
	
	/**
	 * Shows the middle page's range in the two date labels, always reading it from the pager tag
	 * rather than the field.
	 */
	private void setStartAndEndTextValue() {
		mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
		String startTime = mMiddleChartScroll.getStartTime();
		String endTime = mMiddleChartScroll.getEndTime();
		
		startDateTextView.setText(formatDate(startTime));
		endDateTextView.setText(formatDate(endTime));
	}
	
	private OnClickListener medicationRecordOnClick() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(DosageScheduleActivity.class);
			}
		};
	}

	/**
	 * Converts a full timestamp to its date part only; the conversion itself is done by
	 * Utils.StringPattern.
	 */
	private String formatDate(String strDate){  
		
        return Utils.StringPattern(strDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }
	
	/**
	 * Colours only the text after the last slash. For "60.0/70.0/100%", lastIndexOf returns 9, so
	 * the span covers "100%". If the text has no slash, lastIndexOf returns -1 and the span starts
	 * at 0, colouring the whole text.
	 */
	private SpannableStringBuilder formatColor(String msg) {
		 SpannableStringBuilder msp = new SpannableStringBuilder(msg);  
         msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), msg.lastIndexOf("/")+1, msg.length(),   
                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);      
       		return msp;
	}
	
	/**
	 * Produces "min/max/percent" for the weights in the list, where percent is the share of
	 * readings inside [WEIGHTLIMIT_DOWN, WEIGHTLIMIT_UP] and null models or null weights are
	 * skipped. A null list gives an empty string. A list with no usable weights gives
	 * "0.0/0.0/0%".
	 */
	private String setMaxMinPercent(List<SCBMIModel> list) {
		String result = "";
		float max = 0;
		float min = Constants.WEIGHTLIMIT_UP;
		
		float nomalRange_S = Constants.WEIGHTLIMIT_UP;
		float nomalRange_d = Constants.WEIGHTLIMIT_DOWN;
		if (list != null) {
			int standard = 0;
			int notStandart =0;
			for (SCBMIModel model : list) {
				if (model != null && model.getWeight() != null) {
					if (max <= Float.parseFloat(model.getWeight())) {
						max = Float.parseFloat(model.getWeight());
					}
					
					if (min >= Float.parseFloat(model.getWeight())) {
						min = Float.parseFloat(model.getWeight());
					}
					
					if ((nomalRange_S >= Float.parseFloat(model.getWeight())) && (nomalRange_d <= Float.parseFloat(model.getWeight()))) {
						standard = standard + 1;
					} else {
						notStandart = notStandart + 1;
					}
				}
			}
			
			// For example, weights 60 and 70 that are both inside the range give standard 2 and
			// total 2, so the text is "60.0/70.0/100%".
			String percent = getPercent(standard, standard+notStandart);
			// min starts at the upper limit as a sentinel. If it is unchanged, either no weights
			// were seen or the smallest weight equalled the limit, and both cases show 0.
			if (min == Constants.WEIGHTLIMIT_UP) {
				min = 0;
			}
			result = String.valueOf(min) + "/" + String.valueOf(max) + "/" + percent;
		}
		
		return result;
	}

	/**
	 * Returns the ratio formatted as a whole percent. For example, 2 of 3 gives 0.6667, which
	 * prints as "67%". A total of 0 returns "0%" instead of dividing.
	 */
	public String getPercent(int x,int total) {
    	String result = "0%";//接受百分比的值  
        if (total != 0) {
        	double x_double = x * 1.0;  
        	double tempresult = x_double / total;  
        	DecimalFormat df1 = new DecimalFormat("0%");
        	result = df1.format(tempresult);
        }
    	return result;
    }
	
	

	/**
	 * Switches the chart to month mode: the middle range becomes lastMonth(1) up to now, the
	 * neighbours are rebuilt, the lists are reloaded and the pager returns to page 1.
	 */
	private OnCheckedChangeListener onMonthCheckedListener() {
		return new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the newly checked button acts. Unchecking the other button fires its
				// listener with false, which does nothing.
				if (isChecked) {
					try {
						mStyle = STYLE.MONTH;
						// The week button is unchecked by hand here; its listener then runs with
						// isChecked false and returns without acting.
						mRadioBtnWeek.setChecked(false);
						String startTime = Utils.lastMonth(1);
						String endTime = Utils.getCurrentTime();
						
						mMiddleChartScroll.setStartTime(startTime);
						mMiddleChartScroll.setEndTime(endTime);
						
						mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
						refreshTime();
						refreshBMIData();
						refresh();
						mBMIChartViewPager.setCurrentItem(1);
					} catch (Exception e) {
						
						errorHappen(e);
					}
					
				}
			}
		};
	}
	
	/**
	 * Hands the shared three-slot list, an empty status and the current span to the adapter, which
	 * redraws every page.
	 */
	private void refresh() {
		mUserRecordBMIChartAdapter.refresh(mBmiLists, false, STATUS.EMPTY, mStyle);
	}

	/**
	 * Week counterpart of onMonthCheckedListener: the middle range becomes lastWeek() up to now.
	 */
	private OnCheckedChangeListener onWeekCheckedListener() {
		return new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					
					try {
						mStyle = STYLE.WEEK;
						mRadioBtnMonth.setChecked(false);
						String startTime = Utils.lastWeek();
						String endTime = Utils.getCurrentTime();
						
						mMiddleChartScroll.setStartTime(startTime);
						mMiddleChartScroll.setEndTime(endTime);
						

						mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
						refreshTime();
						refreshBMIData();
						refresh();
						
						mBMIChartViewPager.setCurrentItem(1);
						
					} catch (Exception e) {
						
						errorHappen(e);
					}
				}
			}
		};
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.btn_activity_title_layout_back:
			finish();
			break;
			
		//历史数据
		case R.id.health_record_bmi_weight_record_change_chart_imagebutton:
			// The change-chart button opens the history list, not a different chart view.
			openActivity(BmiHistoryListActivity.class);
			break;
		//添加数据  
		case R.id.btn_activity_title_layout_menu:  
			// Opens the add-record screen under the request code kept for adding BMI records.
			openActivityForResult(AddBmiRecordActivity.class, Constants.ACTIVITY_REQUEST_CODE_ADD_BMI);
			break;
		default:
			
			break;
		}
	}
	
	
	@SuppressLint("ValidFragment")
	private SCResultInterface getBMIDataFromLocalResult = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T info, SCSuccess scInformation,
				SCError scError) {
			// Checks the single newest local record. It fetches from the server when there is no
			// record, when the record has no measure time, or when isNewest reports that time as
			// earlier than now.
			if (info == null) {
				getBMIDataFromServer(mOneMonthCount);
			} else {
				List<SCBMIModel> list = (List<SCBMIModel>) info;
				
				if (list.size() == 0) {
					getBMIDataFromServer(mOneMonthCount);
				} else {
					// checkData asks for page 1 with a count of 1, so index 0 is the only entry.
					String time = list.get(0).getMeasureTime();
					
					//如果为null或者最新
					if (time == null || TextUtils.isEmpty(time) || isNewest(time)) {
						getBMIDataFromServer(mOneMonthCount);
					}
				}
			}
		}
		
		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}
		
		@Override
		public void onFailure(SCSuccess scInformation, SCError scError,Throwable throwable) {

		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}
	};
	
	/**
	 * Parses yyyy-MM-dd HH:mm:ss and returns true when the parsed time is earlier than the current
	 * clock. It returns false on any parse failure, and that failure is passed to errorHappen.
	 */
	private boolean isNewest(String time) {

		boolean result = false;
		try {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = s.parse(time);
			Date currentDate = new Date();
			
			result = date.before(currentDate);
		} catch (ParseException e) {

			errorHappen(e);
		} catch (Exception e) {

			errorHappen(e);
		}
		
		return result;
	}
	
	/**
	 * Queries the SDK with LOCALONLY for one record; the decision whether to fetch from the server
	 * happens in getBMIDataFromLocalResult.
	 */
	private void checkData() {
		
		SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataFromLocalResult, 
				SCEnum.STYLE_GETDATA.LOCALONLY, 1, 1);
		
	}
	
	/**
	 * Asks the SDK for server page mPage with the given count; the reply arrives in
	 * getBMIDataResult.
	 */
	private void getBMIDataFromServer(int count) {
		SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataResult, STYLE_GETDATA.SERVERONLY, mPage, count);
	}
	
	/**
	 * Runnable wrapper around the data requests. initViews calls run() directly, so checkData
	 * executes synchronously on the calling thread and no new thread is started. An exception only
	 * sets the interrupt flag of the current thread.
	 */
	class GetDataThread implements Runnable {
		
		@Override
		public void run() {
			getBMIData();
		}
		
		public void getBMIData() {
			try {
				checkData();
			} catch (Exception e) {

				Thread.currentThread().interrupt();
			}
		}
		
		/**
		 * Requests the user's dose records from the server, page mPageUserDose with mCountUserDose
		 * records per page, filtering by a model that carries only the user id.
		 */
		public void getUserDoseData() {
			try {
				SCUserDoseModel smodel = new SCUserDoseModel();
				smodel.setUserId(mScUserModel.getUserId());
				
				SCSDKOpenAPI.getInstance(getApplicationContext()).getUserDoseData(smodel, getNewestUserDoseResult, STYLE_GETDATA.SERVERONLY, mPageUserDose, mCountUserDose);
			} catch (Exception e) {

				Thread.currentThread().interrupt();
			}
		}
	};
	
	private void refreshDataAfterGet() {
	}
	
	/**
	 * Central handler for caught exceptions: it prints the stack trace and lets the caller
	 * continue.
	 */
	private void errorHappen(Exception e) {
		
		if(e != null) {
			
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Tears down BLE first: it stops scanning, disconnects, closes the service connection and
	 * unbinds. It then releases the receivers that initViews and initBLE registered. The adapter
	 * and connection fields are cleared at the end.
	 */
	@Override
	protected void onDestroy() {
		
		isBLEReject = false;
		isPause = true;
		if (isPause) {
			// 停止查找设备
			if (isSupportBLE() && !isBLEReject) {
				stopLeDevice();
				// 断开设备连接
				disconnectToDevice();
				close();
				// 注销服务
				if (mServiceConnection != null) {
					unbindService(mServiceConnection);
				}

				mBluetoothAdapter = null;
				mServiceConnection = null;
			}

		}
		unregisterReceiver(refreshBMIChartBroadcastReceiver);
		unregisterReceiver(refreshUserInfoBroadcastReceiver);
		// 蓝牙广播只在支持BLE时注册
		if (isSupportBLE()) {
			unregisterReceiver(mGattUpdateReceiver);
		}
		if (mNetworkChangeReceiver != null) {
			unregisterReceiver(mNetworkChangeReceiver);
		}
		super.onDestroy();
	}
	

	
	
	/**
	 * Page selection only rewires ranges and lists. The reload waits for onPageScrollStateChanged
	 * to report idle, so the list is not swapped mid-animation.
	 */
	private OnPageChangeListener bmiChartOnPageChange() {
		return new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				onViewPagerSelected(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				onViewPageScrollStateChanged(state);
			}
		};
	}

	private void onViewPageScrollStateChanged(int state) {
		
		// Reloads only once the pager has settled, which happens after each swipe finishes.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			try {
				refreshBMIChart();
			} catch (Exception e) {

				errorHappen(e);
			}
		} 
	}
	
	/**
	 * Runs after a swipe settles. It rebuilds the neighbour ranges around the new middle, reloads
	 * the three lists, redraws, and jumps to page 1 without animation so the user can swipe either
	 * way again; finally it asks the server for the range before the new left page. refreshBMIData
	 * reads the tags that refreshTime writes, so this order matters.
	 */
	private void refreshBMIChart() throws Exception{
		
		refreshTime();
		refreshBMIData();  
		refresh();
		mBMIChartViewPager.setCurrentItem(1, false);
		getPreviousBMIData();
	}
	
	/**
	 * Reloads all three lists from the SDK local query using the ranges stored in the pager tags,
	 * filters out nulls, and refreshes the min/max/percent label for the middle range.
	 * mTmpBmiLists must already exist; refreshTime or getLocalBmiDataList creates it.
	 */
	private void refreshBMIData() throws Exception{
		
		List<SCBMIModel> middleList = null;
		List<SCBMIModel> leftList = null;
		List<SCBMIModel> rightList = null;
		
		mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
		String startTime = mMiddleChartScroll.getStartTime();
		String endTime = mMiddleChartScroll.getEndTime();
		
		middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime, endTime, mScUserModel.getUserId());
		
		mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);
		String startTimeLeft = mLeftChartScroll.getStartTime();
		String endTimeLeft = mLeftChartScroll.getEndTime();
		
		leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());
		
		mRightChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_right);
		String startTimeRight = mRightChartScroll.getStartTime();
		String endTimeRight = mRightChartScroll.getEndTime();
		
		rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight, endTimeRight, mScUserModel.getUserId());
		
		mTmpBmiLists.clear();
		mTmpBmiLists.add(getRealBMIList(leftList));
		mTmpBmiLists.add(getRealBMIList(middleList));
		mTmpBmiLists.add(getRealBMIList(rightList));
		
		// Collections.copy throws unless mBmiLists holds at least three entries. That holds here
		// because mBmiLists is the very list just refilled.
		Collections.copy(mBmiLists, mTmpBmiLists);
		
		// Uses the unfiltered middle list, which setMaxMinPercent handles because it skips null
		// entries itself.
		mMaxMinPercent.setText(formatColor((setMaxMinPercent(middleList))));
	}
	
	/**
	 * Works out the range one period before the current left page, switching between the month and
	 * week helpers with the radio state. It requests that range from the server only right after a
	 * left swipe.
	 */
	private void getPreviousBMIData() throws Exception{
		mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);
		String startTime = mLeftChartScroll.getStartTime();
		String endTime = mLeftChartScroll.getEndTime();

		if (mRadioBtnMonth.isChecked()) {
			 
			startTime = Utils.getPreviousMonth(startTime);
			endTime = Utils.getPreviousMonth(endTime);
		} else {
			startTime = Utils.getPreviousWeek(startTime);
			endTime = Utils.getPreviousWeek(endTime);
		}
		
		mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parsing the middle start time for this log throws ParseException if the stored format
		// differs, and the exception reaches errorHappen through onViewPageScrollStateChanged.
		SCLog.i("data", s.parse(mMiddleChartScroll.getStartTime()).toString());
		SCLog.i("new Date", new Date().toString());
		if (isBMIChartScrollToLeft) {

			isBMIChartScrollToLeft = false;
			// Requests page 1 with up to 99 records for that range from the server;
			// getBMIDataFromServerResult only logs what comes back.
			SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataFromServerResult, 
					1, 99, startTime, endTime, SCEnum.STYLE_GETDATA.SERVERONLY);
			SCLog.i("userid", mScUserModel.getUserId());
		}
		
		if (isBMIChartScrollToRight) {
			isBMIChartScrollToRight = false;
		}
	}
	
	private SCResultInterface getBMIDataFromServerResult = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T info, SCSuccess scInformation,
				SCError scError) {
			SCLog.sysout(info);
		}
		
		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

			
		}
		
		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			SCLog.sysout(scError);
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
		
	};
	
	/**
	 * Makes the swiped-to page the new middle by copying its range into the middle model. Page 0
	 * takes the left range, page 2 the right range, and page 1 keeps its own. The left or right
	 * flag is set for getPreviousBMIData.
	 */
	private void onViewPagerSelected(int position) {
		mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
		String startTime = mMiddleChartScroll.getStartTime();
		String endTime = mMiddleChartScroll.getEndTime();
		
		switch (position) {
		case 0:
			mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);
			startTime = mLeftChartScroll.getStartTime();
			endTime = mLeftChartScroll.getEndTime();
			isBMIChartScrollToLeft = true;
			break;
		case 2:
			mRightChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_right);
			startTime = mRightChartScroll.getStartTime();
			endTime = mRightChartScroll.getEndTime();
			isBMIChartScrollToRight = true;
			break;
		default:
			break;
		}
		
		mMiddleChartScroll.setStartTime(startTime);
		mMiddleChartScroll.setEndTime(endTime);

		mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
		mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll); 
		mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
		SCLog.e("执行到", String.valueOf(position));
		// Moves the chosen page's list into slot 1, so the redraw at page 1 shows the same data
		// before refreshBMIData replaces it. Position 1 copies the slot onto itself.
		mBmiLists.set(1, mBmiLists.get(position));
		
	}
	
	
	@Override
	protected void setContentView() throws Exception {
		// Turns off the analytics agent's automatic activity timing; onResume and onPause record
		// the page by hand.
		MobclickAgent.openActivityDurationTrack(false);
		mBundle = getIntent().getExtras();
		// Throws NullPointerException if the intent has no extras. initViews depends on this user
		// being set first.
		mScUserModel = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO);
		setContentView(R.layout.activity_myuser_bmi_myuserbmi);
		initViews();
	}
	
	
	/**
	 * Wires the screen in order: views first, then the local three-range load that the chart
	 * adapter needs, then listeners, the statistics label, the data requests, receivers, BLE and
	 * the retry timer. A failure in the first block is swallowed, so the second block may run with
	 * fields still null.
	 */
	private void initViews() {
		try {
			mRadioBtnWeek = (RadioButton) findViewById(R.id.bmi_weight_record_week_radiobtn);
			mRadioBtnMonth = (RadioButton) findViewById(R.id.bmi_weight_record_month_radiobtn);
		
			mMaxMinPercent = (TextView) findViewById(R.id.bmi_weight_record_low_high_pass_data_textview);
			mStatusSelect = (TextView) findViewById(R.id.health_record_bmi_weight_record_textview);

			startDateTextView = (TextView) findViewById(R.id.bmi_weight_record_start_date_textview);
			endDateTextView = (TextView) findViewById(R.id.bmi_weight_record_end_date_textview);

			changeChartButton = (ImageButton) findViewById(R.id.health_record_bmi_weight_record_change_chart_imagebutton);
			mMedicationRecord = (TextView) findViewById(R.id.bmi_weight_record_info_textview);
			mMedicationRecord.setText("");
			mItems = getResources().getStringArray(R.array.mitems);
			
			mBMIChartViewPager = (ViewPager) findViewById(R.id.weight_viewpager);
			
			// Must run before the adapter is built, because it assigns mBmiLists.
			getLocalBmiDataList();
			mUserRecordBMIChartAdapter = new MyUserRecordWeightChartAdapter(mBmiLists, false, getApplicationContext(), onOneBMIPointClick());
			
			mBMIChartViewPager.setAdapter(mUserRecordBMIChartAdapter);
			
			mBMIChartViewPager.setOnPageChangeListener(bmiChartOnPageChange());
			// Starts on the middle page; pages 0 and 2 hold the previous and next ranges.
			mBMIChartViewPager.setCurrentItem(1, false);
			
			mBmiWeightHeightViewPager = (ViewPager) findViewById(R.id.bmi_weight_viewpager);
		    mUserManageBMIBLEAdapter = new MyUserManageWeightBLEAdapter(this, mScUserModel, showDeviceListCallback());
		    mBmiWeightHeightViewPager.setAdapter(mUserManageBMIBLEAdapter);

		} catch (Exception e) {

			errorHappen(e);
		}
		
		
		
		try {
			mMedicationRecord.setOnClickListener(medicationRecordOnClick());
			
			mRadioBtnWeek.setOnCheckedChangeListener(onWeekCheckedListener());
			// The listener is attached before setChecked, so if the button was unchecked this runs
			// the week listener and loads the current week.
			mRadioBtnWeek.setChecked(true);
			
			mRadioBtnMonth.setOnCheckedChangeListener(onMonthCheckedListener());
			mRadioBtnMonth.setChecked(false);
			changeChartButton.setTag(statusScatter);
			changeChartButton.setOnClickListener(this);
 
			mEffectScroll.setStartTime(Utils.getCurrentTime());
			
			String startTime = Utils.lastWeek();
			String endTime = Utils.getCurrentTime();
			// Fills the statistics label for the past week straight away, whatever the radio
			// listener did.
			List<SCBMIModel> list = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime, endTime, mScUserModel.getUserId());
			list = getRealBMIList(list);
			mMaxMinPercent.setText(formatColor(setMaxMinPercent(list)));
			
			
			if (mScUserModel != null) {
				mThread = new GetDataThread();
				// run() is called on this thread, so the local check and any server request it
				// starts begin here, synchronously.
				mThread.run();
			}
			
			// Reads mMiddleChartScroll, which getLocalBmiDataList or the week listener has already
			// set.
			loadBMIDataForTheFirstTime();
			
			//注册体重图表刷新广播接收者
			IntentFilter bmiFilter = new IntentFilter(Constants.BROADCAST_ADDBMIDATA);
			bmiFilter.addAction(Constants.BROADCAST_UPDATEBMIDATA);
	        // The chart reloads on both the add and the update actions; CustomSCResultInterface
	        // sends the add action after each successful upload.
	        registerReceiver(refreshBMIChartBroadcastReceiver, bmiFilter);
	        
	        IntentFilter modifyUserInfoFilter = new IntentFilter(Constants.BROADCAST_MODIFYUSERINFO);
	        registerReceiver(refreshUserInfoBroadcastReceiver, modifyUserInfoFilter);
	        
	        
	        //注册网络状态改变广播
	        mNetworkChangeReceiver = new NetworkChangeReceiver();
	        IntentFilter networkFilter = new IntentFilter();
	        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        // Each change in connectivity is handled by NetworkChangeReceiver, which schedules
	        // another upload of cached records.
	        registerReceiver(mNetworkChangeReceiver, networkFilter);
	        
			// BLE setup is skipped on hardware without the BLE feature; if it is skipped,
			// isBleOpened stays false and the bind label below shows bind rather than change.
			if (isSupportBLE() && !isBLEReject) {
				initBLE();
			}
			
	        SharedPreferences share = this.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			String name = share.getString(PREFERENCE_NAME_DEVICE_NAME, "");
			// The label reads change-device only when a device was saved before and Bluetooth is
			// on; otherwise it reads bind-device.
			if (name != null && name.length() > 0 && isBleOpened) {
				mUserManageBMIBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_changedevice));
			} else {
				mUserManageBMIBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_binddevice));
			}
			
			Date date = new Date();
            mStartTime = date.getTime();
            SCLog.e("开始时间", String.valueOf(mStartTime));
            
            isPause = true;
            mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
			Message msg = Message.obtain();
			msg.what = MESSAGE_NETWORK_RESUME;
			// Schedules the first upload of cached records five seconds after the screen opens.
			// Removing any pending copy first keeps only one scheduled upload.
			mHandler.sendMessageDelayed(msg, 5 * 1000);
		} catch (Resources.NotFoundException e) {

			errorHappen(e);
		} catch (Exception e) {

			errorHappen(e);
		}

	}
	
	
	//首次进入时从服务器加载当前区间的BMI数据
	private void loadBMIDataForTheFirstTime() {
		// Requests the middle range from the server, page 1 with mOneMonthCount records. On the
		// success code, mHandler reloads and redraws the three lists one second later.
		String startTime = mMiddleChartScroll.getStartTime();
		String endTime = mMiddleChartScroll.getEndTime();
		
		SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T info, SCSuccess scInformation, SCError scError) {
				if (Constants.SUCCESS == scInformation.getSuccessCode()) {
					Message msg = Message.obtain();
					msg.what = MESSAGE_FIRST_REFRESH_BMI;
					mHandler.sendMessageDelayed(msg, 1000);
				}
			}
			
			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}
		}, 1, mOneMonthCount, startTime, endTime, SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	
	
	
	/**
	 * Registered for the modify-user-info action in initViews and unregistered in onDestroy; it
	 * receives that action without acting on it.
	 */
	BroadcastReceiver refreshUserInfoBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	
	
	@Override
	protected void setChangeTitleText() throws Exception {
		// The menu button becomes the add button; onClick routes it to the add-record screen and
		// routes the back button to finish.
		mTopTitleTextView.setText(R.string.user_weight); 
		mTopMenuBtn.setText(R.string.button_add);
    	mTopMenuBtn.setOnClickListener(this);
    	mTopBackBtn.setOnClickListener(this);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case MESSAGE_FIRST_REFRESH_BMI:
				try {
					refreshBMIData();
					refresh();
				} catch (Exception e) {
					errorHappen(e);
				}
				break;
			case GUIUPDATEIDENTIFIER:
				refreshDataAfterGet();
				break;
			case MESSAGE_NETWORK_RESUME:
				// Clears duplicates of the network-resume code queued by NetworkChangeReceiver, so
				// a burst of network changes uploads the cached records only once.
				mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
				processCachedBmi();
				break;
			default:
 
				break;
			}
			super.handleMessage(message);
		}
	};

	/**
	 * Uploads each record still marked not yet uploaded, tagging it with dataSourceType first. It
	 * only runs while the network is connected. Each record gets its own CustomSCResultInterface,
	 * so a success deletes exactly that row.
	 */
	private void processCachedBmi() {

		 
		 Log.e(TAG, "上传缓存的血糖数据");
		 if (Utils.isNetWorkConnected(this)) { 
			 
			//步骤1,网络OK的时候,立即上传.
			//获取本地未上传的BMI记录 
			List<SCBMIModel> list = getCachedBmi();
			Log.e(TAG, "get cached list size: " + list.size());
			//把数据交给服务器
			
			for (SCBMIModel item : list) {
				Log.e(TAG, "上传BMI数据" + item.getMeasureTime() + " 值：" + item.getWeight());
				item.setDatasource(dataSourceType);
				SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(item, new CustomSCResultInterface(item), STYLE_GETDATA.SERVERONLY); 
			}
			 
		 }
	}
	
	
	
	/**
	 * Returns every local BMI row whose upload status equals UPLOAD_STATUS_NOTYET, including rows
	 * from any user.
	 */
	private List<SCBMIModel> getCachedBmi() {
		SCBMIModelDao dao = SCDBHelper.getmInstance(this).getmDaoSession().getSCBMIModelDao();
		List<SCBMIModel> cachedList = dao.queryBuilder().where(SCBMIModelDao.Properties.UploadStatus.eq(Constants.UPLOAD_STATUS_NOTYET)).list(); 
		return cachedList;
	}

	
	//初始化蓝牙设备
	private void initBLE() {		
		//////蓝牙相关  
	    if (mBluetoothAdapter == null) {
	        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
	        // BluetoothAdapter through BluetoothManager.
	        final BluetoothManager bluetoothManager =
	                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
	        // initBLE only does this work while mBluetoothAdapter is null, so calling it again
	        // neither binds the service nor registers the receiver twice.
	        mBluetoothAdapter = bluetoothManager.getAdapter();	      	       
	        
	        //启动服务
			mServiceConnection = getServiceConnection();
			// These static settings on BluetoothLeService are set before binding, so they are
			// already in place when the service is bound.
			BluetoothLeService.bleAnalysisType = Constants.BLE_VALREDOR_TYPE_BMI;
			BluetoothLeService.bleOpenPurposeType = Constants.BLE_OPEN_MEASUER;
			Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
	        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	        // 只收本应用（持有本应用签名权限）发出的蓝牙广播
	        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Manifest.permission.JPUSH_MESSAGE, null);
	        
	        // The adapter's on or off state is mirrored into the BLE panel; when Bluetooth is off,
	        // the panel's device name is cleared.
	        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
				isBleOpened = false;
				if (mUserManageBMIBLEAdapter != null ) {
					mUserManageBMIBLEAdapter.setBleConnectStatus(false);
					mUserManageBMIBLEAdapter.setDeviceNameStatus("");
				}
			} else {
				isBleOpened = true;
				if (mUserManageBMIBLEAdapter != null) {
					mUserManageBMIBLEAdapter.setBleConnectStatus(true);
				}
			}
	    }	
	}
	
	//蓝牙服务连接
	private ServiceConnection getServiceConnection() {
		// Fills mBluetoothLeService once binding completes; connectToDevice does nothing until it
		// is set. A failed initialize is only logged.
		return new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBluetoothLeService = null;
				SCLog.e("onServiceDisconnected", "onServiceDisconnected");
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				SCLog.e("onServiceConnected", "onServiceConnected");
				mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
				if (!mBluetoothLeService.initialize()) {
					SCLog.e("TAG", "Unable to initialize Bluetooth");
				} else if (mDevice == null) {
				}
			}
		};
	}
	
	
	
    @SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Handles three results: a device chosen in ScanDeviceActivity, a refusal to enable
    	// Bluetooth, and a successful enable.
    	super.onActivityResult(requestCode, resultCode, data);
    	SCLog.e("onActivityResult,resultCode:", String.valueOf(resultCode)+"  requestCode:" + String.valueOf(requestCode));
    	if (requestCode == SCAN_DEVICE_REQUEST_CODE && resultCode == ScanDeviceActivity.SCANDEVICE_RESULTCODE) {
    		String deviceName = data.getStringExtra(ScanDeviceActivity.SCANDEVICE_ACTION_DATANAME);
    		String deviceAddress = data.getStringExtra(ScanDeviceActivity.SCANDEVICE_ACTION_DATAADDRESS);
    		isShow = false;
    		// Picking the device that is already connected changes nothing.
    		if (mConnectedDevice != null && mConnectedDevice.getAddress().equalsIgnoreCase(deviceAddress)) {
    			return;
    		}
    		// Marks the disconnect as user-driven, so the disconnect broadcast does not start a
    		// rescan and the scan callback does not reconnect the old device.
    		isInitiativeDisconnect = true;
    		disconnectToDevice();
    		
    		try {
				// A short pause between the disconnect and the new connection attempt.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		
    		mConnectedDevice = null;
    		mBluetoothAdapter.cancelDiscovery();
    		mBluetoothLeService.clearQueue();
    		SCLog.e("点击设备名，名称", deviceName);
    		// The device must match both address and name, case-insensitively, among the devices
    		// this activity's own scan has found; if none matches, no connection starts.
    		for (BluetoothDevice d : mDeviceList) {
    			if (d.getAddress().equalsIgnoreCase(deviceAddress) && d.getName().equalsIgnoreCase(deviceName)) {
    				SCLog.e("连接设备，设备名称", deviceName);
    				connectToDevice(d);
    				break;
    			}
    		} 
    		
    	} else if (REQUEST_ENABLE_BT == requestCode && resultCode == Activity.RESULT_CANCELED) {
    		//点击拒绝打开蓝牙
    		if (mUserManageBMIBLEAdapter != null) {
				mUserManageBMIBLEAdapter.setBleConnectStatus(false);
				mUserManageBMIBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_binddevice));
			}
    		
			// isBLEReject stops showDeviceListCheck, openBluetooth and onDestroy from treating
			// Bluetooth as usable until the user asks again.
			isBleOpened = false;
    		isBLEReject = true;
		} else if (REQUEST_ENABLE_BT == requestCode && Activity.RESULT_OK == resultCode) {
			if (mUserManageBMIBLEAdapter != null) {
				mUserManageBMIBLEAdapter.setBleConnectStatus(true);
				mUserManageBMIBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_changedevice));
			}
			
			isBleOpened = true;
			isBLEReject = false;
			// Scanning starts as soon as Bluetooth is on. The list opens only if this enable
			// request came from the user's scan tap.
			scanLeDevice();
			if (isClickScanButton) {
				scanAndShowDeviceListAc();
			}
		}
    	
    	if (requestCode == SCAN_DEVICE_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
    		// Clearing isShow lets showDeviceListAc open the list again next time.
    		isShow = false;
    	}
    	
    	if (requestCode == SCAN_DEVICE_REQUEST_CODE && isConnecting) {
    		// Once a device is connected, leaving the list also stops the scan.
    		stopLeDevice();
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Page start here pairs with page end in onPause for analytics.
    	MobclickAgent.onPageStart("体重");
		MobclickAgent.onResume(this);
		
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("体重");
		MobclickAgent.onPause(this);
    }
    
    	//点击显示设备列表
    	private MyUserManageWeightBLEAdapterCallBack showDeviceListCallback()
    	{
    		// The BLE panel calls this when the user taps to choose a device; the dynamic-test
    		// hook is left empty.
    		return new MyUserManageWeightBLEAdapterCallBack() {
				
				@Override
				public void showDeviceList() {
					showDeviceListCheck();
				}

				@Override
				public void weightDynamicTest() {
					
				}
			};
    	}
    
    /**
     * With an adapter that is on, the list opens and scanning starts. With an adapter that is off,
     * enabling is requested first. Without an adapter, only the list opens.
     */
    private void showDeviceListCheck()
    {
    	isBLEReject = false;
		isClickScanButton = true;
    	if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				scanAndShowDeviceListAc();
			} else {
				openBluetooth();
			}
		} else {
			showDeviceListAc();
		}
    }
    
    private void scanAndShowDeviceListAc()
	{
		showDeviceListAc();
		scanLeDevice();
	}
    
    /**
     * isShow keeps ScanDeviceActivity from being launched twice. The list receives the connected
     * device if there is one, otherwise the saved device, otherwise the devices found so far.
     */
    private void showDeviceListAc()
    {
    	isPause = false;
		if (!isShow) {
			Intent scanDeviceIntent = new Intent(this, ScanDeviceActivity.class);
			if (mConnectedDevice != null && isConnecting) {
				scanDeviceIntent.putExtra(ScanDeviceActivity.CURRENT_DEVICENAME, mConnectedDevice.getName());
				scanDeviceIntent.putExtra(ScanDeviceActivity.CURRENT_DEVICEADDRESS, mConnectedDevice.getAddress());
			} else {
				//从轻质文件获取 设备信息   
				SharedPreferences share = this.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
				String name = share.getString(PREFERENCE_NAME_DEVICE_NAME, "");
				String address = share.getString(PREFERENCE_NAME_DEVICEADDRESS, "");
				if (!Utils.isEmpty(name) && !Utils.isEmpty(address)) {
					scanDeviceIntent.putExtra(ScanDeviceActivity.CURRENT_DEVICENAME, name);
					scanDeviceIntent.putExtra(ScanDeviceActivity.CURRENT_DEVICEADDRESS, address);
				} else {
					Log.e(TAG, "try to pass current scan device first");
					// The cast relies on mDeviceList being an ArrayList, which is how it is
					// created.
					scanDeviceIntent.putParcelableArrayListExtra(ScanDeviceActivity.CURRENT_LOCAL_SCAN_DEVICE, (ArrayList<? extends Parcelable>) mDeviceList);
				}				
			}
			startActivityForResult(scanDeviceIntent, SCAN_DEVICE_REQUEST_CODE);
			isShow = true;
		}
		// The flag is reset even if the list was already showing, so a later enable result does
		// not reopen it.
		isClickScanButton = false;
    }
    
    
    /**
     * Saves the connected device so the scan callback can reconnect to it automatically in later
     * sessions.
     */
    private void saveDeviceInfoToShare() {
		if (mConnectedDevice != null) {
			SharedPreferences share = this.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString(PREFERENCE_NAME_DEVICEADDRESS, mConnectedDevice.getAddress());
			editor.putString(PREFERENCE_NAME_DEVICE_NAME, mConnectedDevice.getName());
			editor.commit();
		}
	}
    
    
    /**
     * Turns a final scale reading into an SCBMIModel for the current user. Weight comes from the
     * scale record; height comes from the panel unless it is empty or shows the default
     * placeholder. The model is saved locally as not yet uploaded, the chart reloads, and an
     * upload is tried if the network is connected.
     */
    private void processBMIData(SCBLEModel obj)
	{
	    	 	
    	//保存进数据库
		SCBMIModel bmiModel = new SCBMIModel();
		bmiModel.setUserId(mScUserModel.getUserId());
		
		BMIRecordModel bmiRecordModel = obj.getBmiRecordModel();
		bmiModel.setUploadStatus(Constants.UPLOAD_STATUS_NOTYET);
		
		if (bmiRecordModel != null) {
			
		
			String weightStr = "";
			if(Utils.isEmpty(bmiRecordModel.getWeight())){
				weightStr = "";
			}else{
				weightStr =  bmiRecordModel.getWeight();
			}

			String heightStr = "";
			// Compares the panel's height text with the placeholder string to decide whether the
			// user has entered a height.
			boolean isDefault = (mUserManageBMIBLEAdapter.getHeightValue().equals(getApplicationContext().getString(R.string.defalut_measure_value)));		
			if(Utils.isEmpty(mUserManageBMIBLEAdapter.getHeightValue()) || isDefault){
					heightStr = "";
			}else{
				heightStr =  mUserManageBMIBLEAdapter.getHeightValue();
			}

			String bmi;
	
			float weight = 0;
			float height = 0;
			
			// Weight and height are parsed only when both are present; otherwise calBmi receives
			// zeros, and the BMI is stored only if it returns a non-empty string.
			if (!(Utils.isEmpty(heightStr) || Utils.isEmpty(weightStr))) {
				weight = Float.parseFloat(weightStr);
				height = Float.parseFloat(heightStr);
			}
			
			bmi = Utils.calBmi(height, weight);
			
			if (!(Utils.isEmpty(bmi))) {
				bmiModel.setBmi(bmi);
			}
			
			if (!(Utils.isEmpty(heightStr))) {
				bmiModel.setHeight(heightStr);
			}
			if (!(Utils.isEmpty(weightStr))) {
				bmiModel.setWeight(weightStr);
			}
					
			bmiModel.setUploadStatus(Constants.UPLOAD_STATUS_NOTYET);
			bmiModel.setMeasureTime(Utils.getCurrentTime());
			bmiModel.setDatasource(dataSourceType);
			
			// Saving before uploading keeps the reading as a not-yet-uploaded row when offline or
			// on failure, so processCachedBmi can send it later.
			saveBmiModelToLocal(bmiModel);
	        try {
	 		   String startTime = Utils.lastWeek();
	 		   String endTime = Utils.getCurrentTime();
	 		   if (mRadioBtnMonth.isChecked()) {
	 				startTime = Utils.lastMonth(1);
	 				endTime = Utils.getCurrentTime();
	 		   }
	 		   mMiddleChartScroll.setStartTime(startTime);
	 		   mMiddleChartScroll.setEndTime(endTime);
	 		   mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
	 		   // Resets the middle range to the current week or month ending now, then rebuilds
	 		   // the neighbours and redraws, so the new reading appears.
	 		   refreshTime();
	 		   refreshBMIData();
	 		   refresh();
	 
	        } catch (Exception e1) {
	 		   
	 		   e1.printStackTrace();
	        }
			
			 Log.e(TAG,"准备上传血糖数据");
				 //提交数据给服务器
		   if (Utils.isNetWorkConnected(this)) { 
				Log.i(TAG, "网络OK，上传血糖数据");
				// If the network is down, the row stays cached and is sent after the next network
				// recovery.
				SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(bmiModel, new CustomSCResultInterface(bmiModel), STYLE_GETDATA.SERVERONLY); 
			 } else {
				Log.e(TAG, "暂时无网络，不上传血糖数据");
				
			 }
		}
	}

    /**
     * Per-upload callback that keeps the uploaded model, so a success deletes exactly that local
     * row.
     */
    private class CustomSCResultInterface implements SCResultInterface {
		
		private SCBMIModel bmiModel;
		
		public CustomSCResultInterface(SCBMIModel bmiModel) {
			this.bmiModel = bmiModel;
		
		}
		
		@SuppressLint("LongLogTag")
		@Override
		public <T> void onSuccess(T info, SCSuccess scInformation,
				SCError scError) {
			// 状态  
			if (Constants.SUCCESS == scInformation.getSuccessCode()) {
				SCLog.e("提交血糖到服务器", "提交血糖到服务器成功");
				// Deletes the local row only on the success code, then broadcasts the add action
				// so refreshBMIChartBroadcastReceiver reloads the chart.
				deleteCachedBmi(bmiModel);
				Log.e(TAG, "删除本地缓存血糖数据");
				Log.e(TAG, "发送通知告诉血糖图刷新");
				Intent gintent = new Intent(Constants.BROADCAST_ADDBMIDATA);
			    sendBroadcast(gintent); 
			} 
		}

		
		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}
		
		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			// 上传失败后刷新图表
			 try {
				// Waits one second and then redraws the current week or month from the local
				// store, where the failed record is still cached.
				Thread.sleep(1000);
				String startTime = Utils.lastWeek();
		        String endTime = Utils.getCurrentTime();
		        if (mRadioBtnMonth.isChecked()) {
		                       			startTime = Utils.lastMonth(1);
		                       			endTime = Utils.getCurrentTime();
		        }
		        mMiddleChartScroll.setStartTime(startTime);
		        mMiddleChartScroll.setEndTime(endTime);
		        mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
		        refreshTime();
		        refreshBMIData();
		        refresh();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			SCLog.e("提交血糖到服务器失败", scError.getStrErrorReason());
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) { 

		}
	}
    
    //保存BMI数据到本地库
    private void saveBmiModelToLocal(SCBMIModel bmiModel)
    {
    	// Inserts the model into the local BMI table; an insert failure is logged and the stack
    	// trace printed.
    	if (bmiModel != null) {
    		
			try {
				SCBMIModelDao dao = SCDBHelper.getmInstance(this).getmDaoSession().getSCBMIModelDao();
				dao.insert(bmiModel);
			} catch (Exception e) {
				Log.e(TAG, "保存本地血糖失败！");
				e.printStackTrace();
			}

			Log.e(TAG, "保存本地血糖成功！"); 
		}
    }
    
    //删除缓存BMI数据
    private boolean deleteCachedBmi(SCBMIModel bmiModel)
    {
    	// Removes the given row from the local BMI table; the returned value is false in every
    	// case.
    	if (bmiModel != null) {
			SCBMIModelDao dao = SCDBHelper.getmInstance(this).getmDaoSession().getSCBMIModelDao();
			dao.delete(bmiModel);
		}
    	return false;
    }
    

	//网络连接状态改变广播
	public class NetworkChangeReceiver extends BroadcastReceiver
	{
			private final String TAG = NetworkChangeReceiver.class.getSimpleName();
			@Override
	        public void onReceive(Context context, Intent intent) {
	            Log.e(TAG, "网络状态改变:" + intent.getAction());

	            NetworkInfo mobNetInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
	            NetworkInfo.State state = mobNetInfo.getState();

	            Log.e(TAG, "网络状态改变:" + state);

	            if(Utils.isNetWorkConnected(context)) {

	            	Log.e(TAG, "恢复网络连接");
	            	//如果网络可用，上传缓存的BMI数据
	            	mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
					// Each connected event replaces any pending upload with one five seconds
					// later, so a burst of changes leads to a single upload.
					Message msg = Message.obtain();
					msg.what = MESSAGE_NETWORK_RESUME;
					mHandler.sendMessageDelayed(msg, 5 * 1000);
	            }
	            else
	            {
	            	Log.e(TAG, "失去网络");
	            }

	        }
	}
    
  //蓝牙反馈信息广播接收者
	private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles BLE broadcasts: connected, disconnected, services discovered, and data read
			// from the scale. The model extra is only used on the data-available-write action.
			final String action = intent.getAction();
			SCBLEModel obj = (SCBLEModel) intent
					.getSerializableExtra("com.valredor.bluetooth.le.EXTRA_DATA");
			SCLog.e("onReceive", action);
			if ("com.valredor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				//设备已连接
				isConnecting = true;
				// After a connection, scanning stops and the panel's readings reset before the new
				// session.
				stopLeDevice();
				mUserManageBMIBLEAdapter.resetBmiValue();
				mUserManageBMIBLEAdapter.resetWeightValue();
				mUserManageBMIBLEAdapter.resetHeightValue();
				SCLog.i(this.toString(), "设备连接");
				mUserManageBMIBLEAdapter.setDeviceConnectStatus(true);
				
				// mDevice was set by connectToDevice and becomes the connected device only once
				// this broadcast arrives.
				mConnectedDevice = mDevice;
				//更改设备连接名称
				if (mConnectedDevice != null) {
					mUserManageBMIBLEAdapter.setDeviceNameStatus(mConnectedDevice.getName());
				}
				saveDeviceInfoToShare();
				
				// Clears the user-driven flag set in onActivityResult, so later drops trigger a
				// rescan again.
				isInitiativeDisconnect = false;
				
				if (mUserManageBMIBLEAdapter != null ) { 
					Log.e("切换设备", "切换设备");
					mUserManageBMIBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_changedevice)); 
				}
			} else if ("com.valredor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				isConnecting = false;
				isScanning = false;
				SCLog.i(this.toString(), "设备断开连接");
				mUserManageBMIBLEAdapter.setDeviceConnectStatus(false);
				
				//更改设备连接名称
				if (mConnectedDevice != null) {
					mUserManageBMIBLEAdapter.setDeviceNameStatus(mConnectedDevice.getName());
				}
				
				mBluetoothLeService.clearQueue();
				
				// An unexpected drop starts a new scan, whose callback reconnects to the saved
				// device when it is seen.
				if (!isInitiativeDisconnect) {
					scanLeDevice();
				}
			} else if ("com.valredor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				SCLog.i(this.toString(), "发现服务");
				// Discovery must finish before the scale's indication can be turned on in
				// displayGattServices.
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEREAD".equals(action)) {

			} else if ("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEWRITE".equals(action)) {
				SCLog.i(this.toString(), "获取信息");
				// Readings from the scale arrive under this action and go through
				// manageWeightTestResult.
				manageWeightTestResult(obj);
			} else if ("com.valredor.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE".equals(action)) {

			} else if ("com.valredor.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE".equals(action)) {

			}
		}
	};
      
    
    //在 Activity 中获得了所有的蓝牙设备之后，调用以下方法来处理 connect。
    public void connectToDevice(BluetoothDevice device) {
		// Connects only when BLE is supported, the device is non-null and the service is bound.
		// The device is stored so the connected broadcast can treat it as connected.
		if (isSupportBLE()) {
			if (device != null) {
				if (mServiceConnection != null && mBluetoothLeService != null) {
					mDevice = device;
					if (mDevice.getAddress() != null) {
						mBluetoothLeService.connect(mDevice.getAddress());
					}
				}
			}
		}

	}
	
	//关闭蓝牙服务以进行资源清理
	private void close() {
		if (mBluetoothLeService != null) {
			mBluetoothLeService.close();
		}
	}
	
	//断开设备
	public void disconnectToDevice() {
		// mConnectedDevice is cleared at once, without waiting for the disconnect broadcast.
		if (isSupportBLE()) {
			if (mBluetoothLeService != null) {
				mBluetoothLeService.disconnect();
				mConnectedDevice = null;
			}
		}
	}
	
	//停止搜索设备
	public void stopLeDevice() {
		if (isSupportBLE()) {
			if (mBluetoothAdapter != null) {
				mBluetoothAdapter.stopLeScan(mScanCallback);
				isScanning = false;
			}
		}
	}
	
	
	

	//打开蓝牙
	@SuppressLint("NewApi")
	private void openBluetooth() {
		///////蓝牙相关///////////////////////////////////
		if (isSupportBLE()) {
			// If the adapter is on, scanning stops and Bluetooth is turned off before the system
			// enable request. showDeviceListCheck only calls this while Bluetooth is off. The
			// request is skipped after a refusal.
			if (mBluetoothAdapter != null) {
				if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
					Log.e(TAG, "关闭蓝牙");
					mBluetoothAdapter.stopLeScan(mScanCallback);
					mBluetoothAdapter.disable();
				}
				if (!isBLEReject) {
					// 发起启动蓝牙请求
					Log.e(TAG, "发起启动蓝牙请求");

					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

					Log.e(TAG, "启动蓝牙请求完毕");

				}

			}
		}
	}
	
	//判断设备是否支持蓝牙
	public boolean isSupportBLE() {
		// Reads the system BLE feature flag on every call.
		boolean isSupport = false;
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			isSupport = true;
		}
		return isSupport;
	}
	
	//扫描设备
	@SuppressLint("NewApi")
	public void scanLeDevice() {
		// Starts a scan only when the adapter is on and no scan is running; stopLeDevice and the
		// disconnect broadcast clear isScanning.
		if (isSupportBLE()) {
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !isScanning) {
				mBluetoothAdapter.startLeScan(mScanCallback);
				isScanning = true;
			SCLog.e("开始扫描", "");
			}
		}
	}
	
	//处理搜索到的设备
	private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// Keeps only named devices whose name contains either of two fixed substrings.
			if (device == null) {
				Log.e(TAG, "扫描到一个空的蓝牙设备");
			} else {
				String s = null;
				
					
				if (device.getName() != null) {
					SCLog.i("扫描到的蓝牙设备", device.getName());
					s = device.getName();
					
					Log.e("LeScanCallback", "LeScanCallback onLeScan devicename:" + s);
				}
				
				if (s!= null && (s.contains("Yolanda") ||  s.contains("QN-Scale"))) { 
					if (!mDeviceList.contains(device)) {
						mDeviceList.add(device);
					}
					
					
					// While a device is connected and no user disconnect is in progress, each
					// matching scan result calls connectToDevice on that device again.
					if (mConnectedDevice != null) {
						if (!isInitiativeDisconnect) {
							connectToDevice(mConnectedDevice);
						}
					}
					
					//从轻质文件获取 设备信息   
					SharedPreferences share = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
					String name = share.getString(PREFERENCE_NAME_DEVICE_NAME, "");
					String address = share.getString(PREFERENCE_NAME_DEVICEADDRESS, "");
					// The prefs default is an empty string, so with nothing saved this comparison
					// never matches a named device.
					if (name.equalsIgnoreCase(device.getName()) && address.equalsIgnoreCase(device.getAddress())) {
						connectToDevice(device);
					}
					
					// Passes each matching device to ScanDeviceActivity through a broadcast, so
					// its list grows while it is open.
					Intent gintent = new Intent(ScanDeviceActivity.SCANDEVICE_ACTION);
					gintent.putExtra(ScanDeviceActivity.SCANDEVICE_ACTION_DATANAME, device.getName());
					gintent.putExtra(ScanDeviceActivity.SCANDEVICE_ACTION_DATAADDRESS, device.getAddress());
					sendBroadcast(gintent);
				}
			}
		}
	};
	
	/**
	 * Actions this activity listens for from BluetoothLeService; it must match the strings tested
	 * in mGattUpdateReceiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEREAD");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEWRITE");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE");
		intentFilter.addAction("com.valredor.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE");

		return intentFilter;
	}

	public void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;

		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			// For services whose UUID matches the FEB3 constant, turns on indication for the FED6
			// characteristic so the scale sends readings to the service. All other services are
			// ignored.
			if (!gattService.getUuid().equals(SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID)) {
				if (SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FEB3.equals(gattService.getUuid())) {
					BluetoothGattCharacteristic characteristicNotificate = gattService.getCharacteristic(SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED6);
					if (characteristicNotificate != null) {
						if (mBluetoothLeService != null) {
							mBluetoothLeService.setCharacteristicIndication(characteristicNotificate, true);		
						}
					}
				}
			}
		}

	 
	}
	
	//处理体重测量结果显示
	@SuppressLint("SimpleDateFormat")
	private  void manageWeightTestResult(SCBLEModel obj)
	{
		
		// Throws NullPointerException if the broadcast carried no model or record. Dynamic
		// readings only update the panel; a final reading is processed only while
		// weightResultCount is 0.
		boolean isDynamicData = obj.getBmiRecordModel().isWeightDynamicTesting();
		boolean  isMeasureResult = obj.getBmiRecordModel().isWeightTestResult();
		
		if (isDynamicData && !isMeasureResult) {
			//动态
			int secondA = Calendar.getInstance().get(Calendar.SECOND);
			int minuteA = Calendar.getInstance().get(Calendar.MINUTE);
			int hourA = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// If more than 30 seconds have passed since the last accepted final result, a dynamic
			// reading resets weightResultCount to 0 so the next final result is accepted. The last
			// branch wraps around midnight. For example, a start of 23:59:50 and a reading at
			// 00:00:30 give -86360, and adding 86400 and taking the remainder gives 40, which is
			// above 30.
			if (hourA == startHour && minuteA == startMinute && secondA - startSecond > 30) {
				SCLog.w("状态1--->0", "0");
				weightResultCount = 0;
			} else if (hourA == startHour && minuteA > startMinute && (minuteA - startMinute) * 60  + secondA - startSecond > 30) {
				SCLog.w("状态1--->0", "1");
				weightResultCount = 0;
			} else if (hourA > startHour && minuteA < startMinute && ((hourA - startHour) * 60 + minuteA - startMinute) * 60 + secondA - startSecond > 30) {
				weightResultCount = 0;
				SCLog.w("状态1--->0", "2");
			} else if (hourA > startHour && minuteA > startMinute) {
				weightResultCount = 0;
				SCLog.w("状态1--->0", "3");
			} else if ((((hourA - startHour) * 60 + minuteA - startMinute) * 60 + secondA - startSecond + 86400) % 86400 > 30) {
				// 同一分钟的后几个小时，或已过午夜
				weightResultCount = 0;
				SCLog.w("状态1--->0", "4");
			}
			
			mUserManageBMIBLEAdapter.setWeightBMIDynamicValue(obj.getBmiRecordModel());
			
		} else if(isMeasureResult && weightResultCount == 0 && !isDynamicData){
			//测量结果
			startSecond = Calendar.getInstance().get(Calendar.SECOND);
			startMinute = Calendar.getInstance().get(Calendar.MINUTE);
			startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Records when this result was accepted and blocks further final results until a
			// dynamic reading more than 30 seconds later resets the count.
			weightResultCount = 1;
			SCLog.i("获取正确数据", "获取正确数据");
			mUserManageBMIBLEAdapter.setWeightBMIDynamicValue(obj.getBmiRecordModel());
			// Saves and uploads the reading; the short sleep that follows blocks the receiving
			// thread.
			processBMIData(obj);
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	 private int weightResultCount = 0; //0表示可以接收测量结果，1表示已接收结果
	/**
	 * These hold the wall-clock time of the last accepted final result. They are set in the
	 * final-result branch and compared on each dynamic reading.
	 */
	private int startSecond = 0;	//动态测量开始的秒
	private int startMinute = 0;  //动态测量开始的分钟
	private int startHour = 0;  //动态测量开始的小时

   

}
