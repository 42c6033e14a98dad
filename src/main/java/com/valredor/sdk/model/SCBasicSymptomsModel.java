/*
 * Holds only a nullable numeric key, stored as the single _id column of table SCBASICSYMPTOMSMODEL
 * by SCBasicSymptomsModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCBasicSymptomsModel extends SCBaseModel {

   private Long id;

    public SCBasicSymptomsModel() {
    }

    public SCBasicSymptomsModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
