/*
 * Reads every stored invitation once, when the view is built. Rows pick their state text by the
 * status's ordinal. Accepting runs the SDK call and the table update on a worker thread, then
 * changes the in-memory message and redraws on the UI thread. An error shows as a toast and leaves
 * the row as it was.
 */
package com.valredor.easemob.chatui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;

/**
 * The stored invitations and applications (the "申请与通知" row), each as "who reason state";
 * opening it marks them read. A friend invitation not yet answered has a button that accepts it
 * through the chat SDK and marks it agreed.
 */
public class InviteMessagesActivity extends TitleActivity {

    private InviteMessgeDao mDao;
    private ArrayAdapter<InviteMessage> mAdapter;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_invite_messages);
        mDao = new InviteMessgeDao(this);
        // Indexed by InviteMesageStatus ordinal, so the array must list its texts in the enum's
        // order: BEINVITEED, BEAGREED, BEAPPLYED.
        final String[] states = getResources().getStringArray(R.array.invite_message_states);
        mAdapter = new ArrayAdapter<InviteMessage>(this, R.layout.activity_invite_messages_item, R.id.tv_invite_message) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final InviteMessage message = getItem(position);
                ((TextView) row.findViewById(R.id.tv_invite_message)).setText(message.getFrom() + " "
                        + (message.getReason() == null ? "" : message.getReason() + " ") + states[message.getStatus().ordinal()]);
                View agree = row.findViewById(R.id.btn_invite_message_agree);
                // The listener is set again on every bind, so a recycled row always accepts the
                // message it now shows.
                agree.setVisibility(message.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED ? View.VISIBLE : View.GONE);
                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accept(message);
                    }
                });
                return row;
            }
        };
        // Loaded once, oldest first; messages arriving while the screen is open are not added.
        mAdapter.addAll(mDao.getMessagesList());
        ((ListView) findViewById(R.id.lv_invite_messages)).setAdapter(mAdapter);
        // Resets the unread count of the invitations row in the in-memory contact map only;
        // nothing here stores it.
        YunDiApplication.getInstance().getContactList().get(Constants.NEW_FRIENDS_USERNAME).setUnreadMsgCount(0);
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.Application_and_notify);
    }

    /**
     * Accepts off the UI thread, as the SDK's call waits for the server.
     */
    private void accept(final InviteMessage message) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMContactManager.getInstance().acceptInvitation(message.getFrom());
                    // The table is updated only after the SDK call returns without throwing, so a
                    // failed accept leaves both the stored and the shown status unchanged.
                    mDao.updateStatus(message.getFrom(), InviteMessage.InviteMesageStatus.BEAGREED);
                    // The in-memory object is changed too, because the adapter shows these
                    // objects, not a fresh read of the table.
                    message.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(InviteMessagesActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
