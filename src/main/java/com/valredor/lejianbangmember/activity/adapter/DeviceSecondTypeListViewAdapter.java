/*
 * Displays device detail records with the same row layout and the same type-vendor-model dash
 * format as the bound-device list. The vendor is read through getDeviceVender on this model. Rows
 * are recycled through a ViewHolder tag, and refreshListView replaces the list and notifies the
 * view.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCDeviceDetailModel;

import java.util.List;

public class DeviceSecondTypeListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SCDeviceDetailModel> mList;
    /**
     * Holds the model most recently bound in getView; it is only used inside that method.
     */
    private SCDeviceDetailModel mScDeviceDetailModel;
    
    private LayoutInflater mInflater;

    public DeviceSecondTypeListViewAdapter(List<SCDeviceDetailModel> list, Context context) {
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the three TextViews of a row so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView mDeviceVendor;
        public TextView mDeviceModel;
        public TextView mDeviceTypeName;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList != null) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Uses the same layout as DeviceListViewAdapter, so both depend on the same three
                // view ids.
                convertView = mInflater.inflate(R.layout.activity_usercenter_mydevice_device_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mDeviceVendor = (TextView) convertView.findViewById(R.id.divice_vendor_tv);
                viewHolder.mDeviceModel = (TextView) convertView.findViewById(R.id.divice_model_tv);
                viewHolder.mDeviceTypeName = (TextView) convertView.findViewById(R.id.divice_name_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                mScDeviceDetailModel = mList.get(position);

                // A non-null value is trimmed and followed by "-" for type name and vendor only. A
                // null value shows empty with no dash, e.g. a null vendor shows type "T-",
                // nothing, then the model.
                String deviceTypeNameStr = mScDeviceDetailModel.getDeviceTypeName() != null ? mScDeviceDetailModel.getDeviceTypeName().toString().trim() + "-" : "";
                String deviceVendorStr = mScDeviceDetailModel.getDeviceVender() != null ? mScDeviceDetailModel.getDeviceVender().toString().trim() + "-" : "";
                String deviceModelStr = mScDeviceDetailModel.getDeviceModel() != null ? mScDeviceDetailModel.getDeviceModel().toString().trim() : "";

                viewHolder.mDeviceVendor.setText(deviceVendorStr);
                viewHolder.mDeviceModel.setText(deviceModelStr);
                viewHolder.mDeviceTypeName.setText(deviceTypeNameStr);
            }
        }
        return convertView;
    }

    /**
     * Only swaps the reference; a null list makes getCount return 0.
     */
    public void refreshListView(List<SCDeviceDetailModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
