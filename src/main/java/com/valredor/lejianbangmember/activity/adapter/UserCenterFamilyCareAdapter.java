package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCUserModel;

import java.util.List;

/**
 * Lists the user's family-care relations, a name and a phone number a row.
 */
public class UserCenterFamilyCareAdapter extends BaseAdapter {

    private Context mContext;
    private List<SCCareUserModel> mList;
    private SCUserModel mScUserModel;
    private LayoutInflater mInflater;

    public UserCenterFamilyCareAdapter(List<SCCareUserModel> list, Context context, SCUserModel user) {
        this.mContext = context;
        this.mList = list;
        this.mScUserModel = user;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public TextView mName;
        public TextView mPhone;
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
            convertView = mInflater.inflate(R.layout.activity_usercenter_family_care_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_care_name);
            viewHolder.mPhone = (TextView) convertView.findViewById(R.id.tv_care_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCCareUserModel care = mList.get(position);
        viewHolder.mName.setText(care.getName() == null ? "" : care.getName().trim());
        viewHolder.mPhone.setText(care.getPhone() == null ? "" : care.getPhone().trim());
        return convertView;
    }

    public void refreshListView(List<SCCareUserModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
