/*
 * Notified by DownloadManager after a downloads row is added, changed or deleted.
 */
package com.valrevik.download;

public interface DownloadObserver {
    void onDownloadChanged();
}
