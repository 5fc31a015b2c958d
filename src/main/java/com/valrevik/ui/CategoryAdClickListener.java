/*
 * Click handler for the category screen that calls AdHelper.getInstance with the application
 * context, then AdHelper.open with the activity itself.
 */
package com.valrevik.ui;

import android.view.View;

import com.nono.AdHelper;

final class CategoryAdClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryAdClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The instance returned here is not kept, and open is called on the class afterwards.
		AdHelper.getInstance(activity.getApplicationContext());
		AdHelper.open(activity);
	}
}
