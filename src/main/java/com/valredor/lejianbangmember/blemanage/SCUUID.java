/*
 * Builds every UUID in the app's BLE code by placing a short 16-bit number into the Bluetooth base
 * UUID.
 */
package com.valredor.lejianbangmember.blemanage;

import java.util.UUID;

/**
 * The services and characteristics the devices are read and written through. The Bluetooth SIG
 * ones (device information, glucose) carry their assigned 16-bit numbers; the scale's FEB3, FED5
 * and FED6 are the numbers their names give.
 */
public class SCUUID {

    public static final UUID DEVICEINFO_SERVICE_UUID = sig("180a");

    /**
     * BluetoothLeService reads this characteristic to derive a device's MAC for binding.
     */
    public static final UUID DEVICEINFO_SYSTEMID_CHARACTERISTIC_UUID = sig("2a23");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID = sig("ffe0");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_NOTIFY_UUID = sig("ffe1");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_WRITE1_UUID = sig("ffe3");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FEB3 = sig("feb3");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED5 = sig("fed5");

    public static final UUID BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED6 = sig("fed6");

    /**
     * The Bluetooth SIG's Glucose Measurement characteristic; 2a34 below is its Measurement
     * Context.
     */
    public static final UUID BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID = sig("2a18");

    public static final UUID BLE_VALREDOR_BG_MEASUREMENTCONTEXT_CHARACTERISTIC_UUID = sig("2a34");

    public static final UUID BGSELFDEFINE_OUT_CHARACTERISTIC_SERVICE_UUID = sig("fff1");

    public static final UUID BGSELFDEFINE_IN_CHARACTERISTIC_SERVICE_UUID = sig("fff2");

    public static final UUID BLE_VALREDOR_SANNUO_BG_MEASUREMENT_CONTEXT_CHARACTERISTIC_UUID = sig("fff4");

    private static UUID sig(String shortUuid) {
        // For example, sig("2a23") gives 00002a23-0000-1000-8000-00805f9b34fb; a four-digit input
        // fills the low half of the first group.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
