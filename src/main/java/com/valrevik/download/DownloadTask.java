/*
 * Binds a store download, identified by its URL, to a row of DownloadManager's table. The
 * constructors find or create that row, and pause, resume, delete and restart change it through
 * DownloadManager. The task keeps only the row id, so every status read goes back to the table
 * through find. The static helpers serve DownloadThread: record writes the URL's downloadbooks
 * status, and complete adds a finished file to the shelf.
 */
package com.valrevik.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valrevik.core.db.DownloadDao;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.util.AppInitializer;
import com.valrevik.util.ZipExtractor;

import java.io.File;
import java.io.IOException;

/**
 * One book download of the store's screens, keyed by its URL (recordKey). It runs as a row of the
 * downloads engine (DownloadManager, DownloadService), so the shelf lists it too, and the URL's
 * downloadbooks row is kept in step with it.
 */
public class DownloadTask {
	/** Ticked in the download manager's batch mode. */
	public boolean checked;
	/** The file the book is written to. */
	public String filePath;
	/** The downloadbooks row's key: the download URL. */
	public String recordKey;

	private final Context context;
	private final DownloadItem item;
	/**
	 * Set by the constructor or by start; restart replaces it, because restart creates a new row.
	 */
	private long downloadId;

	/**
	 * Follows the unfinished download of the item's URL, or starts one (paused for a PAUSED item)
	 * when there is none.
	 */
	public DownloadTask(Context context, DownloadItem item) {
		this.context = context;
		this.item = item;
		recordKey = item.getDownUrl();
		// With id -1, find looks only for an unfinished row with this URL, so an earlier finished
		// download does not stop a new one from starting.
		DownloadInfo info = find(context, -1, recordKey);
		if (info == null) {
			start("PAUSED".equals(item.getStatus()));
		} else {
			downloadId = info.downloadId;
			// Falls back to hint while the row has no fileName yet.
			filePath = new File(info.filePath, info.fileName != null ? info.fileName : info.hint).getPath();
		}
	}

	/**
	 * DownlaodService's command: the URL's unfinished download goes on, else a new one starts.
	 */
	public DownloadTask(Context context, DownloadItem item, int startId) {
		this(context, item);
		// resume clears control after the first constructor has run, so the download ends up
		// running even when the item said PAUSED. The context must be the Service itself for the
		// cast below to work.
		resume();
		((Service) context).stopSelf(startId);
	}

	private void start(boolean paused) {
		File folder = AppInitializer.getBookFolder();
		String name = Uri.parse(recordKey).getLastPathSegment();
		// Example: a URL ending in /abc.zip gives the title plus ".zip". A last segment with no
		// dot, or whose only dot is at index 0, gives the title plus ".txt".
		String fileName = item.getTitle()
				+ (name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".txt");
		DownloadManager manager = DownloadManager.getInstance(context);
		// The row is complete before UpdateThread, which reads the table under this lock, sees it.
		synchronized (manager) {
			downloadId = manager.enqueue(recordKey, recordKey, folder, fileName, item.getTitle(), null, recordKey);
			ContentValues values = new ContentValues();
			values.put("fileName", fileName);
			if (paused) {
				// Written in the same locked step as the enqueue, so UpdateThread never sees a
				// paused item's row without control 1 and starts it.
				values.put("control", 1);
			}
			manager.updateDownload(downloadId, values);
		}
		filePath = new File(folder, fileName).getPath();
	}

	public String getTitle() {
		return item.getTitle();
	}

	/** "DOWNLOADING", "PAUSED" or "COMPLETE"; "DELETED" once the download is gone. */
	public String getStatus() {
		DownloadInfo info = getInfo();
		if (info == null) {
			return "DELETED";
		}
		if (DownloadStatusUtil.isStatusSuccess(info.status)) {
			return "COMPLETE";
		}
		// Example: status 200 reads COMPLETE even with control 1. Any other row with control 0, a
		// failed one included, reads DOWNLOADING.
		return info.control == 1 ? "PAUSED" : "DOWNLOADING";
	}

