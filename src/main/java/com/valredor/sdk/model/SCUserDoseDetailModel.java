/*
 * Holds only a nullable Long id, which SCUserDoseDetailModelDao persists as the sole column of its
 * table.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCUserDoseDetailModel extends SCBaseModel {

   private Long id;

    public SCUserDoseDetailModel() {
    }

    public SCUserDoseDetailModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
