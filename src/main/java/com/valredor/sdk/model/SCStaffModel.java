package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCStaffModel extends SCBaseModel {

   private Long id;

    public SCStaffModel() {
    }

    public SCStaffModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
