/*
 * Dispatches reading-screen setting changes by message code: progress, speed, sleep timer, font
 * size, brightness, theme, layout reset and two help popups. Most cases store the new value
 * through AppSettings or the activity's prefs. They then call the ReadingBaseActivity helpers that
 * apply it to the screen. In the progress, sleep and font cases, an arg2 of 10 also asks the
 * matching panel, if it exists, to setMoveData.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.widget.MyStart;
import com.valrevik.widget.MyTwo;
import com.valrevik.widget.SleepProgress;

final class BaseMessageHandler extends Handler {
    final ReadingBaseActivity activity;

    BaseMessageHandler(ReadingBaseActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                activity.refreshProgress();
                // arg1 is scaled by ten before it is applied, so 7 becomes 70.
                ReadingBaseActivity.applyProgress(activity, msg.arg1 * 10);
                // hantiKey is set to true for every progress message and is cleared again only
                // when arg2 is 10.
                activity.prefs.putBoolean(Constants.hantiKey, Boolean.valueOf(true));
                if (msg.arg2 == 10) {
                    activity.prefs.putBoolean(Constants.hantiKey, Boolean.valueOf(false));
                    if (activity.progressPanel != null) {
                        activity.progressPanel.setMoveData();
                    }
                }
                break;
            case 5:
                AppSettings.setSpeedData(activity, msg.arg1);
                break;
            case 6:
                Log.d("sleep", msg.arg1 / 100.0 * 60.0 + "ww");
                // With arg2 10, arg1 is already a count of minutes. Otherwise arg1 is a 0–100
                // value scaled to an hour, so 50 gives 30 minutes and 100 gives 60.
                int minutes = msg.arg2 == 10 ? msg.arg1 :  (int) (msg.arg1 / 100.0 * 60.0);
                // The toast appears only once the sleep bar is released. The input text and the
                // stored settings are updated on every message.
                if (ReadingBaseActivity.sleepBarReleased) {
                    if (minutes == 0) {
                        Toast.makeText(activity, "睡眠功能关闭", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.all_name) + "将在" + minutes + "分钟后退出", Toast.LENGTH_SHORT).show();
                    }
                }
                SleepProgress.input.setText(minutes + "");
                // Flag 1 marks the timer off and flag 2 marks it on; ClockHandler counts minutes
                // only when the flag is above 1.
                if (minutes == 0) {
                    AppSettings.setTimingFlag(activity, 1);
                } else {
                    AppSettings.setTimingFlag(activity, 2);
                }
                AppSettings.setTimingData(activity, minutes);
                // A new time counts from now.
                ReadingBaseActivity.restartSleepCount(activity);
                if (msg.arg2 == 10 && activity.sleepPanel != null) {
                    activity.sleepPanel.setMoveData();
                }
                break;
            case 7:
                // arg1 is an offset from 12, so 0 stores size 12 and 8 stores size 20.
                AppSettings.setFontsizeData(activity, msg.arg1 + 12);
                ReadingBaseActivity.hideMenu(activity);
                activity.fontChanged = true;
                // The menu is hidden and the mode is reapplied before refreshDisplay, so the
                // redraw uses the new size.
                activity.applyMode(1);
                if (msg.arg2 == 10 && activity.fontPanel != null) {
                    activity.fontPanel.setMoveData();
                }
                activity.refreshDisplay();
                break;
            case 8:
                // arg1 2 and 3 only apply brightness and theme; return and break act the same
                // here. Any other value sets brightness to arg1*250/100+5: 0 gives 5, 50 gives
                // 130, 100 gives 255.
                if (msg.arg1 == 2) {
                    ReadingBaseActivity.applyBrightness(activity);
                    ReadingBaseActivity.applyTheme(activity);
                    break;
                } else if (msg.arg1 == 3) {
                    ReadingBaseActivity.applyBrightness(activity);
                    ReadingBaseActivity.applyTheme(activity);
                    return;
                } else {
                    AppSettings.setBrightnessData(activity, ((int) (msg.arg1 * 250 / 100.0)) + 5);
                    ReadingBaseActivity.applyBrightness(activity);
                    break;
                }
            case 9:
                // A layout reset redraws the page and restarts the sleep count.
                activity.resetLayout();
                activity.refreshDisplay();
                ReadingBaseActivity.restartSleepCount(activity);
                break;
            case 10:
                // arg1 6 stops the timer. Any other value applies the theme.
                if (msg.arg1 == 6) {
                    ReadingBaseActivity.stopTimer(activity);
                    break;
                }
                ReadingBaseActivity.applyTheme(activity);
                break;
            case 11:
                Toast.makeText(activity, "成功", Toast.LENGTH_SHORT).show();
                activity.applyMode(1);
                break;
            case 256:
                // The "myone" preference limits this popup to the first time. Case 257 shows its
                // popup every time.
                if (!activity.prefs.getBoolean("myone", false)) {
                    activity.windowManager.getDefaultDisplay().getWidth();
                    new MyStart(activity, activity.popupListener).getPop().showAtLocation(
                            (View) activity.findViewById(R.id.yang_txtread_main), Gravity.LEFT, 0, 0);
                    activity.prefs.putBoolean("myone", Boolean.valueOf(true));
                    break;
                }
                break;
            case 257:
                activity.windowManager.getDefaultDisplay().getWidth();
                new MyTwo(activity, activity.popupListener).getPop().showAtLocation(
                        (View) activity.findViewById(R.id.yang_txtread_main), Gravity.LEFT, 0, 0);
                return;
            default:
                break;
        }
    }
}
