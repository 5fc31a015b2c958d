/*
 * Click handler that passes code 2 to BookshelfAdapter.handleCheckedDownloads, but only while the
 * adapter's downloads list is non-empty; otherwise the click does nothing.
 */
package com.valrevik.adapter;

import android.view.View;

final class PauseCheckedClickListener implements View.OnClickListener {

	final BookshelfAdapter adapter;

	PauseCheckedClickListener(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.downloads.size() > 0) {
			BookshelfAdapter.handleCheckedDownloads(adapter, 2);
		}
	}	
}
