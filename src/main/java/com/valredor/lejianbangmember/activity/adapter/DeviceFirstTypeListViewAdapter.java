package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCDeviceModel;

import java.util.List;

/**
 * Lists the supported device types by name, on the row layout of the other device lists.
 */
public class DeviceFirstTypeListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SCDeviceModel> mList;
    private LayoutInflater mInflater;

    public DeviceFirstTypeListViewAdapter(List<SCDeviceModel> list, Context context) {
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_usercenter_mydevice_device_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mDeviceTypeName = (TextView) convertView.findViewById(R.id.divice_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String typeName = mList.get(position).getTypeName();
        viewHolder.mDeviceTypeName.setText(typeName == null ? "" : typeName.trim());
        return convertView;
    }

    public void refreshListView(List<SCDeviceModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
