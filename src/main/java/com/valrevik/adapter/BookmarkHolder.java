/*
 * Holds the time, progress, title and container views of one BookmarkAdapter row, with a reference
 * back to the adapter.
 */
package com.valrevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class BookmarkHolder {

    TextView timeView;

    final BookmarkAdapter adapter;

    TextView progressView;

    TextView titleView;

    RelativeLayout container;

    BookmarkHolder(BookmarkAdapter bookmarkadapter) {
        super();
        adapter = bookmarkadapter;
    }
}
