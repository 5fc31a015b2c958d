/*
 * Reads the BookCategory at the tapped position from OnlineActivity's categoryAdapter and starts
 * CategoryActivity with it attached under the key "category".
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.d.BookCategory;

/**
 * Opens CategoryActivity for the tapped entry of the bookstore's category list.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineActivity activity;

	CategoryItemClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position is used directly as an index into categoryAdapter, not looked up through
		// parent.
		BookCategory cat = (BookCategory) activity.categoryAdapter.getItem(position);

		Intent i = new Intent(activity, CategoryActivity.class);
		// The receiving activity must read the same "category" key to get the object back.
		i.putExtra("category", cat);
		activity.startActivity(i);
	}
}
