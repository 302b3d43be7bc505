package com.peldeno.rotationvectorcompass;

import com.peldeno.rotationvectorcompass.math.Matrix4;

/**
 * Turns a rotation matrix into azimuth, pitch and roll, written into result.
 */
public interface OrientationCalculator {
    void getOrientation(Matrix4 rotationMatrix, int displayRotation, float[] result);
}
