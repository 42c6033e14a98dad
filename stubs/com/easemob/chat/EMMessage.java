package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the Easemob chat SDK's EMMessage (the SDK is not available): one chat message with
 * its sender, receiver (a user or, for a group chat, the group id), id, string attributes and
 * body. It goes into an Intent whole, as a Serializable inside a Parcel.
 */
public class EMMessage implements Parcelable, Serializable {

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Type {
        TXT, CMD
    }

    public boolean isAcked;

    private Type type;

    private ChatType chatType = ChatType.Chat;

    private String from;

    private String to;

    private String msgId;

    private HashMap<String, String> attributes = new HashMap<String, String>();

    private MessageBody body;

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        return message;
    }

    /**
     * A message to send, with a new id.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = createReceiveMessage(type);
        message.msgId = UUID.randomUUID().toString();
        return message;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Only string values here, with no getter; the SDK also takes int and boolean attributes.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return (EMMessage) source.readSerializable();
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
