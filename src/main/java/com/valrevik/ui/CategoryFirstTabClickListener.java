/*
 * Click handler that shows the first category tab by moving the activity's pager to page index 0.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryFirstTabClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryFirstTabClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(0);
	}
}
