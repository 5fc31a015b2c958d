/*
 * After the base receiver handles a download state change, refreshes the edit screen's book
 * adapter. Downloads and books are reloaded first, then notifyDataSetChanged redraws the list from
 * the reloaded data.
 */
package com.valrevik.ui;

import android.content.Context;

import com.valrevik.download.DownloadInfo;
import com.valrevik.receiver.FileDownloadReceiver;

final class MyBookEditDownloadReceiver extends FileDownloadReceiver {
	final NewTxtMyBookEditActivity activity;

	MyBookEditDownloadReceiver(NewTxtMyBookEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDownloadStateChanged(Context context, DownloadInfo info) {
		super.onDownloadStateChanged(context, info);
		activity.bookAdapter.reloadDownloads();
		activity.bookAdapter.reloadBooks();
		activity.bookAdapter.notifyDataSetChanged();
	}
}
