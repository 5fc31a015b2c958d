/*
 * Adds each path in FileListAdapter's shared static selection map to the local book table,
 * skipping paths that already have a row, and then closes the database helper. An empty selection
 * shows a prompt toast and keeps the browser open. Any other selection shows a success toast and
 * finishes the activity.
 */
package com.valrevik.ui;

import android.database.Cursor;
import android.view.View;

import java.util.Map;

import com.valrevik.adapter.FileListAdapter;
import com.valrevik.util.AppUtils;

final class AddSelectedBooksListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    AddSelectedBooksListener(FileBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        Map<Integer, String> selectedFiles = FileListAdapter.selectedFiles;
        for (Map.Entry<Integer, String> entry : selectedFiles.entrySet()) {
            String path = entry.getValue();
            // The name is the text after the last slash, so "/sdcard/books/a.txt" gives "a.txt". A
            // path with no slash gives lastIndexOf -1, so the whole path is used.
            String bookName = path.substring(path.lastIndexOf("/") + 1, path.length());
            Cursor cursor = activity.dbHelper.queryLocalBook(path);
            // Inserts only when the path query returns zero rows, so selecting a stored file again
            // adds no duplicate.
            if (cursor.getCount() <= 0) {
                activity.dbHelper.insertLocalBook(bookName, "", "", path);
            }
            cursor.close();

        }
        activity.dbHelper.close();
        if (selectedFiles == null || selectedFiles.size() <= 0) {
            AppUtils.showToast(activity, "请选择");
        } else {
            AppUtils.showToast(activity, "添加成功");
            activity.finish();
        }
    }
}
