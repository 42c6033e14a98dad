package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's EMGroupManager (the SDK is not available): the groups this
 * user belongs to, in memory. server is the server's side: a test (or a demo) calls it to make a
 * group event arrive.
 */
public class EMGroupManager {

    static EMGroupManager instance = new EMGroupManager();

    private final List<EMGroup> groups = new ArrayList<EMGroup>();

    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Groups live in memory only, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    public List<EMGroup> getAllGroups() {
        return groups;
    }

    private void join(String groupId) {
        leave(groupId);
        groups.add(new EMGroup(groupId));
    }

    private void leave(String groupId) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).getGroupId().equals(groupId)) {
                groups.remove(i);
            }
        }
    }

    /**
     * What the server tells this device: the groups change first (an invitation is taken at once,
     * as MainActivity expects the group to be listed when it hears of it; an accepted application
     * joins; removal or dissolution leaves), then each listener hears it.
     */
    public final GroupChangeListener server = new GroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            join(groupId);
            for (GroupChangeListener listener : listeners) {
                listener.onInvitationReceived(groupId, groupName, inviter, reason);
            }
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {
            for (GroupChangeListener listener : listeners) {
                listener.onInvitationAccpted(groupId, inviter, reason);
            }
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            for (GroupChangeListener listener : listeners) {
                listener.onInvitationDeclined(groupId, invitee, reason);
            }
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            leave(groupId);
            for (GroupChangeListener listener : listeners) {
                listener.onUserRemoved(groupId, groupName);
            }
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            leave(groupId);
            for (GroupChangeListener listener : listeners) {
                listener.onGroupDestroy(groupId, groupName);
            }
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            for (GroupChangeListener listener : listeners) {
                listener.onApplicationReceived(groupId, groupName, applyer, reason);
            }
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            join(groupId);
            for (GroupChangeListener listener : listeners) {
                listener.onApplicationAccept(groupId, groupName, accepter);
            }
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            for (GroupChangeListener listener : listeners) {
                listener.onApplicationDeclined(groupId, groupName, decliner, reason);
            }
        }
    };
}
