package com.easemob.chat;

import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's EMContactListener (the SDK is not available).
 */
public interface EMContactListener {

    void onContactAdded(List<String> usernames);

    void onContactDeleted(List<String> usernames);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
