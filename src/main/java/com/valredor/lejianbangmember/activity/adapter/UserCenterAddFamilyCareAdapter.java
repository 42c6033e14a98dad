package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.util.List;

/**
 * The users found by phone number. A row not yet cared for (bondStatus other than "1") has an add
 * button that makes the logged-in user take care of that user.
 */
public class UserCenterAddFamilyCareAdapter extends BaseAdapter {

    private Context mContext;
    private List<SCCareUserModel> mList;
    private SCUserModel mScUserModel;
    private LayoutInflater mInflater;

    public UserCenterAddFamilyCareAdapter(List<SCCareUserModel> list, Context context, SCUserModel user) {
        this.mContext = context;
        this.mList = list;
        this.mScUserModel = user;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public TextView mName;
        public TextView mPhone;
        public Button mAdd;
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
            viewHolder.mAdd = (Button) convertView.findViewById(R.id.btn_add_care);
            viewHolder.mAdd.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SCCareUserModel care = mList.get(position);
        viewHolder.mName.setText(care.getName() == null ? "" : care.getName().trim());
        viewHolder.mPhone.setText(care.getPhone() == null ? "" : care.getPhone().trim());
        boolean added = "1".equals(care.getBondStatus());
        viewHolder.mAdd.setEnabled(!added);
        viewHolder.mAdd.setText(added ? R.string.family_care_added : R.string.to_add_care);
        viewHolder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                care.setUserId(mScUserModel.getUserId());
                SCSDKOpenAPI.getInstance(mContext).addFamilyCareData(care, addFamilyCareInterface(care), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        return convertView;
    }

    private SCResultInterface addFamilyCareInterface(final SCCareUserModel care) {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                care.setBondStatus("1");
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                Toast.makeText(mContext, ErrorOperation.getErrorMessage(error, mContext), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }
        };
    }

    public void refreshListView(List<SCCareUserModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
