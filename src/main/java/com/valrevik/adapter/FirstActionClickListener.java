package com.valrevik.adapter;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;

	FirstActionClickListener(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.downloads.size() > 0) {
			adapter.handleBatchAction(1);
		}		
	}
}
