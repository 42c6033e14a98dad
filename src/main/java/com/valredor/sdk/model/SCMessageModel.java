/*
 * Holds a message as plain fields with accessors. SCMessageModelDao persists only id, subType and
 * url, so type, content and createTime never reach its table and are null on an instance it builds
 * from a row.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMessageModel extends SCBaseModel {

   private Long id;

   private String subType;

   private String type;

   private String url;

   private String content;

   private String createTime;

    public SCMessageModel() {
    }

    public SCMessageModel(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the three columns SCMessageModelDao reads: id, subType, url.
     */
    public SCMessageModel(Long id, String subType, String url) {
        this.id = id;
        this.subType = subType;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
