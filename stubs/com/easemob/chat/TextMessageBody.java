package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's TextMessageBody (the SDK is not available): a text.
 */
public class TextMessageBody extends MessageBody {

    private String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
