/*
 * Entity holding one nullable Long id, stored by SCExamModelDao as the _id primary key.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCExamModel extends SCBaseModel {

   private Long id;

    public SCExamModel() {
    }

    public SCExamModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
