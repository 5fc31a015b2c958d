/*
 * Shows or hides the reading menu on each click.
 */
package com.valrevik.ui;

import android.view.View;

final class ReadingActionClickListener implements View.OnClickListener {
    final ReadingActivity activity;

    ReadingActionClickListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleMenu();
    }
}
