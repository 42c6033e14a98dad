/*
 * Counts accelerometer readings whose magnitude, after gravity is taken away, reaches a threshold.
 * It calls the listener once three such jolts fall within half a second. start registers this
 * object with the SensorManager. onSensorChanged keeps the window's start time and the jolt count
 * between events, and it resets both once a window runs out or a shake fires.
 */
package com.valredor.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls its listener when the device is shaken: several strong accelerations within half a second.
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    /** Acceleration, in m/s² beyond gravity, that counts as one jolt. */
    private static final float JOLT = 13f;

    private static final int JOLTS_PER_SHAKE = 3;

    /**
     * Half a second in nanoseconds, the unit of SensorEvent.timestamp.
     */
    private static final long WINDOW_NS = 500000000L;

    private final Listener listener;

    /**
     * Timestamp of the jolt that opened the current window; meaningful only while jolts is above
     * zero.
     */
    private long firstJolt;

    private int jolts;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /** Starts listening to the accelerometer; false when the device has none. */
    public boolean start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length of the acceleration vector minus standard gravity; a device lying still reads
        // close to 0.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration < JOLT) {
            return;
        }
        // A window opens at the first jolt, and again when a jolt comes more than 500 ms after the
        // window's first one. Jolts at 0, 200 and 400 ms fire the listener, but jolts at 0, 200
        // and 600 ms restart the count at the third one.
        if (jolts == 0 || event.timestamp - firstJolt > WINDOW_NS) {
            firstJolt = event.timestamp;
            jolts = 0;
        }
        if (++jolts >= JOLTS_PER_SHAKE) {
            // Resetting before the callback means the next shake needs three fresh jolts.
            jolts = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
