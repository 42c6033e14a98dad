/*
 * Fills RecordListActivity's hooks: the title, a server-only load of the user's dose records, and
 * one line of text per record.
 */
package com.valredor.lejianbangmember.activity.myhealth.medicinerecord;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.myhealthservice.RecordListActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

/**
 * The user's dose records: when, which medicine and how much.
 */
public class MedicineRecordActivity extends RecordListActivity<SCUserDoseModel> {

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.medicine_record);
    }

    @Override
    protected void load(SCSDKOpenAPI api, String userId) {
        // The query model carries only the user id; it asks for page 1 with up to 20 records, and
        // this activity takes the result.
        api.getUserDoseData(new SCUserDoseModel(null, userId), this, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 20);
    }

    @Override
    protected String describe(SCUserDoseModel dose) {
        // Dose and unit are joined with no space, so a dose of 5 with unit mg ends in "5mg".
        return dose.getDoseTime() + " " + dose.getDrugName() + " " + dose.getDrugDose() + dose.getDrugDoseUnit();
    }
}
