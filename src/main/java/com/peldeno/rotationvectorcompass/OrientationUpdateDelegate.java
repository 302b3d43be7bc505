package com.peldeno.rotationvectorcompass;

/**
 * Receives the device orientation in degrees.
 */
public interface OrientationUpdateDelegate {
    void onRotationUpdate(float azimuth, float pitch, float roll);
}
