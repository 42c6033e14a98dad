/*
 * An entity with only a Long id, kept in the _id column by SCTelePhoneModelDao; the id is null
 * until the row is inserted.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCTelePhoneModel extends SCBaseModel {

   private Long id;

    public SCTelePhoneModel() {
    }

    public SCTelePhoneModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
