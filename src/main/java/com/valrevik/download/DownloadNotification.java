/*
 * Pairs a download with the Notification that shows its progress, so DownloadNotifier can reuse
 * one Notification per download id across updates. getTitle picks the first non-empty value of
 * title, hint and fileName, then falls back to the uri, which may itself be null.
 */
package com.valrevik.download;

import android.app.Notification;
import android.text.TextUtils;

final class DownloadNotification {
    DownloadInfo info;
    Notification notification;
    final DownloadNotifier notifier;

    public DownloadNotification(DownloadNotifier notifier, DownloadInfo info) {
        this.notifier = notifier;
        this.info = info;
        this.notification = new Notification(android.R.drawable.stat_sys_download, getTitle(), System.currentTimeMillis());
    }

    public final String getTitle() {
        if (!TextUtils.isEmpty(this.info.title)) {
            return this.info.title;
        }
        if (!TextUtils.isEmpty(this.info.hint)) {
            return this.info.hint;
        }
        if (!TextUtils.isEmpty(this.info.fileName)) {
            return this.info.fileName;
        }
        return this.info.uri;
    }
}
