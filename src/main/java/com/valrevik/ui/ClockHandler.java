/*
 * Runs a once-a-minute tick for the reading screen. Each message writes the current 24-hour time
 * to the time label. While the sleep timer is on (flag above 1), it adds one to the elapsed
 * minutes and calls onTimeUp when the count passes the stored limit. It then posts message 0 to
 * activity.timerHandler after 60000 ms and redraws the page view.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.valrevik.util.AppSettings;

final class ClockHandler extends Handler {
    final ReadingBaseActivity activity;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private ClockHandler(ReadingBaseActivity context) {
        this.activity = context;
    }

    // Lets the owning activity create the handler despite the private constructor
    ClockHandler(ReadingBaseActivity context, byte marker) {
        this(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.timeText.setText("时间:" + timeFormat.format(new Date()));
        if (AppSettings.getTimingFlag(activity) > 1) {
            activity.elapsedMinutes = activity.elapsedMinutes + 1;
            // The test is strictly greater, so a 30-minute limit triggers on the tick that makes
            // the count 31.
            if (activity.elapsedMinutes > AppSettings.getTimingData(activity)) {
                activity.onTimeUp();
                if (activity.sleepPanel != null) {
                    activity.sleepPanel.setMoveData();
                }
            }
        }
        activity.timerHandler.sendEmptyMessageDelayed(0, 60000);
        activity.pageView.invalidate();
    }
}
