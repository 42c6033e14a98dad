/*
 * An entity with a Long key and four string fields, all of which SCPurchseServiceModelDao maps to
 * columns of its table; any field may be null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCPurchseServiceModel extends SCBaseModel {

   /**
    * Null until the row is inserted. The DAO then binds nothing for it, SQLite picks the row id,
    * and updateKeyAfterInsert writes that id back here.
    */
   private Long id;

   private String orderId;

   private String orderServiceId;

   private String productName;

   private String userId;

    public SCPurchseServiceModel() {
    }

    public SCPurchseServiceModel(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column order 0 to 4, which the DAO's readEntity reads in that
     * order, so reordering the parameters breaks loading.
     */
    public SCPurchseServiceModel(Long id, String orderId, String orderServiceId, String productName, String userId) {
        this.id = id;
        this.orderId = orderId;
        this.orderServiceId = orderServiceId;
        this.productName = productName;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderServiceId() {
        return orderServiceId;
    }

    public void setOrderServiceId(String orderServiceId) {
        this.orderServiceId = orderServiceId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
