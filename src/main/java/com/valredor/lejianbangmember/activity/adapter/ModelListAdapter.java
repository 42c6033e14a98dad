/*
 * Supplies the BaseAdapter bookkeeping the list adapters share, so each subclass only writes
 * getView.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * What the list adapters share: the rows' models (a null list shows no rows), the context, the
 * inflater, and refreshListView, which replaces the list reference and redraws.
 */
public abstract class ModelListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mList;

    protected LayoutInflater mInflater;

    protected ModelListAdapter(List<T> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid positions run from 0 to getCount()-1, so with a null list the adapter asks for no
        // items.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they follow row order and are not tied to a particular model.
        return position;
    }

    public void refreshListView(List<T> list) {
        // The list is kept by reference, not copied; later changes to it show up at the next
        // redraw.
        this.mList = list;
        notifyDataSetChanged();
    }
}
