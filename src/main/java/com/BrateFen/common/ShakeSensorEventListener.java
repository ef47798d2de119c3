/*
 * Watches sensor readings and, when any of the three axes exceeds the threshold in magnitude,
 * restores the SDK's floating view if one exists.
 */
package com.BrateFen.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.BrateFen.sdk.GameSdk;

/**
 * 摇一摇重新显示隐藏的悬浮图标
 */
public class ShakeSensorEventListener implements SensorEventListener {
    /** 任一方向的加速度超过它（约 1.8g）算一次摇动 */
    private static final float SHAKE_THRESHOLD = 18.0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Each axis is checked on its own by absolute value, so -20 on x counts as a shake just as
        // 20 does, while 18 or less on all three axes does nothing.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            if (GameSdk.getInstance().floatView != null) {
                GameSdk.getInstance().floatView.restoreIfHidden();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 精度变化不影响摇动判断
    }
}
