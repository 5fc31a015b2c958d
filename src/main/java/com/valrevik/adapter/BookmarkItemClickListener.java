/*
 * Click listener for one bookmark row; the position fixed at construction is handed to the
 * adapter's showDeleteDialog on each click.
 */
package com.valrevik.adapter;

import android.view.View;

final class BookmarkItemClickListener implements android.view.View.OnClickListener {

    final BookmarkAdapter adapter;

    private final int position;

    BookmarkItemClickListener(BookmarkAdapter bookmarkadapter, int i) {
        super();
        adapter = bookmarkadapter;
        position = i;
    }

    public final void onClick(View view) {
        adapter.showDeleteDialog(position);
    }
}
