package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK that can't be had here: it records nothing.
 */
public final class AnalyticsAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
