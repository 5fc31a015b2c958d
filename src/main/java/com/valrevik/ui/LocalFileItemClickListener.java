/*
 * Handles a tap on a scanned file. It records the file as a local book, using the key as the name
 * and the value as the path, closes the database helper, and returns the path as the "bookPath"
 * extra through setResultAndFinish.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.valrevik.d.KeyValue;

final class LocalFileItemClickListener implements AdapterView.OnItemClickListener {
    final LocalFileActivity activity;

    LocalFileItemClickListener(LocalFileActivity context) {
        this.activity = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        KeyValue keyValue = (KeyValue) parent.getItemAtPosition(position);
        Cursor cursor = activity.dbHelper.queryLocalBook(keyValue.getValue());
        // Inserts only when no row matches the path, so repeated taps on the same file add
        // nothing.
        if (cursor.getCount() <= 0) {
            activity.dbHelper.insertLocalBook(keyValue.getKey(), "", "", keyValue.getValue());
        }
        cursor.close();
        activity.dbHelper.close();
        Intent intent = new Intent();
        intent.putExtra("bookPath", keyValue.getValue());
        activity.setResultAndFinish(intent);
    }
}
