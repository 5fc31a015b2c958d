/*
 * Passes the click to BookManagerActivity.confirmDelete.
 */
package com.valrevik.ui;

import android.view.View;

/**
 * Asks to delete the ticked books, or shows the hint when none is ticked.
 */
final class DeleteButtonListener implements View.OnClickListener {
    final BookManagerActivity activity;

    DeleteButtonListener(BookManagerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDelete();
    }
}
