/*
 * Background task that fetches one page of books for one of the two bookstore lists on
 * OnlineActivity and appends it. listType selects the list: 6 is the first list, shown in
 * shelfList with footerView, and 7 is the second, shown in rankList with rankFooterView. beforeRun
 * locks that list's loadable flag, and runInBackground stores the fetch in books. afterRun then
 * unlocks the flag after a failure, removes the footer on an empty page, or appends the books and
 * advances the page.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.view.View;

import com.valrevik.d.BookInfo;
import com.valrevik.task.BookListTask;
import com.valrevik.task.WeakTask;
import com.valrevik.util.AppUtils;

import java.util.ArrayList;

final class MainBookstoreListLoader extends WeakTask {
	final OnlineActivity bookstore;

	ArrayList books;
	/**
	 * Only 6 and 7 are handled below; any other type is fetched, but its result updates no adapter
	 * or flag.
	 */
	int listType;

	/**
	 * Passed unchanged to fetchBookList.
	 */
	int mode;
	int pageSize = 20;

	public MainBookstoreListLoader(OnlineActivity bookstore,
			Activity hostActivity, int type, int mode) {
		super(hostActivity);
		this.bookstore = bookstore;
		this.listType = type;
		this.mode = mode;
	}

	@Override
	protected final Object runInBackground(Object hostActivity,
			Object... pageNum) {
		// -1 fills the argument where CategoryTabLoadTask passes its category id.
		books = BookListTask.fetchBookList((Activity) hostActivity,
				((Integer[]) pageNum)[0].intValue(), pageSize, listType, mode,
				-1);

		return null;
	}

	@Override
	protected final void beforeRun(final Object hostActivity) {
		super.beforeRun(hostActivity);

		// block further page loads while this one runs
		if (listType == 6) {
			bookstore.firstListLoadable = false;
		} else if (listType == 7) {
			bookstore.secondListLoadable = false;
		}
	}

	@Override
	protected final void afterRun(final Object hostActivity, Object result) {
		Activity a = (Activity) hostActivity;
		super.afterRun(a, result);
		// Each of the two lists has its own footer.
		View footer = listType == 7 ? bookstore.rankFooterView : bookstore.footerView;

		// A null result means the fetch failed: the list is unlocked for a retry and its footer is
		// hidden but kept.
		if (books == null) {
			if (listType == 6) {
				bookstore.firstListLoadable = true;
			} else if (listType == 7) {
				bookstore.secondListLoadable = true;
			}

			AppUtils.showToast(a, "连接网络失败,请重试...");
			footer.setVisibility(View.GONE);
			return;
		}

		// An empty page ends paging, so the footer is removed and the flag cleared in beforeRun is
		// left false.
		if (books.size() == 0) { // 没有下一页
			if (listType == 6) {
				bookstore.shelfList.removeFooterView(bookstore.footerView);
			} else if (listType == 7) {
				bookstore.rankList.removeFooterView(bookstore.rankFooterView);
			}

			AppUtils.showToast(a, "已滑动到底部");
		} else {
			footer.setVisibility(View.VISIBLE);
			if (listType == 6) {
				// The page advances only on success, so a failed page is retried with the same
				// number.
				bookstore.firstListPage++;

				for (int i = 0; i < books.size(); i++) {
					bookstore.firstListAdapter.add((BookInfo) books.get(i));
				}
				bookstore.firstListAdapter.notifyDataSetChanged();
				bookstore.firstListLoadable = true;
			} else if (listType == 7) {
				bookstore.secondListPage++;

				for (int i = 0; i < books.size(); i++) {
					bookstore.secondListAdapter.add((BookInfo) books.get(i));
				}
				bookstore.secondListAdapter.notifyDataSetChanged();
				bookstore.secondListLoadable = true;
			}
		}
	}
}
