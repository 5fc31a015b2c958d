/*
 * Acts on one row of the download manager, or on all rows, and writes each task's new status into
 * downloadDb.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

import com.valrevik.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * The options dialog of a download manager row: 0 pause or resume it, 1 delete it with its file,
 * 2 download it again, 3 start all, 4 pause all. The downloadbooks rows follow.
 */
final class ItemOptionListener implements DialogInterface.OnClickListener {
	final DownloadActivity activity;
	final int position;
	final File file;

	ItemOptionListener(DownloadActivity activity, int position, File file) {
		this.activity = activity;
		this.position = position;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		List<DownloadTask> tasks = activity.application.getTaskList();
		// The row is looked up by the position captured when the dialog opened.
		DownloadTask task = tasks.get(position);
		switch (which) {
		case 0:
			// Only a task in "DOWNLOADING" state pauses; any other state resumes.
			if (task.getStatus().equals("DOWNLOADING")) {
				pause(task);
			} else {
				resume(task);
			}
			break;
		case 1:
			// The task is removed from the list after its download and file are deleted, so later
			// positions shift down by one.
			task.delete();
			file.delete();
			tasks.remove(position);
			break;
		case 2:
			// The old file is deleted before restart so the new download starts from nothing.
			file.delete();
			task.restart();
			activity.downloadDb.updateStatus(task.recordKey, "paused");
			break;
		case 3:
			// "Start all" resumes only tasks in "PAUSED" state, and "pause all" pauses only tasks
			// in "DOWNLOADING" state.
			for (DownloadTask each : tasks) {
				if (each.getStatus().equals("PAUSED")) {
					resume(each);
				}
			}
			break;
		case 4:
			for (DownloadTask each : tasks) {
				if (each.getStatus().equals("DOWNLOADING")) {
					pause(each);
				}
			}
			break;
		}
		// One redraw after any option shows the new states.
		DownloadActivity.adapter.notifyDataSetChanged();
	}

	private void pause(DownloadTask task) {
		task.pause();
		activity.downloadDb.updateStatus(task.recordKey, "pause");
	}

	private void resume(DownloadTask task) {
		task.resume();
		activity.downloadDb.updateStatus(task.recordKey, "paused");
	}
}
