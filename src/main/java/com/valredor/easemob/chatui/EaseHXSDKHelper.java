/*
 * Adds app state to the base helper, and onInit must run first because it sets the context used to
 * open the contact table and SharedPreferences. The contact map is loaded once and then served
 * from memory until setContactList replaces it or logout clears it, after which the next
 * getContactList reads the table again.
 */
package com.valredor.easemob.chatui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.User;

import java.util.Map;

/**
 * The app's chat helper: starts the chat SDK, keeps the contact list in memory (first read from
 * the contact table) and the chat user and password in SharedPreferences. Logging out drops the
 * password and the in-memory contacts.
 */
public class EaseHXSDKHelper extends HXSDKHelper {

    private static final String PREF_USERNAME = "username";

    private static final String PREF_PWD = "pwd";

    private Map<String, User> contactList;

    public void onInit(Context context) {
        appContext = context;
        EMChat.getInstance().init(context);
    }

    public Map<String, User> getContactList() {
        if (contactList == null) {
            // The table is read only while the cache is empty; later calls return this same map
            // object.
            contactList = new UserDao(appContext).getContactList();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public String getHXId() {
        return preferences().getString(PREF_USERNAME, null);
    }

    public String getPassword() {
        return preferences().getString(PREF_PWD, null);
    }

    public void setHXId(String hxId) {
        // commit writes synchronously; getHXId returns null until the first call here.
        preferences().edit().putString(PREF_USERNAME, hxId).commit();
    }

    public void setPassword(String password) {
        preferences().edit().putString(PREF_PWD, password).commit();
    }

    @Override
    public void logout(EMCallBack callback) {
        // Putting null removes the key, so getPassword returns null afterwards while getHXId keeps
        // the user name.
        setPassword(null);
        contactList = null;
        super.logout(callback);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
