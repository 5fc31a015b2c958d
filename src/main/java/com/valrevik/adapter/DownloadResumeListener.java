/*
 * On click, flips a download's control flag through DownloadManager, writing 0 when it is 1 and 1
 * otherwise. The flag is read from the DownloadInfo captured when the row was bound.
 */
package com.valrevik.adapter;

import android.view.View;

import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;

final class DownloadResumeListener implements View.OnClickListener {
    final ReadHistoryAdapter adapter;
    /**
     * A copy made by loadDownloads, so its control value reflects the last reload rather than the
     * live table.
     */
    private final DownloadInfo info;

    DownloadResumeListener(ReadHistoryAdapter adapter, DownloadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View v) {
        // control 1 means stopped, 0 means running
        if (this.info.control == 1) {
            DownloadManager.getInstance(adapter.context).setControl(this.info.downloadId,
                    0);
        } else {
            DownloadManager.getInstance(adapter.context).setControl(this.info.downloadId,
                    1);
        }
    }
}
