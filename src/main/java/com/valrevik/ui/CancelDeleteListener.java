package com.valrevik.ui;

import android.content.DialogInterface;

/**
 * Closes the delete question of the download manager.
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DownloadActivity activity;

	CancelDeleteListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
