package com.valrevik.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the store's current page and its tab buttons in step with the pager.
 */
final class PagePageChangeListener implements OnPageChangeListener {
	final OnlineActivity activity;

	PagePageChangeListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentTab = position;
		activity.shelfTab.setSelected(position == 0);
		activity.categoryTab.setSelected(position == 1);
		activity.rankTab.setSelected(position == 2);
	}
}
