/*
 * Finishes the activity it was built with whenever the view is clicked.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it is set on, returning to the previous screen in the back stack.
 */
final class BackClickListener implements android.view.View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
