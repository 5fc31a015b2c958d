/*
 * Watches the store screen's search box and turns a typed line break into a search on
 * SearchActivity, passing the words through the "keys" extra.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * The store's search box: the enter key (a line break in the box) searches the words typed before
 * it on the search screen, and empties the box.
 */
final class SearchTextWatcher implements TextWatcher {
	final OnlineActivity activity;

	SearchTextWatcher(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		// Only the text before the first line break counts. For example, " ab \ncd" searches "ab"
		// and drops "cd".
		int end = text.indexOf('\n');
		if (end < 0) {
			return;
		}
		String keys = text.substring(0, end).trim();
		// Emptying the box calls afterTextChanged again, but the empty text has no line break, so
		// that call returns at once. The box is cleared even when only blanks were typed, and then
		// no search starts.
		activity.searchBox.setText("");
		if (keys.length() > 0) {
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra("keys", keys);
			activity.startActivity(intent);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
