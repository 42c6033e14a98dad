/*
 * Holds two strings, assessTime and assessContent, exposed through getters only. Nothing here sets
 * them, and unlike the other entities it carries no id.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * A health assessment of the user, as the server holds it: when it was made and what it says.
 */
public class SCHealthAssessModel extends SCBaseModel {

   private String assessTime;

   private String assessContent;

    public String getAssessTime() {
        return assessTime;
    }

    public String getAssessContent() {
        return assessContent;
    }
}
