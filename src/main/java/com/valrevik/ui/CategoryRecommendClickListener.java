/*
 * Click handler that starts loading the category screen's third tab through
 * CategoryActivity.loadThirdTab.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryRecommendClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryRecommendClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadThirdTab();
	}
}
