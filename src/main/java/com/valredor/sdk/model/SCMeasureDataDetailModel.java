/*
 * Plain entity carrying a single nullable Long id, which SCMeasureDataDetailModelDao reads and
 * writes as the table's _id primary key.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMeasureDataDetailModel extends SCBaseModel {

   private Long id;

    public SCMeasureDataDetailModel() {
    }

    public SCMeasureDataDetailModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
