/*
 * Robolectric tests that feed raw characteristic values to SCBMIAnalysis and SCBGAnalysis and
 * check the fields of the record models they return. The scale parser is a singleton, and an
 * information frame sets the decimal scale used by the weight frames that follow it on that
 * instance. That makes the order of frames part of each check. The UUID of a characteristic picks
 * which layout the parsers read. Each glucose case stands alone on a fresh parser.
 */
package com.valredor.lejianbangmember.blemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valredor.lejianbangmember.blemanage.bg.BGRecordModel;
import com.valredor.lejianbangmember.blemanage.bg.SCBGAnalysis;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.lejianbangmember.blemanage.bmi.SCBMIAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ScaleAndMeterFramesTest {

    /**
     * Keeps only the low 8 bits of each int, so bytes can be written as unsigned values such as
     * 0xD5. The characteristic has no properties or permissions and only carries the value to the
     * parser.
     */
    private static BluetoothGattCharacteristic frame(UUID uuid, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, 0, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    @Test
    public void scaleFramesGiveLiveAndFinalWeightsInTheUnitTheScaleNames() {
        // A shared instance, so state from earlier frames carries into later calls, including
        // calls in other tests in the same process.
        SCBMIAnalysis scale = SCBMIAnalysis.getInstance();
        UUID fed6 = SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED6;
        UUID notify = SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_NOTIFY_UUID;

        // FED6 (3-byte prefix): scale information naming tenths, a final reading, a short live one.
        BMIRecordModel info = scale.bmiResultManage(null, frame(fed6, 0x02, 0x00, 0x0B, 0x12, 0x0B, 0x15, 0, 0, 0, 0, 0, 0, 0, 0));
        // A frame that only names the scale yields a model with neither the live flag nor the
        // final flag set.
        assertFalse(info.isWeightDynamicTesting() || info.isWeightTestResult());
        BMIRecordModel result = scale.bmiResultManage(null, frame(fed6, 0x02, 0x00, 0x12, 0x10, 0x12, 0x15, 0x02, 0xD5, 1,
                0, 0, 0, 0, 0x01, 0x2C, 0x02, 0x1C, 0, 0, 0));
        assertTrue(result.isWeightTestResult() && !result.isWeightDynamicTesting());
        assertEquals("72.5", result.getWeight());
        BMIRecordModel live = scale.bmiResultManage(null, frame(fed6, 0x02, 0x00, 0x0E, 0x10, 0x0E, 0x15, 0x02, 0xC6, 1, 0, 0, 0, 0, 0));
        assertTrue(live.isWeightDynamicTesting() && !live.isWeightTestResult());
        assertEquals("71.0", live.getWeightDynamicData());

        // The other layout, command first: hundredths named at byte 10, final (2) or live (0) at byte 5.
        scale.bmiResultManage(null, frame(notify, 0x12, 0x0B, 0x15, 0, 0, 0, 0, 0, 0, 0, 1));
        BMIRecordModel legacy = scale.bmiResultManage(null, frame(notify, 0x10, 0x06, 0x15, 0x1C, 0x52, 2));
        assertTrue(legacy.isWeightTestResult());
        assertEquals("72.5", legacy.getWeight());
        BMIRecordModel legacyLive = scale.bmiResultManage(null, frame(notify, 0x10, 0x06, 0x15, 0x1B, 0xBC, 0));
        assertTrue(legacyLive.isWeightDynamicTesting());
        assertEquals("71.0", legacyLive.getWeightDynamicData());

        // A UUID that neither layout knows still yields a model, with neither flag set.
        BMIRecordModel other = scale.bmiResultManage(null, frame(SCUUID.DEVICEINFO_SYSTEMID_CHARACTERISTIC_UUID, 0x10, 0, 0, 1, 0, 1));
        assertFalse(other.isWeightDynamicTesting() || other.isWeightTestResult());
    }

    @Test
    public void glucoseFramesFollowTheirFlags() {
        // A new parser instance, so no state from the scale test or from other tests carries in.
        SCBGAnalysis meter = new SCBGAnalysis();
        // Time offset, concentration in mol/L with type and location, and sensor status present.
        BGRecordModel reading = meter.bgResultManage(frame(SCUUID.BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID,
                0x0F, 0x05, 0x00, 0xE0, 0x07, 0x03, 0x0F, 0x08, 0x1E, 0x00, 0xC4, 0xFF, 0x38, 0xC0, 0x12, 0x01, 0x00));
        assertEquals(5, reading.sequenceNumber);
        assertEquals("2016-03-15 08:30:00", reading.time);
        assertEquals(-60, reading.timeOffset);
        // Floats are compared within a tolerance of 1e-6 rather than exactly.
        assertEquals(0.0056f, reading.glucoseConcentration, 1e-6);
        assertEquals(1, reading.unit);
        assertEquals(1, reading.type);
        assertEquals(2, reading.sampleLocation);
        assertEquals(1, reading.status);
        // This frame is a live reading, not a history record.
        assertFalse(reading.isHistory);

        // Meal, tester and health, and HbA1c, each right after the blocks before it.
        BGRecordModel.MeasurementContext context = meter.bgResultManage(frame(SCUUID.BLE_VALREDOR_BG_MEASUREMENTCONTEXT_CHARACTERISTIC_UUID,
                0x46, 0x05, 0x00, 0x01, 0x12, 0x41, 0xF0)).context;
        assertEquals(1, context.meal);
        assertEquals(1, context.tester);
        assertEquals(2, context.health);
        assertEquals(6.5f, context.HbA1c, 1e-6);

        // The vendor meter: 13-byte frames only, glucose in tenths of mmol/L at byte 5.
        UUID sannuo = SCUUID.BLE_VALREDOR_SANNUO_BG_MEASUREMENT_CONTEXT_CHARACTERISTIC_UUID;
        BGRecordModel vendor = meter.bgResultManage(frame(sannuo, 0x53, 0x4E, 0x01, 0x02, 0x00, 56, 0, 0, 0, 0, 0, 0, 0));
        assertEquals(5.6f, vendor.glucoseConcentration, 1e-6);
        assertEquals(1, vendor.unit);
        // One byte short of thirteen, the frame still yields a model, but with no time set.
        assertNull(meter.bgResultManage(frame(sannuo, 0x53, 0x4E, 0x01, 0x02, 0x00, 56, 0, 0, 0, 0, 0, 0)).time);
    }
}
