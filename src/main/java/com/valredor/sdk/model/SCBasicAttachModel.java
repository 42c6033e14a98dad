/*
 * Holds only a nullable numeric key, stored as the sole _id column of table SCBASICATTACHMODEL by
 * SCBasicAttachModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCBasicAttachModel extends SCBaseModel {

   private Long id;

    public SCBasicAttachModel() {
    }

    public SCBasicAttachModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
