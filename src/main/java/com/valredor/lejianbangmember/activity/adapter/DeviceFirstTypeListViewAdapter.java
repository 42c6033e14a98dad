/*
 * Shows each device model's type name in a row. A ViewHolder stored in the row's tag means the
 * name view is looked up only once per row, when the row is first inflated.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCDeviceModel;

import java.util.List;

/**
 * Lists the supported device types by name, on the row layout of the other device lists.
 */
public class DeviceFirstTypeListViewAdapter extends ModelListAdapter<SCDeviceModel> {

    public DeviceFirstTypeListViewAdapter(List<SCDeviceModel> list, Context context) {
        super(list, context);
    }

    public static class ViewHolder {
        public TextView mDeviceTypeName;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the row's XML are not
            // applied; the lint warning for this is suppressed above.
            convertView = mInflater.inflate(R.layout.activity_usercenter_mydevice_device_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mDeviceTypeName = (TextView) convertView.findViewById(R.id.divice_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String typeName = mList.get(position).getTypeName();
        // A null name shows as empty, and surrounding whitespace is trimmed, e.g. "  x  " shows
        // "x".
        viewHolder.mDeviceTypeName.setText(typeName == null ? "" : typeName.trim());
        return convertView;
    }
}
