package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Easemob chat SDK's EMContactManager (the SDK is not available): this user's
 * contacts and the invitations sent, in memory. Both, and accepting an invitation, need a
 * logged-in user. server is the server's side: a test (or a demo) calls it to make a contact event arrive.
 */
public class EMContactManager {

    static EMContactManager instance = new EMContactManager();

    private final Set<String> contacts = new LinkedHashSet<String>();

    private final Map<String, String> invitations = new HashMap<String, String>();

    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        checkLogin();
        // A copy of the in-memory set, whereas the SDK fetches the contact list from the server.
        return new ArrayList<String>(contacts);
    }

    /**
     * Invites username, with the reason; the invitation waits for the answer.
     */
    public void addContact(String username, String reason) throws EaseMobException {
        checkLogin();
        if (TextUtils.isEmpty(username)) {
            throw new EaseMobException("no user to invite");
        }
        invitations.put(username, reason);
    }

    /**
     * Accepts username's invitation: as the server does, username becomes a contact and the app's
     * listener hears it.
     */
    public void acceptInvitation(String username) throws EaseMobException {
        checkLogin();
        server.onContactAdded(Arrays.asList(username));
    }

    private static void checkLogin() throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("not logged in");
        }
    }

    /**
     * What the server tells this device: the contacts and invitations change first (an agreed
     * invitation makes a contact), then the app's listener hears it.
     */
    public final EMContactListener server = new EMContactListener() {
        @Override
        public void onContactAdded(List<String> usernames) {
            contacts.addAll(usernames);
            listener.onContactAdded(usernames);
        }

        @Override
        public void onContactDeleted(List<String> usernames) {
            contacts.removeAll(usernames);
            listener.onContactDeleted(usernames);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            listener.onContactInvited(username, reason);
        }

        @Override
        public void onContactAgreed(String username) {
            if (invitations.remove(username) != null) {
                contacts.add(username);
            }
            listener.onContactAgreed(username);
        }

        @Override
        public void onContactRefused(String username) {
            invitations.remove(username);
            listener.onContactRefused(username);
        }
    };
}
