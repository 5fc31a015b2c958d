package com.valrevik.adapter;

import android.view.View;

import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;

final class DownloadResumeListener implements View.OnClickListener {
    final ReadHistoryAdapter adapter;
    private final DownloadInfo downloadTask;

    DownloadResumeListener(ReadHistoryAdapter adapter, DownloadInfo downloadTask) {
        this.adapter = adapter;
        this.downloadTask = downloadTask;
    }

    /**
     * Same flip as DownloadToggleListener, using the control value copied at bind time. This one
     * is attached to the pause button.
     */
    public final void onClick(View v) {
        // control 1 means stopped, 0 means running
        if (this.downloadTask.control == 1) {
            DownloadManager.getInstance(adapter.context).setControl(this.downloadTask.downloadId,
                    0);
        } else {
            DownloadManager.getInstance(adapter.context).setControl(this.downloadTask.downloadId,
                    1);
        }
    }
}
