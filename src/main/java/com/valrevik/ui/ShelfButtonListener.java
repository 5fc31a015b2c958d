/*
 * Sends the user from the store screen to the local shelf.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrevik.R;

/**
 * 本地书架: in the main screen's tab host it selects the shelf tab through its tab button, else
 * it opens the shelf screen.
 */
final class ShelfButtonListener implements android.view.View.OnClickListener {
	final OnlineActivity activity;

	ShelfButtonListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Activity parent = activity.getParent();
		// getParent is non-null only when OnlineActivity is embedded in another activity. In that
		// case a simulated click on the parent's main_bottom_shelf button lets the parent's own
		// tab handling switch tabs.
		if (parent != null) {
			parent.findViewById(R.id.main_bottom_shelf).performClick();
		} else {
			activity.startActivity(new Intent(activity, MainBookshelfActivity.class));
		}
	}
}
