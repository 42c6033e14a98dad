/*
 * Entity for a reminder: a nullable Long id plus nine String fields holding ids, date, time, flag,
 * status and a product name. All values, including dates, times and flags, are kept as text and
 * never parsed or checked here. The full constructor sets every field at once, while the
 * one-argument form sets only the id.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicineReminderModel extends SCBaseModel {

   /**
    * A boxed Long, so null is a valid value, and the no-argument constructor leaves it null.
    */
   private Long id;

   private String personId;

   private String remindDate;

   private String remindFlag;

   private String remindId;

   private String remindStatus;

   private String remindTime;

   private String userId;

   private String drugId;

   private String productName;

    public SCMedicineReminderModel() {
    }

    public SCMedicineReminderModel(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Since every field after id is a String,
     * passing two of them in the wrong order still compiles and fills the wrong fields without any
     * error.
     */
    public SCMedicineReminderModel(Long id, String personId, String remindDate, String remindFlag, String remindId, String remindStatus, String remindTime, String userId, String drugId, String productName) {
        this.id = id;
        this.personId = personId;
        this.remindDate = remindDate;
        this.remindFlag = remindFlag;
        this.remindId = remindId;
        this.remindStatus = remindStatus;
        this.remindTime = remindTime;
        this.userId = userId;
        this.drugId = drugId;
        this.productName = productName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public String getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(String remindFlag) {
        this.remindFlag = remindFlag;
    }

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public String getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(String remindStatus) {
        this.remindStatus = remindStatus;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
