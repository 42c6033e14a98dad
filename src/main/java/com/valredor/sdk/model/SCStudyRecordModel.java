/*
 * An entity holding just a Long id, mapped to the _id column by SCStudyRecordModelDao.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCStudyRecordModel extends SCBaseModel {

   private Long id;

    public SCStudyRecordModel() {
    }

    public SCStudyRecordModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
