/*
 * Parses notifications from a body-composition scale in two framings and writes replies back to
 * the device. On the notify UUID the command is byte 0. On the FED6 UUID bytes 0-2 are a header
 * and the command is byte 3, and replies are prefixed with 0x02, 0x00 and the count of bytes that
 * follow. A 0x12 packet triggers a reply and sets the static divisor mScaleDivision. Later 0x10
 * weight packets divide by that divisor, so weights read before any 0x12 packet use the default of
 * 10.
 */
package com.valredor.lejianbangmember.blemanage.bmi;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valredor.lejianbangmember.activity.myhealth.bmi.MyUserBmiActivity;
import com.valredor.lejianbangmember.blemanage.SCBLEResultManagerInterface;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.blemanage.bg.BGRecordModel;
import com.valredor.lejianbangmember.blemanage.bp.BPRecordModel;
import com.valredor.util.SCLog;

import java.util.UUID;

public class SCBMIAnalysis implements SCBLEResultManagerInterface {
	private static SCBMIAnalysis instance = null;
	private BluetoothGattCharacteristic writeCharacteristic = null;
	/**
	 * Raw weight divisor: 10 gives one decimal place, 100 gives two. It is static, so a value set
	 * by one packet carries over to later calls.
	 */
	private static int mScaleDivision = 10;

