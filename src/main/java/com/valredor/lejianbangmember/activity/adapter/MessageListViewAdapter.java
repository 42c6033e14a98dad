package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCMessageModel;

import java.util.List;

/**
 * The messages of one tab of the message center: the text of each and when it was sent.
 */
public class MessageListViewAdapter extends BaseAdapter {

    private List<SCMessageModel> mList;

    private LayoutInflater mInflater;

    public MessageListViewAdapter(List<SCMessageModel> list, Context context) {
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
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SCMessageModel message = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getCreateTime());
        return convertView;
    }
}
