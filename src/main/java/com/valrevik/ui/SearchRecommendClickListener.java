/*
 * Opens the recommendation list through UiHelper.showRecommend, which needs this activity as its
 * Activity argument.
 */
package com.valrevik.ui;

import android.view.View;

import com.valrevik.util.UiHelper;

/**
 * 应用推荐: the recommendation SDK's list.
 */
final class SearchRecommendClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchRecommendClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UiHelper.showRecommend(activity);
	}
}
