/*
 * Holds only a nullable numeric key, kept in the single _id column of table
 * SCBASICSYMPTOMSATTACHMODEL by SCBasicSymptomsAttachModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCBasicSymptomsAttachModel extends SCBaseModel {

   private Long id;

    public SCBasicSymptomsAttachModel() {
    }

    public SCBasicSymptomsAttachModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
