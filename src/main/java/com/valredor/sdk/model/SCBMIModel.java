/*
 * Holds one BMI measurement row: a numeric key, then bmi, datasource, height, measureTime, userId
 * and weight as nullable strings, and uploadStatus as a primitive int, stored in table SCBMIMODEL
 * by SCBMIModelDao. Because uploadStatus is an int it defaults to 0 and can never be null, which
 * is why its column is NOT NULL and the DAO binds and reads it without null checks. The
 * eight-argument constructor takes values in column order.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCBMIModel extends SCBaseModel {

   private Long id;

   /**
    * Kept as text as given; nothing here computes it from height and weight.
    */
   private String bmi;

   private String datasource;

   private String height;

   private String measureTime;

   /**
    * Primitive, so an entity built with the one-argument constructor stores 0.
    */
   private int uploadStatus;

   private String userId;

   private String weight;

    public SCBMIModel() {
    }

    public SCBMIModel(Long id) {
        this.id = id;
    }

    public SCBMIModel(Long id, String bmi, String datasource, String height, String measureTime, int uploadStatus, String userId, String weight) {
        this.id = id;
        this.bmi = bmi;
        this.datasource = datasource;
        this.height = height;
        this.measureTime = measureTime;
        this.uploadStatus = uploadStatus;
        this.userId = userId;
        this.weight = weight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
