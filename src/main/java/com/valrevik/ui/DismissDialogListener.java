package com.valrevik.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ReadingActivity activity;

    DismissDialogListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. The activity is left as it is.
        dialog.dismiss();
    }
}
