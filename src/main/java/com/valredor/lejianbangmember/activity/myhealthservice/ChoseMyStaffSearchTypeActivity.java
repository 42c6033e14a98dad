/*
 * Lists the staff of the institution handed in by the caller and makes the tapped person the care
 * user's service person. setContentView reads the institution, wires the list and starts the staff
 * request. getStaffInterface fills mScStaffModels and the adapter in the same order, so a row's
 * position indexes the matching model in onItemClick. The tap writes the person's id and name and
 * the institution's code onto the care user and sends it with userInfoModify. Only a successful
 * answer closes the screen; a failure leaves it open for another tap.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff of the institution under "company_info". The one tapped becomes the care user's staff
 * (with the institution), and the screen ends with RESULT_OK.
 */
public class ChoseMyStaffSearchTypeActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Read in setContentView, then used by setChangeTitleText for the title and by onItemClick for
     * the code, so both rely on setContentView having run first.
     */
    private SCCompanyModel mScCompanyModel;

    /**
     * Starts empty, so the list has no rows and cannot be tapped before the answer comes; each
     * successful answer replaces it whole.
     */
    private List<SCStaffModel> mScStaffModels = new ArrayList<SCStaffModel>();

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_mystaff_chose_staff);
        mScCompanyModel = (SCCompanyModel) mBundle.getSerializable(Constants.BUNDLE_COMPANYINFO);
        ListView staffListView = (ListView) findViewById(R.id.lv_staff_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        staffListView.setAdapter(mAdapter);
        staffListView.setOnItemClickListener(this);
        showProgressDialog();
        // Either callback of getStaffInterface dismisses the progress dialog shown just before;
        // the 1 and 20 are passed as they stand.
        SCSDKOpenAPI.getInstance(this).getCompanyStaffData(mScCompanyModel.getComCode(), 1, 20, getStaffInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(mScCompanyModel.getComCName());
    }

    private SCResultInterface getStaffInterface = new SCResultInterface() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T result, SCSuccess success, SCError error) {
            dismissProgressDialog();
            mScStaffModels = (List<SCStaffModel>) result;
            // Clearing first keeps rows from an earlier answer from piling up. Null names show as
            // empty rows, so the row count still equals the model count.
            mAdapter.clear();
            for (SCStaffModel staff : mScStaffModels) {
                mAdapter.add(Utils.convertNullString(staff.getPersonName(), ""));
            }
        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            dismissProgressDialog();
            toastPrintShort(ChoseMyStaffSearchTypeActivity.this, ErrorOperation.getErrorMessage(error, ChoseMyStaffSearchTypeActivity.this));
        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {
        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight onto mScStaffModels because the rows were added in list
        // order, one per model.
        SCStaffModel staff = mScStaffModels.get(position);
        SCUserModel user = Utils.getUserCareUserInfo(this);
        user.setServicePersonId(staff.getPersonId());
        user.setServicePersonName(staff.getPersonName());
        user.setServiceComCode(mScCompanyModel.getComCode());
        showProgressDialog();
        // The whole care user goes to the server with the three service fields replaced; its other
        // fields are sent as they were read.
        SCSDKOpenAPI.getInstance(this).userInfoModify(user, modifyInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private SCResultInterface modifyInterface = new SCResultInterface() {
        @Override
        public <T> void onSuccess(T result, SCSuccess success, SCError error) {
            dismissProgressDialog();
            // RESULT_OK reaches the caller only after the server accepted the new service person.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            dismissProgressDialog();
            toastPrintShort(ChoseMyStaffSearchTypeActivity.this, ErrorOperation.getErrorMessage(error, ChoseMyStaffSearchTypeActivity.this));
        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {
        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {
        }
    };
}
