/*
 * Turns the service's current downloads into status-bar notifications, using each download id as
 * the notification id. updateNotifications creates or refreshes a cached progress notification for
 * each active download. An active download has a status from 100 to 199 and a visibility other
 * than 2. For every other download it cancels and drops any cached notification. It then hands the
 * same collection to notifyFinished, which posts completion notices under the same id.
 */
package com.valrevik.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class DownloadNotifier {
    Context context;
    public NotificationManager notificationManager;
    /**
     * Maps each download id to its DownloadNotification. An entry is added while the download is
     * active and removed once it is not.
     */
    private HashMap notifications;

    DownloadNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notifications = new HashMap();
    }

    /**
     * Uses the same fallback order as DownloadNotification.getTitle.
     */
    private static String titleOf(DownloadInfo downloadInfo) {
        if (!TextUtils.isEmpty(downloadInfo.title)) {
            return downloadInfo.title;
        }
        if (!TextUtils.isEmpty(downloadInfo.hint)) {
            return downloadInfo.hint;
        }
        if (!TextUtils.isEmpty(downloadInfo.fileName)) {
            return downloadInfo.fileName;
        }
        return downloadInfo.uri;
    }

    /**
     * Finished downloads, status 200 or above, with visibility 1 get a completion notification.
     * FLAG_AUTO_CANCEL makes a tap dismiss it. Each download has its own PendingIntent (its id as
     * request code), and FLAG_UPDATE_CURRENT makes it take the new extras.
     */
    private void notifyFinished(Collection downloads) {
        Iterator it = downloads.iterator();
        while (it.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) it.next();
            boolean canNotify = downloadInfo.status >= 200 && downloadInfo.visibility == 1;
            if (canNotify) {
                String ticker = titleOf(downloadInfo);
                Notification notification = new Notification(android.R.drawable.stat_sys_download_done, ticker, System.currentTimeMillis());
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                String description = DownloadStatusUtil.isStatusSuccess(downloadInfo.status) ? "\u4e0b\u8f7d\u5b8c\u6210" : "\u4e0b\u8f7d\u4e2d\u65ad...";
                Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_NOTIFICATION_CLICKED");
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("extras", downloadInfo.extras);
                intent.putExtra("id", downloadInfo.downloadId);
                notification.setLatestEventInfo(this.context, titleOf(downloadInfo), description, PendingIntent.getBroadcast(this.context, (int) downloadInfo.downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                this.notificationManager.notify((int) downloadInfo.downloadId, notification);
            }
        }
    }

    public final void updateNotifications(Collection downloads) {
        Iterator it = downloads.iterator();
        while (it.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) it.next();
            // Visibility 2, which DownloadManager.enqueue sets, hides progress notices; 1 and
            // every other value shows them.
            boolean inProgress = 100 <= downloadInfo.status && downloadInfo.status < 200 && downloadInfo.visibility != 2;
            if (inProgress) {
                // Reusing the cached object keeps the same Notification across updates, with only
                // its info replaced by the newer DownloadInfo.
                DownloadNotification downloadNotification = (DownloadNotification) this.notifications.get(downloadInfo.downloadId);
                if (downloadNotification != null) {
                    downloadNotification.info = downloadInfo;
                } else {
                    downloadNotification = new DownloadNotification(this, downloadInfo);
                    this.notifications.put(downloadInfo.downloadId, downloadNotification);
                }
                downloadNotification.notification.flags = Notification.FLAG_AUTO_CANCEL;
                downloadNotification.notification.icon = android.R.drawable.stat_sys_download;
                downloadNotification.notification.tickerText = downloadNotification.getTitle();
                Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_NOTIFICATION_CLICKED");
                intent.setPackage(downloadNotification.notifier.context.getPackageName());
                intent.putExtra("extras", downloadNotification.info.extras);
                intent.putExtra("id", downloadNotification.info.downloadId);
                // Chooses the second text line in this order. A success status gets a fixed text;
                // otherwise the download's description is used if present. Next, size and percent
                // are shown when totalBytes is known. The last fallback is one fixed text for
                // error statuses and another for everything else. Percent is
                // currentBytes*100/totalBytes in long arithmetic, so 250 of 1000 bytes gives 25.
                downloadNotification.notification.setLatestEventInfo(downloadNotification.notifier.context, downloadNotification.getTitle(), DownloadStatusUtil.isStatusSuccess(downloadNotification.info.status) ? "\u4e0b\u8f7d\u5b8c\u6210" : !TextUtils.isEmpty(downloadNotification.info.description) ? downloadNotification.info.description : downloadNotification.info.totalBytes > 0 ? "\u5927\u5c0f:" + Formatter.formatFileSize(downloadNotification.notifier.context, downloadNotification.info.totalBytes) + " \u5df2\u4e0b\u8f7d:" + ((int) (downloadNotification.info.currentBytes * 100L / downloadNotification.info.totalBytes)) + "%" : DownloadStatusUtil.isStatusError(downloadNotification.info.status) ? "\u4e0b\u8f7d\u4e2d\u65ad..." : "\u6b63\u5728\u83b7\u53d6\u4e0b\u8f7d\u76f8\u5173\u4fe1\u606f", PendingIntent.getBroadcast(downloadNotification.notifier.context, (int) downloadNotification.info.downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                downloadNotification.notifier.notificationManager.notify((int) downloadNotification.info.downloadId, downloadNotification.notification);
            } else {
                DownloadNotification downloadNotification = (DownloadNotification) this.notifications.get(downloadInfo.downloadId);
                if (downloadNotification != null) {
                    downloadNotification.notifier.notificationManager.cancel((int) downloadNotification.info.downloadId);
                }
                // The id is boxed as a Long so it matches the keys stored by put above.
                this.notifications.remove(Long.valueOf(downloadInfo.downloadId));
            }
        }
        // Runs after the loop, so a finished download with visibility 1 gets its completion notice
        // under the same id, after any progress notice for it was cancelled.
        notifyFinished(downloads);
    }
}
