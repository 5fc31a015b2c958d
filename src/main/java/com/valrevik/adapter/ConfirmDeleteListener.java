package com.valrevik.adapter;

import android.content.DialogInterface;

import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;

import java.io.File;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

    final BookshelfAdapter adapter;

    ConfirmDeleteListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    /**
     * Removes the download entry and its file, built from filePath and fileName, for each checked
     * position. Only then is the list reloaded and every check flag rebuilt, so the loop indexes
     * the list that was checked. Selected shelf books are deleted afterwards.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {

        for (int j = 0; j < adapter.checkedStates.size(); j++) {
            if(((Boolean)adapter.checkedStates.get(j)).booleanValue()){
                DownloadManager.getInstance(adapter.context).deleteDownload(((DownloadInfo)adapter.downloads.get(j)).downloadId);
	            File file = new File(((DownloadInfo)adapter.downloads.get(j)).filePath, ((DownloadInfo)adapter.downloads.get(j)).fileName);
	            if(file.exists())
	            	file.delete();
            }
        }
        adapter.reloadDownloads();
        adapter.notifyDataSetChanged();

        if(adapter.selectedBooks.size() > 0)
            adapter.deleteSelectedBooks();

    }
}
