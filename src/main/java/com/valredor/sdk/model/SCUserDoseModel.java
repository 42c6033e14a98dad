package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCUserDoseModel extends SCBaseModel {

   private Long id;

   private String userId;

    public SCUserDoseModel() {
    }

    public SCUserDoseModel(Long id) {
        this.id = id;
    }

    public SCUserDoseModel(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
