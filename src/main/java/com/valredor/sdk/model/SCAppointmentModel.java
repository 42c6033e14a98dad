/*
 * A plain entity for an appointment row: a Long key that is null until inserted, eleven values
 * mostly held as text, and the getters and setters that SCAppointmentModelDao uses to bind and
 * read each column. Times and ids stay strings exactly as given; nothing here parses or checks
 * them.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCAppointmentModel extends SCBaseModel {

   /**
    * Null for a row not yet stored; SQLite assigns it on insert.
    */
   private Long id;

   private String address;

   private String bookingId;

   /**
    * A primitive, so it is never null: an unset status is 0, and the table declares its column NOT
    * NULL to match.
    */
   private int bookingStatus;

   private String bookingTime;

   private String createTime;

   private String orderId;

   private String orderServiceId;

   private String personName;

   private String personid;

   private String remark;

   private String userId;

    /**
     * Leaves every field null and bookingStatus 0.
     */
    public SCAppointmentModel() {
    }

    /**
     * Sets only the key; every other field stays unset.
     */
    public SCAppointmentModel(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is the column order that SCAppointmentModelDao.readEntity passes. Ten of
     * them are Strings, so swapping two would still compile and silently put values in the wrong
     * fields.
     */
    public SCAppointmentModel(Long id, String address, String bookingId, int bookingStatus, String bookingTime, String createTime, String orderId, String orderServiceId, String personName, String personid, String remark, String userId) {
        this.id = id;
        this.address = address;
        this.bookingId = bookingId;
        this.bookingStatus = bookingStatus;
        this.bookingTime = bookingTime;
        this.createTime = createTime;
        this.orderId = orderId;
        this.orderServiceId = orderServiceId;
        this.personName = personName;
        this.personid = personid;
        this.remark = remark;
        this.userId = userId;
    }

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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public int getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(int bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderServiceId() {
        return orderServiceId;
    }

    public void setOrderServiceId(String orderServiceId) {
        this.orderServiceId = orderServiceId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
