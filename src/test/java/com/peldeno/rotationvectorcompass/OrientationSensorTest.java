/*
 * Uses Robolectric's shadow sensor manager to check that OrientationSensor, fed by accelerometer
 * and magnetic-field events, sends azimuth, pitch and roll in degrees to a registered delegate
 * only after both kinds of reading exist. It also checks that unregistering through the instance
 * returned by a second getOrientationSensor call stops the updates.
 */
package com.peldeno.rotationvectorcompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {

    @Test
    public void accelerometerAndMagneticEventsReachTheDelegateAsDegreesUntilUnregistered() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(magnetic);

        List<float[]> updates = new ArrayList<>();
        // Built from the application context, the same one the later getOrientationSensor call
        // uses.
        OrientationSensor sensor = OrientationSensor.getOrientationSensor(RuntimeEnvironment.getApplication());
        sensor.registerListener((azimuth, pitch, roll) -> updates.add(new float[]{azimuth, pitch, roll}));
        // lying flat, the top of the device pointing west: the field's north part is along +x
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        // Gravity alone gives no rotation matrix, so there is no update yet.
        assertEquals(0, updates.size());
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{30, 0, -40}).build());
        assertEquals(1, updates.size());
        // With north along the device's +x axis its top faces west, which getOrientation reports
        // as an azimuth of -90 degrees; lying flat gives zero pitch and roll.
        assertEquals(-90, updates.get(0)[0], 0.01);
        assertEquals(0, updates.get(0)[1], 0.01);
        assertEquals(0, updates.get(0)[2], 0.01);

        // a later call gives the same sensor, so unregistering through it stops these updates
        OrientationSensor.getOrientationSensor(RuntimeEnvironment.getApplication()).unregisterListener();
        // This event would produce a second update if the listener were still registered.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{0, 30, -40}).build());
        assertEquals(1, updates.size());
    }
}
