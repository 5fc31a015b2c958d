package com.valrevik.adapter;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;

	SecondActionClickListener(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.downloads.size() > 0) {
			adapter.handleBatchAction(2);
		}
	}	
}
