/*
 * Turns each rotation-vector event straight into a 16-value rotation matrix and hands it to the
 * delegate, keeping no earlier readings.
 */
package com.peldeno.rotationvectorcompass.rotation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Builds the rotation matrix from rotation-vector sensor events.
 */
public class RotationVectorListener implements SensorEventListener {
    private final RotationUpdateDelegate delegate;
    /**
     * The delegate gets this same array on every event, and the next event overwrites it.
     */
    private final float[] rotationMatrix = new float[16];

    public RotationVectorListener(RotationUpdateDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        delegate.onRotationUpdate(rotationMatrix);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
