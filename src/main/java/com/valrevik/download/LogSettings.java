/*
 * Holds a log tag and priority level. Its helpers print a message, and check whether that tag is
 * loggable, at that level.
 */
package com.valrevik.download;

import android.util.Log;

final class LogSettings {
    String tag;
    int level;

    static void println(LogSettings settings, String message) {
        Log.println(settings.level, settings.tag, message);
    }

    static boolean isLoggable(LogSettings settings) {
        return Log.isLoggable(settings.tag, settings.level);
    }
}
