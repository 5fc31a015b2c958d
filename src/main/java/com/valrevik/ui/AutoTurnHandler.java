/*
 * Restarts automatic page turning when message 11 arrives, but only while the activity's
 * autoTurning flag is still set, so a stop made during the delay wins.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

final class AutoTurnHandler extends Handler {
    final ReadingActivity activity;

    AutoTurnHandler(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 11) {
            if (activity.autoTurning) {
                activity.startAutoTurn();
            }
        }
    }
}
