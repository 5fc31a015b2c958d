package com.valrevik.ui;

import android.content.DialogInterface;

/**
 * Closes the options dialog of the download manager.
 */
final class CancelOptionListener implements DialogInterface.OnClickListener {
	final DownloadActivity activity;

	CancelOptionListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
