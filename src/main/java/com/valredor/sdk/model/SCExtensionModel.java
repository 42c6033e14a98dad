/*
 * Entity with a nullable Long id and four nullable text fields, which SCExtensionModelDao persists
 * to the _id, ACTIVITY_DESCRIPTION, PIC_URL, STATUS and URL columns.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCExtensionModel extends SCBaseModel {

   /**
    * Leaving this null before insert lets SQLite choose the row id, which the DAO then writes back
    * here.
    */
   private Long id;

   private String activityDescription;

   private String picUrl;

   private String status;

   private String url;

    public SCExtensionModel() {
    }

    public SCExtensionModel(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the DAO's column order 0 to 4, because readEntity passes cursor
     * values by position. Swapping two String parameters would still compile but store values in
     * the wrong fields.
     */
    public SCExtensionModel(Long id, String activityDescription, String picUrl, String status, String url) {
        this.id = id;
        this.activityDescription = activityDescription;
        this.picUrl = picUrl;
        this.status = status;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
