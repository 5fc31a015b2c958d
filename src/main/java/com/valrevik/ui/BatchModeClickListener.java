/*
 * Toggles the static DownloadActivity.batchMode between 0 and 1 and updates the bottom bar, button
 * label and rows to match.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * Switches the download manager into batch mode (check boxes and the bottom bar) and back.
 */
final class BatchModeClickListener implements View.OnClickListener {
	final DownloadActivity activity;

	BatchModeClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DownloadActivity.batchMode = DownloadActivity.batchMode == 0 ? 1 : 0;
		boolean batch = DownloadActivity.batchMode == 1;
		activity.bottomBar.setVisibility(batch ? View.VISIBLE : View.GONE);
		activity.batchButton.setText(batch ? "取消批量" : "批量模式");
		// Redrawing the rows makes DownloadListAdapter show or hide each check box for the new
		// mode.
		DownloadActivity.adapter.notifyDataSetChanged();
	}
}
