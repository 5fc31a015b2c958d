/*
 * Copies the select-all box's state onto the checked flag of every download task, then tells
 * DownloadActivity's shared adapter to redraw so the rows show the change.
 */
package com.valrevik.ui;

import android.widget.CompoundButton;

import com.valrevik.download.DownloadTask;

/**
 * Ticks or unticks every download of the download manager.
 */
final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadActivity activity;

	SelectAllListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		for (DownloadTask task : activity.application.getTaskList()) {
			task.checked = isChecked;
		}
		// The adapter is a static field of DownloadActivity, reached without the activity
		// instance.
		DownloadActivity.adapter.notifyDataSetChanged();
	}
}
