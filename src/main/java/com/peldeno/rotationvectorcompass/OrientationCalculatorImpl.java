/*
 * Fills result with azimuth, pitch and roll in degrees, converted from the radians
 * SensorManager.getOrientation writes into a reused buffer.
 */
package com.peldeno.rotationvectorcompass;

import android.hardware.SensorManager;

import com.peldeno.rotationvectorcompass.math.Matrix4;

/**
 * SensorManager.getOrientation, in degrees. The matrix is already remapped for the display.
 */
public class OrientationCalculatorImpl implements OrientationCalculator {
    /**
     * Reused by every call, so no array is allocated per update.
     */
    private final float[] radians = new float[3];

    @Override
    public void getOrientation(Matrix4 rotationMatrix, int displayRotation, float[] result) {
        SensorManager.getOrientation(rotationMatrix.matrix, radians);
        for (int i = 0; i < 3; i++)
            result[i] = (float) Math.toDegrees(radians[i]);
    }
}
