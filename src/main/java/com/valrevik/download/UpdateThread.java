/*
 * Service-side loop that keeps DownloadService's in-memory DownloadInfos matched to the downloads
 * table. run waits on the service's monitor until updateScheduled is set or a retry time arrives,
 * then clears the flag and calls update outside that lock. update returns the earliest retry time,
 * which decides whether run waits again or exits.
 */
package com.valrevik.download;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * DownloadService's sync loop. Each pass reads the downloads table: a removed row is stopped and
 * its file deleted, each row is copied into its DownloadInfo and started or resumed when due, then
 * the notifications and the foreground state follow. It keeps waiting while a download waits for
 * its retry, and stops the service when nothing is left to do.
 */
final class UpdateThread extends Thread {
    private static final long POLL_INTERVAL = 500;
    private final DownloadService service;
    /**
     * Set by each update pass when some unpaused download is below 200; run reads it to decide
     * whether to stop the service.
     */
    private boolean active;

    UpdateThread(DownloadService service) {
        super("Download Service");
        this.service = service;
    }

    @Override
    public void run() {
        long wakeUp = Long.MAX_VALUE;
        while (true) {
            synchronized (service) {
                // On the first check, the thread exits unless updateScheduled is already set, so
                // starting the thread by itself runs no pass.
                if (!service.updateScheduled && System.currentTimeMillis() < wakeUp) {
                    if (wakeUp == Long.MAX_VALUE) {
                        DownloadService.clearUpdateThread(service);
                        // When downloads are still active but none waits for a retry, the thread
                        // ends and the service keeps running. Example: one download at 192 and
                        // none at 194.
                        if (!active) {
                            service.stopSelf();
                        }
                        return;
                    }
                    try {
                        // Waits in slices of POLL_INTERVAL, so a due retry time is noticed within
                        // about half a second even without a notify.
                        service.wait(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                // Cleared before the pass, so a request that arrives during the pass sets the flag
                // again and causes one more pass.
                DownloadService.clearUpdateScheduled(service);
            }
            wakeUp = update();
        }
    }

    /**
     * One pass; returns when the next download waiting for its retry is due, or Long.MAX_VALUE.
     */
    private long update() {
        long now = System.currentTimeMillis();
        long wakeUp = Long.MAX_VALUE;
        active = false;
        DownloadManager manager = DownloadManager.getInstance(service);
        Cursor cursor;
        // Under the manager's lock the table is read whole, never between two changes that go
        // together (DownloadTask.start and restart), and copied into the DownloadInfos before a
        // download thread writes its end (DownloadThread.run), so no older read restarts it.
        synchronized (manager) {
            cursor = manager.queryAll();
            cursor.getCount();
            // Starts with every id the service knows. Ids found in the table are struck off, which
            // leaves those whose rows were deleted.
            Set removed = new HashSet(service.downloads.keySet());
            Set unfinishedKeys = new HashSet();
            while (cursor.moveToNext()) {
                removed.remove(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                if (!DownloadStatusUtil.isStatusSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("status")))) {
                    unfinishedKeys.add(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                }
            }
            // Removed rows go first, so a file is deleted before a new download of it starts.
            for (Iterator it = removed.iterator(); it.hasNext();) {
                DownloadInfo info = (DownloadInfo) service.downloads.get(it.next());
                DownloadService.deleteDownload(service, info.downloadId);
                // Example: restart deletes id 5 and adds id 6 for the same URL. Id 5 is removed
                // here, but id 6 keeps the URL in unfinishedKeys, so its downloadbooks row
                // survives.
                if (!unfinishedKeys.contains(info.key)) {
                    DownloadTask.record(service, info.key, null);
                }
            }
            // Rewinds the cursor for a second walk over the same rows.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                DownloadInfo info = (DownloadInfo) service.downloads.get(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                if (info == null) {
                    info = DownloadService.insertDownload(service, cursor, now);
                } else {
                    DownloadService.updateDownload(cursor, info, now);
                }
                // Only a 194 row sets the wake-up time; other waiting codes count as active but
                // give no retry time.
                if (info.control != 1 && info.status < 200) {
                    active = true;
                    if (info.status == 194) {
                        wakeUp = Math.min(wakeUp, info.computeRetryTime(now));
                    }
                }
            }
            cursor.close();
        }
        // Notifications and the foreground state are handled after the manager's lock is released.
        service.notifier.updateNotifications(service.downloads.values());
        if (active) {
            service.startForegroundCompat(service.downloadNotification);
        } else {
            service.stopForegroundCompat();
        }
        DownloadService.checkAlarmManager(service);
        return wakeUp;
    }
}
