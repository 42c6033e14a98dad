/*
 * Turns one characteristic value from a blood-glucose meter into a BGRecordModel, picking the
 * parser by the characteristic's UUID. The measurement and context branches walk the bytes with a
 * running index. Each flag bit in byte 0 decides whether an optional field is present, and so
 * shifts every offset after it. A 13-byte packet from another characteristic is read at fixed
 * offsets instead. Only bgResultManage does work.
 */
package com.valredor.lejianbangmember.blemanage.bg;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valredor.lejianbangmember.blemanage.SCBLEResultManagerInterface;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.lejianbangmember.blemanage.bp.BPRecordModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

@SuppressLint("NewApi")
public class SCBGAnalysis implements SCBLEResultManagerInterface{
	
	/**
	 * Always returns a new model, never null; a UUID that matches no branch, or either
	 * self-defined UUID, gives a model with no fields set.
	 */
	@Override
	public BGRecordModel bgResultManage(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
		UUID uuid = bluetoothGattCharacteristic.getUuid();
		BGRecordModel model = new BGRecordModel();
		
		Log.e("获取血糖数据",bluetoothGattCharacteristic.toString());
		
		if (SCUUID.BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID.equals(uuid)) {
			int index = 0;
			// The flag byte must be read first, since its bits decide which optional fields
			// follow.
			int flags = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
			index += 1;
			
			boolean timeOffsetPresent = (flags & 0x01) > 0;
			boolean typeAndLocationPresent = (flags & 0x02) > 0;
			// Bit 0x04 becomes unit 1 when set and 0 when clear, but it is stored only together
			// with the concentration below.
			int concentrationUnit = (flags & 0x04) > 0 ? 1 : 0;

			
			boolean sensorStatusAnnunciationPresent = (flags & 0x08) > 0;
			boolean isHistory = (flags & 0x20) > 0;
			model.isHistory = isHistory;
			
			int sequenceNumber = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
			model.sequenceNumber = sequenceNumber;
			index += 2;
			
				
			// The base time sits at fixed bytes 3-9 (year as UINT16, then month, day, hour,
			// minute, second), so index goes 0 → 1 → 3 → 10. Calendar months are zero-based, so a
			// device month of 3 becomes 2.
			int year = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
			int month = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5) - 1;
			int day = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 6);
			int hour = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 7);
			int minute = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 8);
			int second = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9);
			index += 7;
			Calendar calendar = Calendar.getInstance();
			// set() overwrites year through second on a calendar that starts at the current time,
			// and the pattern drops milliseconds.
			calendar.set(year, month, day, hour, minute, second);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sysDatetime=sdf.format(calendar.getTime());
			
			model.time = sysDatetime;
			
			// Optional fields follow in flag order. With flags 0x03 the time offset is at bytes
			// 10-11, the concentration at 12-13 and the type/location byte at 14.
			if (timeOffsetPresent) {
				int minutesOffsetToUTC = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, index);
				index += 2;
				model.timeOffset = minutesOffsetToUTC;
			}
			
			if (typeAndLocationPresent) {
				// The concentration is read only when bit 0x02 is set; otherwise
				// glucoseConcentration and unit keep the model's defaults.
				float bg = bluetoothGattCharacteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, index);
				model.glucoseConcentration = bg;
				model.unit = concentrationUnit;
				
				index += 2;
				
				int typeAndLocation = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				
				// The high nibble is the type and the low nibble the location, so 0x12 gives type
				// 1 and location 2.
				int type         = (typeAndLocation & 0xF0) >> 4;
				int sampleLocation = (typeAndLocation & 0x0F);
				
				
				model.type = type;
				model.sampleLocation = sampleLocation;
				
				index += 1;
			}
			if (sensorStatusAnnunciationPresent) {
				model.status = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
			}
			Log.e("血糖数据", String.valueOf(model.glucoseConcentration));
			Log.e("是否是历史数据", String.valueOf(model.isHistory));
			Log.e("时间", sysDatetime);
			Log.e("时间", calendar.getTime().toString());
			Log.e("时间", String.valueOf(year));
			Log.e("是否是历史数据", String.valueOf(model.isHistory));
			
		}else if (SCUUID.BLE_VALREDOR_BG_MEASUREMENTCONTEXT_CHARACTERISTIC_UUID.equals(uuid)) {
			
			int index = 0;
			// Context packets use the same layout: a flag byte, a sequence number at bytes 1-2,
			// then the optional fields in bit order.
			int flags = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
			index += 1;
			
			
			boolean carbohydrateIDAndCarbohydratePresent = (flags & 0x01) > 0;
			
			boolean mealPresent = (flags & 0x02) > 0;
			

			boolean testerHealthPresent = (flags & 0x04) > 0;
			
			
		
			boolean exercisePresent = (flags & 0x08) > 0;
			boolean medicationIDAndMedicationPresent = (flags & 0x10) > 0;
			
	
			// Bit 0x20 is the medication unit rather than a presence flag, and it is applied only
			// when medication data is present.
			int medicationUnit = (flags & 0x20) > 0 ? 1 :0;
			
	
			boolean HbA1cPresent = (flags & 0x40) > 0;
			boolean extendedFlagsPresent = (flags & 0x80) > 0;
			
			
			int sequenceNumber = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
			model.sequenceNumber = sequenceNumber;
			index += 2;
			
			BGRecordModel.MeasurementContext context = new BGRecordModel.MeasurementContext();
			model.context = context;
			
			// The extended-flags byte is skipped, not parsed, so the fields after it start one
			// byte later.
			if (extendedFlagsPresent) {
				index += 1;
			}
			
			// Each block moves index past its whole width. With flags 0x03 and no extended byte,
			// the carbohydrate ID is byte 3, its amount bytes 4-5, and the meal byte 6.
			if (carbohydrateIDAndCarbohydratePresent) {
				int carbohydrateID = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				float carbohydrateUnit = bluetoothGattCharacteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, index+1);
				index += 1+2;
				context.carbohydrateId = carbohydrateID;
				context.carbohydrateUnits = carbohydrateUnit;
				
			}
			
			if (mealPresent) {
				int meal = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				index += 1;
				context.meal = meal;
			}
			
			if (testerHealthPresent) {
				int testerHealth = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				index += 1;
				
				int tester = (testerHealth & 0xF0) >> 4;
				int health = (testerHealth & 0x0F);
				
				context.tester = tester;
				context.health = health;
			}
			
			if (exercisePresent) {
				int exerciseDuration = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
				int exerciseIntensity = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index+2);
				
				index += 2+1;
				
				context.exerciseDuration = exerciseDuration;
				context.exerciseIntensity = exerciseIntensity;
			}
			
			if (medicationIDAndMedicationPresent) {
				int medicationID = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				float medicationUnits = bluetoothGattCharacteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, index+1);
				
				index += 1+2;
				
				context.medicationId = medicationID;
				context.medicationQuantity = medicationUnits;
				context.medicationUnit = medicationUnit;
			}
			
			// HbA1c is the last field, so index is not advanced after it.
			if (HbA1cPresent) {
				float HbA1CValue = bluetoothGattCharacteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, index);
				context.HbA1c = HbA1CValue;
			}
			
			
		}else if (SCUUID.BGSELFDEFINE_OUT_CHARACTERISTIC_SERVICE_UUID.equals(uuid)) {
			// These UUIDs carry no reading; they are only logged.
			Log.e("设置时间成功", uuid.toString());
		}else if (SCUUID.BGSELFDEFINE_IN_CHARACTERISTIC_SERVICE_UUID.equals(uuid)) {
			Log.e("设置时间成功", uuid.toString());
		}
		
		else if (SCUUID.BLE_VALREDOR_SANNUO_BG_MEASUREMENT_CONTEXT_CHARACTERISTIC_UUID.equals(uuid)) {
			// only 13-byte packets carry a glucose reading
			if (bluetoothGattCharacteristic.getValue().length == 13) {
				int index = 0;
				int headOne = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
				
				int headTwo = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index+1);
				
				int sequenceNumber = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index+2);
				
				int addressCode = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index+3);
				
				// Only byte 5 is used, as an unsigned value in tenths: a raw 56 becomes 5.6, with
				// unit forced to 1.
				int bg = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index+5);
				
				// The record is stamped with the phone's current time and always marked as not
				// historical.
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String sysDatetime=sdf.format(calendar.getTime());
				model.time = sysDatetime;
				
				model.isHistory = false;
				
				model.glucoseConcentration = (float)bg/10.0f;
				model.unit = 1;
			}
			
		}
		
		
		return model;
	}

	/**
	 * Glucose is the only device type this class handles; the remaining interface methods return
	 * null.
	 */
	@Override
	public BPRecordModel bpResultManage(BluetoothGattCharacteristic characteristic) {
		return null;
	}
	
	@Override
	public BMIRecordModel bmiResultManage(BluetoothGatt gatts, BluetoothGattCharacteristic characteristic) {
		return null;
	}
	
	@Override
	public BMIRecordModel bmiResultManage(BluetoothGattCharacteristic characteristic) {
		return null;
	}
	
}
