package com.peldeno.rotationvectorcompass.math;

/**
 * A 4x4 float matrix in row-major order, as SensorManager.getRotationMatrix fills it.
 */
public class Matrix4 {
    public final float[] matrix = new float[16];

    public Matrix4() {
        for (int i = 0; i < 16; i += 5)
            matrix[i] = 1f;
    }

    public void set(float[] values) {
        System.arraycopy(values, 0, matrix, 0, 16);
    }
}
