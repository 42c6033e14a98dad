/*
 * A plain holder of two strings. Nothing checks searchType against its four values, and both
 * fields stay null until set.
 */
package com.valredor.sdk.log;

/**
 * A chat-contact search: searchType "0" name, "1" phone, "2" address, "3" glucose disease type,
 * and the text (or type) searched for.
 */
public class SCSearchModel {

   /**
    * A String, so the four kinds are the texts "0" to "3", not numbers.
    */
   private String searchType;

   private String nameOrAddressOrPhoneOrDiseaseType;

    public SCSearchModel() {
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getNameOrAddressOrPhoneOrDiseaseType() {
        return nameOrAddressOrPhoneOrDiseaseType;
    }

    public void setNameOrAddressOrPhoneOrDiseaseType(String nameOrAddressOrPhoneOrDiseaseType) {
        this.nameOrAddressOrPhoneOrDiseaseType = nameOrAddressOrPhoneOrDiseaseType;
    }
}
