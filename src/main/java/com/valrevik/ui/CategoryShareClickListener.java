/*
 * Click handler on the category screen that passes its CategoryActivity to
 * AppUtils.openRoamingSettings each time the view is tapped.
 */
package com.valrevik.ui;

import android.view.View;

import com.valrevik.util.AppUtils;

final class CategoryShareClickListener implements
		android.view.View.OnClickListener {
	final CategoryActivity activity;

	CategoryShareClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.openRoamingSettings(activity);
	}
}
