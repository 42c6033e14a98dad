/*
 * Carries either a device read for binding or a scale reading from BluetoothLeService to its
 * broadcast receivers, as a Serializable Intent extra.
 */
package com.valredor.lejianbangmember.blemanage;

import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.lejianbangmember.blemanage.device.DeviceModel;

import java.io.Serializable;

/**
 * What BluetoothLeService hands its clients under EXTRA_DATA: the device read for binding, or a
 * scale's reading.
 */
public class SCBLEModel implements Serializable {

   /**
    * Null unless the broadcast came from a usable System ID read.
    */
   private DeviceModel deviceModel;

   /**
    * Set only for scale notifications while measuring.
    */
   private BMIRecordModel bmiRecordModel;

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public BMIRecordModel getBmiRecordModel() {
        return bmiRecordModel;
    }

    public void setBmiRecordModel(BMIRecordModel bmiRecordModel) {
        this.bmiRecordModel = bmiRecordModel;
    }
}
