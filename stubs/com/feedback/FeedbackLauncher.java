package com.feedback;

import android.content.Context;

/**
 * Stand-in for the feedback SDK under its other name: the same thing as FeedbackHelper.
 */
public final class FeedbackLauncher {

	public static void open(Context context) {
		FeedbackHelper.startFeedback(context);
	}
}
