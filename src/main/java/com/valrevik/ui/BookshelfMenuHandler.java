/*
 * Opens a bookshelf menu choice: what 0 starts LocalFileActivity and what 1 starts
 * FileBrowserActivity.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class BookshelfMenuHandler extends Handler {
    final MainBookshelfActivity activity;

    BookshelfMenuHandler(MainBookshelfActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.startActivity(new Intent(activity, LocalFileActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, FileBrowserActivity.class));
                break;
        }
        // Runs after every message, including unknown codes. It closes the menu dialog only when
        // it exists and is showing.
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.dismiss();
        }
    }
}
