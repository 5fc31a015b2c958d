/*
 * Click handler that starts loading the category screen's first tab through
 * CategoryActivity.loadFirstTab.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryRetryClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryRetryClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadFirstTab();
	}
}
