/*
 * Entity holding only a nullable Long id, which SCCheckProjectNameModelDao keeps as the lone _id
 * column of its table.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCCheckProjectNameModel extends SCBaseModel {

   private Long id;

    public SCCheckProjectNameModel() {
    }

    public SCCheckProjectNameModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
