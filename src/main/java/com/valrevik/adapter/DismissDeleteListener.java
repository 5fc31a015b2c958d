/*
 * Negative button of the book-delete dialog from showDeleteBooksDialog; it only dismisses, leaving
 * the selection and data untouched.
 */
package com.valrevik.adapter;

import android.content.DialogInterface;

final class DismissDeleteListener implements android.content.DialogInterface.OnClickListener {

    final BookshelfAdapter adapter;

    DismissDeleteListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
