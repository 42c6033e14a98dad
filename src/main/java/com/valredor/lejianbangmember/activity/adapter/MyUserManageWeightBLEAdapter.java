/*
 * Keeps the scale panel's state in fields and pushes it to the single page through show(). Every
 * setter calls show(), which does nothing while no page exists. instantiateItem builds the page
 * and calls show() once, so values set earlier appear. The callback receives the bind button's
 * taps and a notice for each live reading.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.myhealth.bmi.MyUserManageWeightBLEAdapterCallBack;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.util.Utils;

/**
 * The scale panel of the weight screen, one page: weight, height and BMI ("--" while unknown), the
 * Bluetooth and scale state, and the bind/change device button. The values are kept here, so they
 * may be set before the page is built.
 */
public class MyUserManageWeightBLEAdapter extends PagerAdapter {

    private Context mContext;

    private SCUserModel mScUserModel;

    private MyUserManageWeightBLEAdapterCallBack mCallBack;

    /**
     * The page now in the pager, or null before instantiateItem and after destroyItem.
     */
    private View mPage;

    /**
     * Only mDeviceName has an initial value. mBindDeviceName stays null until setBindDeviceName,
     * and the constructor fills the other three.
     */
    private String mWeight, mHeight, mBmi, mBindDeviceName, mDeviceName = "";

    private boolean isBleOpened, isDeviceConnected;

    public MyUserManageWeightBLEAdapter(Context context, SCUserModel user, MyUserManageWeightBLEAdapterCallBack callBack) {
        this.mContext = context;
        this.mScUserModel = user;
        this.mCallBack = callBack;
        // These resets run before any page exists, so their show() calls return at once.
        resetWeightValue();
        resetHeightValue();
        resetBmiValue();
    }

    public void resetWeightValue() {
        mWeight = mContext.getString(R.string.defalut_measure_value);
        show();
    }

    /** Back to the user's own height. */
    public void resetHeightValue() {
        // An empty profile height falls back to the placeholder, and the placeholder stops the BMI
        // calculation in setWeightBMIDynamicValue.
        mHeight = Utils.isEmpty(mScUserModel.getHeight()) ? mContext.getString(R.string.defalut_measure_value) : mScUserModel.getHeight();
        show();
    }

    public void resetBmiValue() {
        mBmi = mContext.getString(R.string.defalut_measure_value);
        show();
    }

    public String getHeightValue() {
        return mHeight;
    }

    /** A live reading shows its weight; a final one its weight and the BMI at the height shown. */
    public void setWeightBMIDynamicValue(BMIRecordModel model) {
        if (model.isWeightTestResult()) {
            mWeight = model.getWeight();
            // BMI is computed only when a real height is shown; with the placeholder the previous
            // BMI stays. Both strings must parse as floats, or parseFloat throws
            // NumberFormatException.
            if (!mHeight.equals(mContext.getString(R.string.defalut_measure_value))) {
                // Height is passed first and weight second.
                mBmi = Utils.calBmi(Float.parseFloat(mHeight), Float.parseFloat(mWeight));
            }
        } else {
            // Live readings change only the weight; the BMI keeps its last value until a final
            // reading arrives.
            mWeight = model.getWeightDynamicData();
            mCallBack.weightDynamicTest();
        }
        show();
    }

    public void setBindDeviceName(String name) {
        mBindDeviceName = name;
        show();
    }

    public void setBleConnectStatus(boolean opened) {
        isBleOpened = opened;
        show();
    }

    public void setDeviceNameStatus(String name) {
        mDeviceName = name;
        show();
    }

    public void setDeviceConnectStatus(boolean connected) {
        isDeviceConnected = connected;
        show();
    }

    private void show() {
        if (mPage == null) {
            return;
        }
        ((TextView) mPage.findViewById(R.id.bmi_ble_weight_tv)).setText(mContext.getString(R.string.user_weight) + ":" + mWeight);
        ((TextView) mPage.findViewById(R.id.bmi_ble_height_tv)).setText(mContext.getString(R.string.user_height) + ":" + mHeight);
        ((TextView) mPage.findViewById(R.id.bmi_ble_bmi_tv)).setText(mContext.getString(R.string.bmi) + ":" + mBmi);
        ((TextView) mPage.findViewById(R.id.bmi_ble_status_tv)).setText(mContext.getString(isBleOpened ? R.string.ble_opened : R.string.ble_closed)
                + " " + mDeviceName + " " + mContext.getString(isDeviceConnected ? R.string.ble_device_connected : R.string.ble_device_disconnected));
        ((Button) mPage.findViewById(R.id.bmi_ble_bind_btn)).setText(mBindDeviceName);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated against the container without attaching, then added explicitly below, since
        // instantiateItem must put its view into the container itself.
        mPage = LayoutInflater.from(mContext).inflate(R.layout.activity_myuser_bmi_ble_item, container, false);
        mPage.findViewById(R.id.bmi_ble_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.showDeviceList();
            }
        });
        container.addView(mPage);
        show();
        return mPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the reference makes later setter calls only store their values and not touch a
        // detached view.
        mPage = null;
    }
}
