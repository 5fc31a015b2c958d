/*
 * Dialog button handler for the bookmark list that cancels the dialog it belongs to and takes no
 * other action.
 */
package com.valrevik.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final BookmarkAdapter adapter;

    CancelDialogListener(BookmarkAdapter bookmarkadapter) {
        super();
        adapter = bookmarkadapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
