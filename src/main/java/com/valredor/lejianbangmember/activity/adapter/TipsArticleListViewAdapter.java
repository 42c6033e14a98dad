/*
 * Binds article models to the platform's single-line list row and shows each article's title,
 * using the list and inflater inherited from ModelListAdapter.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.sdk.model.SCArticleModel;

import java.util.List;

/**
 * The articles of one category, a title a row.
 */
public class TipsArticleListViewAdapter extends ModelListAdapter<SCArticleModel> {

    public TipsArticleListViewAdapter(List<SCArticleModel> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only a missing one is inflated; the title is written
        // over either way.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getTitle());
        return convertView;
    }
}
