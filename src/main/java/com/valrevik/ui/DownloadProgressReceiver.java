/*
 * Refreshes the bookshelf on every download change. After the base receiver's handling, it reloads
 * downloads and books into the adapter and notifies it so the list redraws. Nothing is refreshed
 * while the adapter is null.
 */
package com.valrevik.ui;

import android.content.Context;

import com.valrevik.download.DownloadInfo;
import com.valrevik.receiver.FileDownloadReceiver;

final class DownloadProgressReceiver extends FileDownloadReceiver {
    final MainBookshelfActivity activity;

    DownloadProgressReceiver(MainBookshelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadChanged(Context context, DownloadInfo download) {
        super.onDownloadChanged(context, download);
        if (activity.bookAdapter != null) {
            activity.bookAdapter.loadDownloads();
            activity.bookAdapter.refreshBooks();
            activity.bookAdapter.notifyDataSetChanged();
        }
    }
}
