/*
 * Runs phone-number registration. setChangeTitleText binds the form views and listeners. onClick
 * checks the input and sends either a verification-code request or a registration request through
 * the SDK. The two callback fields turn the replies into toasts, a stopped countdown, or a result
 * intent carrying the mobile number and password. In a debuggable build it also starts a shake
 * detector whose hearShake callback shows a panel for pointing the SDK at another server url, and
 * onDestroy unregisters that detector.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.usercenter.UserCenterClauseInfoActivity;
import com.valredor.lejianbangmember.activity.widget.TimeButton;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.ShakeDetector;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 
 * Register activity.
 * 
 */
public class RegisterActivity extends TitleActivity implements View.OnClickListener, ShakeDetector.Listener{

	private EditText mAccountEditText;

	private EditText mVerifyMsgEditText;

	private EditText mPasswordEditText;

	private TimeButton mGetVerifyMsgButton;

	private Button mRegisterButton;

	private TextView mCountryIdTextView;

	private TextView mClauseTextView;

	/**
	 * Set Content View.
	 */
	@Override
	protected void setContentView() throws Exception {
		// Only inflates the layout; the views are looked up later in setChangeTitleText, so the
		// view fields stay null until that step has run.
		setContentView(R.layout.activity_usercenter_register);
	}

	/**
	 * Set title text infos.
	 */
	@Override
	protected void setChangeTitleText() throws Exception {

		/* Set top title text */

		displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
		mTopTitleTextView.setText(R.string.register_title_text);

		/* Init view components*/

		mAccountEditText = (EditText) findViewById(R.id.et_usercenter_register_phone);
		mVerifyMsgEditText = (EditText) findViewById(R.id.et_usercenter_register_verifycode);
		mPasswordEditText = (EditText) findViewById(R.id.et_usercenter_register_password);
		mGetVerifyMsgButton = (TimeButton) findViewById(R.id.timebtn_usercenter_register_get_verifycode);
		mRegisterButton = (Button) findViewById(R.id.btn_usercenter_register_submit);
		mCountryIdTextView = (TextView) findViewById(R.id.tv_usercenter_register_countryid);
		mClauseTextView = (TextView) findViewById(R.id.tv_usercenter_register_account_license);

		mClauseTextView.setOnClickListener(this);

		mGetVerifyMsgButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);

