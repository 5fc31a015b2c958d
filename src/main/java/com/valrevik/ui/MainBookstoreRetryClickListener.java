/*
 * Click handler that asks OnlineActivity to load its data again through loadData.
 */
package com.valrevik.ui;

import android.view.View;

final class MainBookstoreRetryClickListener implements
		android.view.View.OnClickListener {
	final OnlineActivity activity;

	MainBookstoreRetryClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadData();
	}
}
