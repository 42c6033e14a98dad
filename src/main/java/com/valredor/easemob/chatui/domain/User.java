/*
 * Plain contact record that EaseHXSDKHelper caches in a map after UserDao reads it. Fourteen
 * fields come from the long constructor. isCSE and header have columns but only setters here.
 * unreadMsgCount has no column, so it lives in memory only and a fresh load after logout starts it
 * at 0.
 */
package com.valredor.easemob.chatui.domain;

/**
 * A chat contact. header is its group letter in the contact list; unreadMsgCount counts what it
 * has unread (the "item_new_friends" row: invitations).
 */
public class User {

    /**
     * The contact's chat name; InviteMessagesActivity looks up the contact map by such a name.
     */
    private String username;

    private String userId;

    private String nick;

    private String avatar;

    private String account;

    private String userType;

    private String easeUser;

    private String name;

    private String gender;

    private String birth;

    /**
     * This and the other disease type fields are plain text, stored and returned as given with no
     * parsing.
     */
    private String glucoseDiseaseType;

    private String pressureDiseaseType;

    private String ecgDiseaseType;

    private String chainComCodeName;

    /**
     * A String, not a boolean; this class does not interpret its value.
     */
    private String isCSE;

    /**
     * Has its own column in the contact table but is not in the long constructor, so code building
     * a User from a row must call setHeader.
     */
    private String header;

    private int unreadMsgCount;

    /**
     * Leaves every field null and the count at 0, for code that fills the record through setters.
     */
    public User() {
    }

    /**
     * Only the name is set; the other fields stay null until a setter fills them.
     */
    public User(String username) {
        this.username = username;
    }

    /**
     * Takes the 14 Strings in the order of UserDao's columns, from username to chainComCodeName.
     */
    public User(String username, String userId, String nick, String avatar, String account, String userType, String easeUser, String name, String gender, String birth, String glucoseDiseaseType, String pressureDiseaseType, String ecgDiseaseType, String chainComCodeName) {
        // Every argument goes to the field of the same name with no checks; since all are Strings,
        // passing them out of order swaps fields without any error.
        this.username = username;
        this.userId = userId;
        this.nick = nick;
        this.avatar = avatar;
        this.account = account;
        this.userType = userType;
        this.easeUser = easeUser;
        this.name = name;
        this.gender = gender;
        this.birth = birth;
        this.glucoseDiseaseType = glucoseDiseaseType;
        this.pressureDiseaseType = pressureDiseaseType;
        this.ecgDiseaseType = ecgDiseaseType;
        this.chainComCodeName = chainComCodeName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEaseUser() {
        return easeUser;
    }

    public void setEaseUser(String easeUser) {
        this.easeUser = easeUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGlucoseDiseaseType() {
        return glucoseDiseaseType;
    }

    public void setGlucoseDiseaseType(String glucoseDiseaseType) {
        this.glucoseDiseaseType = glucoseDiseaseType;
    }

    public String getPressureDiseaseType() {
        return pressureDiseaseType;
    }

    public void setPressureDiseaseType(String pressureDiseaseType) {
        this.pressureDiseaseType = pressureDiseaseType;
    }

    public String getEcgDiseaseType() {
        return ecgDiseaseType;
    }

    public void setEcgDiseaseType(String ecgDiseaseType) {
        this.ecgDiseaseType = ecgDiseaseType;
    }

    public String getChainComCodeName() {
        return chainComCodeName;
    }

    public void setChainComCodeName(String chainComCodeName) {
        this.chainComCodeName = chainComCodeName;
    }

    public String getIsCSE() {
        return isCSE;
    }

    public void setIsCSE(String isCSE) {
        this.isCSE = isCSE;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * No bounds check; the value is whatever was last set.
     */
    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
