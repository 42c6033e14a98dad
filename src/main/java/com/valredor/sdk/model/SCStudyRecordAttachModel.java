/*
 * An entity with only a Long id, which SCStudyRecordAttachModelDao stores as the _id column; the
 * id is null until the row is inserted.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCStudyRecordAttachModel extends SCBaseModel {

   private Long id;

    public SCStudyRecordAttachModel() {
    }

    public SCStudyRecordAttachModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
