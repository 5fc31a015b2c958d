package com.valrevik.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;

/**
 * Detects shakes from the accelerometer once start() registers it, and stop() unregisters it.
 * Samples closer than 100 ms apart are skipped. A shake is a change rate above shakeThreshold, at
 * least 2 s after the previous one. It is posted to VibrateHandler, which vibrates and forwards
 * message 0 to the Handler set by setCallback, so a callback must be set before shakes arrive.
 */
public final class ShakeDetector implements SensorEventListener {
	Context context;

	private SensorManager sensorManager;

	/**
	 * There is one detector per process, and it keeps the context from the first getInstance call.
	 */
	private static ShakeDetector instance = null;

	Handler callback;
	
	public int shakeThreshold = 3000;

	long lastShakeTime;
	
	
	/**
	 * Used as the message's what. VibrateHandler acts only on 0 and sets this to 1 after handling
	 * it.
	 */
	public static int shakeMessageWhat = 0;

	Handler vibrateHandler = new VibrateHandler(this);

	private ShakeDetector(Context c) {
		this.context = c;
		this.sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public static ShakeDetector getInstance(Context c) {
		if (instance == null) {
			instance = new ShakeDetector(c);
		}
		return instance;
	}

	public final void start() {
		if (this.sensorManager != null) {
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				boolean isSupport = sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_GAME);
				if (isSupport) {
				} else {
				}
			}
		}
	}
	public final void setCallback(Handler callback) {
		this.callback = callback;
	}
	public final void stop() {
		if (this.sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public final void clearCallback() {
		this.callback = null;
	}

	long lastUpdateTime;

	float lastX;

	float lastY;

	float lastZ;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < 100)
			return;
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Change magnitude divided by elapsed milliseconds, times 10000. For example, a change of
		// 30 over 100 ms gives 30/100*10000 = 3000, which does not exceed the default threshold,
		// so more than 30 per 100 ms is needed.
		float speedOnce = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY
				+ deltaZ * deltaZ)
				/ timeInterval * 10000;
		long timeAfterShake = currentUpdateTime - lastShakeTime;
		// The 2000 ms gap stops one shake from firing again on the following samples.
		if (speedOnce > shakeThreshold && timeAfterShake > 2000) {
			lastShakeTime = currentUpdateTime;
			Message msg = new Message();
			msg.what = shakeMessageWhat;
			vibrateHandler.sendMessage(msg);
		}
	}
}
