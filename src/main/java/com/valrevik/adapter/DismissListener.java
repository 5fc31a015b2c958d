/*
 * Negative button of the ticked-download delete dialog; dismissing leaves downloads, ticks and
 * selected books unchanged.
 */
package com.valrevik.adapter;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {

    final BookshelfAdapter adapter;

    DismissListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
