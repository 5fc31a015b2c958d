/*
 * Mirrors the pager's selected page onto OnlineActivity: it stores the position as currentTab and
 * marks one of three tab views selected. Only onPageSelected does anything; the scroll callbacks
 * are empty.
 */
package com.valrevik.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the store's current page and its tab buttons in step with the pager.
 */
final class OnlinePageChangeListener implements OnPageChangeListener {
	final OnlineActivity activity;

	OnlinePageChangeListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentTab = position;
		// Positions 0, 1 and 2 map to the shelf, category and rank tabs; any other position leaves
		// all three unselected.
		activity.shelfTab.setSelected(position == 0);
		activity.categoryTab.setSelected(position == 1);
		activity.rankTab.setSelected(position == 2);
	}
}
