/*
 * Process-wide singleton that admits download threads. enqueue adds a DownloadInfo to a FIFO
 * waiting list. startWaiting moves entries into the running map while fewer than MAX_RUNNING are
 * running, and finished frees a slot. Every access to the list and the map happens under the
 * queue's monitor.
 */
package com.valrevik.download;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The downloads that are queued or running, by id. At most MAX_RUNNING threads run at once; the
 * others wait in order.
 */
final class DownloadQueue {
    private static final int MAX_RUNNING = 2;
    private static DownloadQueue instance;
    private final LinkedList waiting = new LinkedList();
    /**
     * Keyed by the boxed downloadId; an entry stays until its thread calls finished.
     */
    private final HashMap running = new HashMap();

    static synchronized DownloadQueue getInstance() {
        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    synchronized boolean contains(long downloadId) {
        if (running.containsKey(downloadId)) {
            return true;
        }
        for (Object info : waiting) {
            if (((DownloadInfo) info).downloadId == downloadId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A download that is queued already stays queued once: UpdateThread and a finishing thread may
     * both resume it.
     */
    synchronized void enqueue(DownloadInfo info) {
        if (contains(info.downloadId)) {
            return;
        }
        waiting.add(info);
        startWaiting();
    }

    /**
     * Called by a download thread at its end. The download is checked again, so one that was
     * resumed while its thread was stopping starts anew.
     */
    void finished(DownloadInfo info) {
        synchronized (this) {
            // The slot is freed before resumeIfNeeded runs, so contains no longer finds this id
            // and a resumed download can be queued again. Example: with two running and one
            // waiting, this removal lets startWaiting start the waiting one.
            running.remove(info.downloadId);
            startWaiting();
        }
        info.resumeIfNeeded(System.currentTimeMillis());
    }

    /**
     * Callers hold the queue's monitor.
     */
    private void startWaiting() {
        while (running.size() < MAX_RUNNING && !waiting.isEmpty()) {
            DownloadInfo info = (DownloadInfo) waiting.removeFirst();
            running.put(info.downloadId, info);
            info.startDownloadThread();
        }
    }
}
