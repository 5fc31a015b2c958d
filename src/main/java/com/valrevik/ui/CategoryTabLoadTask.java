/*
 * Background task that fetches one page of books for one of the three category tabs and appends it
 * to that tab's list. The scroll listeners build it with a tab index from 0 to 2 and execute it
 * with the page number. beforeRun clears the tab's loadable flag, and runInBackground stores the
 * fetch in books. afterRun then either restores the flag after a failure, removes the footer on an
 * empty page, or appends the books, advances the tab's page counter and sets the flag again.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valrevik.d.BookInfo;
import com.valrevik.task.BookListTask;
import com.valrevik.task.WeakTask;

import java.util.ArrayList;

final class CategoryTabLoadTask extends WeakTask {
	final CategoryActivity activity;

	/**
	 * Filled by runInBackground and read by afterRun, which treats null as a failed request and an
	 * empty list as the end of the list.
	 */
	ArrayList books;

	int listType;

	int categoryId;

	/**
	 * Number of books requested per page.
	 */
	int pageSize = 20;

	int tabIndex;

	public CategoryTabLoadTask(CategoryActivity activity,
			Activity hostActivity, int tabIndex, int categoryId) {
		super(hostActivity);
		this.activity = activity;
		// The list type is 8 for every tab, so tabs differ only by tabIndex.
		this.listType = 8;
		this.tabIndex = tabIndex;
		this.categoryId = categoryId;
	}

	@Override
	protected final Object runInBackground(Object hostActivity,
			Object... pageNum) {
		// tabIndex takes the slot where the bookstore loader passes its mode, and categoryId
		// replaces its -1.
		books = BookListTask.fetchBookList((Activity) hostActivity,
				((Integer[]) pageNum)[0].intValue(), pageSize, listType,
				tabIndex, categoryId);

		// The result travels in the books field, not in this return value.
		return null;
	}

	@Override
	protected final void beforeRun(final Object hostActivity) {
		super.beforeRun(hostActivity);

		// block further page loads for this tab while this one runs
		if (tabIndex == 0) {
			activity.firstTabLoadable = false;
		} else if (tabIndex == 1) {
			activity.secondTabLoadable = false;
		} else if (tabIndex == 2) {
			activity.thirdTabLoadable = false;
		}
	}

	@Override
	protected final void afterRun(final Object hostActivity, Object result) {
		Activity a = (Activity) hostActivity;
		super.afterRun(a, result);

		// On failure the tab's flag is set again so the next scroll to the end can retry, and the
		// footer is hidden but stays in the list.
		if (books == null) {
			if (tabIndex == 0) {
				activity.firstTabLoadable = true;
			} else if (tabIndex == 1) {
				activity.secondTabLoadable = true;
			} else if (tabIndex == 2) {
				activity.thirdTabLoadable = true;
			}
			Toast.makeText(a, "连接网络失败,请重试...", Toast.LENGTH_LONG).show();
			activity.footerView.setVisibility(View.GONE);
			return;
		}

		// The shared footerView is removed from this tab's list, and the flag cleared in beforeRun
		// stays false, so scrolling to the end starts no further load for this tab.
		if (books.size() == 0) { // 没有下一页
			if (tabIndex == 0) {
				activity.listOne.removeFooterView(activity.footerView);
			} else if (tabIndex == 1) {
				activity.listTwo.removeFooterView(activity.footerView);
			} else if (tabIndex == 2) {
				activity.listThree.removeFooterView(activity.footerView);
			}

			Toast.makeText(a, "已滑动到底部", Toast.LENGTH_LONG).show();
		} else {
			// The footer is shown before the tab is checked, so this happens for any tabIndex.
			activity.footerView.setVisibility(View.VISIBLE);
			if (tabIndex == 0) {
				// The page counter advances only on success, so a failed page is requested again
				// with the same number; for example, page 1 returning 20 books moves the counter
				// to 2 for the next scroll.
				activity.firstTabPage++;

				for (int i = 0; i < books.size(); i++) {
					activity.firstTabAdapter.add((BookInfo) books.get(i));
				}
				activity.firstTabAdapter.notifyDataSetChanged();
				activity.firstTabLoadable = true;
			} else if (tabIndex == 1) {
				activity.secondTabPage++;

				for (int i = 0; i < books.size(); i++) {
					activity.secondTabAdapter.add((BookInfo) books.get(i));
				}
				activity.secondTabAdapter.notifyDataSetChanged();
				activity.secondTabLoadable = true;
			} else if (tabIndex == 2) {
				activity.thirdTabPage++;

				for (int i = 0; i < books.size(); i++) {
					activity.thirdTabAdapter.add((BookInfo) books.get(i));
				}
				activity.thirdTabAdapter.notifyDataSetChanged();
				activity.thirdTabLoadable = true;
			}
		}
	}

}
