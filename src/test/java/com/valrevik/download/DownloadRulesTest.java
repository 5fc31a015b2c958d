/*
 * Checks narrower download rules using DownloadJobsTest's statics. These cover resuming a partial
 * file with a byte range, refusing to continue a file whose server copy changed, leaving refused
 * downloads alone and retrying failed ones. They also cover deleting and restarting jobs and
 * unpacking zips. paused builds a task directly without the screens, then runServices builds any
 * service that was started.
 */
package com.valrevik.download;

import static com.valrevik.download.DownloadJobsTest.URL;
import static com.valrevik.download.DownloadJobsTest.app;
import static com.valrevik.download.DownloadJobsTest.daoStatus;
import static com.valrevik.download.DownloadJobsTest.download;
import static com.valrevik.download.DownloadJobsTest.engine;
import static com.valrevik.download.DownloadJobsTest.managerList;
import static com.valrevik.download.DownloadJobsTest.file;
import static com.valrevik.download.DownloadJobsTest.openDetail;
import static com.valrevik.download.DownloadJobsTest.option;
import static com.valrevik.download.DownloadJobsTest.row;
import static com.valrevik.download.DownloadJobsTest.runServices;
import static com.valrevik.download.DownloadJobsTest.screen;
import static com.valrevik.download.DownloadJobsTest.resume;
import static com.valrevik.download.DownloadJobsTest.status;
import static com.valrevik.download.DownloadJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;

import com.valrevik.AppTestRunner;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.ui.BookBriefActivity;
import com.valrevik.ui.DownloadActivity;
import com.valrevik.util.ZipExtractor;

import bookserver.BookServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** The rules the download jobs rest on. */
@RunWith(AppTestRunner.class)
public class DownloadRulesTest {
	BookServer server;

	@Before
	public void setUp() {
		server = DownloadJobsTest.prepare();
	}

	@After
	public void tearDown() {
		server.stop();
	}


	/** A download of the store's screens, made as DownlaodService makes it, left paused. */
	static DownloadTask paused(String title, String url) {
		// The task is given the state string PAUSED; runServices then builds any service started
		// in the meantime.
		DownloadTask task = new DownloadTask(app(), new DownloadItem(title, url, "PAUSED"));
		runServices();
		return task;
	}

	@Test
	public void aPartialFileIsContinuedWithRangeUnlessTheServerFileChanged() throws Exception {
		byte[] served = BookServer.fileBytes("8.txt");
		DownloadTask task = paused("小城书店", URL + "8.txt");
		byte[] head = new byte[100];
		// If the task fetched from byte 0 instead of byte 100, these first 100 bytes would be
		// overwritten with the server's.
		Arrays.fill(head, (byte) 'x');
		File file = new File(task.filePath);
		Files.write(file.toPath(), head);
		ContentValues values = new ContentValues();
		values.put("currentBytes", 100);
		// Recording currentBytes 100 makes the task continue from byte 100, and the file ends up
		// served.length bytes long.
		DownloadManager.getInstance(app()).updateDownload(task.getInfo().downloadId, values);
		task.resume();
		waitFor(() -> status(URL + "8.txt") == 200);
		byte[] got = Files.readAllBytes(file.toPath());
		assertEquals(served.length, got.length);
		assertArrayEquals(head, Arrays.copyOf(got, 100));
		assertArrayEquals(Arrays.copyOfRange(served, 100, served.length), Arrays.copyOfRange(got, 100, got.length));

		// A partial file of a file that has changed on the server is not continued.
		DownloadTask changed = paused("小城书店2", URL + "9.txt");
		Files.write(new File(changed.filePath).toPath(), head);
		// values still carries currentBytes 100; the added etag marks the partial file as
		// belonging to an older server copy, so the task ends with 412 and leaves the file as it
		// was.
		values.put("etag", "\"old\"");
		DownloadManager.getInstance(app()).updateDownload(changed.getInfo().downloadId, values);
		changed.resume();
		waitFor(() -> status(URL + "9.txt") == 412);
		assertTrue(DownloadStatusUtil.isInterrupted(changed.getInfo().status));
		assertArrayEquals(head, Files.readAllBytes(new File(changed.filePath).toPath()));
	}

