/*
 * Holds one user record as a nullable Long id, a primitive boolean login flag and thirty-four
 * free-form strings, none of them parsed or validated here. SCUserModelDao fills it through the
 * all-field constructor when loading a row and through the setters when refreshing an existing
 * instance. It writes the object back by reading the getters. The DAO depends on the constructor's
 * parameter order matching its column order, so a field must be added or moved in both places
 * together.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCUserModel extends SCBaseModel {

   /**
    * Null until the row is inserted, and SCUserModelDao then writes the SQLite row id here. A null
    * id at insert lets the database choose one.
    */
   private Long id;

   private String address;

   /**
    * Age and birth are independent strings; nothing in this class derives one from the other or
    * keeps them consistent.
    */
   private String age;

   private String avatar;

   /**
    * Bed, meal and wake-up times are plain strings with no format check here, so whatever text was
    * set is stored and returned unchanged.
    */
   private String bedTime;

   private String birth;

   private String breakfastTime;

   private String cardNumber;

   private String catalogingDate;

   private String chainComCode;

   private String contactPerson;

   private String contactPersonPhone;

   private String dataIntegrity;

   private String diagnose;

   private String drink;

   private String easePwd;

   private String easeUser;

   private String firstLogin;

   private String firstVisitDate;

   private String gender;

   private String glucoseDiseaseType;

   /**
    * Height is text as well, so any numeric use requires the caller to parse it.
    */
   private String height;

   private String insulinType;

   private String isChronicDisease;

   /**
    * The only primitive field. It starts false on a new object and can never be null, which
    * matches the NOT NULL column where the DAO stores it as 1 or 0.
    */
   private boolean isLogin;

   private String lunchTime;

   private String name;

   private String nickName;

   private String phone;

   private String serviceComCode;

   private String servicePersonId;

   private String servicePersonName;

   private String supperTime;

   private String telephone;

   /**
    * A string separate from the numeric id key. The table stores it as TEXT with no uniqueness
    * rule.
    */
   private String userId;

   private String wakeupTime;

    /**
     * Leaves every reference field null and isLogin false, ready to be filled through setters such
     * as the in-place readEntity does.
     */
    public SCUserModel() {
    }

    /**
     * Sets only the key. Saving such an object writes NULL into every TEXT column and 0 into the
     * login column.
     */
    public SCUserModel(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is the table's column order, 0 through 35. The DAO passes cursor values by
     * position, so swapping two String parameters here would silently load each value into the
     * other field without any compile error.
     */
    public SCUserModel(Long id, String address, String age, String avatar, String bedTime, String birth, String breakfastTime, String cardNumber, String catalogingDate, String chainComCode, String contactPerson, String contactPersonPhone, String dataIntegrity, String diagnose, String drink, String easePwd, String easeUser, String firstLogin, String firstVisitDate, String gender, String glucoseDiseaseType, String height, String insulinType, String isChronicDisease, boolean isLogin, String lunchTime, String name, String nickName, String phone, String serviceComCode, String servicePersonId, String servicePersonName, String supperTime, String telephone, String userId, String wakeupTime) {
        this.id = id;
        this.address = address;
        this.age = age;
        this.avatar = avatar;
        this.bedTime = bedTime;
        this.birth = birth;
        this.breakfastTime = breakfastTime;
        this.cardNumber = cardNumber;
        this.catalogingDate = catalogingDate;
        this.chainComCode = chainComCode;
        this.contactPerson = contactPerson;
        this.contactPersonPhone = contactPersonPhone;
        this.dataIntegrity = dataIntegrity;
        this.diagnose = diagnose;
        this.drink = drink;
        this.easePwd = easePwd;
        this.easeUser = easeUser;
        this.firstLogin = firstLogin;
        this.firstVisitDate = firstVisitDate;
        this.gender = gender;
        this.glucoseDiseaseType = glucoseDiseaseType;
        this.height = height;
        this.insulinType = insulinType;
        this.isChronicDisease = isChronicDisease;
        this.isLogin = isLogin;
        this.lunchTime = lunchTime;
        this.name = name;
        this.nickName = nickName;
        this.phone = phone;
        this.serviceComCode = serviceComCode;
        this.servicePersonId = servicePersonId;
        this.servicePersonName = servicePersonName;
        this.supperTime = supperTime;
        this.telephone = telephone;
        this.userId = userId;
        this.wakeupTime = wakeupTime;
    }

    /**
     * Returns null for an unsaved object; SCUserModelDao.getKey forwards this value as the entity
     * key.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBedTime() {
        return bedTime;
    }

    public void setBedTime(String bedTime) {
        this.bedTime = bedTime;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBreakfastTime() {
        return breakfastTime;
    }

    public void setBreakfastTime(String breakfastTime) {
        this.breakfastTime = breakfastTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCatalogingDate() {
        return catalogingDate;
    }

    public void setCatalogingDate(String catalogingDate) {
        this.catalogingDate = catalogingDate;
    }

    public String getChainComCode() {
        return chainComCode;
    }

    public void setChainComCode(String chainComCode) {
        this.chainComCode = chainComCode;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public String getDataIntegrity() {
        return dataIntegrity;
    }

    public void setDataIntegrity(String dataIntegrity) {
        this.dataIntegrity = dataIntegrity;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getEasePwd() {
        return easePwd;
    }

    public void setEasePwd(String easePwd) {
        this.easePwd = easePwd;
    }

    public String getEaseUser() {
        return easeUser;
    }

    public void setEaseUser(String easeUser) {
        this.easeUser = easeUser;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getFirstVisitDate() {
        return firstVisitDate;
    }

    public void setFirstVisitDate(String firstVisitDate) {
        this.firstVisitDate = firstVisitDate;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getInsulinType() {
        return insulinType;
    }

    public void setInsulinType(String insulinType) {
        this.insulinType = insulinType;
    }

    public String getIsChronicDisease() {
        return isChronicDisease;
    }

    public void setIsChronicDisease(String isChronicDisease) {
        this.isChronicDisease = isChronicDisease;
    }

    /**
     * Named getIsLogin rather than isLogin; the DAO calls this name when binding the login column.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    /**
     * Any boolean is accepted. The DAO maps true to 1 and false to 0 when saving.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getLunchTime() {
        return lunchTime;
    }

    public void setLunchTime(String lunchTime) {
        this.lunchTime = lunchTime;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceComCode() {
        return serviceComCode;
    }

    public void setServiceComCode(String serviceComCode) {
        this.serviceComCode = serviceComCode;
    }

    public String getServicePersonId() {
        return servicePersonId;
    }

    public void setServicePersonId(String servicePersonId) {
        this.servicePersonId = servicePersonId;
    }

    public String getServicePersonName() {
        return servicePersonName;
    }

    public void setServicePersonName(String servicePersonName) {
        this.servicePersonName = servicePersonName;
    }

    public String getSupperTime() {
        return supperTime;
    }

    public void setSupperTime(String supperTime) {
        this.supperTime = supperTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The DAO binds this at statement index 35 and reads it from cursor column offset+34.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(String wakeupTime) {
        this.wakeupTime = wakeupTime;
    }
}
