/*
 * Plain entity holding just a nullable Long id, which SCMedicalRecordModelDao maps to the _id
 * primary key.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalRecordModel extends SCBaseModel {

   private Long id;

    public SCMedicalRecordModel() {
    }

    public SCMedicalRecordModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
