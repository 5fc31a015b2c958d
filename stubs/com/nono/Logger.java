package com.nono;

import android.util.Log;

/**
 * Stand-in for the SDK's logger: writes to the Android log.
 */
public final class Logger {
	public static void error(String message) {
		Log.e("nono", String.valueOf(message));
	}
}
