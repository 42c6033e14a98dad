/*
 * Home tab of the health section: each entry button opens its screen, and a label shows the name
 * of the care user's service person. lazyLoad fills the label from the stored care user. The label
 * is filled again when the institution list opened by the staff button returns RESULT_OK, so it
 * shows the stored care user after that screen reports success. The other entries are opened
 * without waiting for a result.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.activity.CompanyListActivity;
import com.valredor.lejianbangmember.activity.myhealth.bmi.MyUserBmiActivity;
import com.valredor.lejianbangmember.activity.myhealth.medicinereminders.MedicineRemindersActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders.MonitorRemindersActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.util.Utils;

/**
 * 首页：the way into the health screens, and the care staff of the user.
 */
public class MyHealthServiceFragment extends BaseFragment implements View.OnClickListener {

    private TextView mStaffTv;

    /**
     * tag and index are not used; every call gives a fresh fragment with no arguments.
     */
    public static MyHealthServiceFragment newInstance(String tag, int index) {
        return new MyHealthServiceFragment();
    }

    @Override
    protected View onCreate(BaseActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myhealthservice, container, false);
        mStaffTv = (TextView) view.findViewById(R.id.tv_myhealth_mystaff);
        // Every id here must exist in fragment_myhealthservice, since findViewById returns null
        // for a missing id and the call on it throws; onClick needs a case for each.
        int[] entries = {R.id.btn_myhealth_mystaff, R.id.btn_myhealth_medicine_reminders, R.id.btn_myhealth_monitor_reminders,
                R.id.btn_myhealth_message_center, R.id.btn_myhealth_my_service, R.id.btn_myhealth_dosage_schedule, R.id.btn_myhealth_weight};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        SCUserModel user = Utils.getUserCareUserInfo(getActivity());
        // With no care user the label gets null instead of a name.
        mStaffTv.setText(user == null ? null : user.getServicePersonName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myhealth_mystaff:
                // Started for a result so that onActivityResult sees
                // REQUESTCODE_MYSTAFF_COMPANYLIST. The extra carries
                // BUNDLE_FRAGMENT_MYHEALTHSERVICE, while the profile screen passes
                // BUNDLE_ACTIVITY_USERCENTERINFORMATION under the same key.
                Intent intent = new Intent(getActivity(), CompanyListActivity.class);
                intent.putExtra(Constants.BUNDLE_ACTIVITY_NAME, Constants.BUNDLE_FRAGMENT_MYHEALTHSERVICE);
                startActivityForResult(intent, Constants.REQUESTCODE_MYSTAFF_COMPANYLIST);
                break;
            case R.id.btn_myhealth_medicine_reminders:
                openActivity(MedicineRemindersActivity.class);
                break;
            case R.id.btn_myhealth_monitor_reminders:
                openActivity(MonitorRemindersActivity.class);
                break;
            case R.id.btn_myhealth_message_center:
                openActivity(MessageCenterAcvitity.class);
                break;
            case R.id.btn_myhealth_my_service:
                openActivity(MyServiceActivity.class);
                break;
            case R.id.btn_myhealth_dosage_schedule:
                openActivity(DosageScheduleActivity.class);
                break;
            case R.id.btn_myhealth_weight:
                Intent weight = new Intent(getActivity(), MyUserBmiActivity.class);
                // The weight screen gets the care user as stored at the moment of the tap, under
                // BUNDLE_USERINFO.
                weight.putExtra(Constants.BUNDLE_USERINFO, Utils.getUserCareUserInfo(getActivity()));
                startActivity(weight);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, and a list left without RESULT_OK, leave the label as it was.
        if (requestCode == Constants.REQUESTCODE_MYSTAFF_COMPANYLIST && resultCode == Activity.RESULT_OK) {
            lazyLoad();
        }
    }

}
