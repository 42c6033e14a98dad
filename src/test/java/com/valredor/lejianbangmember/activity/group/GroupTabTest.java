/*
 * Robolectric tests drive the group tab's chat, contact, invitation and member-search screens end
 * to end, against the chat manager and the member server that StandIn logs into. The helpers log a
 * chat account in, bring a freshly logged-in member to the main screen's group tab, and inject
 * incoming text messages. Each test then acts on views and polls with StandIn.idleUntil until
 * asynchronous loads show up in list adapters. Several pieces of state carry from one step to the
 * next: the chat manager singleton, the application's contact map and the current member login.
 * Because of that, the order of login, screen setup and message delivery inside a test matters.
 */
package com.valredor.lejianbangmember.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.activity.InviteMessagesActivity;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.UserUtils;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.MainActivity;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.testing.StandIn;
import com.valredor.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GroupTabTest {

    /**
     * The callback is empty, so this neither waits for the login nor reports a failure. Later
     * steps see only the state the chat manager holds once the call returns.
     */
    private static void chatLogin(String user) {
        EMChatManager.getInstance().login(user, "p8", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A new member logs in and reaches the main screen's group tab. */
    private static ActivityController<MainActivity> groupTab(String phone) throws Exception {
        // Logs the member into the server first, because MainActivity is launched as already
        // logged in and loads that member's data.
        StandIn.login(phone);
        // The "is_login" extra marks this launch as coming right after a login, and setup() runs
        // the activity through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("is_login", true)).setup();
        // Waits for the new-friends entry to appear in the contact map, which shows the post-login
        // contact load has finished. Without this wait, the tab could be opened over an empty
        // list.
        StandIn.idleUntil(() -> YunDiApplication.getInstance().getContactList().containsKey(Constants.NEW_FRIENDS_USERNAME));
        main.get().findViewById(R.id.rbtn_main_group_tab).performClick();
        // An always-true condition is used here only to let the work queued by the tab click run
        // before the controller is returned.
        StandIn.idleUntil(() -> true);
        return main;
    }

    /**
     * Builds a text message addressed to whoever is logged into the chat manager and hands it over
     * as if it had been delivered, so listeners react as they would to a real incoming message.
     */
    private static void receive(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // The message id is the text itself, so each test sends distinct texts to keep the ids
        // apart.
        message.setMsgId(text);
        message.setFrom(from);
        message.setTo(EMChatManager.getInstance().getCurrentUser());
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(message);
    }

    @Test
    public void sentTextIsInTheConversationAndTheChatList() {
        // The sender must be logged in before the chat screen is created, because the sent
        // message's "from" is taken from the current chat user.
        chatLogin("yd8001");
        Intent intent = new Intent().putExtra("username", "yd8002");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        // ChatActivity keeps its live instance in a static field. It is checked here on creation
        // and checked again as cleared after destroy.
        assertSame(chat, ChatActivity.activityInstance);
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();

        // Conversations are keyed by the peer's username, and the first stored message must carry
        // the logged-in sender.
        assertEquals("yd8001", EMChatManager.getInstance().getConversation("yd8002").getAllMessages().get(0).getFrom());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_messages);
        // Rows are shown as "sender: text", e.g. "yd8001: hello".
        assertEquals("yd8001: hello", list.getAdapter().getItem(0));
        controller.destroy();
        assertNull(ChatActivity.activityInstance);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactListReloadsOnTheBroadcastAndShowsTheChatState() {
        Context app = RuntimeEnvironment.getApplication();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is hosted in a bare BaseActivity so the test doesn't depend on
        // MainActivity. executePendingTransactions attaches it right away, so its views exist on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GroupFragment.newInstance("group", 1)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        Map<String, User> contacts = YunDiApplication.getInstance().getContactList();
        // The last constructor argument "群聊" is the text the group-chat entry shows as a row. The
        // test taps it by that text further down.
        contacts.put("item_groups", new User("item_groups", "", "", "", "", "", "item_groups", "item_groups", "", "", "", "", "", "群聊"));
        User user = new User("yd8003");
        user.setNick("小明");
        user.setHeader("X");
        contacts.put("yd8003", user);
        ListView list = (ListView) host.findViewById(R.id.lv_group_contacts);
        ArrayAdapter<String> rows = (ArrayAdapter<String>) list.getAdapter();
        // ArrayAdapter.getPosition returns -1 for an absent item. Adding contacts to the map alone
        // doesn't reach the adapter until the broadcast below.
        assertEquals(-1, rows.getPosition("小明"));

        // The fragment type "contactListFragment" triggers the contact reload, and the error type
        // "error1" is expected to show the error banner.
        app.sendBroadcast(new Intent("EaseUserListChangeReceiver").putExtra("fragmenttype", "contactListFragment")
                .putExtra("fragmenterrortype", "error1"));
        // Broadcast receivers run on the main looper, so it is idled before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        // The new contact must sort after the group-chat entry, not merely be present.
        assertTrue(rows.getPosition("小明") > rows.getPosition("群聊"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_group_error).getVisibility());
        list.performItemClick(null, rows.getPosition("群聊"), 0);
        assertEquals(GroupsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // With no fragment type, only the error type acts here: "error2" is expected to hide the
        // banner again.
        app.sendBroadcast(new Intent("EaseUserListChangeReceiver").putExtra("fragmenterrortype", "error2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, host.findViewById(R.id.tv_group_error).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInvitationIsListedAndAcceptedAndTheInviterIsThenAContact() throws Exception {
        // The inviter is a real registered member, so the contact added after acceptance can be
        // looked up on the server.
        String inviter = StandIn.register("13800080811").getEaseUser();
        MainActivity main = groupTab("13800080812").get();
        // The server callback plays the role of an invitation arriving from the inviter with a
        // greeting.
        EMContactManager.getInstance().server.onContactInvited(inviter, "加个好友吧");
        ListView contacts = (ListView) main.findViewById(R.id.lv_group_contacts);
        ArrayAdapter<String> rows = (ArrayAdapter<String>) contacts.getAdapter();
        // The invitations entry carries the pending count in its text, so "(1)" appears only once
        // the invitation has been processed.
        StandIn.idleUntil(() -> rows.getPosition("申请与通知 (1)") >= 0);
        contacts.performItemClick(null, rows.getPosition("申请与通知 (1)"), 0);
        // The invitations screen is built from the exact intent the tap started, so any extras it
        // carries are kept.
        InviteMessagesActivity screen = Robolectric.buildActivity(InviteMessagesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_invite_messages);
        // Reads the newest row by building a fresh view on each call. Because of that, the polls
        // below see status changes without relying on a view the list may recycle.
        Callable<String> row = () -> ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.tv_invite_message)).getText().toString();
        assertEquals(inviter + " 加个好友吧 请求加你为好友", row.call());

        // The agree button is clicked on a freshly built view of the same row, so the click
        // reaches that row's handler.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.btn_invite_message_agree).performClick();
        StandIn.idleUntil(() -> row.call().endsWith("已同意"));
        StandIn.idleUntil(() -> rows.getPosition(inviter) >= 0);
        // After acceptance, the entry is expected to lose the pending count and read "申请与通知"
        // without "(1)".
        assertTrue(rows.getPosition("申请与通知") >= 0);
    }

    @Test
    public void theChatIsListedWhenTheMainScreenResumesAfterItButNotForTheNextMember() throws Exception {
        ActivityController<MainActivity> main = groupTab("13800080813");
        receive("yd9001", "你好");
        ListView conversations = (ListView) main.get().findViewById(R.id.lv_group_conversations);
        // One conversation row appears once the injected message has been processed.
        StandIn.idleUntil(() -> conversations.getCount() == 1);
        conversations.performItemClick(null, 0, 0);
        // The main screen is paused before the chat screen starts, and further down the chat
        // pauses, main resumes, then the chat stops and is destroyed. This follows Android's order
        // when going back, and it is the resume that is expected to refresh the list.
        main.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        ((EditText) chat.get().findViewById(R.id.et_chat_message)).setText("在吗");
        chat.get().findViewById(R.id.btn_chat_send).performClick();
        receive("yd9001", "在");
        StandIn.idleUntil(() -> true);
        chat.pause();
        main.resume();
        chat.stop().destroy();
        // The conversation row shows the latest message, which is the reply received after the
        // sent "在吗".
        assertEquals("yd9001: 在", conversations.getAdapter().getItem(0));

        main.get().findViewById(R.id.rbtn_main_usercenter_tab).performClick();
        StandIn.idleUntil(() -> true);
        main.get().findViewById(R.id.btn_login_out).performClick();
        // Waits until the chat SDK reports logged out, so the next member's login starts clean.
        StandIn.idleUntil(() -> !HXSDKHelper.getInstance().isLogined());
        // A second member on the same device must not see the first member's conversation.
        assertTrue(((ListView) groupTab("13800080814").get().findViewById(R.id.lv_group_conversations)).getAdapter().isEmpty());
    }

    @Test
    public void searchByPhoneListsTheServersMemberButNotOneself() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.register("13800080802");
        StandIn.login("13800080801");
        // The chat login uses the searching member's own chat id, which the search screen needs in
        // order to leave that member out.
        chatLogin(Utils.getUserInfo(app).getEaseUser());

        Intent intent = new Intent().putExtra("search_type", 1);
        SearchGroupFrirendActivity search = Robolectric.buildActivity(SearchGroupFrirendActivity.class, intent).setup().get();
        EditText field = (EditText) search.findViewById(R.id.edit_note);
        // The prefix "1380008080" matches both 13800080801, the searcher, and 13800080802. Exactly
        // one row is expected, so the searcher is excluded.
        field.setText("1380008080");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for its header and
        // footer views, so the inner adapter is unwrapped to count only data rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.idleUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        assertEquals("13800080802", ((SCEaseModel) rows.getItem(0)).getAccount());

        // A pull-up with the field cleared loads nothing and ends.
        field.setText("");
        PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.list);
        // onPull is not public in PullToRefreshBase, so it is called through reflection.
        Method onPull = PullToRefreshBase.class.getDeclaredMethod("onPull", boolean.class);
        onPull.setAccessible(true);
        onPull.invoke(pull, false);
        // Ending not refreshing shows the empty query stopped the pull instead of leaving the
        // spinner on.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theTabsLeaveOutTheMembersContacts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] members = new String[2];
        for (int i = 0; i < 2; i++) {
            // Registers the phones 13800080830 and 13800080831 by appending the loop index.
            SCUserModel user = StandIn.register("1380008083" + i);
            user.setGlucoseDiseaseType("0");
            // The changed disease type is saved on the server through userInfoModify, and
            // StandIn.await waits for its callback.
            StandIn.await(r -> SCSDKOpenAPI.getInstance(app).userInfoModify(user, r, null));
            members[i] = user.getEaseUser();
        }
        groupTab("13800080839");
        // Only the first member becomes a contact of the logged-in member, so the second is the
        // control that must still be listed.
        EMContactManager.getInstance().server.onContactAdded(Arrays.asList(members[0]));

        SearchGroupFrirendActivity search = Robolectric.buildActivity(SearchGroupFrirendActivity.class, new Intent().putExtra("search_type", 3)).setup().get();
        ListAdapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView().getAdapter()).getWrappedAdapter();
        List<String> listed = new ArrayList<String>();
        // The listed ids are rebuilt on every poll so they reflect the adapter's latest contents.
        // The poll stops once the non-contact member shows up.
        StandIn.idleUntil(() -> {
            listed.clear();
            for (int i = 0; i < rows.getCount(); i++) {
                listed.add(((SCEaseModel) rows.getItem(i)).getEaseUser());
            }
            return listed.contains(members[1]);
        });
        assertFalse(listed.contains(members[0]));
    }

    /**
     * Each call builds a new chat screen, so the title reflects whatever user info is known when
     * that screen is created.
     */
    private static String chatTitle(String username) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("username", username)).setup().get();
        return ((TextView) chat.findViewById(R.id.tv_activity_title_layout_title)).getText().toString();
    }

    @Test
    public void aChatWithAMemberWhoIsNoContactIsTitledWithTheirOwnName() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SCUserModel named = StandIn.register("13800080841");
        named.setName("王五");
        // Saves the name on the server, so it can only reach the app by being fetched from there.
        StandIn.await(r -> SCSDKOpenAPI.getInstance(app).userInfoModify(named, r, null));
        String nameless = StandIn.register("13800080842").getEaseUser();
        chatLogin("yd8040");
        // The first opening's title is not checked. The test then waits until UserUtils holds the
        // server name before opening the chat again.
        chatTitle(named.getEaseUser());
        StandIn.idleUntil(() -> "王五".equals(UserUtils.getUserInfo(app, named.getEaseUser()).getName()));
        assertEquals("王五", chatTitle(named.getEaseUser()));
        // With no name on the server, the title falls back to the chat username itself.
        assertEquals(nameless, chatTitle(nameless));
        // A member with no name on the server is filed under "#".
        StandIn.idleUntil(() -> "#".equals(UserUtils.getUserInfo(app, nameless).getHeader()));
    }
}
