/*
 * Two callbacks work together through reachedEnd. onScroll sets it whenever the last row is
 * visible. The next scroll-state change always clears it, and starts a MainBookstoreListLoader for
 * the activity's secondListPage when that state is idle and secondListLoadable is true.
 */
package com.valrevik.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Requests the next rank page once scrolling comes to rest on the last row.
 */
final class RankScrollListener implements OnScrollListener {
	final OnlineActivity activity;
	boolean reachedEnd;

	RankScrollListener(OnlineActivity activity) {
		this.activity = activity;
		reachedEnd = false;
	}

	@Override
	public final void onScroll(AbsListView lv, int firstVisiblePosition,
			int visibleItemCount, int totalItemCount) {
		// An empty list reports a last visible position of -1 and a count of 0, so it also counts
		// as reaching the end.
		if (lv.getLastVisiblePosition() == lv.getCount() - 1) {
			reachedEnd = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView lv, int scrollState) {
		// Only an idle that directly follows reaching the end triggers a load.
		if (reachedEnd) {
			reachedEnd = false;
			// A change to any other state still cleared the flag above, so the list must reach its
			// end again before a load.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && activity.secondListLoadable) {
				new MainBookstoreListLoader(activity, activity, 7, 0)
						.execute(new Integer[] { activity.secondListPage });
			}
		}
	}
}
