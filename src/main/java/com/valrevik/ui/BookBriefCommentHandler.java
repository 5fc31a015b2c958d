/*
 * Runs on the main looper, so the comment adapter and the activity's flags are touched only on the
 * main thread.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CommentLoadTask's reports: what=1 a page of comments was added, what=0 the page was empty and
 * no further page is asked for.
 */
final class BookBriefCommentHandler extends Handler {
	final BookBriefActivity activity;

	BookBriefCommentHandler(BookBriefActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// commentPage counts pages loaded so far; commentsLoadable is set again so the next
			// scroll to the end can load more.
			activity.commentPage++;
			activity.commentAdapter.notifyDataSetChanged();
			activity.commentsLoadable = true;
		} else if (activity.commentPage > 1) {
			activity.showToast("已滑动到底部");
		}
	}
}
