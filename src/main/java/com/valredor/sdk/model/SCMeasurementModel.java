/*
 * Plain entity whose only state is a nullable Long id, mapped by SCMeasurementModelDao to the _id
 * key column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMeasurementModel extends SCBaseModel {

   private Long id;

    public SCMeasurementModel() {
    }

    public SCMeasurementModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
