/*
 * Plain data holder whose fields are all Strings except the Long id, with no validation or
 * conversion. A no-arg constructor and an id-only constructor leave the other fields null. The
 * full constructor takes every field in the same order as the SCEASEMODEL columns, which is how
 * SCEaseModelDao builds instances from a cursor row.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCEaseModel extends SCBaseModel {

   /**
    * Null until the entity is stored or loaded. SCEaseModelDao fills it from the row's _id or
    * writes back the rowid after an insert.
    */
   private Long id;

   private String account;

   private String avatar;

   private String birth;

   private String easeUser;

   private String ecgDiseaseType;

   private String gender;

   private String glucoseDiseaseType;

   /**
    * Held as a String, not a boolean, and stored as TEXT, so any value, including null,
    * round-trips unchanged.
    */
   private String isCSE;

   private String name;

   private String nickName;

   private String pressureDiseaseType;

   private String serviceComName;

   /**
    * A String kept apart from the numeric id; only id serves as the database key.
    */
   private String userId;

   private String userType;

    public SCEaseModel() {
    }

    public SCEaseModel(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match SCEaseModelDao.readEntity, which passes cursor columns 0 to 14 by
     * position. Swapping two String parameters here compiles cleanly but silently swaps their
     * values on every load.
     */
    public SCEaseModel(Long id, String account, String avatar, String birth, String easeUser, String ecgDiseaseType, String gender, String glucoseDiseaseType, String isCSE, String name, String nickName, String pressureDiseaseType, String serviceComName, String userId, String userType) {
        this.id = id;
        this.account = account;
        this.avatar = avatar;
        this.birth = birth;
        this.easeUser = easeUser;
        this.ecgDiseaseType = ecgDiseaseType;
        this.gender = gender;
        this.glucoseDiseaseType = glucoseDiseaseType;
        this.isCSE = isCSE;
        this.name = name;
        this.nickName = nickName;
        this.pressureDiseaseType = pressureDiseaseType;
        this.serviceComName = serviceComName;
        this.userId = userId;
        this.userType = userType;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO uses this value as the row key for update and delete, so changing it on a stored
     * entity makes later calls target a different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getEaseUser() {
        return easeUser;
    }

    public void setEaseUser(String easeUser) {
        this.easeUser = easeUser;
    }

    public String getEcgDiseaseType() {
        return ecgDiseaseType;
    }

    public void setEcgDiseaseType(String ecgDiseaseType) {
        this.ecgDiseaseType = ecgDiseaseType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGlucoseDiseaseType() {
        return glucoseDiseaseType;
    }

    public void setGlucoseDiseaseType(String glucoseDiseaseType) {
        this.glucoseDiseaseType = glucoseDiseaseType;
    }

    public String getIsCSE() {
        return isCSE;
    }

    public void setIsCSE(String isCSE) {
        this.isCSE = isCSE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPressureDiseaseType() {
        return pressureDiseaseType;
    }

    public void setPressureDiseaseType(String pressureDiseaseType) {
        this.pressureDiseaseType = pressureDiseaseType;
    }

    public String getServiceComName() {
        return serviceComName;
    }

    public void setServiceComName(String serviceComName) {
        this.serviceComName = serviceComName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
