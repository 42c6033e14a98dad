/*
 * Data holder for one company record: a Long id plus three text fields, comCName, comCode and
 * comCodeUrl. SCCompanyModelDao stores it in the SCCOMPANYMODEL table and rebuilds it from query
 * rows.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCCompanyModel extends SCBaseModel {

   /**
    * Row key; null unless set through a constructor, setId or the DAO after an insert.
    */
   private Long id;

   private String comCName;

   private String comCode;

   private String comCodeUrl;

    public SCCompanyModel() {
    }

    public SCCompanyModel(Long id) {
        this.id = id;
    }

    /**
     * SCCompanyModelDao.readEntity calls this positionally with columns offset + 0 to offset + 3,
     * so the parameter order must stay the column order.
     */
    public SCCompanyModel(Long id, String comCName, String comCode, String comCodeUrl) {
        this.id = id;
        this.comCName = comCName;
        this.comCode = comCode;
        this.comCodeUrl = comCodeUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComCName() {
        return comCName;
    }

    public void setComCName(String comCName) {
        this.comCName = comCName;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getComCodeUrl() {
        return comCodeUrl;
    }

    public void setComCodeUrl(String comCodeUrl) {
        this.comCodeUrl = comCodeUrl;
    }
}
