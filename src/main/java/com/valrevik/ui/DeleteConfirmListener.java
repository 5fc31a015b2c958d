/*
 * One listener type serves two screens; whichever constructor ran decides which branch onClick
 * takes.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

import com.valrevik.download.DownloadTask;

import java.io.File;
import java.util.Iterator;

/**
 * The "确定" of a delete dialog. In the download manager it deletes the ticked downloads with their
 * files; in the book manager it deletes the selected books.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DownloadActivity downloadActivity;
	final BookManagerActivity bookManagerActivity;

	DeleteConfirmListener(DownloadActivity activity) {
		this.downloadActivity = activity;
		this.bookManagerActivity = null;
	}

	DeleteConfirmListener(BookManagerActivity activity) {
		this.downloadActivity = null;
		this.bookManagerActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A non-null book manager means the second constructor ran.
		if (bookManagerActivity != null) {
			bookManagerActivity.deleteSelected();
			return;
		}
		// Removing through the iterator lets ticked tasks leave the list during the loop. Each
		// ticked task is deleted and its file removed before the task leaves the list.
		for (Iterator<DownloadTask> it = downloadActivity.application.getTaskList().iterator(); it.hasNext();) {
			DownloadTask task = it.next();
			if (task.checked) {
				task.delete();
				new File(task.filePath).delete();
				it.remove();
			}
		}
		DownloadActivity.adapter.notifyDataSetChanged();
	}
}
