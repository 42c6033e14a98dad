/*
 * Entity for one detail row with a nullable Long id and nine String fields, all stored as TEXT by
 * SCMedicalSchemeDetailModelDao. Values such as drugDose or drugDoseTimes are kept as text and
 * never parsed or checked here. The class is also the element type of the detail list held by
 * SCMedicalSchemeModel.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalSchemeDetailModel extends SCBaseModel {

   private Long id;

   private String drugDose;

   private String drugDoseTimes;

   private String drugDoseUnit;

   private String drugName;

   private String firstClass;

   private String fourthClassId;

   private String productName;

   private String secondClass;

   private String thirdClass;

    /**
     * Leaves every field null, including the id, so inserting such an instance lets SQLite assign
     * the key.
     */
    public SCMedicalSchemeDetailModel() {
    }

    /**
     * Sets only the id and leaves all nine strings null.
     */
    public SCMedicalSchemeDetailModel(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the DAO's column ordinals 0 to 9, which readEntity passes
     * positionally. Since every field after id is a String, swapping two parameters still compiles
     * and silently stores values in the wrong fields.
     */
    public SCMedicalSchemeDetailModel(Long id, String drugDose, String drugDoseTimes, String drugDoseUnit, String drugName, String firstClass, String fourthClassId, String productName, String secondClass, String thirdClass) {
        this.id = id;
        this.drugDose = drugDose;
        this.drugDoseTimes = drugDoseTimes;
        this.drugDoseUnit = drugDoseUnit;
        this.drugName = drugName;
        this.firstClass = firstClass;
        this.fourthClassId = fourthClassId;
        this.productName = productName;
        this.secondClass = secondClass;
        this.thirdClass = thirdClass;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDrugDose() {
        return drugDose;
    }

    public void setDrugDose(String drugDose) {
        this.drugDose = drugDose;
    }

    public String getDrugDoseTimes() {
        return drugDoseTimes;
    }

    public void setDrugDoseTimes(String drugDoseTimes) {
        this.drugDoseTimes = drugDoseTimes;
    }

    public String getDrugDoseUnit() {
        return drugDoseUnit;
    }

    public void setDrugDoseUnit(String drugDoseUnit) {
        this.drugDoseUnit = drugDoseUnit;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getFirstClass() {
        return firstClass;
    }

    public void setFirstClass(String firstClass) {
        this.firstClass = firstClass;
    }

    public String getFourthClassId() {
        return fourthClassId;
    }

    public void setFourthClassId(String fourthClassId) {
        this.fourthClassId = fourthClassId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }

    public String getThirdClass() {
        return thirdClass;
    }

    public void setThirdClass(String thirdClass) {
        this.thirdClass = thirdClass;
    }
}
