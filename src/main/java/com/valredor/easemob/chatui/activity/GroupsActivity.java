/*
 * Lists group ids from the SDK's local group list and opens ChatActivity for the tapped one with
 * isGroup true. The list is rebuilt on every onResume, so coming back to the screen or an outside
 * call picks up new groups. The static instance is set when the view is built and cleared on
 * destroy only while it still points here.
 */
package com.valredor.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;

/**
 * The groups this account is in; a tap opens the group's chat. onResume reloads the list, and
 * MainActivity calls it through instance when the groups change while this screen is on top.
 */
public class GroupsActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    public static GroupsActivity instance;

    private ArrayAdapter<String> mGroupAdapter;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_groups);
        instance = this;
        mGroupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.lv_groups);
        listView.setAdapter(mGroupAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.group_chat);
    }

    @Override
    public void onResume() {
        super.onResume();
        mGroupAdapter.clear();
        // Rows show the group id, not a group name.
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            mGroupAdapter.add(group.getGroupId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row text is the group id, which ChatActivity uses both as the conversation key and
        // as its title.
        bundle.putString("username", mGroupAdapter.getItem(position));
        bundle.putBoolean("isGroup", true);
        openActivity(ChatActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
