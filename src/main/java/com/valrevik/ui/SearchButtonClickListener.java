/*
 * Sends the search box's current text, exactly as typed, to SearchActivity.performSearch when the
 * button is pressed.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * Searches the words in the search box.
 */
final class SearchButtonClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.performSearch(activity.searchBox.getText().toString());
	}
}
