/*
 * Runs one chat screen on the SDK's conversation store. It registers for the SDK's new-message
 * broadcast, rebuilds the whole list on every change, incoming or sent, and shows send failures as
 * a toast. onDestroy undoes the registration and the static pointer.
 */
package com.valredor.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valredor.easemob.chatui.utils.UserUtils;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;

/**
 * One conversation: with the contact, or the group, named by the extra "username" ("isGroup" true
 * for a group). It lists the messages, each as "sender: text", and sends the text typed. While it
 * is open, activityInstance is this screen and new messages reload the list.
 */
public class ChatActivity extends TitleActivity {

    /**
     * Static so other code can tell which conversation is open; onDestroy clears it only while it
     * still points here, so an older screen closing does not unset a newer one.
     */
    public static ChatActivity activityInstance;

    private String toChatUsername;
    private boolean mIsGroup;
    private EditText mEtMessage;
    private ArrayAdapter<String> mMessageAdapter;

    /**
     * Any broadcast on the SDK's new-message action reloads this list, whatever conversation the
     * message belongs to.
     */
    private BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMessages();
        }
    };

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        toChatUsername = mBundle.getString("username");
        mIsGroup = mBundle.getBoolean("isGroup");
        mEtMessage = (EditText) findViewById(R.id.et_chat_message);
        mMessageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(mMessageAdapter);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        // Registered here and released in onDestroy, so updates arrive for the whole life of the
        // screen, even while it is in the background.
        registerReceiver(mNewMessageReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
        refreshMessages();
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        if (mIsGroup) {
            mTopTitleTextView.setText(toChatUsername);
        } else {
            // A single chat shows the name UserUtils sets for the contact; a group shows its raw
            // id.
            UserUtils.setGroupUserName(this, toChatUsername, mTopTitleTextView);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    private void refreshMessages() {
        mMessageAdapter.clear();
        // Clears and refills from the full conversation each time, so the work grows with its
        // length and the row order is the one the SDK returns.
        for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
            mMessageAdapter.add(message.getFrom() + ": " + ((TextMessageBody) message.getBody()).getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String text = mEtMessage.getText().toString();
        // Every click goes to the base class first; only the send button with non-empty text goes
        // on, so an empty box sends nothing.
        if (v.getId() != R.id.btn_chat_send || TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(mIsGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setTo(toChatUsername);
        message.addBody(new TextMessageBody(text));
        // sendMessage returns before delivery; the list is refreshed right after, so the new
        // message shows in whatever state the SDK holds at that moment.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String error) {
                // The callback runs off the UI thread, so the toast is posted back to it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ChatActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mEtMessage.setText("");
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNewMessageReceiver);
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }
}
