/*
 * Entity for a scheme with a nullable Long id, two String fields and a list of
 * SCMedicalSchemeDetailModel entries. Only id, medicalSchemeContent and medicalSchemeName have
 * columns in SCMedicalSchemeModelDao, so the detail list is held only in memory.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalSchemeModel extends SCBaseModel {

   private Long id;

   private String medicalSchemeContent;

   /**
    * Not part of the three-argument constructor or any table column, so an instance loaded through
    * the DAO has a null list until setMedicalSchemeDetail is called.
    */
   private java.util.List<SCMedicalSchemeDetailModel> medicalSchemeDetail;

   private String medicalSchemeName;

    public SCMedicalSchemeModel() {
    }

    public SCMedicalSchemeModel(Long id) {
        this.id = id;
    }

    public SCMedicalSchemeModel(Long id, String medicalSchemeContent, String medicalSchemeName) {
        this.id = id;
        this.medicalSchemeContent = medicalSchemeContent;
        this.medicalSchemeName = medicalSchemeName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMedicalSchemeContent() {
        return medicalSchemeContent;
    }

    public void setMedicalSchemeContent(String medicalSchemeContent) {
        this.medicalSchemeContent = medicalSchemeContent;
    }

    public java.util.List<SCMedicalSchemeDetailModel> getMedicalSchemeDetail() {
        return medicalSchemeDetail;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list are visible through
     * the getter.
     */
    public void setMedicalSchemeDetail(java.util.List<SCMedicalSchemeDetailModel> medicalSchemeDetail) {
        this.medicalSchemeDetail = medicalSchemeDetail;
    }

    public String getMedicalSchemeName() {
        return medicalSchemeName;
    }

    public void setMedicalSchemeName(String medicalSchemeName) {
        this.medicalSchemeName = medicalSchemeName;
    }
}