	public static SCBMIAnalysis getInstance() {
		if (instance == null) {
			synchronized (SCBMIAnalysis.class) {
				if (instance == null) {
					instance = new SCBMIAnalysis();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns a new model on each call; an unknown UUID or command gives a model with no fields
	 * set. gatts is used only for the replies.
	 */
	@Override
	public BMIRecordModel bmiResultManage(BluetoothGatt gatts,
										  BluetoothGattCharacteristic characteristic) {
		UUID uuid = characteristic.getUuid();
		Log.e("yolanda uuid", uuid.toString());

		BMIRecordModel bmiRecordModel = new BMIRecordModel();

		if (SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_NOTIFY_UUID.equals(uuid)) {

			byte[] readBytes = characteristic.getValue();
			byte CMD = readBytes[0];

			/**
			 * CMD：1字节 此包内容的所代表的含义
			 */

			if (CMD == 0x12) {
				// Byte 1 of each reply in this framing equals the reply's total length: 9 here,
				// then 8 and 5 below.
				byte[] writeBytes = new byte[9];
				writeBytes[0] = 0x13;
				writeBytes[1] = 0x09;
				writeBytes[2] = 0x15;
				writeBytes[3] = 0x01;
				writeBytes[4] = 0x0a;
				writeBytes[5] = 0x00;
				writeBytes[6] = 0x00;
				writeBytes[7] = 0x00;
				writeBytes[8] = 0x00;
				writeToResponseCharacteristicData(gatts, writeBytes, Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE);
				bmiRecordModel.setWeightDynamicTesting(false);
				bmiRecordModel.setWeightTestResult(false);
				// Byte 10 of a 0x12 packet selects the divisor: 0 means 10 and 1 means 100. Any
				// other value leaves mScaleDivision unchanged.
				if (readBytes.length > 10) {
					if (readBytes[10] == 0) {
						mScaleDivision = 10;
					} else if (readBytes[10] == 1) {
						mScaleDivision = 100;
					}
				}
			} else if (CMD == 0x14) {
				boolean isSucceed = readBytes[5] > 0;
				if (isSucceed) {
					byte[] writeBytes = new byte[8];
					writeBytes[0] = 0x20;
					writeBytes[1] = 0x08;
					writeBytes[2] = 0x15;
					writeBytes[3] = 0x00;
					writeBytes[4] = 0x00;
					writeBytes[5] = 0x00;
					writeBytes[6] = 0x00;
					writeBytes[7] = 0x00;
					writeToResponseCharacteristicData(gatts, writeBytes, Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE);
					bmiRecordModel.setWeightDynamicTesting(false);
					bmiRecordModel.setWeightTestResult(false);
				}
			} else if (CMD == 0x21) {
				boolean isSucceed = readBytes[3] > 0;

				if (isSucceed) {
					SCLog.e("", "体脂秤时间设置成功");
					bmiRecordModel.setWeightDynamicTesting(false);
					bmiRecordModel.setWeightTestResult(false);
				}
			} else if (CMD == 0x10) {
				// The weight is big-endian, with a signed high byte and an unsigned low byte.
				// Bytes 0x02 0x58 give 512 + 88 = 600, which is 60.0 with divisor 10.
				float weighth = (readBytes[3]) * 256;
				float weightl = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 4);
				float weightData = weighth + weightl;
				// Byte 5 separates final readings (1 or 2) from live ones (0); only a final
				// reading is stored as the weight and acknowledged.
				if (readBytes[5] == 1 || readBytes[5] == 2) {// 结果数据
					bmiRecordModel
							.setWeight((String.valueOf(weightData
									/ mScaleDivision)));
					bmiRecordModel.setWeightDynamicTesting(false);
					bmiRecordModel.setWeightTestResult(true);
					byte[] writeBytes = new byte[5];
					writeBytes[0] = 0x1F;
					writeBytes[1] = 0x05;
					writeBytes[2] = 0x15;
					writeBytes[3] = 0x10;
					writeBytes[4] = 0x00;
					writeToResponseCharacteristicData(gatts, writeBytes, Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE);
				} else if (readBytes[5] == 0) {// 动态数据
					bmiRecordModel
							.setWeightDynamicData((String.valueOf(weightData
									/ mScaleDivision)));
					bmiRecordModel.setWeightDynamicTesting(true);
					bmiRecordModel.setWeightTestResult(false);
				}
			}
		} else if (SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED6
				.equals(uuid)) {
			byte[] readBytes = characteristic.getValue();
			Log.e("BMI数据uuid", uuid.toString());
			Log.e("BMI数据readBytes.length", String.valueOf(readBytes.length));
			for (int i = 0; i < readBytes.length; i++) {
				Log.e("BMI数据" + i, String.valueOf(readBytes[i]));
			}
			if (readBytes.length > 10) {
				// Bytes 6-9 are combined with a bitwise AND and only logged; nothing from them
				// reaches the model.
				byte fatResultH = readBytes[6];
				byte fatResultL = readBytes[7];
				byte fatResult = (byte) (fatResultH & fatResultL);
				Log.e("BMI数据fatResult", String.valueOf(fatResult));
				byte TBWResultH = readBytes[8];
				byte TBWResultL = readBytes[9];
				byte TBWResult = (byte) (TBWResultH & TBWResultL);
				Log.e("BMI数据fTBWResult", String.valueOf(TBWResult));

			}

			// The command follows a three-byte header, so packets of three bytes or fewer are
			// ignored.
			if (readBytes.length > 3) {
				byte CMD = readBytes[3];
				Log.e("yolanda CMD", String.valueOf(CMD));
				/**
				 * CMD：1字节 此包内容的所代表的含义
				 */

				if (CMD == 0x12) {
					// If there is no user model, or a field is null or empty, the defaults are
					// height 170, sex 0 and age 20.
					int height = 170;
					int sex = 0;
					int age = 20;
					if (MyUserBmiActivity.mScUserModel != null) {
						if (MyUserBmiActivity.mScUserModel.getHeight() != null
								&& !MyUserBmiActivity.mScUserModel.getHeight()
										.isEmpty()) {// 设置身高
							height = Integer
									.parseInt(MyUserBmiActivity.mScUserModel
											.getHeight());
						}
						if (MyUserBmiActivity.mScUserModel.getGender() != null
								&& !MyUserBmiActivity.mScUserModel.getGender()
										.isEmpty()) {// 设置性别
							sex = Integer
									.parseInt(MyUserBmiActivity.mScUserModel
											.getGender());
						}
						if (MyUserBmiActivity.mScUserModel.getAge() != null
								&& !MyUserBmiActivity.mScUserModel.getAge()
										.isEmpty()) {// 年龄
							age = Integer
									.parseInt(MyUserBmiActivity.mScUserModel
											.getAge());
						}
					}
					Log.e("yolanda 0x12", uuid.toString());
					byte[] writeBytes = new byte[12];
					// Bytes 3-10 are the body, with height, age and sex at bytes 8-10. Byte 11 is
					// then replaced by the checksum.
					writeBytes[0] = 0x02;
					writeBytes[1] = 0x00;
					writeBytes[2] = 0x09;
					writeBytes[3] = 0x13;
					writeBytes[4] = 0x09;
					writeBytes[5] = 0x15;
					writeBytes[6] = 0x01;
					writeBytes[7] = 0x10;
					// intToByte wraps values above 127, so a height of 170 is stored as -86, the
					// same bits as 0xAA.
					writeBytes[8] = intToByte(height);
					Log.e("yolanda 0x12", ((int) writeBytes[8]) + " writeBytes[8]"
							+ Integer.toBinaryString(writeBytes[8]));
					writeBytes[9] = intToByte(age);
					writeBytes[10] = intToByte(sex);
					writeBytes[11] = 0x0c;
					// checksum over bytes 3..10, each taken as unsigned
					int data = 0;
					// Adding 256 to negative bytes sums them as unsigned, and the low 8 bits are
					// the checksum. With the defaults, 0x13+0x09+0x15+0x01+0x10 = 66; adding 170,
					// 20 and 0 gives 256, so byte 11 becomes 0.
					for (int i = 3; i < 11; i++) {
						data += writeBytes[i];
						if (writeBytes[i] < 0) {
							data += 256;
						}

					}
					writeBytes[11] = intToByte(data & 0x00FF);
					for (int i = 0; i < writeBytes.length; i++) {
						Log.e("BMI数据k" + i, String.valueOf(writeBytes[i]));
					}

					Log.e("yolanda 0x12", ((int) writeBytes[8]) + " writeBytes[8]"
							+ Integer.toBinaryString(writeBytes[8]));

					writeToResponseCharacteristicDataNew(gatts, writeBytes, Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE);
					bmiRecordModel.setWeightDynamicTesting(false);
					bmiRecordModel.setWeightTestResult(false);
					// The divisor flag sits at byte 13 here, ten bytes after the command, just as
					// byte 10 does in the other framing.
					if (readBytes.length > 13) {
						if (readBytes[13] == 0) {
							mScaleDivision = 10;
						} else if (readBytes[13] == 1) {
							mScaleDivision = 100;
						}
					}
				} else if (CMD == 0x14) {
					Log.e("yolanda 0x14", uuid.toString());

				} else if (CMD == 0x21) {
					Log.e("yolanda 0x21", uuid.toString());

					boolean isSucceed = readBytes.length > 6 && readBytes[6] > 0;

					if (isSucceed) {
						SCLog.e("", "体脂秤时间设置成功");
						bmiRecordModel.setWeightDynamicTesting(false);
						bmiRecordModel.setWeightTestResult(false);
					}
				} else if (CMD == 0x10) {

					// Packets over 19 bytes carry the full record; packets of 14 to 19 bytes give
					// only a live weight.
					if (readBytes.length > 19) {
						Log.e("yolanda 0x10", uuid.toString());

						float weighth = (readBytes[6]) * 256;
						float weightl = 0;
						if (readBytes[7] >= 0) {
							weightl = (readBytes[7]);
						} else {
							weightl = (readBytes[7]) + 256;
						}

						float weightData = (weighth + weightl) / mScaleDivision;
						Log.e("yolanda weightData",
								String.valueOf(weightData));
						// Byte 8 is 0 for a live reading and 1 for a final one; any other value
						// leaves the weight fields unset.
						int unStable = readBytes[8];
						if (unStable == 0) {// 动态数据
							Log.e("yolanda 实时数据0", String.valueOf(weightData));
							bmiRecordModel.setWeightDynamicData(String
									.valueOf(weightData));
							bmiRecordModel.setWeightDynamicTesting(true);
							bmiRecordModel.setWeightTestResult(false);
						} else if (unStable == 1) {// 结果数据
							Log.e("yolanda 实时数据1", String.valueOf(weightData));
							bmiRecordModel.setWeight(String.valueOf(weightData));

							bmiRecordModel.setWeightDynamicTesting(false);
							bmiRecordModel.setWeightTestResult(true);

							// Water (bytes 15-16) and body fat (bytes 13-14) are big-endian
							// tenths: 0x01 0xF4 gives 256 + 244 = 500, stored as 50.0.
							int waterResultHigh = readBytes[15];
							int waterResultLow = readBytes[16];
							if (readBytes[16] < 0) {
								waterResultLow = readBytes[16] + 256;
							}

							float waterResult = (waterResultHigh * 256 + waterResultLow) / 10.0f;
							bmiRecordModel.setWater(String
									.valueOf(waterResult));

							int bodyFatResultHigh = readBytes[13];
							int bodyFatResultLow = readBytes[14];
							if (readBytes[14] < 0) {
								bodyFatResultLow = readBytes[14] + 256;
							}

							float bodyFatResult = (bodyFatResultHigh * 256 + bodyFatResultLow) / 10.0f;
							bmiRecordModel.setBodyFat(String
									.valueOf(bodyFatResult));

							// This acknowledges a final reading. Its last byte is the same
							// checksum over bytes 3-6: 0x1F+0x05+0x15+0x10 = 73 = 0x49.
							byte[] writeBytes = new byte[8];
							writeBytes[0] = 0x02;
							writeBytes[1] = 0x00;
							writeBytes[2] = 0x05;
							writeBytes[3] = 0x1F;
							writeBytes[4] = 0x05;
							writeBytes[5] = 0x15;
							writeBytes[6] = 0x10;
							writeBytes[7] = (byte) 0x49;
							writeToResponseCharacteristicDataNew(gatts,
										writeBytes, Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE);
								}

							}else if (readBytes.length > 13) {
						float weighth = (readBytes[6]) * 256;
						float weightl = 0;
						if (readBytes[7] >= 0) {
							weightl = (readBytes[7]);
						} else {
							weightl = (readBytes[7]) + 256;
						}

						float weightData = (weighth + weightl) / mScaleDivision;
						Log.e("yolanda 实时数据",
								String.valueOf(weightData));

						bmiRecordModel.setWeightDynamicData(String
								.valueOf(weightData));
						bmiRecordModel.setWeightDynamicTesting(true);
						bmiRecordModel.setWeightTestResult(false);

					}
				}
			}
		}
		return bmiRecordModel;
	}

	/**
	 * Only the overload that takes a BluetoothGatt does work here; this one, bgResultManage and
	 * bpResultManage return null.
	 */
	@Override
	public BMIRecordModel bmiResultManage(BluetoothGattCharacteristic characteristic) {
		return null;
	}

	@Override
	public BGRecordModel bgResultManage(
			BluetoothGattCharacteristic characteristic) {
		return null;
	}

	@Override
	public BPRecordModel bpResultManage(
			BluetoothGattCharacteristic characteristic) {
		return null;
	}

	/**
	 * For a non-negative value, returns the byte with the same low 8 bits: 170 % 256 = 170, which
	 * is above 127, so the result is 170 - 256 = -86.
	 */
	private byte intToByte(int value) {
		int data = value % 256;
		if (data > 127) {
			data = data - 256;
		} 
		return (byte) data;
	}

	/**
	 * Reads two hex digits per byte, high digit first and in either case, so "0a1B" gives {0x0A,
	 * 0x1B}. Null or empty input returns null. An odd last character is dropped because the length
	 * is halved with integer division.
	 */
	public byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * 将命令write下去
	 */
	public void writeToResponseCharacteristicData(BluetoothGatt gatts,
			byte[] writeBytes, int bmiDeviceType) {
		System.out.println("++++++++++ Yolanda++++++++++++");
		// Sleeps 200 ms on the calling thread, then writes to WRITE1 of the weight service. Both
		// switch arms pick the same target. Any exception from the sleep or the write is caught
		// and dropped, and a null gatts sends nothing.
		if (gatts != null) {
			switch (bmiDeviceType) {
			case Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE:
				writeCharacteristic = gatts
						.getService(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID)
						.getCharacteristic(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_WRITE1_UUID);
				break;
			default:
				writeCharacteristic = gatts
						.getService(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID)
						.getCharacteristic(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_WRITE1_UUID);
				break;
			}
			if (writeCharacteristic != null) {
				try {
					Thread.sleep(200);
					writeCharacteristic.setValue(writeBytes);
					gatts.writeCharacteristic(writeCharacteristic);
				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * 将命令write下去
	 */
	public void writeToResponseCharacteristicDataNew(BluetoothGatt gatts,
			byte[] writeBytes, int bmiDeviceType) {
		System.out.println("++++++++++ Yolanda++++++++++++");
		// Works like writeToResponseCharacteristicData for the framed replies, but targets FED5
		// under FEB3 and pauses 100 ms.
		if (gatts != null) {
			switch (bmiDeviceType) {
			case Constants.BLE_VALREDOR_BMI_YOLANDA_TYPE:
				writeCharacteristic = gatts
						.getService(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FEB3)
						.getCharacteristic(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED5);
				break;
			default:
				writeCharacteristic = gatts
						.getService(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FEB3)
						.getCharacteristic(
								SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED5);
				break;
			}
			if (writeCharacteristic != null) {
				try {
					Thread.sleep(100);
					writeCharacteristic.setValue(writeBytes); 
					gatts.writeCharacteristic(writeCharacteristic);
				} catch (Exception e) {

				}
			}
		}
	}

}
