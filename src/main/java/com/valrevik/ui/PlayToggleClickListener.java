/*
 * Play button for automatic turning. When autoTurnEnabled is set, it marks turning active, shows
 * the pause icon, stores mediaKey1 as true, prepares and then starts turning. Otherwise it shows
 * the stopped state.
 */
package com.valrevik.ui;

import android.view.View;

import com.valrevik.R;
import com.valrevik.util.Constants;

final class PlayToggleClickListener implements View.OnClickListener {
    final ReadingActivity activity;

    PlayToggleClickListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        if (activity.autoTurnEnabled) {
            activity.autoTurning = true;
            activity.playIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.yang_pause2));
            // ReadingIconHandler reads mediaKey1 to pick the pause icon pair instead of the media
            // pair.
            activity.prefs.putBoolean(Constants.mediaKey1, Boolean.valueOf(true));
            activity.prepareAutoTurn();
            activity.startAutoTurn();
        } else {
            activity.showStopped();
        }
    }
}
