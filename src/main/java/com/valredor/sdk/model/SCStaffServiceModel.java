/*
 * An entity holding only a Long id, stored as the single _id column by SCStaffServiceModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCStaffServiceModel extends SCBaseModel {

   private Long id;

    public SCStaffServiceModel() {
    }

    public SCStaffServiceModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
