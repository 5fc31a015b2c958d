package com.valrevik.ui;

import android.content.DialogInterface;

/**
 * Closes the book manager's dialog; nothing is deleted.
 */
final class DeleteHintListener implements DialogInterface.OnClickListener {
    final BookManagerActivity activity;

    DeleteHintListener(BookManagerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
