package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's EMGroup (the SDK is not available): a group this device's
 * user belongs to.
 */
public class EMGroup {

    private String groupId;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
