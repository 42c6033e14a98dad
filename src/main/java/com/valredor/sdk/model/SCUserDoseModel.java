/*
 * Carries a nullable Long id and a userId string, the two values SCUserDoseModelDao stores and
 * loads.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCUserDoseModel extends SCBaseModel {

   /**
    * Null until inserted; the DAO then fills it with the SQLite row id.
    */
   private Long id;

   private String userId;

   private String doseTime;

   private String drugName;

   private String drugDose;

   private String drugDoseUnit;

    public SCUserDoseModel() {
    }

    public SCUserDoseModel(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the table's column order, id then userId, so the DAO can pass cursor values
     * positionally.
     */
    public SCUserDoseModel(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoseTime() {
        return doseTime;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugDose() {
        return drugDose;
    }

    public String getDrugDoseUnit() {
        return drugDoseUnit;
    }
}
