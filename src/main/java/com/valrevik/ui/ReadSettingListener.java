/*
 * One instance serves both the back view and the four setting switches of NewTxtSetingActivity.
 */
package com.valrevik.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The reading settings: a switch stores its key (its tag), the back button reopens the book.
 */
final class ReadSettingListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final NewTxtSetingActivity activity;

    ReadSettingListener(NewTxtSetingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        // Reopens the book just as the back key does.
        activity.reopenBook();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key is the switch's tag, set before this listener is attached, so every switch
        // writes its own key.
        activity.prefs.setBoolean((String) buttonView.getTag(), Boolean.valueOf(isChecked));
    }
}
