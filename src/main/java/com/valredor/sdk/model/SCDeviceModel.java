/*
 * Plain data holder for a numeric id, a type name and a list of detail models; the convenience
 * constructors set either the id alone or the id and type name together.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCDeviceModel extends SCBaseModel {

   private Long id;

   /**
    * Held only in memory: SCDeviceModelDao reads and writes id and typeName but never this list,
    * so it comes back null from any loaded row.
    */
   private java.util.List<SCDeviceDetailModel> deviceModelList;

   private String typeName;

    public SCDeviceModel() {
    }

    public SCDeviceModel(Long id) {
        this.id = id;
    }

    public SCDeviceModel(Long id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.List<SCDeviceDetailModel> getDeviceModelList() {
        return deviceModelList;
    }

    public void setDeviceModelList(java.util.List<SCDeviceDetailModel> deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
