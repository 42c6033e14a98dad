/*
 * An entity with only a Long id, which SCTargetModelDao stores in the _id column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCTargetModel extends SCBaseModel {

   private Long id;

    public SCTargetModel() {
    }

    public SCTargetModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
