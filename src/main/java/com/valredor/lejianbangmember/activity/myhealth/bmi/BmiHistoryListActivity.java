/*
 * Asks the SDK for the weight records of the user held in MyUserBmiActivity's static mScUserModel,
 * from local storage only, page 1 with up to 100 records, and shows them once the callback
 * delivers the list. Failure, cancel and finish are all ignored, so when loading fails the list
 * simply stays empty.
 */
package com.valredor.lejianbangmember.activity.myhealth.bmi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.util.List;

/**
 * The weight records of the user the weight screen shows, newest first: those stored on the
 * device, where the weight screen keeps the server's and those not uploaded yet.
 */
public class BmiHistoryListActivity extends TitleActivity {

    private ListView mListView;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myhealth_list);
        mListView = (ListView) findViewById(R.id.myhealth_listview);
        // The user comes from a static field of another screen, so that screen has to have set it
        // before this one opens.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(MyUserBmiActivity.mScUserModel, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T info, SCSuccess scInformation, SCError scError) {
                // The generic result is cast unchecked to a list of BMI models. The adapter is set
                // only here, so the list has none until the callback arrives.
                showRecords((List<SCBMIModel>) info);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        }, STYLE_GETDATA.LOCALONLY, 1, 100);
    }

    /** A row a record: its weight and BMI, and its measure time. */
    private void showRecords(List<SCBMIModel> list) {
        mListView.setAdapter(new ArrayAdapter<SCBMIModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the two-line row and puts the item's toString
                // in text1; both texts are then written over.
                View view = super.getView(position, convertView, parent);
                // The weight is followed by the kg string, and the BMI part is added only when it
                // is non-null: weight 60 with BMI 22 reads "60kg  BMI 22" when those strings are
                // "kg" and "BMI".
                SCBMIModel bmi = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(bmi.getWeight() + getString(R.string.kg)
                        + (bmi.getBmi() == null ? "" : "  " + getString(R.string.bmi) + " " + bmi.getBmi()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(bmi.getMeasureTime());
                return view;
            }
        });
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.bmi_history);
    }
}
