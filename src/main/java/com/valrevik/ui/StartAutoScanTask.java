/*
 * Finds the .txt books for the first-run import screen. doInBackground walks the tree under
 * AppInitializer.sdcardPath depth first and adds one KeyValue per match to books. onPostExecute
 * then runs on the UI thread. It hides the progress view, shows the empty view when nothing was
 * found, and hands the list to a SelectableBookAdapterCopy tied to the add button.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.valrevik.adapter.SelectableBookAdapterCopy;
import com.valrevik.d.KeyValue;
import com.valrevik.util.AppInitializer;

/**
 * The first run's scan: walks the storage for .txt files on a background thread and lists them
 * as KeyValue items (file name, path).
 */
final class StartAutoScanTask extends AsyncTask {
    final NewTxtStartAutoActivity activity;
    /**
     * Filled only on the background thread and read only in onPostExecute after the scan has
     * ended, so two threads never use it at once.
     */
    private final List books = new ArrayList();

    StartAutoScanTask(NewTxtStartAutoActivity context) {
        this.activity = context;
    }

    private void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for a folder it cannot read. Such a folder is skipped and the
        // scan goes on with its siblings.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file);
            } else if (file.getName().toLowerCase().endsWith(".txt")) {
                KeyValue book = new KeyValue();
                book.setKey(file.getName());
                book.setValue(file.getPath());
                books.add(book);
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        scanDirectory(new File(AppInitializer.sdcardPath));
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.progressView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        activity.listView.setAdapter(new SelectableBookAdapterCopy(activity, books, activity.addButton));
        activity.statusText.setText("已为你搜索到" + books.size() + "个文件");
    }
}
