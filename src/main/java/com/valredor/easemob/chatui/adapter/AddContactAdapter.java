/*
 * Binds search results to rows with a check box and keeps the ticked models in a set apart from
 * the list. The set outlives refreshListView, so a tick stays if an equal model shows up in the
 * next result; removeAllCheck is the only way to clear it. toAddFriendEaseModels walks the list
 * shown and keeps the models found in the set.
 */
package com.valredor.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.adapter.ModelListAdapter;
import com.valredor.sdk.model.SCEaseModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Found users, each row their name and phone with a check mark. It shows a copy of the list last
 * given, so the host may clear its own list before the next reply comes.
 */
public class AddContactAdapter extends ModelListAdapter<SCEaseModel> {

    /**
     * Looks models up by SCEaseModel's equals and hashCode, so ticks follow the model, not the row
     * position.
     */
    private Set<SCEaseModel> mChecked = new HashSet<SCEaseModel>();

    public AddContactAdapter(List<SCEaseModel> list, Context context) {
        super(new ArrayList<SCEaseModel>(list), context);
    }

    @Override
    public void refreshListView(List<SCEaseModel> list) {
        super.refreshListView(new ArrayList<SCEaseModel>(list));
    }

    public void removeAllCheck() {
        mChecked.clear();
        notifyDataSetChanged();
    }

    /**
     * The checked rows of the list shown, in its order.
     */
    public List<SCEaseModel> toAddFriendEaseModels() {
        List<SCEaseModel> checked = new ArrayList<SCEaseModel>();
        // A ticked model no longer in the shown list is left out, e.g. ticks on A and C with the
        // list now [B, C] give [C].
        for (SCEaseModel model : mList) {
            if (mChecked.contains(model)) {
                checked.add(model);
            }
        }
        return checked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse; a recycled row is bound again in full
            // below.
            convertView = mInflater.inflate(R.layout.activity_group_search_friend_item_style, parent, false);
        }
        final SCEaseModel model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_friend_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.tv_search_friend_phone)).setText(model.getAccount());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_search_friend);
        // The old row's listener is dropped before the state is set, so a recycled row leaves
        // the model it showed before as it was.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mChecked.contains(model));
        // The new listener closes over this row's model, so a tick always updates the model now
        // shown.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChecked.add(model);
                } else {
                    mChecked.remove(model);
                }
            }
        });
        return convertView;
    }
}
