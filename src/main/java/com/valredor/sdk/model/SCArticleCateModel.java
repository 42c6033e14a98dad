package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCArticleCateModel extends SCBaseModel {

   private Long id;

    public SCArticleCateModel() {
    }

    public SCArticleCateModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
