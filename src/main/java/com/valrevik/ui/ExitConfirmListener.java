/*
 * Confirm button for leaving the reader: dismisses the dialog, saves reading progress, then
 * finishes the activity.
 */
package com.valrevik.ui;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ReadingActivity activity;

    ExitConfirmListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveProgress();
        activity.finish();
    }
}
