// Stand-in for Pgyer's shake-to-feedback: a shake stronger than the threshold opens the feedback screen.
package com.pgyersdk.feedback;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pgyersdk.activity.FeedbackActivity;

public class PgyFeedbackShakeManager {

    private static int shakingThreshold = 950;
    private static SensorManager sensorManager;
    private static SensorEventListener shakeListener;

    public static void setShakingThreshold(int threshold) {
        shakingThreshold = threshold;
    }

    /**
     * isDialog is ignored in this stub, so the full feedback screen always opens, whereas Pgyer
     * shows its feedback as a dialog when it is true.
     */
    public static void register(final Context context, boolean isDialog) {
        unregister();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shakeListener = new SensorEventListener() {
            private long lastTime;
            private float lastSum;

            @Override
            public void onSensorChanged(SensorEvent event) {
                long time = event.timestamp / 1000000;
                if (time - lastTime < 100) {
                    return;
                }
                float sum = event.values[0] + event.values[1] + event.values[2];
                float speed = Math.abs(sum - lastSum) / (time - lastTime) * 10000;
                lastTime = time;
                lastSum = sum;
                if (speed > shakingThreshold) {
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    public static void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
        }
    }
}
