/*
 * Scroll listener for the third category tab that starts loading the next page once the last row
 * has been shown and the list comes to rest.
 */
package com.valrevik.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CategoryThirdTabScrollListener implements OnScrollListener {
	final CategoryActivity activity;
	/**
	 * Set by onScroll when the last row is visible, and cleared by the next scroll-state change
	 * whatever that state is, so a load starts only if that next change is to idle.
	 */
	boolean reachedEnd;

	CategoryThirdTabScrollListener(CategoryActivity activity) {
		this.activity = activity;
		reachedEnd = false;
	}

	@Override
	public final void onScroll(AbsListView lv, int firstVisiblePosition,
			int visibleItemCount, int totalItemCount) {
		if (lv.getLastVisiblePosition() == lv.getCount() - 1) {
			reachedEnd = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView lv, int scrollState) {
		if (reachedEnd) {
			reachedEnd = false;

			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// thirdTabLoadable is false while a CategoryTabLoadTask for this tab runs, so a
				// second request for the same page is not started.
				if (activity.thirdTabLoadable) {
					new CategoryTabLoadTask(activity, activity, 2,
							activity.categoryId).execute(new Integer[] { activity.thirdTabPage });
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}
	}
}
