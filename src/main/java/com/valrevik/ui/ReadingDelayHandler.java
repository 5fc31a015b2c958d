package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

final class ReadingDelayHandler extends Handler {
    final ReadingActivity activity;

    ReadingDelayHandler(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        // What 0 turns the page. Any other value (a speech error) cancels auto-turn, and the play
        // button shows it stopped.
        if (msg.what == 0) {
            ReadingActivity.autoTurnPage(activity);
        } else {
            activity.autoTurning = false;
            activity.cancelAutoTurn();
            activity.showStopped();
        }
    }
}
