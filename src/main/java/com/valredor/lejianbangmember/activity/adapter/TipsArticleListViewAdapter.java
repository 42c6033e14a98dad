package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCArticleModel;

import java.util.List;

/**
 * The articles of one category, a title a row.
 */
public class TipsArticleListViewAdapter extends BaseAdapter {

    private List<SCArticleModel> mList;

    private LayoutInflater mInflater;

    public TipsArticleListViewAdapter(List<SCArticleModel> list, Context context) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getTitle());
        return convertView;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void refreshListView(List<SCArticleModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
