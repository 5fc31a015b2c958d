/*
 * Static predicates over the integer status codes of the downloads table, used by DownloadTask,
 * DownloadThread and UpdateThread.
 */
package com.valrevik.download;

/**
 * Reads the HTTP-like status codes of the downloads table: 190 pending, 192 running, 193 paused,
 * 194 waiting to retry after a network error, 2xx done, 4xx and 5xx failed.
 */
public final class DownloadStatusUtil {

    public static boolean isStatusSuccess(int status) {
        // Example: 200 and 206 count as success; 199 and 300 do not.
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        // Covers 490 and 492 too, which DownloadThread writes for deleted downloads and for failed
        // unpacking.
        return status >= 400 && status < 600;
    }

    /** A download that stopped on an error and does not restart by itself. */
    public static boolean isInterrupted(int status) {
        return isStatusError(status);
    }

    /** Pending, or waiting for its retry or for a network. */
    public static boolean isWaiting(int status) {
        return status == 190 || status == 194 || status == 195 || status == 196;
    }

    public static boolean isStatusPaused(int status) {
        return status == 193;
    }

    public static boolean isStatusRunning(int status) {
        return status == 192;
    }
}
