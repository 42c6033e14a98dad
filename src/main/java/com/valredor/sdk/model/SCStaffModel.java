/*
 * An entity with a Long key and three strings, personId, comCode and personName; SCStaffModelDao
 * stores only the id.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCStaffModel extends SCBaseModel {

   /**
    * Null until the row is inserted; SQLite then assigns it.
    */
   private Long id;

   /**
    * The staff member's id: what SCUserModel.servicePersonId names.
    */
   private String personId;

   /**
    * The code of the staff member's organization; the staff's drugs are the ones of that code.
    */
   private String comCode;

   private String personName;

    public SCStaffModel() {
    }

    /**
     * Used by SCStaffModelDao when loading, so a loaded instance has only its id set and the
     * strings null.
     */
    public SCStaffModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getPersonName() {
        return personName;
    }
}
