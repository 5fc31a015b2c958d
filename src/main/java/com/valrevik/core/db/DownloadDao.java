/*
 * Wraps one ReaderDatabase helper for the downloadbooks table, and every method except
 * queryByStatus matches rows by downUrl. Each call asks the helper for a writable database. The
 * cursors these methods return stay open until the caller closes them.
 */
package com.valrevik.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valrevik.database.ReaderDatabase;

/**
 * The downloads of the store's screens: reader.db's table downloadbooks, one row per download URL.
 * download_status is "paused" while the book downloads, "pause" when paused and "complete" once
 * it is on the shelf. The database opens again on the first call after close().
 */
public final class DownloadDao {
	private final ReaderDatabase helper;

	public DownloadDao(Context context) {
		helper = new ReaderDatabase(context);
	}

	public Cursor queryByStatus(String status) {
		return helper.getWritableDatabase().query("downloadbooks", null,
				"download_status=?", new String[] { status }, null, null, "download_id");
	}

	public Cursor queryByUrl(String url) {
		return helper.getWritableDatabase().query("downloadbooks", null,
				"downUrl=?", new String[] { url }, null, null, null);
	}

	/**
	 * Adds the row of a new download, or marks this URL's row as downloading again.
	 */
	public void insert(String title, String url) {
		// The existing-row check comes first, so a URL never gets a second row here. A repeated
		// URL keeps its old title and curDownLength and only has its status reset.
		Cursor cursor = queryByUrl(url);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (exists) {
			updateStatus(url, "paused");
			return;
		}
		ContentValues values = new ContentValues();
		values.put("book_title", title);
		values.put("downUrl", url);
		values.put("curDownLength", 0);
		values.put("download_status", "paused");
		// The insert time, in milliseconds since the epoch.
		values.put("time", System.currentTimeMillis());
		helper.getWritableDatabase().insert("downloadbooks", null, values);
	}

	/** key is the download URL. */
	public void updateStatus(String key, String status) {
		ContentValues values = new ContentValues();
		values.put("download_status", status);
		// Changes every row with this URL; when there is no such row, nothing changes.
		helper.getWritableDatabase().update("downloadbooks", values, "downUrl=?",
				new String[] { key });
	}

	public void delete(String url) {
		helper.getWritableDatabase().delete("downloadbooks", "downUrl=?", new String[] { url });
	}

	public void close() {
		helper.close();
	}
}
