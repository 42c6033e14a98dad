package com.umeng.update;

/**
 * Stand-in for Umeng's UpdateResponse (the update service is not available): the offered version.
 */
public class UpdateResponse {

    public String version;
}
