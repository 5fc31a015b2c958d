/*
 * Static logcat helpers under the tag "Download". warn and info prefix the message with the source
 * class's simple name, as in "DownloadThread: ...", while error writes the message bare.
 */
package com.valrevik.download;

import android.util.Log;

/**
 * Logcat output of the download engine, under one tag.
 */
final class DownloadLog {
    private static final String TAG = "Download";

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void warn(Class source, String message) {
        Log.w(TAG, source.getSimpleName() + ": " + message);
    }

    static void info(Class source, String message) {
        Log.i(TAG, source.getSimpleName() + ": " + message);
    }
}
