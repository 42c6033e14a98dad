/*
 * Holds the enum that chooses where SDK data calls read their data from.
 */
package com.valredor.sdk.openapi;

public class SCEnum {

    /**
     * Where a call takes its data from: the server, the local database, or both.
     */
    public static enum STYLE_GETDATA {
        SERVERONLY, LOCALONLY, LOCALANDSERVER
    }
}
