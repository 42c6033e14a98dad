/*
 * Entity whose sole state is a nullable Long id, written by SCGlucoseModelDao to the _id primary
 * key.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCGlucoseModel extends SCBaseModel {

   private Long id;

    public SCGlucoseModel() {
    }

    public SCGlucoseModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