	@Test
	public void refusedDownloadsStayInterruptedAndFailedOnesWaitUntilResumed() throws Exception {
		DownloadTask missing = paused("无此书", URL + "none.txt");
		missing.resume();
		waitFor(() -> status(URL + "none.txt") == 404);
		// Even after setControl(id, 0) and a services pass, the status is still 404 after 300 ms
		// and the id is not queued.
		DownloadManager.getInstance(app()).setControl(missing.getInfo().downloadId, 0);
		runServices();
		Thread.sleep(300);
		assertEquals(404, status(URL + "none.txt"));
		assertFalse(DownloadQueue.getInstance().contains(missing.getInfo().downloadId));

		server.stop();
		// With the server down, the resume fails once: status 194, one failed connection, and the
		// task still reports DOWNLOADING.
		DownloadTask task = paused("海边的灯塔", URL + "9.txt");
		task.resume();
		waitFor(() -> status(URL + "9.txt") == 194);
		assertEquals(1, task.getInfo().failedConnections);
		assertEquals("DOWNLOADING", task.getStatus());
		server = BookServer.start();
		// Resuming after the server is back completes the job and clears the failure count.
		task.resume();
		waitFor(() -> status(URL + "9.txt") == 200);
		assertEquals(0, row(URL + "9.txt").failedConnections);
		assertEquals("COMPLETE", task.getStatus());
	}

	@Test
	public void deletingARunningDownloadStopsItAndLeavesNothing() throws Exception {
		server.slowFiles(8, 150);
		BookBriefActivity brief = openDetail(10);
		ActivityController<DownloadActivity> manager = screen(DownloadActivity.class);
		download(brief);
		String url = row(URL + "10.txt").uri;
		// The file path is taken from the row rather than from the book title.
		File file = new File(row(url).filePath, row(url).fileName);
		waitFor(() -> file.length() > 16);
		long id = row(url).downloadId;
		// Entry 1 of the row's options deletes the job; the list empties before the worker stops.
		option(resume(manager), 0, 1);
		assertEquals(0, managerList(manager.get()).getAdapter().getCount());
		waitFor(() -> !DownloadQueue.getInstance().contains(id));
		// The id leaves the queue before the cleanup is checked, so extra real time is given
		// first.
		Thread.sleep(500);
		assertNull(row(url));
		assertNull(daoStatus(url));
		assertFalse(file.exists());
		// With nothing left to download, the service stops itself.
		waitFor(() -> shadowOf(engine.get()).isStoppedBySelf());
	}

	@Test
	public void downloadingAgainStartsOverFromTheFirstByte() throws Exception {
		server.slowFiles(8, 150);
		BookBriefActivity brief = openDetail(11);
		ActivityController<DownloadActivity> manager = screen(DownloadActivity.class);
		download(brief);
		String url = URL + "11.txt";
		long first = row(url).downloadId;
		waitFor(() -> row(url).currentBytes > 16);
		// Entry 2 starts the download over as a new row with a new id.
		option(resume(manager), 0, 2);
		server.slowFiles(0, 0);
		assertTrue(row(url).downloadId != first);
		waitFor(() -> status(url) == 200);
		// Read through the new row's path, the whole file equals the served bytes, so none of the
		// first attempt's bytes are kept.
		assertArrayEquals(BookServer.fileBytes("11.txt"), Files.readAllBytes(new File(row(url).filePath, row(url).fileName).toPath()));
		assertEquals("complete", daoStatus(url));
	}

	@Test
	public void aZipArrivesAsItsTextOnceOnTheShelf() throws Exception {
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(BookServer.fileBytes("3.zip")));
		// The expected text is the first entry of the served zip.
		zip.getNextEntry();
		byte[] text = zip.readAllBytes();
		File txt = file("山门夜雨/山门夜雨.txt");
		// The book is downloaded twice, and the second run must still leave a single shelf book at
		// the same path.
		for (int i = 0; i < 2; i++) {
			BookBriefActivity brief = openDetail(3);
			download(brief);
			waitFor(() -> status(URL + "3.zip") == 200 && txt.exists());
		}
		assertArrayEquals(text, Files.readAllBytes(txt.toPath()));
		// Only the text stays; the zip itself is removed.
		assertFalse(file("山门夜雨.zip").exists());
		ReaderDatabase db = new ReaderDatabase(app());
		Cursor books = db.queryLocalBooks();
		assertEquals(1, books.getCount());
		books.moveToFirst();
		assertEquals(txt.getPath(), books.getString(books.getColumnIndex("book_path")));
		books.close();
		db.close();
	}

	@Test
	public void aZipWithAFolderEntryStillGivesItsText() throws Exception {
		File zip = file("夜雨.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A folder entry comes first, so the unzip must skip it and still take the text from
			// book/a.txt.
			out.putNextEntry(new ZipEntry("book/"));
			out.putNextEntry(new ZipEntry("book/a.txt"));
			out.write("正文".getBytes("GBK"));
		}
		// The third argument names both the new folder and the text file inside it, giving
		// 夜雨/夜雨.txt.
		ZipExtractor.unzip(zip.getPath(), zip.getParent(), "夜雨");
		assertArrayEquals("正文".getBytes("GBK"), Files.readAllBytes(file("夜雨/夜雨.txt").toPath()));
	}
}
