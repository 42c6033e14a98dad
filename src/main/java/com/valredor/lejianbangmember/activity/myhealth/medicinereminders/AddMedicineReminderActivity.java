/*
 * Builds the form in setContentView: seven weekday checkboxes labeled from a string array, a
 * 24-hour time picker and an expandable list of the stored drugs. A child tap asks the adapter for
 * the drugs under that entry and offers them in a dialog, and the pick is kept in mDrugModel. The
 * title's save button runs save. It requires a pick, builds the reminder from the form and the
 * bundled user, and sends it to the server while a progress dialog shows.
 */
package com.valredor.lejianbangmember.activity.myhealth.medicinereminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.adapter.ChoseMedicineCategoryListExpandableListAdapter;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.util.List;

/**
 * Adds a medicine reminder for the user under "user_info_name": a medicine picked from the staff's
 * drugs stored on this device (grouped by class), a time and the weekdays (none: once). It is saved
 * as a new reminder of that medicine, switched on; result 1006 tells the list to reload.
 */
public class AddMedicineReminderActivity extends TitleActivity {

    private ChoseMedicineCategoryListExpandableListAdapter mAdapter;
    private TextView mMedicineTextView;
    private TimePicker mTimePicker;
    /**
     * One box per weekday in the order of the weekdays array; save reads them in that same order.
     */
    private CheckBox[] mWeekdayBoxes = new CheckBox[7];
    /**
     * Stays null until a drug is picked in the dialog, and save stops with a toast while it is
     * null.
     */
    private SCDrugModel mDrugModel;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myuser_add_medicine_reminder);
        mMedicineTextView = (TextView) findViewById(R.id.add_medicine_reminder_medicine_textview);
        mTimePicker = (TimePicker) findViewById(R.id.add_medicine_reminder_timepicker);
        mTimePicker.setIs24HourView(true);
        LinearLayout weekdays = (LinearLayout) findViewById(R.id.add_medicine_reminder_weekdays_layout);
        // The weekdays array needs at least seven entries, or names[i] throws.
        String[] names = getResources().getStringArray(R.array.weekdays);
        for (int i = 0; i < 7; i++) {
            mWeekdayBoxes[i] = new CheckBox(this);
            mWeekdayBoxes[i].setText(names[i]);
            weekdays.addView(mWeekdayBoxes[i]);
        }
        // Loads every stored drug at once from the local database and passes them all to the
        // adapter.
        List<SCDrugModel> drugs = SCDBHelper.getmInstance(this).getmDaoSession().getSCDrugModelDao().loadAll();
        mAdapter = new ChoseMedicineCategoryListExpandableListAdapter(drugs, this);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.add_medicine_reminder_category_listview);
        listView.setAdapter(mAdapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped row's tag, a String, goes to the adapter together with both
                // positions; returning true marks the click as handled.
                chooseMedicine(mAdapter.bundleDrugModels(groupPosition, childPosition, (String) v.getTag()));
                return true;
            }
        });
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
        mTopTitleTextView.setText(R.string.medicine_remind);
        mTopMenuBtn.setText(R.string.save);
        mTopMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The drugs of the chosen third class, by product name. */
    private void chooseMedicine(final List<SCDrugModel> drugs) {
        // Dialog items are product names in the list's order, so the picked index maps straight
        // back into drugs.
        String[] names = new String[drugs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = drugs.get(i).getProductName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDrugModel = drugs.get(which);
                mMedicineTextView.setText(mDrugModel.getProductName());
            }
        }).show();
    }

    private void save() {
        if (mDrugModel == null) {
            toastPrintShort(this, R.string.add_medicine_reminder_choose_medicine);
            return;
        }
        // The date is one status code per box in box order: with only the first box checked it is
        // the ONE code followed by six ZERO codes.
        String date = "";
        for (CheckBox box : mWeekdayBoxes) {
            date += box.isChecked() ? Constants.ACTIVITY_MEDICINE_CODE_STATUS_ONE : Constants.ACTIVITY_MEDICINE_CODE_STATUS_ZERO;
        }
        // The caller must put the user under this key; if it is missing, getUserId throws.
        SCUserModel user = (SCUserModel) mBundle.getSerializable(Constants.BUNDLE_USERINFO_NAME);
        // Built as a new model, so any field not set below keeps the model's default.
        SCMedicineReminderModel reminder = new SCMedicineReminderModel();
        reminder.setUserId(user.getUserId());
        reminder.setPersonId(user.getServicePersonId());
        reminder.setRemindFlag("1");
        reminder.setRemindStatus("1");
        reminder.setRemindDate(date);
        // Zero-padded 24-hour time: hour 7 and minute 5 become "07:05".
        reminder.setRemindTime(String.format("%02d:%02d", mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()));
        reminder.setDrugId(mDrugModel.getDrugId());
        reminder.setProductName(mDrugModel.getProductName());
        // Both onSuccess and onFailure dismiss this dialog.
        showProgressDialog();
        SCSDKOpenAPI.getInstance(this).modifyMedicineRemind(reminder, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // The list screen checks this result code to reload; no data intent is attached.
                setResult(Constants.ACTIVITY_RESULT_CODE_ADD_MEDICINE_REMIND);
                finish();
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // On failure the screen stays open with the form as it was, so saving can be tried
                // again.
                toastPrintShort(AddMedicineReminderActivity.this, ErrorOperation.getErrorMessage(scError, AddMedicineReminderActivity.this));
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
}
