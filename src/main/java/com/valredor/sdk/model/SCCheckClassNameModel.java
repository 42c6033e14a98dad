/*
 * Entity with nothing but a nullable Long id, stored by SCCheckClassNameModelDao as its table's
 * single _id column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCCheckClassNameModel extends SCBaseModel {

   private Long id;

    public SCCheckClassNameModel() {
    }

    public SCCheckClassNameModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
