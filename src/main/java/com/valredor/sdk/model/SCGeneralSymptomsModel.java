/*
 * Entity carrying only a nullable Long id, which SCGeneralSymptomsModelDao stores in the _id
 * primary key column. It keeps no other state.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCGeneralSymptomsModel extends SCBaseModel {

   private Long id;

    public SCGeneralSymptomsModel() {
    }

    public SCGeneralSymptomsModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
