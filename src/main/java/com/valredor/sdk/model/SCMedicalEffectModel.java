/*
 * Entity with a nullable Long id and two free-form string fields, medicalEffectClass and
 * medicalEffectData, stored by SCMedicalEffectModelDao as TEXT columns. The three-argument
 * constructor takes values in the same order as the table's columns, which the DAO's readEntity
 * relies on to build instances from a cursor row.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalEffectModel extends SCBaseModel {

   private Long id;

   private String medicalEffectClass;

   private String medicalEffectData;

    public SCMedicalEffectModel() {
    }

    public SCMedicalEffectModel(Long id) {
        this.id = id;
    }

    public SCMedicalEffectModel(Long id, String medicalEffectClass, String medicalEffectData) {
        this.id = id;
        this.medicalEffectClass = medicalEffectClass;
        this.medicalEffectData = medicalEffectData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMedicalEffectClass() {
        return medicalEffectClass;
    }

    public void setMedicalEffectClass(String medicalEffectClass) {
        this.medicalEffectClass = medicalEffectClass;
    }

    public String getMedicalEffectData() {
        return medicalEffectData;
    }

    public void setMedicalEffectData(String medicalEffectData) {
        this.medicalEffectData = medicalEffectData;
    }
}
