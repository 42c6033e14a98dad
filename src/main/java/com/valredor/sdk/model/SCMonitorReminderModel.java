/*
 * Carries one monitor reminder as a plain bean: a Long id and seven Strings, each with a getter
 * and setter. SCMonitorReminderModelDao persists every field and uses the eight-argument
 * constructor to rebuild rows.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMonitorReminderModel extends SCBaseModel {

   /**
    * Primary key. If it is null at insert, SQLite picks a rowid and the DAO stores it here.
    */
   private Long id;

   /**
    * All String fields are written as nullable TEXT exactly as held; nothing here parses or checks
    * remindDate or remindTime.
    */
   private String personId;

   private String remindDate;

   private String remindFlag;

   private String remindId;

   private String remindStatus;

   private String remindTime;

   private String userId;

    public SCMonitorReminderModel() {
    }

    public SCMonitorReminderModel(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is the table's column order, which SCMonitorReminderModelDao.readEntity
     * relies on. Since every parameter but id is a String, swapping two arguments still compiles
     * but puts values in the wrong fields.
     */
    public SCMonitorReminderModel(Long id, String personId, String remindDate, String remindFlag, String remindId, String remindStatus, String remindTime, String userId) {
        this.id = id;
        this.personId = personId;
        this.remindDate = remindDate;
        this.remindFlag = remindFlag;
        this.remindId = remindId;
        this.remindStatus = remindStatus;
        this.remindTime = remindTime;
        this.userId = userId;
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
}
