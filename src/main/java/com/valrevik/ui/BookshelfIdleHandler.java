/*
 * Handler tied to the bookshelf activity whose handleMessage body is empty, so any message sent to
 * it has no effect.
 */
package com.valrevik.ui;

import android.os.Handler;
import android.os.Message;

final class BookshelfIdleHandler extends Handler {
    final MainBookshelfActivity activity;

    BookshelfIdleHandler(MainBookshelfActivity context) {
        this.activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