		// The shake detector and debug panel views are set up only when the application is
		// debuggable; otherwise mShakeDetector stays null, which onDestroy checks before
		// unregistering.
		if (isInDebugMode(this)) {
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mShakeDetector = new ShakeDetector(this);
			mShakeDetector.start(mSensorManager);

			mHackView = findViewById(R.id.hack_view);
			mHackSpinner = (Spinner) findViewById(R.id.hack_spinner);
			mHackUrlEditText = (EditText) findViewById(R.id.hack_url);
			mHackButton = (Button) findViewById(R.id.hack_button);
		}
	}

	/**
	 * Reply handler for the verification-code request; the countdown on the button starts before
	 * the request is sent, so success leaves it running while failure resets it.
	 */
	private SCResultInterface mGetVerifyMsgInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T object, SCSuccess success, SCError error) {
			Toast.makeText(getApplicationContext(), R.string.register_get_security_code_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish(SCSuccess success, SCError error) {

		}

		@Override
		public void onFailure(SCSuccess success, SCError error, Throwable t) {
			// Stops the countdown and restores the button's normal label so the user can ask for a
			// new code at once.
			mGetVerifyMsgButton.stopTimer(getResources().getString(R.string.getverifycode));

			// Prefers the message returned by ErrorOperation and falls back to the generic failure
			// string when that message is empty.
			String errorMsg = ErrorOperation.getResponseMessage(error, 1);
			if (!Utils.isEmpty(errorMsg)) {
				Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, getString(R.string.register_get_security_code_failure), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess success, SCError error) {

		}
	};

	/**
	 * Reply handler for registration; both outcomes dismiss the progress dialog that onClick shows
	 * right after sending the request.
	 */
	private SCResultInterface mRegisterInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T object, SCSuccess success, SCError error) {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), R.string.register_success, Toast.LENGTH_SHORT).show();

			// A new registration marks a stored user, if any, logged out. The caller gets the
			// mobile number and password through the result intent.
			if (Utils.getUserInfo(getApplicationContext()) != null) {
				Utils.getUserInfo(getApplicationContext()).setIsLogin(false);
			}

			Intent intent = new Intent();
			mAccountEditText = (EditText) findViewById(R.id.et_usercenter_register_phone);
			// The extras are read again from the fields and trimmed the same way as before
			// sending, so they match the values that were checked and sent unless the fields
			// changed meanwhile.
			intent.putExtra(Constants.BUNDLE_MOBILE_NAME, mAccountEditText.getText().toString().trim());
			intent.putExtra(Constants.BUNDLE_PASSWORD_NAME, mPasswordEditText.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void onFinish(SCSuccess success, SCError error) {

		}

		@Override
		public void onFailure(SCSuccess success, SCError error, Throwable t) {
			dismissProgressDialog();

			String errorMsg = ErrorOperation.getResponseMessage(error, 1);
			if (!Utils.isEmpty(errorMsg)) {
				Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess success, SCError error) {

		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the id of the clicked view after the base class has seen the click.
		switch (v.getId()) {
		case R.id.btn_activity_title_layout_back:
			finish();
			break;
		case R.id.timebtn_usercenter_register_get_verifycode:
			// The checks run in order and stop at the first failure, each with its own toast: an
			// empty number, an empty country code, then a number that
			// Utils.isChinaMobilePhoneNumber rejects.
			if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
				return;
			}
			if (mCountryIdTextView.getText() == null || TextUtils.isEmpty(mCountryIdTextView.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.AreaCode_is_not_available, Toast.LENGTH_SHORT).show();
				return;
			}

			if (!Utils.isChinaMobilePhoneNumber(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
				return;
			}

			// The countdown starts before the request is sent; mGetVerifyMsgInterface stops it
			// again on failure.
			mGetVerifyMsgButton.setBackgroundResource(R.drawable.sharp_button_base_color);
			String mobile = mAccountEditText.getText().toString().trim();
			String countryid = mCountryIdTextView.getText().toString().trim();

			mGetVerifyMsgButton.startTimer();
			SCSDKOpenAPI.getInstance(RegisterActivity.this).userRequestVerfityMsg(mobile, countryid, mGetVerifyMsgInterface);
			break;
		case R.id.btn_usercenter_register_submit:

			// The submit checks stop at the first failure: an empty number, a number the phone
			// check rejects, an empty code, an empty password, then the password length.
			if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!Utils.isChinaMobilePhoneNumber(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
				return;
			}
			if (mVerifyMsgEditText.getText() == null || TextUtils.isEmpty(mVerifyMsgEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_code, Toast.LENGTH_SHORT).show();
				return;
			}
			if (mPasswordEditText.getText() == null || TextUtils.isEmpty(mPasswordEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_pwd, Toast.LENGTH_SHORT).show();
				return;
			}
			// Reuses the mobile local declared in the verification-code case, since all cases of
			// the switch share one scope.
			mobile = mAccountEditText.getText().toString().trim();
			String verifyMsg = mVerifyMsgEditText.getText().toString().trim();
			String password = mPasswordEditText.getText().toString().trim();

			// Length is counted after trimming and must lie in 6..16 inclusive: a 5-character
			// password is rejected, 6 or 16 characters pass, and 17 are rejected.
			if (password.length() < 6 || password.length() > 16) {
				Toast.makeText(getApplicationContext(), R.string.register_input_pwd_check, Toast.LENGTH_SHORT).show();
				return;
			}

			String deviceToken = "";

			SCSDKOpenAPI.getInstance(RegisterActivity.this).userRegister(mobile, password, verifyMsg, deviceToken, mRegisterInterface);

			// The dialog is shown after the request call returns; mRegisterInterface dismisses it
			// on success or failure.
			showProgressDialog();

			break;
		case R.id.tv_usercenter_register_account_license:
			openActivity(UserCenterClauseInfoActivity.class);
			break;
		default:
			break;
		}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shake detector started in setChangeTitleText stops with the screen.
		if (mShakeDetector != null) {
			// The detector was started with this same manager in setChangeTitleText, so a non-null
			// detector means mSensorManager was set too.
			mSensorManager.unregisterListener(mShakeDetector);
		}
	}

	private SensorManager mSensorManager;
	private ShakeDetector mShakeDetector;

	private Spinner mHackSpinner;
	private EditText mHackUrlEditText;
	private Button mHackButton;
	private View mHackView;

	/**
	 * Static, so the label-to-url entries last for the process and are shared across instances;
	 * initTrick fills it with put, which overwrites an existing label instead of adding a
	 * duplicate.
	 */
	private static final Map<String, String> mBuiltInUrlMap = new ArrayMap<String, String>();

	/**
	 * Reads FLAG_DEBUGGABLE from the application info; any exception while reading it counts as
	 * not debuggable.
	 */
	private boolean isInDebugMode(Context context) {
		boolean isDebug;
		try {
			ApplicationInfo info = context.getApplicationInfo();
			isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			isDebug = false;
		}
		return isDebug;
	}

	private void initTrick(Context _context) {
		mBuiltInUrlMap.put("YunDi192", "http://192.168.1.128:8080");
		mBuiltInUrlMap.put("YunDi121", "http://203.0.113.25:7070");
		mBuiltInUrlMap.put("YunDi2182020", "http://203.0.113.156:2020");
		mBuiltInUrlMap.put("YunDi2187070", "http://203.0.113.156:7070");
		mBuiltInUrlMap.put("YunDiYuMing", "http://server.example");
	}

	private boolean mHackMode = false;
	private String mHackUrl;

	/**
	 * In debug builds, shaking the device shows a panel to switch the server url.
	 */
	@Override
	public void hearShake() {
		// mHackMode latches on the first shake, so later shakes return at once and the panel,
		// adapter and listeners are set up only once per activity instance.
		if (!mHackMode) {
			mHackMode = true;
		} else {
			return;
		}

		mHackView.setVisibility(View.VISIBLE);

		initTrick(this);

		// keys is the same array handed to the adapter, so a spinner position indexes it directly;
		// the order is whatever order the ArrayMap key set yields.
		final String[] keys = new String[mBuiltInUrlMap.keySet().size()];
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mBuiltInUrlMap.keySet().toArray(keys));

		mHackSpinner.setAdapter(adapter);
		mHackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps the selected label back to its url, which becomes the default for the apply
				// button.
				mHackUrl = mBuiltInUrlMap.get(keys[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mHackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty url typed into the text field overrides the spinner choice;
				// otherwise the url of the last selected entry is used.
				if (!Utils.isEmpty(mHackUrlEditText.getText().toString().trim())) {
					mHackUrl = mHackUrlEditText.getText().toString().trim();
				}

				// Passes the chosen url to ValredorSDKAgent.init, then calls reload on SCNetUrl
				// and refreshNetUrl on the API instance, in that order, before confirming with a
				// toast.
				ValredorSDKAgent.init(RegisterActivity.this, mHackUrl);
				SCNetUrl.getInstance().reload();
				ValredorAPIImpl.getInstance(RegisterActivity.this).refreshNetUrl();

				Toast.makeText(RegisterActivity.this, "Change url to:" + mHackUrl, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
