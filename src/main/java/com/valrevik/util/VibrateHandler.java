package com.valrevik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

/**
 * Runs on the thread whose Looper it was created on. It turns a shake message from ShakeDetector
 * into a 100 ms vibration and an empty message 0 to the detector's callback.
 */
final class VibrateHandler extends Handler {
	final ShakeDetector detector;

	VibrateHandler(ShakeDetector d) {
		detector = d;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ShakeDetector.shakeMessageWhat = 1;
			Vibrator vibrator = (Vibrator) detector.context
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
			// The callback must be non-null here, so clearCallback while shakes are still arriving
			// makes this throw.
			detector.callback.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}
}
