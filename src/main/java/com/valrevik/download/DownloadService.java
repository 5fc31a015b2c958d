/*
 * DownloadManager starts this service after each write, and the service also registers itself as
 * an observer. Every change or start request then calls scheduleUpdate, which sets updateScheduled
 * and starts an UpdateThread only if none is held. The static helpers let package code add, reload
 * or remove entries in the downloads map, which is keyed by row id. Foreground state is switched
 * through reflection, using startForeground and stopForeground when present and otherwise
 * setForeground plus a manually posted notification.
 */
package com.valrevik.download;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Background service that tracks the rows of the downloads database and keeps
 * the download notifications up to date.
 */
public class DownloadService extends Service implements DownloadObserver {
    /**
     * True from onCreate until onDestroy.
     */
    static boolean running = false;
    private NotificationManager notificationManager;
    /**
     * Parameter types used to look up the three foreground methods; the argument arrays below are
     * reused for every call.
     */
    private static final Class[] setForegroundSignature = new Class[] {boolean.class};
    private static final Class[] startForegroundSignature = new Class[] {int.class, Notification.class};
    private static final Class[] stopForegroundSignature = new Class[] {boolean.class};
    private Method setForegroundMethod;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    private Object[] setForegroundArgs = new Object[1];
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];

    /**
     * Builds a DownloadInfo from the cursor's current row, stores it under its row id, then asks
     * it to resume; resumeIfNeeded may write status 192 back to the table.
     */
    static DownloadInfo insertDownload(DownloadService service, Cursor cursor, long now) {
        DownloadInfo info = new DownloadInfo(service);
        info.loadFromCursor(cursor);
        service.downloads.put(info.downloadId, info);
        info.resumeIfNeeded(now);
        return info;
    }

    /**
     * Reloads an existing entry from the cursor, then checks again whether it should resume, for
     * example once a failed download's retry time has passed.
     */
    static void updateDownload(Cursor cursor, DownloadInfo info, long now) {
        int oldVisibility = info.visibility;
        int oldStatus = info.status;
        info.loadFromCursor(cursor);
        if (oldVisibility == 1 && info.visibility != 1) {
            int newStatus = info.status;
        }
        if (!DownloadStatusUtil.isStatusError(oldStatus)) {
            int newStatus = info.status;
        }
        info.resumeIfNeeded(now);
    }

    /**
     * If the entry is still in status 192, it is marked 490 in memory. The file at
     * filePath/fileName is deleted when fileName is set, and the entry is dropped from the map;
     * the table row is not touched here.
     */
    static void deleteDownload(DownloadService service, long id) {
        DownloadInfo info = (DownloadInfo) service.downloads.get(id);
        if (info.status == 192) {
            info.status = 490;
        }
        if (info.fileName != null) {
            new File(info.filePath, info.fileName).delete();
        }
        service.downloads.remove(Long.valueOf(info.downloadId));
    }

    /**
     * Clears the held thread, so the next scheduleUpdate starts a new one.
     */
    static void clearUpdateThread(DownloadService service) {
        service.updateThread = null;
    }

    /**
     * Only logs a warning when the alarm service is unavailable; nothing else is done with it
     * here.
     */
    static void checkAlarmManager(DownloadService service) {
        if ((AlarmManager) service.getSystemService(Context.ALARM_SERVICE) == null) {
            DownloadLog.warn(DownloadService.class, "couldn't get alarm manager");
        }
    }

    /**
     * Clears the flag that scheduleUpdate sets.
     */
    static void clearUpdateScheduled(DownloadService service) {
        service.updateScheduled = false;
    }

    /**
     * When startForeground exists, it posts the notification itself. Otherwise setForeground(true)
     * is called and the notification is posted by hand. Both paths use the same fixed id, which
     * stopForegroundCompat cancels.
     */
    final void startForegroundCompat(Notification notification) {
        if (this.startForegroundMethod != null) {
            this.startForegroundArgs[0] = Integer.valueOf(android.R.id.addToDictionary);
            this.startForegroundArgs[1] = notification;
            invokeMethod(this.startForegroundMethod, this.startForegroundArgs);
            return;
        }
        this.setForegroundArgs[0] = Boolean.valueOf(true);
        invokeMethod(this.setForegroundMethod, this.setForegroundArgs);
        this.notificationManager.notify(android.R.id.addToDictionary, notification);
    }

    /**
     * Mirrors startForegroundCompat. It calls stopForeground(true), which also removes the
     * notification; otherwise it cancels the fixed id and calls setForeground(false).
     */
    final void stopForegroundCompat() {
        if (this.stopForegroundMethod != null) {
            this.stopForegroundArgs[0] = Boolean.valueOf(true);
            try {
                this.stopForegroundMethod.invoke(this, this.stopForegroundArgs);
                return;
            } catch (InvocationTargetException e) {
                Log.w("ApiDemos", "Unable to invoke stopForeground", e);
                return;
            } catch (IllegalAccessException e) {
                Log.w("ApiDemos", "Unable to invoke stopForeground", e);
                return;
            }
        }
        this.notificationManager.cancel(android.R.id.addToDictionary);
        this.setForegroundArgs[0] = Boolean.valueOf(false);
        invokeMethod(this.setForegroundMethod, this.setForegroundArgs);
    }

    @Override
    public final void onDownloadChanged() {
        scheduleUpdate();
    }

    /**
     * Reflection failures are logged and swallowed, so a failed foreground change does not stop
     * the service.
     */
    private void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        }
    }

    /**
     * scheduleUpdate changes updateScheduled and updateThread only while holding this service's
     * lock.
     */
    DownloadNotifier notifier;
    boolean updateScheduled = false;
    UpdateThread updateThread = null;
    Map downloads = new HashMap();
    Notification downloadNotification;

    /**
     * Calls made while a thread is held only set the flag again, so this method starts at most one
     * thread at a time.
     */
    private void scheduleUpdate() {
        synchronized (this) {
            this.updateScheduled = true;
            if (this.updateThread == null) {
                this.updateThread = new UpdateThread(this);
                this.updateThread.start();
            }
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // If either lookup throws, both are cleared, so the start and stop pair is used
            // together or not at all.
            this.startForegroundMethod = getClass().getMethod("startForeground", startForegroundSignature);
            this.stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundSignature);
        } catch (NoSuchMethodException e) {
            this.stopForegroundMethod = null;
            this.startForegroundMethod = null;
        }
        try {
            // Without startForeground, setForeground must exist, or service creation fails with
            // IllegalStateException.
            this.setForegroundMethod = getClass().getMethod("setForeground", setForegroundSignature);
        } catch (NoSuchMethodException e) {
            if (this.startForegroundMethod == null)
                throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
        }
        this.notifier = new DownloadNotifier(this);
        // Once registered, every later DownloadManager write schedules an update.
        DownloadManager.getInstance(this).addListener(this);
        this.downloadNotification = new Notification(android.R.drawable.stat_sys_download, "\u4e0b\u8f7d\u7ba1\u7406", System.currentTimeMillis());
        // Schedules a first update pass as soon as the service is created.
        scheduleUpdate();
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance(this).removeListener(this);
        DownloadLog.info(DownloadService.class, "Service onDestroy");
        running = false;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent i, int startId) {
        super.onStart(i, startId);
        // Each start request, including those DownloadManager sends after writes, schedules
        // another pass.
        scheduleUpdate();
    }
}
