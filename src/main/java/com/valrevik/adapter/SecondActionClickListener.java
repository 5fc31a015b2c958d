package com.valrevik.adapter;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {

	final BookshelfAdapter adapter;

	SecondActionClickListener(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.downloads.size() > 0) {
			BookshelfAdapter.handleCheckedDownloads(adapter, 2);
		}
	}	
}
