/*
 * Routes the reading screen's menu buttons. Each popup button builds a new widget bound to
 * activity.popupListener, hides activity.menuView and shows the widget's PopupWindow at the bottom
 * of yang_txtread_main. The background and bookmark buttons return early, so the menu stays up for
 * them. The bookmark dialog sends its choice back to the second onClick of this same object.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.valrevik.widget.ReadProgress;
import com.valrevik.widget.ScreenProgress;
import com.valrevik.widget.SpeedProgress;
import com.valrevik.widget.SleepProgress;
import com.valrevik.widget.SpeakerView;
import com.valrevik.widget.WordSizeProgress;

/**
 * The reading menu's buttons: each opens its popup over the page; the bookmark button asks
 * whether to add one or to list them.
 */
final class ReadingMenuClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * The reading screen whose fields hold the panels, the menu view and the handler that every
     * popup reports to.
     */
    final ReadingActivity activity;

    ReadingMenuClickListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        PopupWindow pop;
        switch (v.getId()) {
            case R.id.yang_read_progress:
                // The progress, sleep, font and screen panels are kept in activity fields. The
                // speed and speaker popups are built, shown and not kept.
                activity.progressPanel = new ReadProgress(activity, activity.popupListener);
                pop = activity.progressPanel.getPop();
                break;
            case R.id.yang_read_sperate:
                pop = new SpeedProgress(activity, activity.popupListener).getPop();
                break;
            case R.id.yang_read_speak:
                pop = new SpeakerView(activity, activity.popupListener).getPop();
                break;
            case R.id.yang_read_sleep:
                activity.sleepPanel = new SleepProgress(activity, activity.popupListener);
                pop = activity.sleepPanel.getPop();
                break;
            case R.id.yang_read_word:
                activity.fontPanel = new WordSizeProgress(activity, activity.popupListener);
                pop = activity.fontPanel.getPop();
                break;
            case R.id.yang_read_bg:
                // The next of the five background themes; message 10 applies it.
                int theme = AppSettings.getTheme(activity) % 5 + 1;
                // The stored theme cycles through 1..5: 3 becomes 4, and 5 wraps to 5 % 5 + 1 = 1.
                // It is saved before message 10 carries it in arg1.
                AppSettings.setThemeData(activity, theme);
                activity.popupListener.obtainMessage(10, theme, 0).sendToTarget();
                return;
            case R.id.yang_read_book:
                // The two items arrive as which 0 and which 1 in the dialog callback below.
                new AlertDialog.Builder(activity).setTitle("书签")
                        .setItems(new String[] { "添加书签", "书签列表" }, this).show();
                return;
            default:
                // yang_read_screen and yang_read_liangdu: brightness, day and night.
                activity.screenPanel = new ScreenProgress(activity, activity.popupListener);
                pop = activity.screenPanel.getPop();
                break;
        }
        // Only the popup cases reach this point, and each of them has set pop.
        activity.menuView.setVisibility(View.GONE);
        pop.showAtLocation((View) activity.findViewById(R.id.yang_txtread_main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 0, 添加书签, adds a bookmark at once. Any other index, here only 书签列表, opens
        // NewTxtBookLabelActivity.
        if (which == 0) {
            activity.addBookmark();
        } else {
            activity.startActivity(new Intent(activity, NewTxtBookLabelActivity.class));
        }
    }
}