	/** The download's row as it is now, or null once it is deleted. */
	public DownloadInfo getInfo() {
		return find(context, downloadId, null);
	}

	public void pause() {
		DownloadManager.getInstance(context).setControl(downloadId, 1);
	}

	/**
	 * A download that stopped on an error or waits for its retry goes again at once.
	 */
	public void resume() {
		DownloadInfo info = getInfo();
		ContentValues values = new ContentValues();
		values.put("control", 0);
		if (info != null && !DownloadStatusUtil.isStatusRunning(info.status)
				&& !DownloadStatusUtil.isStatusSuccess(info.status)) {
			// Status 193 replaces an error or a 194 retry wait. With control 0, the next
			// UpdateThread pass then counts the download as active without waiting for
			// computeRetryTime. A running or finished row keeps its status.
			values.put("status", 193);
		}
		DownloadManager.getInstance(context).updateDownload(downloadId, values);
	}

	/** Stops the download and removes its rows; the caller deletes the file. */
	public void delete() {
		DownloadManager.getInstance(context).deleteDownload(downloadId);
		record(context, recordKey, null);
	}

	/**
	 * Downloads the URL again from its first byte, as a new download; the caller deletes the file.
	 * Both changes are made under the manager's lock, so UpdateThread sees both or neither.
	 */
	public void restart() {
		DownloadManager manager = DownloadManager.getInstance(context);
		synchronized (manager) {
			manager.deleteDownload(downloadId);
			// start takes the same lock again, which Java's reentrant monitors allow. The
			// downloadbooks row stays: UpdateThread sees the old id gone but the URL still held by
			// an unfinished row, so it does not delete that row.
			start(false);
		}
	}

	/**
	 * The downloads row with this id; with id -1, the unfinished row of this key. Null when none.
	 */
	public static DownloadInfo find(Context context, long id, String key) {
		Cursor cursor = DownloadManager.getInstance(context).queryAll();
		DownloadInfo found = null;
		while (found == null && cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(context);
			info.loadFromCursor(cursor);
			// When id is -1, key must be non-null. The first matching row in queryAll's order
			// wins.
			if (id >= 0 ? info.downloadId == id
					: key.equals(info.key) && !DownloadStatusUtil.isStatusSuccess(info.status)) {
				found = info;
			}
		}
		cursor.close();
		return found;
	}

	/** Writes a download's state into its downloadbooks row; a null status deletes the row. */
	static void record(Context context, String key, String status) {
		if (key == null) {
			return;
		}
		DownloadDao dao = new DownloadDao(context);
		if (status == null) {
			dao.delete(key);
		} else {
			dao.updateStatus(key, status);
		}
		dao.close();
	}

	/**
	 * Puts a downloaded book on the shelf, once per path. A .zip is unpacked first: its text goes
	 * to filePath/<zip name>/<title>.txt and the zip is deleted.
	 */
	static void complete(Context context, DownloadInfo info) throws IOException {
		String title = info.title != null ? info.title : ZipExtractor.stripExtension(info.fileName);
		String path = new File(info.filePath, info.fileName).getPath();
		// fileName must be set here; transfer fills it in before a download can reach 200. A name
		// ending in .ZIP matches too.
		if (info.fileName.toLowerCase().endsWith(".zip")) {
			ZipExtractor.unzip(path, info.filePath, title);
			path = info.filePath + "/" + ZipExtractor.stripExtension(info.fileName) + "/" + title + ".txt";
		}
		ReaderDatabase db = new ReaderDatabase(context);
		Cursor cursor = db.queryLocalBook(path);
		// Checking by path keeps a second completion of the same file from adding a duplicate
		// shelf entry.
		if (cursor.getCount() == 0) {
			db.insertLocalBook(title, "", "", path);
		}
		cursor.close();
		db.close();
	}
}
