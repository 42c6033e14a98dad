package com.easemob.chat;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager (the SDK is not available). It logs in any
 * account with a non-empty user and password, keeps each account's conversations apart in memory
 * (the logged-in user's are the ones asked for) and tells the app of incoming messages and read
 * receipts by ordered broadcasts to its own package, after EMChat.init. receiveMessage, receiveAck
 * and disconnect are the server's side: a test (or a demo) calls them to make something arrive.
 */
public class EMChatManager {

    static EMChatManager instance = new EMChatManager();

    private String currentUser;

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.NEW_MESSAGE";
    }

    public String getAckMessageBroadcastAction() {
        return "com.easemob.chat.ACK_MESSAGE";
    }

    public String getCmdMessageBroadcastAction() {
        return "com.easemob.chat.CMD_MESSAGE";
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * The user is logged in at once; the callback, and onConnected for each connection listener,
     * follow on another thread, as from the SDK.
     */
    public void login(String username, String password, final EMCallBack callback) {
        final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (valid) {
            currentUser = username;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.onError(-1, "user or password is empty");
                    return;
                }
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        }).start();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        // Returns only whether a user is logged in and ignores the nick, whereas the SDK sends the
        // nick to the server.
        return currentUser != null;
    }

    /**
     * Conversations live in memory only, kept by user, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public void activityResumed() {
    }

    /**
     * The conversation with a user or group; an unknown one starts empty.
     */
    public EMConversation getConversation(String username) {
        EMConversation conversation = getAllConversations().get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            getAllConversations().put(username, conversation);
        }
        return conversation;
    }

    /**
     * Puts the message into its conversation: the group's for a group chat, else the other
     * user's (the receiver of a message this user sent, the sender of any other).
     */
    public void saveMessage(EMMessage message) {
        boolean toOther = message.getChatType() == EMMessage.ChatType.GroupChat
                || message.getFrom() == null || message.getFrom().equals(currentUser);
        getConversation(toOther ? message.getTo() : message.getFrom()).messages.add(message);
    }

    /**
     * The logged-in user's conversations.
     */
    public Map<String, EMConversation> getAllConversations() {
        if (!conversations.containsKey(currentUser)) {
            conversations.put(currentUser, new HashMap<String, EMConversation>());
        }
        return conversations.get(currentUser);
    }

    /**
     * Sends a message of this user: it joins its conversation at once and the callback follows
     * (an error when no user is logged in).
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(-1, "not logged in");
            return;
        }
        message.setFrom(currentUser);
        saveMessage(message);
        callback.onSuccess();
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * The server's side: a message arrives. It joins its conversation and the new-message
     * broadcast names it ("from", "msgid"), after each registered event listener is told; a message
     * with a cmd body is not kept and goes whole in the cmd broadcast ("msgid", "message").
     */
    public void receiveMessage(EMMessage message) {
        Intent intent;
        if (message.getBody() instanceof CmdMessageBody) {
            intent = new Intent(getCmdMessageBroadcastAction()).putExtra("message", (Parcelable) message);
        } else {
            saveMessage(message);
            for (EMEventListener listener : new ArrayList<EMEventListener>(eventListeners)) {
                listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
            }
            intent = new Intent(getNewMessageBroadcastAction()).putExtra("from", message.getFrom());
        }
        send(intent.putExtra("msgid", message.getMsgId()));
    }

    /**
     * The server's side: user from has read message msgId.
     */
    public void receiveAck(String from, String msgId) {
        send(new Intent(getAckMessageBroadcastAction()).putExtra("from", from).putExtra("msgid", msgId));
    }

    /**
     * The server's side: the connection is lost with the error (-1023 account removed, -1014
     * logged in elsewhere).
     */
    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    private void send(Intent intent) {
        String packageName = EMChat.getInstance().context.getPackageName();
        EMChat.getInstance().context.sendOrderedBroadcast(intent.setPackage(packageName), null);
    }
}
