/*
 * Profile screen of the stored user. onResume builds mValues from the user, draws the rows at
 * once, then asks the server for the user's institutions to fill the last row with the matching
 * name. Rows pair mTitles[i] with mValues[i], and onItemClick picks the editor by the same index.
 * The first five rows go to UserCenteTeleInformationModifyActivity with a line type, the next four
 * go to EDITORS with the whole user, and any later row goes to CompanyListActivity. onResume runs
 * again on return from an editor, so the rows show what is stored at that time.
 */
package com.valredor.lejianbangmember.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.CompanyListActivity;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.model.UserInformationModel;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored user's profile, a field a row (R.array.usercenter_info_titles), codes shown as their
 * editors' words and the institution by its name; a tap opens the field's editor, and the rows are
 * read again on return.
 */
public class UserCenterInfoActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Line types of UserCenteTeleInformationModifyActivity for the first rows: name, phone,
     * telephone, card number, address.
     */
    private static final int[] LINE_TYPES = {0, 1, 2, 3, 6};

    /**
     * Editors of the next rows, which take the whole user.
     */
    private static final Class<?>[] EDITORS = {UserCenterDiagnoseActivity.class, UserSelectInsulinTypeActivity.class,
            UserSelectIsChronicActivity.class, UserSelectLifeDrinkActivity.class};

    private ListView mInfoListView;

    private SCUserModel mScUserModel;

    /**
     * Must have at most ten entries, in the order of mValues, since showRows reads mValues by each
     * title's index.
     */
    private String[] mTitles;

    /**
     * Ten entries: name, phone, telephone, card number, address, diagnose, insulin type, chronic
     * word, drink word, and last the institution name, which starts as "" until the server answer
     * fills it.
     */
    private String[] mValues;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_info);
        mTitles = getResources().getStringArray(R.array.usercenter_info_titles);
        mInfoListView = (ListView) findViewById(R.id.lv_user_info);
        mInfoListView.setOnItemClickListener(this);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.usercenter_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read anew on every resume, so changes made in an editor show on return.
        mScUserModel = Utils.getUserInfo(this);
        mValues = new String[] {mScUserModel.getName(), mScUserModel.getPhone(), mScUserModel.getTelephone(), mScUserModel.getCardNumber(),
                mScUserModel.getAddress(), mScUserModel.getDiagnose(), mScUserModel.getInsulinType(),
                word(mScUserModel.getIsChronicDisease(), R.string.chronic_diseases_one, R.string.chronic_diseases_two),
                word(mScUserModel.getDrink(), R.string.life_drink_one, R.string.life_drink_two, R.string.life_drink_three,
                        R.string.life_drink_four, R.string.life_drink_five), ""};
        // Drawn at once with an empty institution, so the list does not wait on the network.
        showRows();
        SCSDKOpenAPI.getInstance(this).getCompanyData(mScUserModel.getUserId(), 1, 20, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // The institution's name as the institution list shows it, matched as CompanyListAdapter marks it.
                for (SCCompanyModel company : (List<SCCompanyModel>) result) {
                    // Each match overwrites the last row and redraws, so with several matches the
                    // last one wins; with none the row stays empty.
                    if (Utils.getLimitSubstring(mScUserModel.getServiceComCode(), 8).equalsIgnoreCase(Utils.getLimitSubstring(company.getComCode(), 8))) {
                        mValues[mValues.length - 1] = company.getComCName();
                        showRows();
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * The text of the editor's box that the code checks ("0" the first box), or "" for none.
     */
    private String word(String code, int... boxes) {
        for (int i = 0; i < boxes.length; i++) {
            // Compares the code with "0", "1", … in turn, so a null or unknown code gives "".
            // Example: chronic code "1" gives chronic_diseases_two, while "2" gives "" because
            // only two boxes are passed.
            if (String.valueOf(i).equals(code)) {
                return getString(boxes[i]);
            }
        }
        return "";
    }

    private void showRows() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < mTitles.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", mTitles[i]);
            // A null value shows as an empty line.
            row.put("value", Utils.convertNullString(mValues[i], ""));
            rows.add(row);
        }
        // A new adapter on every call rebuilds all rows.
        mInfoListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] {"title", "value"},
                new int[] {android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Example: position 3 sends the card number with line type 3, and position 4 sends the
        // address with 6.
        if (position < LINE_TYPES.length) {
            bundle.putSerializable(Constants.BUNDLE_USERINFO, new UserInformationModel(mTitles[position], mValues[position], LINE_TYPES[position],
                    UserInformationModel.MYUSERINFO.BASEINFO));
            openActivity(UserCenteTeleInformationModifyActivity.class, bundle);
        } else if (position < LINE_TYPES.length + EDITORS.length) {
            bundle.putSerializable(Constants.BUNDLE_USERINFO, mScUserModel);
            openActivity(EDITORS[position - LINE_TYPES.length], bundle);
        } else {
            // Position 9, the institution row, ends up here; it is marked with
            // BUNDLE_ACTIVITY_USERCENTERINFORMATION, while the home tab passes
            // BUNDLE_FRAGMENT_MYHEALTHSERVICE under the same key.
            bundle.putString(Constants.BUNDLE_ACTIVITY_NAME, Constants.BUNDLE_ACTIVITY_USERCENTERINFORMATION);
            openActivity(CompanyListActivity.class, bundle);
        }
    }
}
