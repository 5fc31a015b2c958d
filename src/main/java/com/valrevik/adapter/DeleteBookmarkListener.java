/*
 * Positive button of a bookmark delete dialog: it deletes the bookmark whose bookmark_id is at the
 * stored position, then reloads the whole bookmark list and refreshes it, so positions are
 * assigned again.
 */
package com.valrevik.adapter;

import android.content.DialogInterface;

import java.util.HashMap;

final class DeleteBookmarkListener implements android.content.DialogInterface.OnClickListener {

    final BookmarkAdapter adapter;

    private final int position;

    DeleteBookmarkListener(BookmarkAdapter bookmarkadapter, int i) {
        super();
        adapter = bookmarkadapter;
        position = i;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        adapter.dbHelper.deleteBookmark(((HashMap)adapter.bookmarks.get(position)).get("bookmark_id").toString());
        adapter.bookmarks = adapter.loadBookmarks();
        adapter.notifyDataSetChanged();
    }
}
