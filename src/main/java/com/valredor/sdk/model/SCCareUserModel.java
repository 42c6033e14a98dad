/*
 * Data holder for one care-user record: a Long id and six text fields, all held in private fields
 * and reached through getters and setters. SCCareUserModelDao stores it in the SCCAREUSERMODEL
 * table and rebuilds it from query rows.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCCareUserModel extends SCBaseModel {

   /**
    * Row key. It stays null unless a constructor or setId sets it; after an insert, the DAO writes
    * the new row id here.
    */
   private Long id;

   private String bondStatus;

   private String bondUserId;

   private String mainUserId;

   private String name;

   private String phone;

   private String userId;

    public SCCareUserModel() {
    }

    public SCCareUserModel(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is the table's column order, because SCCareUserModelDao.readEntity calls
     * this constructor positionally with columns offset + 0 through offset + 6.
     */
    public SCCareUserModel(Long id, String bondStatus, String bondUserId, String mainUserId, String name, String phone, String userId) {
        this.id = id;
        this.bondStatus = bondStatus;
        this.bondUserId = bondUserId;
        this.mainUserId = mainUserId;
        this.name = name;
        this.phone = phone;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBondStatus() {
        return bondStatus;
    }

    public void setBondStatus(String bondStatus) {
        this.bondStatus = bondStatus;
    }

    public String getBondUserId() {
        return bondUserId;
    }

    public void setBondUserId(String bondUserId) {
        this.bondUserId = bondUserId;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
