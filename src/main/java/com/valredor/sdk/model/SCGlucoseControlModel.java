package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCGlucoseControlModel extends SCBaseModel {

   private Long id;

    public SCGlucoseControlModel() {
    }

    public SCGlucoseControlModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
