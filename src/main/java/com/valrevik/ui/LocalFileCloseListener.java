/*
 * Closes the local file screen when its view is clicked.
 */
package com.valrevik.ui;

import android.view.View;

final class LocalFileCloseListener implements View.OnClickListener {
    final LocalFileActivity activity;

    LocalFileCloseListener(LocalFileActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
