package com.valrevik.ui;

import android.content.DialogInterface;

/**
 * Closes the download question of the book detail screen.
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final BookBriefActivity activity;

	DownloadCancelListener(BookBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
