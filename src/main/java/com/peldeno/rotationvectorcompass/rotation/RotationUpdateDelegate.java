package com.peldeno.rotationvectorcompass.rotation;

/**
 * Receives each new rotation matrix (16 values) built from the sensors.
 */
public interface RotationUpdateDelegate {
    void onRotationUpdate(float[] rotationValues);
}
