/*
 * Entity with just a nullable Long id, persisted by SCCheckSecondModelDao in the _id column of its
 * table.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCCheckSecondModel extends SCBaseModel {

   private Long id;

    public SCCheckSecondModel() {
    }

    public SCCheckSecondModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
