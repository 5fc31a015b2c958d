/*
 * Routes the first welcome screen by message code: 492352 starts MainActivity and 492353 starts
 * Txt_WelcometwoActivity. Either route finishes this screen. A message matches at most one of the
 * two codes.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeOneHandler extends Handler {
    final Txt_WelcomeoneActivity activity;

    WelcomeOneHandler(Txt_WelcomeoneActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 492352) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
            activity.finish();
        }
        if (msg.what == 492353) {
            Intent twoIntent = new Intent(activity, Txt_WelcometwoActivity.class);
            activity.startActivity(twoIntent);
            activity.finish();
        }
    }
}
