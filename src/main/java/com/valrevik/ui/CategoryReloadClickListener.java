/*
 * Click handler that starts loading the category screen's second tab through
 * CategoryActivity.loadSecondTab.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryReloadClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryReloadClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadSecondTab();
	}
}
