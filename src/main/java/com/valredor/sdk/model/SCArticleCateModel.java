/*
 * Holds one article-category row: a numeric key plus a category id and name, all nullable, stored
 * in table SCARTICLECATEMODEL by SCArticleCateModelDao, which builds instances through the
 * three-argument constructor and writes the key back after insert.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCArticleCateModel extends SCBaseModel {

   /**
    * Stays null until the DAO writes back the rowid assigned on insert.
    */
   private Long id;

   private String cateId;

   private String cateName;

    public SCArticleCateModel() {
    }

    public SCArticleCateModel(Long id) {
        this.id = id;
    }

    public SCArticleCateModel(Long id, String cateId, String cateName) {
        this.id = id;
        this.cateId = cateId;
        this.cateName = cateName;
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

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
