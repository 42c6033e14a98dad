/*
 * Holds only a nullable Long id, which SCUnitModelDao writes to and reads from its table.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCUnitModel extends SCBaseModel {

   private Long id;

    public SCUnitModel() {
    }

    public SCUnitModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
