/*
 * Fills the platform's two-line list row for each message: the content goes on the first line and
 * the creation time, as the model gives it, on the second.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.sdk.model.SCMessageModel;

import java.util.List;

/**
 * The messages of one tab of the message center: the text of each and when it was sent.
 */
public class MessageListViewAdapter extends ModelListAdapter<SCMessageModel> {

    public MessageListViewAdapter(List<SCMessageModel> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the list's layout
            // params while the ListView adds it itself.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SCMessageModel message = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getCreateTime());
        return convertView;
    }
}
