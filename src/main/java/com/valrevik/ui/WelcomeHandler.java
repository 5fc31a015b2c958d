/*
 * When message 492352 arrives, starts MainActivity and finishes the welcome screen. Other message
 * codes are ignored.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 492352) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
            activity.finish();
        }
    }
}
