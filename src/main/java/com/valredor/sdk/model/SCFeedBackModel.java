/*
 * Entity with a nullable Long id, nullable message and userId strings, and a primitive int
 * userType, all persisted by SCFeedBackModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCFeedBackModel extends SCBaseModel {

   private Long id;

   private String message;

   private String userId;

   /**
    * As a primitive it can never be null and defaults to 0. This matches the NOT NULL USER_TYPE
    * column, and the value is always written as it is.
    */
   private int userType;

    public SCFeedBackModel() {
    }

    public SCFeedBackModel(Long id) {
        this.id = id;
    }

    public SCFeedBackModel(Long id, String message, String userId, int userType) {
        this.id = id;
        this.message = message;
        this.userId = userId;
        this.userType = userType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
