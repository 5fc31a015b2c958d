/*
 * Entry point for the whole process to queue and change downloads, backed by one DownloadDatabase.
 * A successful insert or update starts DownloadService and then notifies the registered observers;
 * a delete only notifies them. Observers are added, removed and called while holding the manager's
 * lock.
 */
package com.valrevik.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadManager {
    private static DownloadManager instance;
    private DownloadDatabase database;
    private Context context;
    private ArrayList listeners;

    private DownloadManager(Context context) {
        this.context = context;
        this.database = new DownloadDatabase(context);
        listeners = new ArrayList();
    }

    /**
     * Only the first call creates the instance, using the application context of the context it is
     * given. Later calls return that same instance whatever context they pass.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        DownloadManager downloadManager;
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager(context.getApplicationContext());
            }
            downloadManager = instance;
        }
        return downloadManager;
    }

    /**
     * Observers run on the calling thread while the manager's lock is held.
     */
    private synchronized void notifyListeners() {
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            ((DownloadObserver) it.next()).onDownloadChanged();
        }
    }

    /**
     * Stores a new row with visibility 2, class "true" and totalBytes -1; the other columns take
     * the table's defaults. insert returns -1 on failure, and then neither the service nor the
     * observers are told. Because of visibility 2, DownloadNotifier posts neither progress nor
     * completion notices for the row.
     */
    public final long enqueue(String key, String uri, File file, String hint, String title, String description, String extras) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("uri", uri);
        values.put("filePath", file.getPath());
        values.put("hint", hint);
        values.put("visibility", Integer.valueOf(2));
        values.put("title", title);
        values.put("description", description);
        values.put("class", "true");
        values.put("extras", extras);
        values.put("totalBytes", Integer.valueOf(-1));
        long downloadId = this.database.insertRow(values);
        if (downloadId != -1) {
            this.context.startService(new Intent(this.context, DownloadService.class));
            notifyListeners();}
        return downloadId;
    }

    /**
     * Also puts _id into the values, which rewrites the row's id with the same value.
     */
    public final long setControl(long id, int control) {
        ContentValues values = new ContentValues();
        values.put("_id", Long.valueOf(id));
        values.put("control", Integer.valueOf(control));
        return updateDownload(id, values);
    }

    public final long deleteDownload(long id) {
        long deleted = this.database.deleteById(id);
        notifyListeners();
        return deleted;
    }

    /**
     * Starts the service and notifies observers only when at least one row actually changed.
     */
    final long updateDownload(long downloadId, ContentValues values) {
        long cnt = this.database.updateById(downloadId, values);
        if (cnt > 0) {
            this.context.startService(new Intent(this.context, DownloadService.class));
            notifyListeners();
        }
        return cnt;
    }


    public final Cursor queryAll() {
        return this.database.queryAll();
    }

    /**
     * Runs the given where clause against any named table in downloads.db.
     */
    public final Cursor queryTable(String table, String where) {
        return this.database.openWritable().query(table, null, where, null, null, null, null, null);
    }

    public final synchronized void removeListener(DownloadObserver listener) {
        this.listeners.remove(listener);
    }

    public final synchronized void addListener(DownloadObserver listener) {
        this.listeners.add(listener);
    }
}
