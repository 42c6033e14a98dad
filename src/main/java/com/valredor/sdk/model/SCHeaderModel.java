/*
 * Entity holding a single nullable Long id, which SCHeaderModelDao maps to the _id primary key.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCHeaderModel extends SCBaseModel {

   private Long id;

    public SCHeaderModel() {
    }

    public SCHeaderModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
