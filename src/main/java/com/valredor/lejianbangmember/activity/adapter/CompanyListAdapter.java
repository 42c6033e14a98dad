/*
 * Lists companies by name and marks the row whose company code matches the logged-in user's
 * service company code. The user record is read from Utils.getUserCareUserInfo in the constructor
 * and again in refreshListView, so a refresh also picks up a changed current company. Rows reuse
 * recycled views through a ViewHolder stored as the view's tag.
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
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.util.Utils;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {

    private List<SCCompanyModel> mSCCompanyList;
    private Context mContext;
    private LayoutInflater mInflater;

	/**
	 * The user whose service company code getView compares with each row's company code.
	 */
	private SCUserModel mScUserModel;
	
    public CompanyListAdapter(List<SCCompanyModel> list, Context context) {
        this.mContext = context;
        this.mSCCompanyList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScUserModel = Utils.getUserCareUserInfo(mContext);
    }

    /**
     * Caches a row's two TextViews so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView mCompanyName;
        public TextView mCurrentCompany;
    }

    @Override
    public int getCount() {
        return mSCCompanyList != null ? mSCCompanyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSCCompanyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mSCCompanyList != null) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_company_list_item_style, null);
                viewHolder = new ViewHolder();

                viewHolder.mCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.mCurrentCompany = (TextView) convertView.findViewById(R.id.tv_current_company);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                SCCompanyModel mScCompanyModel = mSCCompanyList.get(position);
                // A null company name shows as an empty string; other names are trimmed.
                String companyName = mScCompanyModel.getComCName() == null ?"":mScCompanyModel.getComCName().toString().trim();
                
                viewHolder.mCompanyName.setText(companyName);
                
				// Both codes go through Utils.getLimitSubstring with 8 and are then compared
				// ignoring case. A match shows the current-company marker. Any other row sets it
				// to GONE, which also clears the marker left on a recycled view.
				if (Utils.getLimitSubstring(mScUserModel.getServiceComCode(), 8).equalsIgnoreCase(Utils.getLimitSubstring(mScCompanyModel.getComCode(), 8))) {
					viewHolder.mCurrentCompany.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mCurrentCompany.setVisibility(View.GONE);
				}
            }
        }
        return convertView;
    }

    /**
     * Replaces the list and reloads the user before notifying, so the marker is checked against
     * the latest service company code.
     */
    public void refreshListView(List<SCCompanyModel> list) {
        this.mSCCompanyList = list;
        mScUserModel = Utils.getUserCareUserInfo(mContext);
        notifyDataSetChanged();
    }
}
