/*
 * An entity holding only a Long id, stored as _id by SCTargetValueModelDao; the id is null before
 * insert.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCTargetValueModel extends SCBaseModel {

   private Long id;

    public SCTargetValueModel() {
    }

    public SCTargetValueModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
