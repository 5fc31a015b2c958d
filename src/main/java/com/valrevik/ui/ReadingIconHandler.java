/*
 * Animates the reader's play icon. On what 1, it binds playIcon to iconView, picks an icon pair
 * from mediaKey1, shows one icon of that pair, and flips the pair's flag. Repeated messages
 * therefore alternate between the two icons. It then calls refreshPlayIcon.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valrevik.R;
import com.valrevik.util.Constants;

final class ReadingIconHandler extends Handler {
    final ReadingActivity activity;

    ReadingIconHandler(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.playIcon = (ImageView) activity.iconView;
                // mediaKey1 true uses the pause pair with mediaPlayFlag, and false uses the media
                // pair with playFlag. Each flag changes only its own pair.
                if (activity.prefs.getBoolean(Constants.mediaKey1, false)) {
                    if (!activity.mediaPlayFlag) {
                        activity.playIcon.setImageDrawable(activity.getResources().getDrawable(
                                R.drawable.yang_pause1));
                    } else {
                        activity.playIcon.setImageDrawable(activity.getResources().getDrawable(
                                R.drawable.yang_pause2));
                    }
                    // Trace: with mediaPlayFlag false the message shows yang_pause1 and sets the
                    // flag true. The next message shows yang_pause2 and sets it false.
                    activity.mediaPlayFlag = !activity.mediaPlayFlag;
                } else {
                    if (!activity.playFlag) {
                        activity.playIcon.setImageDrawable(activity.getResources().getDrawable(
                                R.drawable.yang_meadia1));
                    } else {
                        activity.playIcon.setImageDrawable(activity.getResources().getDrawable(
                                R.drawable.yang_media2));
                    }
                    activity.playFlag = !activity.playFlag;
                }
                activity.refreshPlayIcon();
                break;
        }
    }
}
