/*
 * Hosts two lists backed by ArrayAdapters of display strings, with parallel lists
 * (mConversationNames, mContacts) holding the chat username for each position so a tap can map a
 * row back to whom it opens. Both are filled from the application's contact map and the chat SDK's
 * conversation store by refreshContacts and refreshConversations. These run from lazyLoad, from
 * onResume and from the broadcast receiver. The receiver is registered in onCreate and
 * unregistered in onDestroyView, so the two must stay paired.
 */
package com.valredor.lejianbangmember.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.activity.InviteMessagesActivity;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.common.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The group tab: the chat conversations, the contact list (the fixed rows "item_new_friends" and
 * "item_groups" first, then by header letter) and the friend search by name, phone, address or
 * diabetes type (the buttons' tags are the search types). MainActivity's
 * "EaseUserListChangeReceiver" broadcast reloads the list named by "fragmenttype" and shows the
 * chat state named by "fragmenterrortype". Both lists reload when the shown tab resumes (after a
 * chat or the invitations screen), and the "item_new_friends" row opens the invitations.
 */
public class GroupFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Both arguments are ignored; every call returns a new fragment with no state.
     */
    public static GroupFragment newInstance(String tag, int index) {
        return new GroupFragment();
    }

    private TextView mTvError;
    private ListView mLvConversations;
    private ArrayAdapter<String> mConversationAdapter, mContactAdapter;
    /**
     * Chat usernames in the same order as mConversationAdapter's rows; onItemClick indexes it by
     * position.
     */
    private List<String> mConversationNames = new ArrayList<String>();
    /**
     * Sorted copy of the contact map's users, in the same order as mContactAdapter's rows.
     */
    private List<User> mContacts = new ArrayList<User>();

    private BroadcastReceiver mUserListChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "fragmentrefresh" (a contact removed us) reloads both lists.
            String type = intent.getStringExtra("fragmenttype");
            if ("contactListFragment".equals(type) || "fragmentrefresh".equals(type)) {
                refreshContacts();
            }
            if ("chatHistoryFragment".equals(type) || "fragmentrefresh".equals(type)) {
                refreshConversations();
            }
            // "error": no chat account; "error1": chat login failed or lost; "error2": reconnected.
            String errorType = intent.getStringExtra("fragmenterrortype");
            // A broadcast without this extra leaves the error banner as it is.
            if (errorType != null) {
                // Any value other than "error" sets the connection message, which the next line
                // then hides when the value is "error2".
                mTvError.setText("error".equals(errorType) ? R.string.Login_failed : R.string.Less_than_chat_server_connection);
                mTvError.setVisibility("error2".equals(errorType) ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    protected View onCreate(BaseActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        mTvError = (TextView) view.findViewById(R.id.tv_group_error);
        mConversationAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        mContactAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        mLvConversations = (ListView) view.findViewById(R.id.lv_group_conversations);
        mLvConversations.setAdapter(mConversationAdapter);
        mLvConversations.setOnItemClickListener(this);
        ListView contacts = (ListView) view.findViewById(R.id.lv_group_contacts);
        contacts.setAdapter(mContactAdapter);
        contacts.setOnItemClickListener(this);
        for (int id : new int[]{R.id.btn_group_search_name, R.id.btn_group_search_phone, R.id.btn_group_search_address, R.id.btn_group_search_type}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Registered on the activity, so it keeps receiving for as long as the view lives and must
        // be unregistered in onDestroyView.
        activity.registerReceiver(mUserListChangeReceiver, new IntentFilter("EaseUserListChangeReceiver"));
        return view;
    }

    @Override
    protected void lazyLoad() {
        refreshContacts();
        refreshConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mIsVisible is BaseFragment's flag, so only the shown tab reloads here on resume.
        if (mIsVisible) {
            lazyLoad();
        }
    }

    private void refreshContacts() {
        // A new list copied from the map's values each time, so sorting reorders only the copy and
        // never the application's map.
        mContacts = new ArrayList<User>(YunDiApplication.getInstance().getContactList().values());
        Collections.sort(mContacts, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                // A null header sorts as empty, so such users come first, and the order ignores
                // case: header "b" sorts before "C".
                return header(a).compareToIgnoreCase(header(b));
            }
        });
        // Cleared and refilled in mContacts order so that adapter positions line up with mContacts
        // in onItemClick.
        mContactAdapter.clear();
        for (User user : mContacts) {
            mContactAdapter.add(label(user));
        }
    }

    private static String header(User user) {
        return user.getHeader() == null ? "" : user.getHeader();
    }

    /**
     * A fixed row shows its label (kept in chainComCodeName) and its unread count; a contact its
     * nick, name or chat username.
     */
    private static String label(User user) {
        String username = user.getUsername();
        if (Constants.NEW_FRIENDS_USERNAME.equals(username) || Constants.GROUP_USERNAME.equals(username)) {
            // A label "Groups" with 3 unread reads "Groups (3)"; with 0 unread it is just the
            // label.
            return user.getChainComCodeName() + (user.getUnreadMsgCount() > 0 ? " (" + user.getUnreadMsgCount() + ")" : "");
        }
        // Falls back from nick to name to username, and an empty string counts as missing.
        return !TextUtils.isEmpty(user.getNick()) ? user.getNick() : !TextUtils.isEmpty(user.getName()) ? user.getName() : username;
    }

    /**
     * Each conversation with messages, as "contact: last text".
     */
    private void refreshConversations() {
        Map<String, User> contacts = YunDiApplication.getInstance().getContactList();
        // Both are cleared together so that the names list stays index-aligned with the adapter.
        mConversationNames.clear();
        mConversationAdapter.clear();
        for (Map.Entry<String, EMConversation> entry : EMChatManager.getInstance().getAllConversations().entrySet()) {
            List<EMMessage> messages = entry.getValue().getAllMessages();
            // A conversation with no messages gets neither a row nor a name entry, which keeps
            // both lists aligned.
            if (messages.size() > 0) {
                User user = contacts.get(entry.getKey());
                mConversationNames.add(entry.getKey());
                // The row shows the contact's label when the username is in the contact map,
                // otherwise the raw username. The last message's body is cast to a text body for
                // the preview.
                mConversationAdapter.add((user == null ? entry.getKey() : label(user)) + ": "
                        + ((TextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The list that was tapped decides which parallel list maps the position to a username.
        String username = parent == mLvConversations ? mConversationNames.get(position) : mContacts.get(position).getUsername();
        // The fixed rows' usernames open their own screens instead of a chat.
        if (Constants.GROUP_USERNAME.equals(username)) {
            openActivity(GroupsActivity.class);
        } else if (Constants.NEW_FRIENDS_USERNAME.equals(username)) {
            openActivity(InviteMessagesActivity.class);
        } else {
            bundle.putString("username", username);
            // From the contacts list isGroup is always false. From conversations it reads the
            // first message's chat type, and a first message exists because only conversations
            // with messages are listed.
            bundle.putBoolean("isGroup", parent == mLvConversations && EMChatManager.getInstance().getConversation(username)
                    .getAllMessages().get(0).getChatType() == EMMessage.ChatType.GroupChat);
            openActivity(ChatActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each search button's tag must be a numeric String; it becomes the search type extra.
        bundle.putInt(Constants.BUNDLE_SEARCHTYPE, Integer.parseInt((String) v.getTag()));
        openActivity(SearchGroupFrirendActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the super call, pairing with the registration in onCreate.
        getActivity().unregisterReceiver(mUserListChangeReceiver);
        super.onDestroyView();
    }
}
