/*
 * An entity with only a key; id stays null until SCAdvertisementModelDao inserts it and writes the
 * new row id back.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCAdvertisementModel extends SCBaseModel {

   private Long id;

    public SCAdvertisementModel() {
    }

    public SCAdvertisementModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
