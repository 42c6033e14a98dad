package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's CmdMessageBody (the SDK is not available): a pass-through
 * command, named by its action.
 */
public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
