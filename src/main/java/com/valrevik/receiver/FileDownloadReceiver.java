/*
 * Turns a download broadcast into a hook call carrying the download's DownloadInfo, and drops
 * broadcasts whose download cannot be found.
 */
package com.valrevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadTask;

/**
 * Base of the screens' download receivers (registered for DOWNLOAD_COMPLETED). It reads the
 * download that the broadcast names by its "id" extra and hands it to one hook, which has two
 * names: onDownloadStateChanged passes it on to onDownloadChanged. A subclass overrides either
 * and calls super first.
 */
public class FileDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "id" extra gives -1; when find returns null, no hook runs.
		DownloadInfo info = DownloadTask.find(context, intent.getLongExtra("id", -1), null);
		if (info != null) {
			onDownloadStateChanged(context, info);
		}
	}

	/**
	 * Subclasses that override only onDownloadChanged are still reached through this forwarding.
	 */
	public void onDownloadStateChanged(Context context, DownloadInfo info) {
		onDownloadChanged(context, info);
	}

	/**
	 * The book is already on the shelf when this runs (DownloadThread), so the base has nothing
	 * more to do.
	 */
	public void onDownloadChanged(Context context, DownloadInfo info) {
	}
}
