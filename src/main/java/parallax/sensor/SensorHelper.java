/*
 * Registers this object for rotation vector events and turns each event's rotation vector into a
 * 3x3 rotation matrix, then into orientation angles, which it hands to the listener as a fresh
 * copy. start and stop bracket the registration. started records whether registration succeeded,
 * so start does not register twice. Without a sensor service or a rotation vector sensor, start
 * does nothing.
 */
package parallax.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device rotation through the rotation vector sensor and hands the orientation angles
 * (azimuth, pitch, roll in radians, see SensorManager.getOrientation) to its listener.
 */
public class SensorHelper implements SensorEventListener {

    public interface SensorListener {
        void onSensorChanged(float[] orientation);
    }

    public final SensorManager sensorManager;
    public final Sensor rotationSensor;
    public final SensorListener listener;
    /**
     * Sampling period in microseconds, from the rate in events per second given to the
     * constructor.
     */
    public final int samplingPeriodUs;
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    public boolean started;

    public SensorHelper(Context context, SensorListener listener, int rate) {
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.rotationSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // A positive rate in events per second becomes a period, so 50 gives 1000000 / 50 = 20000
        // µs. Zero or a negative rate falls back to the SENSOR_DELAY_GAME constant, which
        // registerListener accepts as a delay code.
        this.samplingPeriodUs = rate > 0 ? 1000000 / rate : SensorManager.SENSOR_DELAY_GAME;
    }

    public void start() {
        if (started || rotationSensor == null) {
            return;
        }
        // started takes registerListener's result, so a failed registration leaves it false and a
        // later start tries again.
        started = sensorManager.registerListener(this, rotationSensor, samplingPeriodUs);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // The matrix and angle arrays are reused for every event, so the listener gets a copy it
        // can keep.
        listener.onSensorChanged(orientation.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
