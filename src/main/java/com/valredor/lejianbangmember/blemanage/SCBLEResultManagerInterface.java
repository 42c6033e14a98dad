/*
 * Declares the parsing contract that turns a GATT characteristic's value into a BMIRecordModel,
 * BGRecordModel or BPRecordModel.
 */
package com.valredor.lejianbangmember.blemanage;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valredor.lejianbangmember.blemanage.bg.BGRecordModel;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.lejianbangmember.blemanage.bp.BPRecordModel;

/**
 * One parser per kind of device: each turns a characteristic's value into its record, and returns
 * null from the methods of the other kinds.
 */
public interface SCBLEResultManagerInterface {

    /**
     * BluetoothLeService calls this variant, passing the connection the notification arrived on.
     */
    BMIRecordModel bmiResultManage(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    BMIRecordModel bmiResultManage(BluetoothGattCharacteristic characteristic);

    BGRecordModel bgResultManage(BluetoothGattCharacteristic characteristic);

    BPRecordModel bpResultManage(BluetoothGattCharacteristic characteristic);
}
