package com.valredor.lejianbangmember.activity.group;

import static org.junit.Assert.assertEquals;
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

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;
import com.valredor.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupTabTest {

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

    @Test
    public void sentTextIsInTheConversationAndTheChatList() {
        chatLogin("yd8001");
        Intent intent = new Intent().putExtra("username", "yd8002");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        assertSame(chat, ChatActivity.activityInstance);
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();

        assertEquals("yd8001", EMChatManager.getInstance().getConversation("yd8002").getAllMessages().get(0).getFrom());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_messages);
        assertEquals("yd8001: hello", list.getAdapter().getItem(0));
        controller.destroy();
        assertNull(ChatActivity.activityInstance);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactListReloadsOnTheBroadcastAndShowsTheChatState() {
        Context app = RuntimeEnvironment.getApplication();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GroupFragment.newInstance("group", 1)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        Map<String, User> contacts = YunDiApplication.getInstance().getContactList();
        contacts.put("item_groups", new User("item_groups", "", "", "", "", "", "item_groups", "item_groups", "", "", "", "", "", "群聊"));
        User user = new User("yd8003");
        user.setNick("小明");
        user.setHeader("X");
        contacts.put("yd8003", user);
        ListView list = (ListView) host.findViewById(R.id.lv_group_contacts);
        ArrayAdapter<String> rows = (ArrayAdapter<String>) list.getAdapter();
        assertEquals(-1, rows.getPosition("小明"));

        app.sendBroadcast(new Intent("EaseUserListChangeReceiver").putExtra("fragmenttype", "contactListFragment")
                .putExtra("fragmenterrortype", "error1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getPosition("小明") > rows.getPosition("群聊"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_group_error).getVisibility());
        list.performItemClick(null, rows.getPosition("群聊"), 0);
        assertEquals(GroupsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent("EaseUserListChangeReceiver").putExtra("fragmenterrortype", "error2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, host.findViewById(R.id.tv_group_error).getVisibility());
    }

    @Test
    public void searchByPhoneListsTheServersMemberButNotOneself() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ValredorServerStandIn server = StandIn.server(app);
        SCSDKOpenAPI api = SCSDKOpenAPI.getInstance(app);
        for (String phone : new String[]{"13800080801", "13800080802"}) {
            StandIn.await(r -> api.userRequestVerfityMsg(phone, "86", r));
            StandIn.await(r -> api.userRegister(phone, "secret8", server.codeFor(phone), "", r));
        }
        StandIn.await(r -> api.userLogin("13800080801", "secret8", "123456", r));
        chatLogin(Utils.getUserInfo(app).getEaseUser());

        Intent intent = new Intent().putExtra("search_type", 1);
        SearchGroupFrirendActivity search = Robolectric.buildActivity(SearchGroupFrirendActivity.class, intent).setup().get();
        EditText field = (EditText) search.findViewById(R.id.edit_note);
        field.setText("1380008080");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.idleUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        assertEquals("13800080802", ((SCEaseModel) rows.getItem(0)).getAccount());
    }
}
