/*
 * Finds text files for the local file screen in three stages of the task's lifecycle. Before the
 * scan, the progress view is shown and the list and empty views are hidden. The background walk
 * adds matching paths to activity.txtPaths and reports each directory it enters to the status
 * label. Afterwards, the list is built from LocalFileActivity.getTxtBooks with the add button, and
 * the empty view and file count are set.
 */
package com.valrevik.ui;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.List;

import com.valrevik.adapter.SelectableBookAdapter;
import com.valrevik.util.AppInitializer;

/**
 * Walks the storage at AppInitializer.sdcardPath recursively on a background thread, collects .txt
 * paths into activity.txtPaths, and then lists them.
 */
final class TxtFileScanTask extends AsyncTask {
    final LocalFileActivity activity;

    TxtFileScanTask(LocalFileActivity context) {
        this.activity = context;
    }

    private void scanDirectory(File directory) {
        // Each directory is reported before its contents are listed, so the label shows the folder
        // being searched.
        publishProgress(new String[]{directory.getAbsoluteFile().toString()});
        // listFiles gives null for a directory that cannot be read, and that directory is skipped.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file != null) {
                        scanDirectory(file);
                    }
                } else {
                    String path = file.getPath();
                    // The extension is the text after the last dot, so "/sdcard/a/B.TXT" gives
                    // "TXT", which matches case-insensitively. A path with no dot compares the
                    // whole path, which does not match.
                    String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
                    if (extension.equalsIgnoreCase("txt")) {
                        // txtPaths is filled on the background thread and is read only after the
                        // walk, in onPostExecute.
                        activity.txtPaths.add(path);
                    }
                }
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
        activity.listView.setVisibility(View.VISIBLE);
        List books = LocalFileActivity.getTxtBooks(activity);
        // A null or empty result shows the empty view; the adapter is still built and set.
        if (books == null || books.size() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter = new SelectableBookAdapter(activity, books, activity.addButton);
        activity.listView.setAdapter(activity.adapter);
        activity.statusText.setText("已为你搜索到" + activity.adapter.getCount() + "个文件");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // publishProgress was passed a String[] as its varargs array, so values is that array at
        // run time and the cast holds; element 0 is the directory path.
        String[] filePaths = (String[]) values;
        super.onProgressUpdate(filePaths);
        activity.statusText.setText("正在搜索：" + filePaths[0]);
    }
}
