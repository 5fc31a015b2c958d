package com.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the feedback SDK that can't be had here: instead of its feedback form it opens a
 * mail to write the feedback in, through the system's chooser.
 */
public final class FeedbackHelper {

	public static void startFeedback(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "建议反馈");
		context.startActivity(Intent.createChooser(intent, "建议反馈"));
	}
}
