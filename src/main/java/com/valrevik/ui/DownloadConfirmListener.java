/*
 * Starts a book download from the detail screen and switches the button into its downloading
 * state.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

import com.valrevik.d.BookInfo;
import com.valrevik.download.DownloadItem;

/**
 * The "确定" of the book detail screen's download question: records the download in downloadbooks,
 * hands the book to DownlaodService, which starts it, and relabels the download button.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final BookBriefActivity activity;
	final BookInfo book;

	DownloadConfirmListener(BookBriefActivity activity, BookInfo book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = book.getTxtUrl();
		// The database row and the listener entry are written before the service starts, so both
		// exist when the service reports.
		activity.dao.insert(book.getBookName(), url);
		activity.app.getListenerList().add(new DownloadItem(book.getBookName(), url, "DOWNLOADING"));
		activity.downloadIntent.putExtra("downUrl", url);
		// Android 5 and later start no service from an implicit intent.
		activity.downloadIntent.setPackage(activity.getPackageName());
		activity.startService(activity.downloadIntent);
		// Setting downloading before refreshDownloadButton lets the button show the new state.
		activity.downloading = true;
		activity.refreshDownloadButton();
	}
}
