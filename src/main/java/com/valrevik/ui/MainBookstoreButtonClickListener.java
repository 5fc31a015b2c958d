/*
 * Click handler on the bookstore screen that passes its OnlineActivity to
 * AppUtils.openRoamingSettings each time the view is tapped.
 */
package com.valrevik.ui;

import android.view.View;

import com.valrevik.util.AppUtils;

final class MainBookstoreButtonClickListener implements
		android.view.View.OnClickListener {
	final OnlineActivity activity;

	MainBookstoreButtonClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.openRoamingSettings(activity);
	}
}
