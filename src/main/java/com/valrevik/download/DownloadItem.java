/*
 * Immutable holder of a title, a download URL and a status string, built once and only read
 * afterwards. DownloadTask starts a new download paused only when the status equals "PAUSED".
 */
package com.valrevik.download;

/**
 * A book to download, as the download manager and DownlaodService hand it on: its title, its URL
 * and "DOWNLOADING" or "PAUSED".
 */
public class DownloadItem {
	private String bookTitle;
	private String downUrl;
	private String status;

	public DownloadItem(String bookTitle, String downUrl, String status) {
		this.bookTitle = bookTitle;
		this.downUrl = downUrl;
		this.status = status;
	}

	public String getTitle() {
		return bookTitle;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getStatus() {
		return status;
	}
}
