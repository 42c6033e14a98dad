/*
 * Plain entity with one nullable Long id, stored by SCMeasureDataModelDao in the _id primary key
 * column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMeasureDataModel extends SCBaseModel {

   private Long id;

    public SCMeasureDataModel() {
    }

    public SCMeasureDataModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
