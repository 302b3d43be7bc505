/*
 * Turns raw device rotation data into orientation values for a single registered
 * OrientationUpdateDelegate. One of two listeners, which get this object as their callback, feeds
 * onRotationUpdate with a rotation array. That array is remapped for the display rotation, loaded
 * into a shared Matrix4 and passed to an OrientationCalculator, which fills a reused three-element
 * array. Callers fetch the shared instance, call registerListener to start the sensors, and call
 * unregisterListener to stop them.
 */
package com.peldeno.rotationvectorcompass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.peldeno.rotationvectorcompass.math.Matrix4;
import com.peldeno.rotationvectorcompass.rotation.MagAccelListener;
import com.peldeno.rotationvectorcompass.rotation.RotationUpdateDelegate;
import com.peldeno.rotationvectorcompass.rotation.RotationVectorListener;

public class OrientationSensor implements RotationUpdateDelegate {

    /**
     * The constructor overwrites this value with false, and nothing shown sets it again.
     */
    private boolean mUseRotationVector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;


    private int mDisplayRotation;

    private MagAccelListener mMagAccel;
    private RotationVectorListener mRotationVector;
    private SensorManager mSensorManager;

    private Matrix4 mRotationMatrix = new Matrix4();

    Context mContext;

    static OrientationSensor mOrientationSensor;

    OrientationUpdateDelegate mOrientationUpdateDelegate;
    private OrientationCalculator mOrientationCalculator = new OrientationCalculatorImpl();

    /**
     * Reused output buffer that the calculator overwrites on each update, so its values are only
     * valid until the next sensor event.
     */
    float[] mDerivedDeviceOrientation = new float[]{0f, 0f, 0f};


    private OrientationSensor(Context context) {
        mContext = context;
        // With the flag false, applySensors always takes the accelerometer plus magnetic field
        // branch.
        mUseRotationVector = false;

        WindowManager winMan = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display disp = winMan.getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mDisplayRotation = disp.getRotation();
        } else {
            mDisplayRotation = disp.getOrientation();
        }

        mMagAccel = new MagAccelListener(this);
        mRotationVector = new RotationVectorListener(this);

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }


    /**
     * Unregistering both listeners first means calling this again never leaves a listener
     * registered twice.
     */
    private void applySensors(boolean useRotationVector) {
        mSensorManager.unregisterListener(mMagAccel);
        mSensorManager.unregisterListener(mRotationVector);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && useRotationVector) {
            mSensorManager.registerListener(mRotationVector,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            mSensorManager.registerListener(mMagAccel,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mMagAccel,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterListener() {
        // The delegate is cleared before the sensors stop, so rotateView skips forwarding any
        // update that still arrives.
        mOrientationUpdateDelegate = null;
        mSensorManager.unregisterListener(mMagAccel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && mUseRotationVector) {
            mSensorManager.unregisterListener(mRotationVector);
        }
    }

    /**
     * Display rotation is re-read here because it is only sampled at construction and at each
     * registration. A rotation change while registered is not seen until the next call.
     */
    public void registerListener(OrientationUpdateDelegate listener) {
        WindowManager winMan = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display disp = winMan.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mDisplayRotation = disp.getRotation();
        } else {
            mDisplayRotation = disp.getOrientation();
        }

        mOrientationUpdateDelegate = listener;
        applySensors(mUseRotationVector);
    }

    @Override
    public void onRotationUpdate(float[] rotationValues) {
        // remap coordinates to match the current display rotation
        switch (mDisplayRotation) {
            case Surface.ROTATION_0:
                // default orientation, nothing to remap
                break;

            // For a quarter turn, the device Y axis becomes the new X axis and the device minus X
            // axis becomes the new Y axis.
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(rotationValues,
                        SensorManager.AXIS_Y,
                        SensorManager.AXIS_MINUS_X,
                        rotationValues);
                break;

            case Surface.ROTATION_180:
                // flipped default orientation, left as is
                break;

            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(rotationValues,
                        SensorManager.AXIS_MINUS_Y,
                        SensorManager.AXIS_X,
                        rotationValues);
                break;
        }

        // The same matrix instance is loaded and handed on for every event.
        mRotationMatrix.set(rotationValues);
        rotateView(mRotationMatrix);
    }


    public void rotateView(Matrix4 rotationMatrix) {
        // mDisplayRotation is passed in as well, so the calculator also receives the display
        // rotation alongside the remapped matrix.
        mOrientationCalculator.getOrientation(rotationMatrix, mDisplayRotation, mDerivedDeviceOrientation);

        if (mOrientationUpdateDelegate != null) {
            mOrientationUpdateDelegate.onRotationUpdate(mDerivedDeviceOrientation[0],
                    mDerivedDeviceOrientation[1],
                    mDerivedDeviceOrientation[2]);
        }
    }

    public static OrientationSensor getOrientationSensor(Context context) {
        // Only the first caller's context is kept, and later contexts are ignored once the
        // instance exists.
        return mOrientationSensor == null ? mOrientationSensor = new OrientationSensor(context) : mOrientationSensor;
    }


}
