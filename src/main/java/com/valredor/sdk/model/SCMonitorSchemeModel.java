/*
 * Holds one monitoring scheme: a Long id, a name, a content text and one String for each weekday,
 * all with getters and setters. SCMonitorSchemeModelDao persists every field, keeping them in
 * alphabetical field order rather than calendar order.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMonitorSchemeModel extends SCBaseModel {

   /**
    * Primary key. If it is null at insert, SQLite assigns the row id and the DAO copies it here.
    */
   private Long id;

   /**
    * Each weekday field is a String stored verbatim as TEXT; nothing in the model interprets it.
    */
   private String friday;

   private String monday;

   private String monitorSchemeContent;

   private String monitorSchemeName;

   private String saturday;

   private String sunday;

   private String thursday;

   private String tuesday;

   private String wednesday;

    public SCMonitorSchemeModel() {
    }

    public SCMonitorSchemeModel(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow alphabetical field order, which is also the DAO's column order: friday,
     * monday, content, name, saturday, sunday, thursday, tuesday, wednesday. Because all nine are
     * Strings, passing the days in calendar order still compiles but puts Monday's value into
     * friday.
     */
    public SCMonitorSchemeModel(Long id, String friday, String monday, String monitorSchemeContent, String monitorSchemeName, String saturday, String sunday, String thursday, String tuesday, String wednesday) {
        this.id = id;
        this.friday = friday;
        this.monday = monday;
        this.monitorSchemeContent = monitorSchemeContent;
        this.monitorSchemeName = monitorSchemeName;
        this.saturday = saturday;
        this.sunday = sunday;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getMonitorSchemeContent() {
        return monitorSchemeContent;
    }

    public void setMonitorSchemeContent(String monitorSchemeContent) {
        this.monitorSchemeContent = monitorSchemeContent;
    }

    public String getMonitorSchemeName() {
        return monitorSchemeName;
    }

    public void setMonitorSchemeName(String monitorSchemeName) {
        this.monitorSchemeName = monitorSchemeName;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
}
