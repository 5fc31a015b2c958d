/*
 * Finishes the book manager on click.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * Closes the book manager.
 */
final class BookManagerBackListener implements View.OnClickListener {
    final BookManagerActivity activity;

    BookManagerBackListener(BookManagerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
