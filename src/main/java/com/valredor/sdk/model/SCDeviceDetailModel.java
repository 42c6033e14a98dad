/*
 * Holds one device detail record as a nullable Long id plus eight strings, with three constructors
 * and a plain getter and setter for each field. SCDeviceDetailModelDao is registered for it in
 * DaoMaster. The class does no checks or conversion: every value is stored and returned exactly as
 * given, null included.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCDeviceDetailModel extends SCBaseModel {

   /**
    * Boxed Long rather than long, so an instance built with the no-argument constructor, or with
    * new SCDeviceDetailModel(null), carries a null id.
    */
   private Long id;

   private String deviceModelAlias;

   private String deviceModel;

   private String deviceType;

   private String deviceVender;

   private String deviceModelId;

   private String deviceBoundType;

   private String deviceTypeName;

   private String deviceScanType;

    public SCDeviceDetailModel() {
    }

    public SCDeviceDetailModel(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order. The eight values after id are all Strings, so
     * passing deviceType where deviceModel belongs still compiles and silently stores the values
     * in the wrong fields.
     */
    public SCDeviceDetailModel(Long id, String deviceModelAlias, String deviceModel, String deviceType, String deviceVender, String deviceModelId, String deviceBoundType, String deviceTypeName, String deviceScanType) {
        this.id = id;
        this.deviceModelAlias = deviceModelAlias;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.deviceVender = deviceVender;
        this.deviceModelId = deviceModelId;
        this.deviceBoundType = deviceBoundType;
        this.deviceTypeName = deviceTypeName;
        this.deviceScanType = deviceScanType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceModelAlias() {
        return deviceModelAlias;
    }

    public void setDeviceModelAlias(String deviceModelAlias) {
        this.deviceModelAlias = deviceModelAlias;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVender() {
        return deviceVender;
    }

    /**
     * The field name deviceVender is used as spelled by the getter and setter, so callers must use
     * this spelling.
     */
    public void setDeviceVender(String deviceVender) {
        this.deviceVender = deviceVender;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public String getDeviceBoundType() {
        return deviceBoundType;
    }

    public void setDeviceBoundType(String deviceBoundType) {
        this.deviceBoundType = deviceBoundType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceScanType() {
        return deviceScanType;
    }

    /**
     * Like every setter in this class, it assigns without validation, so an empty or null scan
     * type is kept as is.
     */
    public void setDeviceScanType(String deviceScanType) {
        this.deviceScanType = deviceScanType;
    }

}
