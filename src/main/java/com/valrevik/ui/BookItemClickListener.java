/*
 * Starts ReadTtsActivity for the tapped shelf book.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.model.BookFile;

/**
 * Opens the tapped book in the reading screen, to go on listening.
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {
    final BookManagerActivity activity;

    BookItemClickListener(BookManagerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        BookFile book = (BookFile) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, ReadTtsActivity.class);
        // The reading screen takes the file under "bookPath" and the title under "bookname".
        intent.putExtra("bookPath", book.path);
        intent.putExtra("bookname", book.title);
        activity.startActivity(intent);
    }
}
