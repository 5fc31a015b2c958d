/*
 * Click handler that shows the third category tab by moving the activity's pager to page index 2.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryThirdTabClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryThirdTabClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(2);
	}
}
