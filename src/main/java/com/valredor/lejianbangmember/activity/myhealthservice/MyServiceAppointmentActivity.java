/*
 * Books one purchased service for the user. The service model comes in the intent extras and its
 * product name becomes the title. The appointment time defaults to the current time and can be
 * changed with a date-time picker; it is kept as display text. The remark is limited to 100
 * characters. Submitting builds an appointment in waiting-for-confirmation status and sends it to
 * the server. On success the screen broadcasts the update-service action so the service list and
 * the appointment list reload, then finishes.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.android.async.Log;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.DateTimePickerDialog;
import com.valredor.util.Utils;

public class MyServiceAppointmentActivity extends TitleActivity {
    private final static String TAG = MyServiceAppointmentActivity.class.getSimpleName();

    private SCPurchseServiceModel mScServiceModel;
    private TextView mAppointmentDateTextView;
    private EditText mCommentEditText;
    private View mChooseTimeView;
    private Button mSubmitButton;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myservice_appointment);
        // Extras are put there by the service chooser under BUNDLE_SERVICE_NAME. Without them
        // mScServiceModel stays null and the title is left unset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();

            if (mBundle != null && mBundle.get(Constants.BUNDLE_SERVICE_NAME) != null) {
                mScServiceModel = (SCPurchseServiceModel) mBundle.get(Constants.BUNDLE_SERVICE_NAME);
            }
        }

        mAppointmentDateTextView = (TextView)findViewById(R.id.tv_appointment_date);
        // This text is the only record of the chosen time. doAppointment parses it back with the
        // same pattern, so the display pattern here, in the picker listener and in doAppointment
        // must stay identical.
        mAppointmentDateTextView.setText(Utils.getCurrentTime("yyyy年MM月dd日 HH:mm"));

        mCommentEditText = (EditText)findViewById(R.id.et_comment);
        mChooseTimeView = findViewById(R.id.rl_choosetime);
        mChooseTimeView.setOnClickListener(this);
        mSubmitButton = (Button)findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        if (mScServiceModel != null) {
            mTopTitleTextView.setText(mScServiceModel.getProductName());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, then this screen's time row and submit
        // button.
        super.onClick(v);
        if (v == mChooseTimeView) {

            showChangeTimeDialog();
        } else if (v == mSubmitButton) {
            // doAppointment shows the progress dialog when it sends the booking;
            // mSubmitResultInterface dismisses it.
            doAppointment();
        }
    }

    private void showChangeTimeDialog() {
        // The picker starts at the current time. Its listener only rewrites the date text, which
        // is read again at submit.
        DateTimePickerDialog mDateTimeDialog = new DateTimePickerDialog(MyServiceAppointmentActivity.this, System.currentTimeMillis());
        mDateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mAppointmentDateTextView.setText(Utils.StringPattern(date, "yyyy年MM月dd日 HH:mm"));
            }
        });
        mDateTimeDialog.show();
    }

    private SCResultInterface mSubmitResultInterface = new SCResultInterface() {


        @Override
        public <T> void onSuccess(T serviceInfo,
                SCSuccess success, SCError error) {
            // Only Constants.SUCCESS counts as booked. Any other code keeps the screen open with a
            // failure toast so the user can submit again.
            if (Constants.SUCCESS == success.getSuccessCode()) {
                Log.e(TAG, "submit success...");
                toastPrintShort(MyServiceAppointmentActivity.this, "预约成功");
                // Received by the appointment list and the service chooser, which reload from the
                // server.
                Intent intent = new Intent(Constants.BROADCAST_UPDATE_SERVICE);
                sendBroadcast(intent);
                // The progress dialog is dismissed before finish so it does not outlive the
                // activity's window.
                dismissProgressDialog();

                finish();
            } else {
                Log.e(TAG, "submit failed...");
                dismissProgressDialog();
                toastPrintShort(MyServiceAppointmentActivity.this, R.string.request_failed);
            }
        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable cause) {
            // On failure the message comes from ErrorOperation for the given error, and the screen
            // stays open.
            dismissProgressDialog();
            toastPrintShort(MyServiceAppointmentActivity.this, ErrorOperation.getErrorMessage(error, MyServiceAppointmentActivity.this));
        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {

        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {

        }
    };

    /**
     * Nothing is sent, and no progress dialog is shown, when the remark is too long or no user
     * info is stored.
     */
    private void doAppointment() {
        if (checkInputData()) {
            SCUserModel scUserModel = Utils.getUserCareUserInfo(this);
            if (scUserModel != null) {
                SCAppointmentModel appointmentModel = new SCAppointmentModel();
                // The user and order ids come from the purchased service. The service manager
                // comes from the stored user info.
                appointmentModel.setUserId(mScServiceModel.getUserId());//用户id

                appointmentModel.setPersonid(scUserModel.getServicePersonId());//服务经理ID
                appointmentModel.setPersonName(scUserModel.getServicePersonName());//服务经理名字
                // The order and service ids are concatenated with an empty string, which turns
                // them into strings for the model.
                appointmentModel.setOrderId(mScServiceModel.getOrderId() + "");//订单ID
                appointmentModel.setOrderServiceId(mScServiceModel.getOrderServiceId() + "");//服务ID
                // Converts the displayed time from the year-month-day-with-hour-minute display
                // pattern into the server's dash-separated pattern with seconds.
                appointmentModel.setBookingTime(Utils.StringPattern(mAppointmentDateTextView.getText().toString().trim(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));//预约时间
                // New bookings start waiting for confirmation. In the appointment list, confirming
                // one of these closes it.
                appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.WAIT_CONFIRM);//预约状态
                appointmentModel.setRemark(mCommentEditText.getText().toString().trim());//备注

                // Shown just before the request. Every onSuccess branch and onFailure dismisses
                // it.
                showProgressDialog();
                SCSDKOpenAPI.getInstance(this).addAppointment(appointmentModel
                        , mSubmitResultInterface
                        , SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * An empty remark passes. A trimmed remark longer than 100 characters fails with a toast. For
     * example, 101 characters returns false and 100 returns true.
     */
    private boolean checkInputData() {
        boolean isOK = true;

        if (!Utils.isEmpty(mCommentEditText.getText().toString().trim())) {
            if (mCommentEditText.getText().toString().trim().length() > 100) {
                isOK = false;
                toastPrintShort(MyServiceAppointmentActivity.this, "备注长度不能超过100");
            }
        }

        return isOK;
    }
}
