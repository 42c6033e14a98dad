/*
 * Entity with a nullable Long id and two scheme strings. SCGlucoseControlModelDao stores only the
 * id, and the two strings have getters but no setters or constructor arguments here.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCGlucoseControlModel extends SCBaseModel {

   private Long id;

   private String glucoseControlSchemeName;

   private String glucoseControlSchemeContent;

    public SCGlucoseControlModel() {
    }

    public SCGlucoseControlModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGlucoseControlSchemeName() {
        return glucoseControlSchemeName;
    }

    public String getGlucoseControlSchemeContent() {
        return glucoseControlSchemeContent;
    }
}
