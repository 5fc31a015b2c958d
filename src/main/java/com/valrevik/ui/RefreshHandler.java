/*
 * Redraws the reading display for any message it receives.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final ReadingBaseActivity activity;

    RefreshHandler(ReadingBaseActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.refreshDisplay();
    }
}
