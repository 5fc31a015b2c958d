/*
 * Carries download change callbacks from download threads to the main thread, where the list is
 * redrawn.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

import com.valrevik.download.DownloadManager;
import com.valrevik.download.DownloadObserver;

/**
 * Redraws the download manager's list when a download changes. The download threads report
 * through onDownloadChanged; the list is drawn on the main thread. Once the screen is finishing
 * the handler stops listening.
 */
final class DownloadHandler extends Handler implements DownloadObserver {
	final DownloadActivity activity;

	DownloadHandler(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadChanged() {
		// A message is all that is passed, so the callback can come from any thread.
		sendEmptyMessage(0);
	}

	@Override
	public final void handleMessage(Message msg) {
		// A finishing screen unregisters itself on the next change instead of redrawing.
		if (activity.isFinishing()) {
			DownloadManager.getInstance(activity).removeListener(this);
		} else if (DownloadActivity.adapter != null) {
			DownloadActivity.adapter.notifyDataSetChanged();
		}
	}
}
