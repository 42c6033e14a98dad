package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCArticleModel extends SCBaseModel {

   private Long id;

   private String cateId;

   private String type;

    public SCArticleModel() {
    }

    public SCArticleModel(Long id) {
        this.id = id;
    }

    public SCArticleModel(Long id, String cateId, String type) {
        this.id = id;
        this.cateId = cateId;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
