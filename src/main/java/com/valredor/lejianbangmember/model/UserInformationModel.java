/*
 * Holds one profile line for a list. Title and value are fixed at construction, since they have no
 * setters, while lineType and listType can be changed later.
 */
package com.valredor.lejianbangmember.model;

import java.io.Serializable;

/**
 * One editable field of the user's profile: its title, current value, which field it is (line type)
 * and which part of the profile it belongs to.
 */
public class UserInformationModel implements Serializable {

    public enum MYUSERINFO {
        BASEINFO, SERVICEINFO
    }

    private String title;

    private String value;

    private int lineType;

    private MYUSERINFO listType;

    /**
     * Leaves title and value null for good, and lineType 0 and listType null until they are set.
     */
    public UserInformationModel() {
    }

    public UserInformationModel(String title, String value, int lineType, MYUSERINFO listType) {
        this.title = title;
        this.value = value;
        this.lineType = lineType;
        this.listType = listType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public MYUSERINFO getListType() {
        return listType;
    }

    public void setListType(MYUSERINFO listType) {
        this.listType = listType;
    }

}
