/*
 * Toggles a download between running and stopped. onClick writes control 0 through DownloadManager
 * if the bound DownloadInfo shows 1, and writes 1 otherwise. ReadHistoryAdapter attaches it to the
 * resume button of a download row.
 */
package com.valrevik.adapter;

import android.view.View;

import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;

final class DownloadToggleListener implements View.OnClickListener {
    final ReadHistoryAdapter adapter;
    /**
     * A copy loaded by loadDownloads; its control value is only as fresh as the last reload.
     */
    private final DownloadInfo info;

    DownloadToggleListener(ReadHistoryAdapter adapter, DownloadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View v) {
        // control 1 means stopped, 0 means running
        if (info.control == 1) {
            DownloadManager.getInstance(adapter.context).setControl(info.downloadId,
                    0);
        } else {
            DownloadManager.getInstance(adapter.context).setControl(info.downloadId,
                    1);
        }
    }
}
