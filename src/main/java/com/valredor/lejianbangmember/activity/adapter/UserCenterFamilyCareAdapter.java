/*
 * Renders care-relation models into rows of the family-care item layout and caches the name and
 * phone views in a ViewHolder on the row's tag, so recycled rows skip the lookups. It also keeps
 * the logged-in user model for subclasses that act on the rows.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCUserModel;

import java.util.List;

/**
 * Lists the user's family-care relations, a name and a phone number a row.
 * UserCenterAddFamilyCareAdapter adds the add button to these rows.
 */
public class UserCenterFamilyCareAdapter extends ModelListAdapter<SCCareUserModel> {

    /**
     * The user passed to the constructor; nothing here reads it, and subclasses such as the add
     * adapter use it.
     */
    protected SCUserModel mScUserModel;

    public UserCenterFamilyCareAdapter(List<SCCareUserModel> list, Context context, SCUserModel user) {
        super(list, context);
        this.mScUserModel = user;
    }

    public static class ViewHolder {
        public TextView mName;
        public TextView mPhone;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null root, so the item layout's own root layout params are not
            // applied; the lint warning is suppressed above.
            convertView = mInflater.inflate(R.layout.activity_usercenter_family_care_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_care_name);
            viewHolder.mPhone = (TextView) convertView.findViewById(R.id.tv_care_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCCareUserModel care = mList.get(position);
        // A null name or phone shows empty text instead of throwing; other values are trimmed.
        viewHolder.mName.setText(care.getName() == null ? "" : care.getName().trim());
        viewHolder.mPhone.setText(care.getPhone() == null ? "" : care.getPhone().trim());
        return convertView;
    }
}
