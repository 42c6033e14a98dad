/*
 * Plain holder that InviteMessgeDao fills column by column and InviteMessagesActivity shows. The
 * status decides both the text shown and whether the accept button appears. The setters do no
 * checks, but status must be set, as both readers use it without a null check.
 */
package com.valredor.easemob.chatui.domain;

/**
 * An invitation or application that arrived by chat: a contact invitation or agreement has no
 * groupId; an application to join a group has the group and the applicant's name and avatar.
 */
public class InviteMessage {

    private String from;

    private long time;

    private String reason;

    private InviteMesageStatus status;

    private String groupId;

    private String groupName;

    private String fromAvatar;

    private String fromWho;

    public enum InviteMesageStatus {
        /**
         * Order matters: the activity picks the state text by ordinal while the table stores
         * names, so reordering needs the string array changed and renaming needs the stored rows
         * in mind.
         */
        BEINVITEED, BEAGREED, BEAPPLYED
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromWho() {
        return fromWho;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }
}
