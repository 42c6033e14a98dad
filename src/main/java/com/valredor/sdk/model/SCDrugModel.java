/*
 * Holds one drug record: a nullable Long id and 31 string fields covering names, classification,
 * packaging text, company, licence, times, status and chain code. Three constructors create empty,
 * id-only or fully populated instances, and each field has a plain getter and setter.
 * SCDrugModelDao is registered for this class in DaoMaster. No method here parses, validates or
 * derives one field from another, so all consistency between fields is left to the code that fills
 * them.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCDrugModel extends SCBaseModel {

   /**
    * Boxed Long so the record can have a null id, which the no-argument constructor leaves in
    * place.
    */
   private Long id;

   /**
    * drugId is a separate String identifier from the Long id. Nothing in this class links the two,
    * so setting one never changes the other.
    */
   private String drugId;

   private String comCode;

   private String productName;

   private String drugCName;

   private String drugEName;

   private String drugClassId;

   private String drugTypeId;

   /**
    * The five level names firstClass to fifthClass pair with firstClassId to fifthClassId declared
    * further down. Each of the ten has its own setter, so updating a level name does not touch its
    * id, and keeping each pair matched is up to the caller.
    */
   private String firstClass;

   private String secondClass;

   private String thirdClass;

   private String fourthClass;

   private String fifthClass;

   private String drugBrief;

   private String drugForm;

   private String drugDoseUnit;

   private String drugImgurl;

   private String drugInstruction;

   private String drugBand;

   private String drugSpec;

   private String drugUsage;

   private String drugCompany;

   private String drugLicense;

   /**
    * createTime and stampTime are plain Strings. No format is enforced and nothing compares or
    * parses them here, so ordering records by these values depends on whatever text they hold.
    */
   private String createTime;

   private String stampTime;

   /**
    * status is free text with no allowed set of values defined in this class.
    */
   private String status;

   private String chainCode;

   private String firstClassId;

   private String secondClassId;

   private String thirdClassId;

   private String fourthClassId;

   private String fifthClassId;

    public SCDrugModel() {
    }

    public SCDrugModel(Long id) {
        this.id = id;
    }

    /**
     * Arguments match the field declaration order from id to fifthClassId, 32 in total, and all
     * but id are Strings. Swapping any two, for example firstClass and firstClassId, still
     * compiles and stores the values in the wrong fields. Any field added to the class needs a
     * matching argument inserted in the same position here.
     */
    public SCDrugModel(Long id, String drugId, String comCode, String productName, String drugCName, String drugEName, String drugClassId, String drugTypeId, String firstClass, String secondClass, String thirdClass, String fourthClass, String fifthClass, String drugBrief, String drugForm, String drugDoseUnit, String drugImgurl, String drugInstruction, String drugBand, String drugSpec, String drugUsage, String drugCompany, String drugLicense, String createTime, String stampTime, String status, String chainCode, String firstClassId, String secondClassId, String thirdClassId, String fourthClassId, String fifthClassId) {
        this.id = id;
        this.drugId = drugId;
        this.comCode = comCode;
        this.productName = productName;
        this.drugCName = drugCName;
        this.drugEName = drugEName;
        this.drugClassId = drugClassId;
        this.drugTypeId = drugTypeId;
        this.firstClass = firstClass;
        this.secondClass = secondClass;
        this.thirdClass = thirdClass;
        this.fourthClass = fourthClass;
        this.fifthClass = fifthClass;
        this.drugBrief = drugBrief;
        this.drugForm = drugForm;
        this.drugDoseUnit = drugDoseUnit;
        this.drugImgurl = drugImgurl;
        this.drugInstruction = drugInstruction;
        this.drugBand = drugBand;
        this.drugSpec = drugSpec;
        this.drugUsage = drugUsage;
        this.drugCompany = drugCompany;
        this.drugLicense = drugLicense;
        this.createTime = createTime;
        this.stampTime = stampTime;
        this.status = status;
        this.chainCode = chainCode;
        this.firstClassId = firstClassId;
        this.secondClassId = secondClassId;
        this.thirdClassId = thirdClassId;
        this.fourthClassId = fourthClassId;
        this.fifthClassId = fifthClassId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Overwrites the id with no check, so passing null returns the instance to the state the
     * no-argument constructor gives.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDrugCName() {
        return drugCName;
    }

    public void setDrugCName(String drugCName) {
        this.drugCName = drugCName;
    }

    public String getDrugEName() {
        return drugEName;
    }

    public void setDrugEName(String drugEName) {
        this.drugEName = drugEName;
    }

    public String getDrugClassId() {
        return drugClassId;
    }

    public void setDrugClassId(String drugClassId) {
        this.drugClassId = drugClassId;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public void setDrugTypeId(String drugTypeId) {
        this.drugTypeId = drugTypeId;
    }

    public String getFirstClass() {
        return firstClass;
    }

    public void setFirstClass(String firstClass) {
        this.firstClass = firstClass;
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

    public String getFourthClass() {
        return fourthClass;
    }

    public void setFourthClass(String fourthClass) {
        this.fourthClass = fourthClass;
    }

    public String getFifthClass() {
        return fifthClass;
    }

    public void setFifthClass(String fifthClass) {
        this.fifthClass = fifthClass;
    }

    public String getDrugBrief() {
        return drugBrief;
    }

    public void setDrugBrief(String drugBrief) {
        this.drugBrief = drugBrief;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public String getDrugDoseUnit() {
        return drugDoseUnit;
    }

    public void setDrugDoseUnit(String drugDoseUnit) {
        this.drugDoseUnit = drugDoseUnit;
    }

    public String getDrugImgurl() {
        return drugImgurl;
    }

    /**
     * The image address is kept as a raw String; it is neither checked nor fetched here.
     */
    public void setDrugImgurl(String drugImgurl) {
        this.drugImgurl = drugImgurl;
    }

    public String getDrugInstruction() {
        return drugInstruction;
    }

    public void setDrugInstruction(String drugInstruction) {
        this.drugInstruction = drugInstruction;
    }

    public String getDrugBand() {
        return drugBand;
    }

    public void setDrugBand(String drugBand) {
        this.drugBand = drugBand;
    }

    public String getDrugSpec() {
        return drugSpec;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public String getDrugCompany() {
        return drugCompany;
    }

    public void setDrugCompany(String drugCompany) {
        this.drugCompany = drugCompany;
    }

    public String getDrugLicense() {
        return drugLicense;
    }

    public void setDrugLicense(String drugLicense) {
        this.drugLicense = drugLicense;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStampTime() {
        return stampTime;
    }

    public void setStampTime(String stampTime) {
        this.stampTime = stampTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChainCode() {
        return chainCode;
    }

    public void setChainCode(String chainCode) {
        this.chainCode = chainCode;
    }

    /**
     * Returns the id of the first level, read alongside getFirstClass. The two are set separately
     * and may differ if only one was updated.
     */
    public String getFirstClassId() {
        return firstClassId;
    }

    public void setFirstClassId(String firstClassId) {
        this.firstClassId = firstClassId;
    }

    public String getSecondClassId() {
        return secondClassId;
    }

    public void setSecondClassId(String secondClassId) {
        this.secondClassId = secondClassId;
    }

    public String getThirdClassId() {
        return thirdClassId;
    }

    public void setThirdClassId(String thirdClassId) {
        this.thirdClassId = thirdClassId;
    }

    public String getFourthClassId() {
        return fourthClassId;
    }

    public void setFourthClassId(String fourthClassId) {
        this.fourthClassId = fourthClassId;
    }

    public String getFifthClassId() {
        return fifthClassId;
    }

    /**
     * Like every setter in this class, it assigns directly, so empty strings and null are stored
     * exactly as passed.
     */
    public void setFifthClassId(String fifthClassId) {
        this.fifthClassId = fifthClassId;
    }

}
