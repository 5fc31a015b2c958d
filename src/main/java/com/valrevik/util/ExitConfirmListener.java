package com.valrevik.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.nono.AdHelper;

/**
 * Confirm-button handler for the exit dialog: it lets the ad helper run its exit step, closes the
 * dialog, then finishes the activity.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdHelper.getInstance(activity).onExit();
		dialog.dismiss();
		activity.finish();
	}

}
