/*
 * Each click hands the stored adapter and download task to BookshelfAdapter.toggleDownload,
 * exactly as DownloadClickListener does, so the two classes differ only in type.
 */
package com.valrevik.adapter;

import android.view.View;

import com.valrevik.download.DownloadInfo;

final class DownloadRetryListener implements View.OnClickListener {

	final BookshelfAdapter adapter;
	private final DownloadInfo task;
	
	DownloadRetryListener(BookshelfAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {
		BookshelfAdapter.toggleDownload(adapter, task);
	}
}
