/*
 * Keeps the latest accelerometer and magnetic-field values. Once both have arrived, each later
 * event of either kind rebuilds a 16-value rotation matrix and passes it to the delegate.
 */
package com.peldeno.rotationvectorcompass.rotation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Builds the rotation matrix from the last accelerometer and magnetic-field readings.
 */
public class MagAccelListener implements SensorEventListener {
    private final RotationUpdateDelegate delegate;
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Reused for each update, so the delegate gets this same array every time, not a copy.
     */
    private final float[] rotationMatrix = new float[16];

    public MagAccelListener(RotationUpdateDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            geomagnetic = event.values.clone();
        // Nothing is sent until both readings exist, or while getRotationMatrix reports that it
        // failed.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic))
            delegate.onRotationUpdate(rotationMatrix);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
