/*
 * Holds one MAC string, set only through the constructor and never changed afterwards, since there
 * is no setter.
 */
package com.valredor.lejianbangmember.blemanage.device;

import java.io.Serializable;

/**
 * A device as read for binding: its MAC, taken from the System ID it reports.
 */
public class DeviceModel implements Serializable {

   private String deviceMac;

    public DeviceModel(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
}
