/*
 * Click handler that shows the second category tab by moving the activity's pager to page index 1.
 */
package com.valrevik.ui;

import android.view.View;

final class CategorySecondTabClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategorySecondTabClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(1);
	}
}
