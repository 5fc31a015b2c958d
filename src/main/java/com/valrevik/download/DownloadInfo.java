/*
 * Holds one row of the downloads table in memory and decides whether that download should go on
 * the run queue. loadFromCursor copies every column from the cursor's current row. resumeIfNeeded
 * then checks control, status and the retry schedule; before queueing, it saves status 192 to the
 * database if the row had another status. sendCompletionBroadcast tells this app's own package
 * that the download has finished.
 */
package com.valrevik.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

public final class DownloadInfo {
    public int control;
    public String uri;
    public String hint;
    public String filePath;
    public String fileName;
    public String title;
    public String description;
    public String className;
    public String extras;
    public long currentBytes;
    public long totalBytes;
    public int visibility;
    public String etag;
    public int status;
    public int failedConnections;
    public long downloadId;
    public String key;
    private Context context;
    public long modificationTime;

    public DownloadInfo(Context context) {
        this.context = context;
    }

    /**
     * Turns both empty and null column values into null. As a result, null checks such as the one
     * in sendCompletionBroadcast treat an empty class column as absent.
     */
    private static String readString(Cursor cursor, String column) {
        String text = cursor.getString(cursor.getColumnIndexOrThrow(column));
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return text;
    }

    private static Integer readInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    private static Long readLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    final void startDownloadThread() {
        new DownloadThread(this.context, this).start();
    }

    /**
     * Leaves a download alone if it is already in the queue or has control 1. Statuses 0, 190, 192
     * and 193 restart at once; status 194 waits until computeRetryTime says the delay has passed.
     * A status other than 192 is saved as 192 through DownloadManager, which also starts the
     * service and notifies observers when a row changed.
     */
    final void resumeIfNeeded(long now) {
        boolean needRestart;
        if (DownloadQueue.getInstance().contains(downloadId) || control == 1) {
            needRestart = false;
        } else {
            switch (status) {
                case 190:
                case 193:
                case 0:
                case 192:
                    needRestart = true;
                    break;
                case 194:
                    needRestart = computeRetryTime(now) <= now;
                    break;
                default:
                    needRestart = false;
                    break;
            }
        }
        if (needRestart) {
            if (status != 192){
                status = 192;
                ContentValues values = new ContentValues();
                values.put("status", status);
                DownloadManager.getInstance(context).updateDownload(downloadId, values);
            }
            DownloadQueue.getInstance().enqueue(this);
        }
    }

    public final void loadFromCursor(Cursor cursor) {
        downloadId = readLong(cursor, "_id");
        key = readString(cursor, "key");
        uri = readString(cursor, "uri");
        hint = readString(cursor, "hint");
        fileName = readString(cursor, "fileName");
        filePath = readString(cursor, "filePath");

        synchronized (this) {
            control = readInt(cursor, "control");
        }
        status = readInt(cursor, "status");
        modificationTime = readLong(cursor, "modification");
        visibility = readInt(cursor, "visibility");
        title = readString(cursor, "title");
        description = readString(cursor, "description");
        className = readString(cursor, "class");
        extras = readString(cursor, "extras");
        totalBytes = readLong(cursor, "totalBytes");
        currentBytes = readLong(cursor, "currentBytes");
        failedConnections = readInt(cursor, "failedConnections");
        etag = readString(cursor, "etag");
    }

    /**
     * With no failed connections the retry is due right away. Otherwise the retry time is the
     * row's modification time plus (r times failedConnections plus 30) seconds, where r comes from
     * DownloadUtils.random.nextInt(5). For example, with 3 failures and r = 2 the delay is
     * (2*3+30)*1000 = 36000 ms.
     */
    public final long computeRetryTime(long now) {
        if (failedConnections == 0) {
            return now;
        }
        int baseDelay = 30;
        int random = DownloadUtils.random.nextInt(5);
        return modificationTime + (random * failedConnections + baseDelay) * 1000;
    }

    /**
     * Sends only when the class column is non-empty, and DownloadManager.enqueue always stores
     * "true" there. The intent is limited to this app's package and carries the row's extras and
     * id.
     */
    public final void sendCompletionBroadcast() {
        if (className != null) {
            Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_COMPLETED");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extras", extras);
            intent.putExtra("id", downloadId);
            context.sendBroadcast(intent);
        }
    }
}
