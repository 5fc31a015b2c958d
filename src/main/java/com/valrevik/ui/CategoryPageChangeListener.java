/*
 * Page-change listener for the category pager; only page selection is handled, and the two scroll
 * callbacks are left empty.
 */
package com.valrevik.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class CategoryPageChangeListener implements OnPageChangeListener {
	final CategoryActivity activity;

	CategoryPageChangeListener(CategoryActivity activity) {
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
		// switch the tab indicator and load the tab on first show
		switch (position) {
		case 0:
			activity.selectTab(0);
			// A tab is loaded only if its adapter is empty and no task for it is stored, so
			// returning to a loaded or loading tab starts no new request.
			if (activity.firstTabAdapter.getCount() == 0 && activity.firstTabTask == null) {
				activity.loadFirstTab();
			}
			break;
		case 1:
			activity.selectTab(1);
			if (activity.secondTabAdapter.getCount() == 0 && activity.secondTabTask == null) {
				activity.loadSecondTab();
			}
			break;
		case 2:
			activity.selectTab(2);
			if (activity.thirdTabAdapter.getCount() == 0 && activity.thirdTabTask == null) {
				activity.loadThirdTab();
			}
			break;
		// A page index outside 0 to 2 falls back to highlighting the first tab and loads nothing.
		default:
			activity.selectTab(0);
			break;
		}
	}
}
