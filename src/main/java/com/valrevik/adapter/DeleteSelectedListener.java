/*
 * Positive button of the shelf-book delete dialog; it calls deleteSelectedBooks, which removes the
 * selected books and reloads the shelf.
 */
package com.valrevik.adapter;

import android.content.DialogInterface;

final class DeleteSelectedListener implements android.content.DialogInterface.OnClickListener {

    final BookshelfAdapter adapter;

    DeleteSelectedListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        adapter.deleteSelectedBooks();
    }
}
