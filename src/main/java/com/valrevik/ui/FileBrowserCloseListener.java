/*
 * Closes the file browser screen when its view is clicked.
 */
package com.valrevik.ui;

import android.view.View;

final class FileBrowserCloseListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    FileBrowserCloseListener(FileBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
