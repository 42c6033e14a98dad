/*
 * Holds only a nullable Long id, which SCPressureModelDao persists as the single _id column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCPressureModel extends SCBaseModel {

   private Long id;

    public SCPressureModel() {
    }

    public SCPressureModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
