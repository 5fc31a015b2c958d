/*
 * Click handler that closes the category screen by finishing the CategoryActivity passed to its
 * constructor.
 */
package com.valrevik.ui;

import android.view.View;

final class CategoryCloseClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryCloseClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
