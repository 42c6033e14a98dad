package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCServiceModel extends SCBaseModel {

   private Long id;

   private boolean placeholder;

   private int remindTimes;

    public SCServiceModel() {
    }

    public SCServiceModel(Long id) {
        this.id = id;
    }

    public SCServiceModel(Long id, boolean placeholder, int remindTimes) {
        this.id = id;
        this.placeholder = placeholder;
        this.remindTimes = remindTimes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public int getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(int remindTimes) {
        this.remindTimes = remindTimes;
    }
}
