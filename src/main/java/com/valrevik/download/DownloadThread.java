/*
 * Runs one download row from start to end. run marks the URL's downloadbooks row as downloading
 * and lets transfer fetch the bytes. A finished file is added to the shelf through
 * DownloadTask.complete. run then writes the final status, byte count and failure count into the
 * table and into the shared DownloadInfo, and releases its DownloadQueue slot.
 */
package com.valrevik.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one row of the downloads table into filePath/fileName. A partial file is continued
 * with a Range request. Progress and the outcome go back through DownloadManager. The thread stops
 * when the download is paused (control 1, status 193) or deleted (status 490, nothing written).
 * A network error leaves status 194, retried when computeRetryTime says.
 */
final class DownloadThread extends Thread {
    private static final long PROGRESS_INTERVAL = 500;
    private final Context context;
    private final DownloadInfo info;
    /**
     * Bytes in the file so far; transfer sets it and run writes it out as currentBytes.
     */
    private long bytes;

    DownloadThread(Context context, DownloadInfo info) {
        super("DownloadThread-" + info.downloadId);
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        // "paused" is downloadbooks' state for a download in progress, set before any byte moves.
        DownloadTask.record(context, info.key, "paused");
        int status;
        try {
            status = transfer();
        } catch (IOException e) {
            DownloadLog.warn(DownloadThread.class, info.uri + ": " + e);
            status = 194;
        }
        if (status == 200) {
            try {
                DownloadTask.complete(context, info);
            } catch (IOException e) {
                // The file arrived but could not be unpacked.
                DownloadLog.warn(DownloadThread.class, info.fileName + ": " + e);
                status = 492;
            }
        }
        // A deleted download is left untouched, whether transfer saw the deletion or info was
        // marked meanwhile: no table row and no downloadbooks status is written.
        if (status != 490 && info.status != 490) {
            long now = System.currentTimeMillis();
            // Example: a second network error in a row turns failedConnections 1 into 2. Any other
            // outcome, a refused 404 included, resets it to 0.
            int failed = status == 194 ? info.failedConnections + 1 : 0;
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("currentBytes", bytes);
            if (status == 200) {
                // Only a completed download takes its size from the bytes actually written.
                values.put("totalBytes", bytes);
            }
            values.put("failedConnections", failed);
            values.put("modification", now);
            // downloadbooks is written first, so whoever sees the new status sees it there too.
            if (status == 193) {
                DownloadTask.record(context, info.key, "pause");
            } else if (status == 200) {
                DownloadTask.record(context, info.key, "complete");
            }
            // Under the manager's lock, so an UpdateThread pass copies the table into the
            // DownloadInfos either before this end is written or after it, never across it.
            DownloadManager manager = DownloadManager.getInstance(context);
            synchronized (manager) {
                if (manager.updateDownload(info.downloadId, values) == 0) {
                    // The row was deleted meanwhile: nothing is to resume.
                    info.status = 490;
                } else {
                    info.status = status;
                    info.currentBytes = bytes;
                    info.failedConnections = failed;
                    info.modificationTime = now;
                    if (status == 200) {
                        // Sent inside the lock, and only after both the table and info say 200.
                        info.sendCompletionBroadcast();
                    }
                }
            }
        }
        // Reached on every normal path through run, including after a deletion, so the slot is
        // always freed then.
        DownloadQueue.getInstance().finished(info);
    }

    /**
     * 193 when paused, 490 when deleted, else 0.
     */
    private int stopStatus() {
        // Pausing wins over deletion: with control 1 the result is 193 even when status is 490.
        // Both fields are read under info's monitor.
        synchronized (info) {
            if (info.control == 1) {
                return 193;
            }
            return info.status == 490 ? 490 : 0;
        }
    }

    /**
     * Returns 200 when the whole file is written, 193 or 490 when stopped, or the HTTP status of a
     * refused request.
     */
    private int transfer() throws IOException {
        DownloadManager manager = DownloadManager.getInstance(context);
        if (info.fileName == null) {
            // The chosen name is stored at once, so later passes and DownloadTask.complete use the
            // same file.
            info.fileName = info.hint != null ? info.hint : Uri.parse(info.uri).getLastPathSegment();
            ContentValues values = new ContentValues();
            values.put("fileName", info.fileName);
            manager.updateDownload(info.downloadId, values);
        }
        File file = new File(info.filePath, info.fileName);
        // The length on disk sets the offset, not currentBytes, because the file may hold more or
        // less than was last recorded. Example: currentBytes 1000 with an 800-byte file asks for
        // bytes=800-. A currentBytes of 0 starts from 0 even if a file exists.
        bytes = info.currentBytes > 0 && file.exists() ? file.length() : 0;
        // Checked before connecting, so a download paused or deleted while it was queued opens no
        // connection.
        int stop = stopStatus();
        if (stop != 0) {
            return stop;
        }
        DownloadHttpClient client = new DownloadHttpClient();
        HttpGet request = new HttpGet(info.uri);
        try {
            if (bytes > 0) {
                request.addHeader("Range", "bytes=" + bytes + "-");
                if (info.etag != null) {
                    // Under HTTP, a server whose file has changed answers a failed If-Match with
                    // 412 instead of a range, and that code becomes the row's status.
                    request.addHeader("If-Match", info.etag);
                }
            }
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (code != 200 && code != 206) {
                return code;
            }
            if (code == 200) {
                // The server sent the whole file, so it is written from the start.
                bytes = 0;
            }
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();
            Header etag = response.getFirstHeader("ETag");
            ContentValues values = new ContentValues();
            // Example: 800 bytes on disk and a 206 with Content-Length 1200 give totalBytes 2000;
            // an unknown length gives -1.
            values.put("totalBytes", length < 0 ? -1 : bytes + length);
            values.put("currentBytes", bytes);
            values.put("etag", etag == null ? null : etag.getValue());
            manager.updateDownload(info.downloadId, values);

            file.getParentFile().mkdirs();
            InputStream in = entity.getContent();
            OutputStream out = null;
            try {
                byte[] buffer = new byte[8192];
                long reported = System.currentTimeMillis();
                int count;
                while ((count = in.read(buffer)) != -1) {
                    stop = stopStatus();
                    if (stop != 0) {
                        // Aborting drops the connection instead of reading the rest of the body.
                        request.abort();
                        return stop;
                    }
                    if (out == null) {
                        // Opened after the check, so a download deleted meanwhile leaves no file.
                        out = new FileOutputStream(file, bytes > 0);
                    }
                    out.write(buffer, 0, count);
                    bytes += count;
                    long now = System.currentTimeMillis();
                    // Progress goes to the table at most once per PROGRESS_INTERVAL, not once per
                    // 8 KB buffer.
                    if (now - reported >= PROGRESS_INTERVAL) {
                        reported = now;
                        values = new ContentValues();
                        values.put("currentBytes", bytes);
                        manager.updateDownload(info.downloadId, values);
                    }
                }
                if (out == null) {
                    // An empty body still leaves a file for complete to find. After a 200 the file
                    // is created or emptied; after a 206 the existing part is opened for append
                    // and kept.
                    out = new FileOutputStream(file, bytes > 0);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // A 206 that delivered the rest of the file also ends as 200.
            return 200;
        } finally {
            client.close();
        }
    }
}
