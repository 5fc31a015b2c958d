package com.valrevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert button handler that finishes the screen the alert was shown on. The context it is given
 * must be an Activity, or the cast throws.
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	FinishClickListener(Context ctx) {
		context = ctx;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finish();
	}
}
