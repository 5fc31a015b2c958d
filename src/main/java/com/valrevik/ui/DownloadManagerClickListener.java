/*
 * Starts DownloadActivity on click.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;

/**
 * 下载管理: opens the download manager.
 */
final class DownloadManagerClickListener implements android.view.View.OnClickListener {
	final OnlineActivity activity;

	DownloadManagerClickListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, DownloadActivity.class));
	}
}
