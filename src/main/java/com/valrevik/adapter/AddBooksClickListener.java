/*
 * Adds each checked file from a SelectableBookAdapter to the local book table when the add button
 * is clicked. Paths already stored are skipped. If anything was checked, it then shows a toast and
 * finishes the host activity.
 */
package com.valrevik.adapter;

import android.database.Cursor;
import android.view.View;

import com.valrevik.d.KeyValue;
import com.valrevik.ui.LocalFileActivity;
import com.valrevik.util.AppUtils;

final class AddBooksClickListener implements View.OnClickListener {
    final SelectableBookAdapter adapter;

    AddBooksClickListener(SelectableBookAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // An empty or missing state map means there is nothing to add, so the click does nothing.
        if (adapter.checkedStates == null || adapter.checkedStates.size() <= 0)
            return;
        for (int index = 0; index < adapter.checkedStates.size(); index++) {
            if ((Boolean) (adapter.checkedStates.get(index))) {
                adapter.added = true;
                KeyValue book = (KeyValue) adapter.books.get(index);
                Cursor cursor = adapter.dbHelper
                        .queryLocalBook(book.getValue());
                // A row is inserted only when none exists for this path, so a duplicate check adds
                // nothing. The key becomes the title, and the two middle fields stay empty.
                if (cursor.getCount() <= 0)
                    adapter.dbHelper.insertLocalBook(book.getKey(), "",
                            "", book.getValue());
                cursor.close();
                adapter.dbHelper.close();
            }
        }
        // added stays false when no box was checked, so the activity stays open. The host context
        // must be a LocalFileActivity for this cast to work.
        if (adapter.added) {
            AppUtils.showToast(adapter.context, "添加成功");
            ((LocalFileActivity) adapter.context).finish();
        }

    }
}
