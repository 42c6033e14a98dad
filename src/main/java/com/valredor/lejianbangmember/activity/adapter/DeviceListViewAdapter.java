/*
 * Shows the user's bound devices, one row each, with type name, vendor and model in three separate
 * TextViews. getView inflates a row or reuses a recycled one through a ViewHolder kept in the
 * view's tag, then fills it from the model at that position. refreshListView swaps in a new list
 * and asks the list to redraw.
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
import com.valredor.sdk.model.SCBoundDeviceModel;

import java.util.List;

public class DeviceListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SCBoundDeviceModel> mList;
    /**
     * Holds the model most recently bound in getView; it is only used inside that method.
     */
    private SCBoundDeviceModel mScBoundDeviceModel;
    private LayoutInflater mInflater;

    public DeviceListViewAdapter(List<SCBoundDeviceModel> list, Context context) {
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the three TextViews of a row so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView mDeviceTypeName;
        public TextView mDeviceVendor;
        public TextView mDeviceModel;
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
                // Rows are inflated without a parent and then reused through convertView.
                convertView = mInflater.inflate(R.layout.activity_usercenter_mydevice_device_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mDeviceVendor = (TextView) convertView.findViewById(R.id.divice_vendor_tv);
                viewHolder.mDeviceTypeName = (TextView) convertView.findViewById(R.id.divice_name_tv);
                viewHolder.mDeviceModel = (TextView) convertView.findViewById(R.id.divice_model_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                mScBoundDeviceModel = mList.get(position);
                // Type name and vendor get a trailing "-" so the three views read as
                // type-vendor-model. A null field becomes empty and drops its dash. Type "BP",
                // vendor null and model "X1" show "BP-", "" and "X1". Trimming happens before the
                // dash is added.
                String deviceTypeNameStr = mScBoundDeviceModel.getDeviceTypeName() == null ?"":mScBoundDeviceModel.getDeviceTypeName().toString().trim() + "-";
                String deviceVendorStr = mScBoundDeviceModel.getDeviceVendor() == null ?"":mScBoundDeviceModel.getDeviceVendor().toString().trim() + "-";
                String deviceModelStr = mScBoundDeviceModel.getDeviceModel() == null ?"":mScBoundDeviceModel.getDeviceModel().toString().trim();
                viewHolder.mDeviceTypeName.setText(deviceTypeNameStr);
			    viewHolder.mDeviceVendor.setText(deviceVendorStr);
			    viewHolder.mDeviceModel.setText(deviceModelStr);               
            }
        }
        return convertView;
    }

    /**
     * Only swaps the reference; a null list makes getCount return 0.
     */
    public void refreshListView(List<SCBoundDeviceModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
