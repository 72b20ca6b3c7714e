/*
 * Exercises CalibrationActivity under Robolectric's shadow sensor manager. Each test builds its
 * own activity, adds a gyroscope shadow before building it (except the no-sensor test), taps start
 * and feeds SAMPLE_COUNT events to the registered listeners. It then checks the offsets stored in
 * AppSettings, the state label and the latest toast.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Calibration averages the gyroscope at rest and saves it as the player's X/Y/Z offsets. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

    @Test
    public void savesTheAverageGyroscopeReading() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gyroscope);
        CalibrationActivity activity = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.calibration_state);
        // Before any run, the label shows the uncalibrated text.
        assertEquals(activity.getString(R.string.calibration_state_no), state.getText().toString());

        // Start is what registers the activity as a sensor listener, so the events sent below
        // reach it only after this click.
        activity.findViewById(R.id.calibration_start).performClick();
        // The mean equals the midpoint exactly only when SAMPLE_COUNT is even. With an odd count
        // it shifts by 0.01/SAMPLE_COUNT; for 101 samples that is about 9.9e-5, well outside the
        // 1e-5 tolerance of the checks below.
        for (int i = 0; i < CalibrationActivity.SAMPLE_COUNT; i++) {
            // alternating readings: the average is the midpoint
            float d = i % 2 == 0 ? 0.01f : -0.01f;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(gyroscope).setValues(new float[]{0.02f + d, -0.04f + d, 0.5f + d}).build());
        }

        assertEquals(0.02f, AppSettings.getCalibrationX(), 1e-5);
        assertEquals(-0.04f, AppSettings.getCalibrationY(), 1e-5);
        assertEquals(0.5f, AppSettings.getCalibrationZ(), 1e-5);
        assertFalse(AppSettings.needsCalibration());
        // After the last sample the activity is no longer a listener, so later gyroscope events
        // cannot move the stored offsets.
        assertFalse(sensors.hasListener(activity));
        assertEquals(activity.getString(R.string.calibration_state_done), state.getText().toString());
    }

    /** A zero axis is no calibration for the player: the screen says so and shows 未校验, as the personal tab does. */
    @Test
    public void zeroReadingsLeaveItUncalibrated() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gyroscope);
        CalibrationActivity activity = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.calibration_state);
        // The second reading is zero only on its Y axis, so a single zero axis is enough to leave
        // the device uncalibrated.
        float[][] readings = {{0f, 0f, 0f}, {0.02f, 0f, 0.5f}};
        for (float[] reading : readings) {
            // Both passes restart calibration on the same activity, so the second reading is also
            // checked after a failed first run.
            activity.findViewById(R.id.calibration_start).performClick();
            for (int i = 0; i < CalibrationActivity.SAMPLE_COUNT; i++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(gyroscope).setValues(reading.clone()).build());
            }
            assertTrue(AppSettings.needsCalibration());
            assertEquals(activity.getString(R.string.calibration_state_no), state.getText().toString());
            assertEquals(activity.getString(R.string.calibration_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutGyroscopeNothingIsSaved() {
        // No gyroscope is added in this test, so the sensor manager has none to give the activity
        // when start is tapped.
        CalibrationActivity activity = Robolectric.buildActivity(CalibrationActivity.class).setup().get();

        activity.findViewById(R.id.calibration_start).performClick();

        assertEquals(activity.getString(R.string.calibration_no_sensor), ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.needsCalibration());
    }
}
