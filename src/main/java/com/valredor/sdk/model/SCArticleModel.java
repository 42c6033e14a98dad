/*
 * Holds one article row: a numeric key and nullable category id, type, title and url strings,
 * stored in table SCARTICLEMODEL by SCArticleModelDao. The five-argument constructor takes its
 * values in column order and is what the DAO's readEntity calls; the setters serve the DAO's
 * in-place readEntity variant, which overwrites an existing instance.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCArticleModel extends SCBaseModel {

   /**
    * Null until the DAO writes back the rowid SQLite assigned on insert.
    */
   private Long id;

   private String cateId;

   private String type;

   private String title;

   private String url;

    public SCArticleModel() {
    }

    public SCArticleModel(Long id) {
        this.id = id;
    }

    public SCArticleModel(Long id, String cateId, String type, String title, String url) {
        this.id = id;
        this.cateId = cateId;
        this.type = type;
        this.title = title;
        this.url = url;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
