/*
 * Keeps the reading screen's battery label in step with battery-change broadcasts. Each broadcast
 * computes a whole percentage from level and scale, shows or hides the label according to a
 * reading setting, and redraws the page view so the new state appears.
 */
package com.valrevik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.text.DecimalFormat;

import com.valrevik.util.Constants;

final class BatteryReceiver extends BroadcastReceiver {
    final ReadingBaseActivity activity;
    /**
     * Prints at most one decimal digit and drops a trailing zero, so 57.0 prints as "57".
     */
    private final DecimalFormat formatter = new DecimalFormat("##.#");

    private BatteryReceiver(ReadingBaseActivity context) {
        this.activity = context;
    }

    // Lets the owning activity create the receiver despite the private constructor
    BatteryReceiver(ReadingBaseActivity context, byte marker) {
        this(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            if (level != -1 && scale != -1) {
                // The division is done in int before the float conversion. Level 2 of scale 3
                // gives 66, not 66.67.
                float batteryLevel = (100 * level) / scale;
                // When readingSet3Key is true, the label is hidden but its text is still updated.
                if (activity.prefs.getBoolean(Constants.readingSet3Key, false)) {
                    activity.batteryText.setVisibility(View.GONE);
                } else {
                    activity.batteryText.setVisibility(View.VISIBLE);
                }
                activity.batteryText.setText("电量:" + formatter.format(batteryLevel) + "%");
            } else {
                activity.batteryText.setVisibility(View.GONE);
            }
            activity.pageView.invalidate();
        }
    }
}
