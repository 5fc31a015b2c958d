package com.valrevik.adapter;

import android.view.View;

import com.valrevik.download.DownloadInfo;

final class DownloadRetryListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	private final DownloadInfo task;
	
	DownloadRetryListener(DownloadListAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.performClick(task);
	}
}
