/*
 * The Start button registers the activity as a gyroscope listener. Readings are summed until
 * SAMPLE_COUNT have arrived; then the listener is removed, the averages are saved, and the label
 * and button are restored. Leaving the page cancels a run, and AppSettings.needsCalibration
 * decides whether the result counts as calibrated.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

/**
 * 陀螺仪校准：手机平放静止时点“开始校准”，取 SAMPLE_COUNT 次陀螺仪读数的平均值作为零点偏移，
 * 存进 AppSettings (X/Y/Z)，播放器用它修正头部转动。
 */
public class CalibrationActivity extends BaseActivity implements SensorEventListener {

    static final int SAMPLE_COUNT = 50;

    private SensorManager sensorManager;
    private TextView stateView;
    private View startView;

    /**
     * The count and sums are reset at each start and changed only in onSensorChanged.
     */
    private int samples;
    private float sumX, sumY, sumZ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calibration;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.mine_calibration, true);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stateView = (TextView) findView(R.id.calibration_state);
        startView = findViewAndSetClick(R.id.calibration_start, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCalibration();
            }
        });
        showState();
    }

    private void showState() {
        stateView.setText(AppSettings.needsCalibration() ? R.string.calibration_state_no : R.string.calibration_state_done);
    }

    private void startCalibration() {
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // A device without a gyroscope gets a toast, and no run starts.
        if (gyroscope == null) {
            toastHelper.showToast(R.string.calibration_no_sensor, 1500);
            return;
        }
        samples = 0;
        sumX = sumY = sumZ = 0;
        // Disabling the button stops a second start from resetting the sums mid-run.
        startView.setEnabled(false);
        stateView.setText(R.string.calibration_state_running);
        sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sumX += event.values[0];
        sumY += event.values[1];
        sumZ += event.values[2];
        samples++;
        if (samples == SAMPLE_COUNT) {
            sensorManager.unregisterListener(this);
            // Example: 50 X readings summing to 0.5 store an X offset of 0.01 rad/s.
            AppSettings.saveCalibration(sumX / SAMPLE_COUNT, sumY / SAMPLE_COUNT, sumZ / SAMPLE_COUNT);
            showState();
            startView.setEnabled(true);
            // needsCalibration is read again after saving, so the stored averages choose between
            // the success and failure messages.
            toastHelper.showToast(AppSettings.needsCalibration() ? R.string.calibration_failed : R.string.calibration_finished, 1500);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        // 离开页面时放弃未完成的校准
        sensorManager.unregisterListener(this);
        // The button and label are reset even when no run was active, so on return the page always
        // shows a startable state.
        startView.setEnabled(true);
        showState();
        super.onPause();
    }
}
