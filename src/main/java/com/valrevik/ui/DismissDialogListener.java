/*
 * Dialog button listener that only dismisses the dialog; onClick does not use the stored activity.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogListener(Activity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
