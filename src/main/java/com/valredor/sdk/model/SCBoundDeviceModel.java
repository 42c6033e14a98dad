/*
 * Holds one bound-device record: a nullable numeric key plus ten nullable strings, deviceAlias,
 * deviceMac, deviceModel, deviceModelAlias, deviceName, deviceSn, deviceType, deviceTypeName,
 * deviceVendor and userId. Like the other SCBaseModel subclasses here it is a plain holder with no
 * validation: every setter stores its argument as given, null included. The eleven-argument
 * constructor takes its values in the declared field order, id first and userId last.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCBoundDeviceModel extends SCBaseModel {

   /**
    * Nullable; the one-argument constructor sets only this and leaves every string null.
    */
   private Long id;

   /**
    * Independent of deviceModelAlias; setting one never changes the other.
    */
   private String deviceAlias;

   private String deviceMac;

   private String deviceModel;

   private String deviceModelAlias;

   private String deviceName;

   private String deviceSn;

   private String deviceType;

   private String deviceTypeName;

   private String deviceVendor;

   private String userId;

    /**
     * Leaves every field null, including id.
     */
    public SCBoundDeviceModel() {
    }

    public SCBoundDeviceModel(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order; since all but id are Strings, swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public SCBoundDeviceModel(Long id, String deviceAlias, String deviceMac, String deviceModel, String deviceModelAlias, String deviceName, String deviceSn, String deviceType, String deviceTypeName, String deviceVendor, String userId) {
        this.id = id;
        this.deviceAlias = deviceAlias;
        this.deviceMac = deviceMac;
        this.deviceModel = deviceModel;
        this.deviceModelAlias = deviceModelAlias;
        this.deviceName = deviceName;
        this.deviceSn = deviceSn;
        this.deviceType = deviceType;
        this.deviceTypeName = deviceTypeName;
        this.deviceVendor = deviceVendor;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModelAlias() {
        return deviceModelAlias;
    }

    public void setDeviceModelAlias(String deviceModelAlias) {
        this.deviceModelAlias = deviceModelAlias;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stored as given; no check ties it to any other field.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
