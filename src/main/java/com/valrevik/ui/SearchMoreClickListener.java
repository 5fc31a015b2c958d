/*
 * Repeats the last search through performSearch, reading the keyword from SearchActivity's static
 * field.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * 更多搜索结果: the server sends every match at once, so asking for more searches the last
 * keyword again.
 */
final class SearchMoreClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchMoreClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// keyword is null until a search has run, and then the click does nothing.
		if (SearchActivity.keyword != null) {
			activity.performSearch(SearchActivity.keyword);
		}
	}
}
