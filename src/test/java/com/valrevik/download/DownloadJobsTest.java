/*
 * Drives whole download jobs through the app's screens against the local book server. prepare
 * resets the download singletons and storage before each test. download clicks through the detail
 * screen's dialog, and runServices plays the system's part by building whatever services were
 * started. waitFor alternates between running services, advancing the main looper and sleeping in
 * real time, because the transfers run on other threads. row, status, daoStatus and onShelf read
 * back the downloads table, the DAO's table and the shelf database; the static members are shared
 * with DownloadRulesTest.
 */
package com.valrevik.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.core.db.DownloadDao;
import com.valrevik.d.BookInfo;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.ui.BookBriefActivity;
import com.valrevik.ui.DownloadActivity;
import com.valrevik.ui.MainBookshelfActivity;
import com.valrevik.ui.OnlineActivity;
import com.valrevik.ui.ReadTtsActivity;
import com.valrevik.reader.ReaderState;
import com.valrevik.util.AppInitializer;

import bookserver.BookServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The download jobs, run as a user runs them, against the book server. */
@RunWith(AppTestRunner.class)
public class DownloadJobsTest {
	/**
	 * Book ids map to files as URL + id + extension; for example, book 1 is URL + "1.txt".
	 */
	static final String URL = "http://books.example/book/";
	BookServer server;
	/**
	 * Static and reset in prepare, so each test gets at most one DownloadService;
	 * DownloadRulesTest reads it to check that the service stopped.
	 */
	static ServiceController<DownloadService> engine;

	@Before
	public void setUp() {
		server = prepare();
	}

	/** A fresh engine, storage and book server for each test. */
	static BookServer prepare() {
		// Nulls the singleton fields of both classes so no state carries over from the previous
		// test.
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadQueue.class, "instance", null);
		engine = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppInitializer.initialize(app());
		return BookServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Plays Android's part: builds each service that the app started and hands it the start. */
	static void runServices() {
		Intent intent;
		// Drains the queue of started services; a start posted while another service is being
		// built is picked up in the same call.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Each start with this action builds a new DownlaodService. Every other start goes to
			// one DownloadService, which is built on the first such start and ignores later ones.
			if ("com.valrevik.Service.Download".equals(intent.getAction())) {
				Robolectric.buildService(DownlaodService.class, intent).create().startCommand(0, 1);
			} else if (engine == null) {
				engine = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	/** Bounded polling: runs the started services and the main looper until done. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms looper time plus 20 ms of real sleep, so at least ten
		// seconds of wall time pass before giving up.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			runServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Checks once more, so a condition met on the last round still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The book's detail screen, loaded. */
	static BookBriefActivity openDetail(int id) throws InterruptedException {
		BookInfo book = new BookInfo();
		book.setId(id);
		// Only the id matters; the screen counts as loaded once the size field shows text.
		book.setTitle("");
		Intent intent = new Intent(app(), BookBriefActivity.class).putExtra("book", book);
		BookBriefActivity brief = Robolectric.buildActivity(BookBriefActivity.class, intent).setup().get();
		waitFor(() -> text(brief.getWindow().getDecorView(), R.id.sizeView).length() > 0);
		return brief;
	}

	/** "下载本书" on the loaded detail screen, then "确定". */
	static void download(BookBriefActivity brief) {
		brief.findViewById(R.id.downloadButton).performClick();
		// Confirms the download dialog and lets the main looper run the click's work; the services
		// it started are then built.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		runServices();
	}

	/** A screen built before the downloads start, and shown again (onResume) by resume(). */
	static <T extends Activity> ActivityController<T> screen(Class<T> type) {
		return Robolectric.buildActivity(type).setup();
	}

	static <T extends Activity> T resume(ActivityController<T> screen) {
		// Pausing first lets resume go through onResume again on a screen that is already set up.
		return screen.pause().resume().get();
	}

	/** The newest downloads row of a URL, or null. */
	static DownloadInfo row(String url) {
		Cursor cursor = DownloadManager.getInstance(app()).queryAll();
		DownloadInfo found = null;
		// Scans every row and keeps the last match, so a later row for the same URL wins.
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(app());
			info.loadFromCursor(cursor);
			if (url.equals(info.uri)) {
				found = info;
			}
		}
		cursor.close();
		return found;
	}

	static int status(String url) {
		DownloadInfo info = row(url);
		// -1 stands for no row.
		return info == null ? -1 : info.status;
	}

	static String daoStatus(String url) {
		DownloadDao dao = new DownloadDao(app());
		Cursor cursor = dao.queryByUrl(url);
		// Null when the DAO has no row for the URL.
		String status = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("download_status")) : null;
		cursor.close();
		dao.close();
		return status;
	}

	static boolean onShelf(String path) {
		ReaderDatabase db = new ReaderDatabase(app());
		Cursor cursor = db.queryLocalBook(path);
		// True only for exactly one matching row; a duplicate counts as not on the shelf.
		boolean found = cursor.getCount() == 1;
		cursor.close();
		db.close();
		return found;
	}

	static File file(String name) {
		return new File(AppInitializer.getBookFolder(), name);
	}

	static View shelfRow(Activity shelf, int position) {
		ListView list = shelf.findViewById(R.id.bookshelf_listView);
		// A null convertView makes the adapter build a fresh row from its current data.
		return list.getAdapter().getView(position, null, list);
	}

	static ListView managerList(Activity manager) {
		return manager.findViewById(R.id.download_list);
	}

	/** Taps a row of the download manager and picks an entry of its options dialog. */
	static void option(Activity manager, int position, int which) {
		ListView list = managerList(manager);
		// The position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// which indexes the options dialog's entries from 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailDownloadRunsAboveTheShelfBooks() throws Exception {
		// Slowed files keep the download running while the shelf is checked; slowFiles(8, 0)
		// further down lets it finish.
		server.slowFiles(8, 150);
		BookBriefActivity brief = openDetail(1);
		// Built before the download starts, so the resume below must pick up the new row.
		ActivityController<MainBookshelfActivity> shelf = screen(MainBookshelfActivity.class);
		download(brief);
		assertEquals("重新下载", text(brief.getWindow().getDecorView(), R.id.downloadButton));
		waitFor(() -> row(URL + "1.txt") != null && row(URL + "1.txt").currentBytes > 0);
		assertEquals("paused", daoStatus(URL + "1.txt"));
		View first = shelfRow(resume(shelf), 0);
		assertEquals("青锋照雪", text(first, R.id.SW_TextView_name));
		// A whole percentage of at least 1, with no leading zero.
		assertTrue(text(first, R.id.SW_TextView_percent).matches("[1-9]\\d*%"));
		assertEquals("正在下载", text(first, R.id.SW_TextView_title));
		server.slowFiles(8, 0);
		waitFor(() -> onShelf(file("青锋照雪.txt").getPath()));
	}

	@Test
	public void aFinishedDownloadIsABookOnTheShelfThatOpens() throws Exception {
		download(openDetail(1));
		File file = file("青锋照雪.txt");
		waitFor(() -> status(URL + "1.txt") == 200);
		assertTrue(onShelf(file.getPath()));
		assertEquals("complete", daoStatus(URL + "1.txt"));
		Activity shelf = screen(MainBookshelfActivity.class).get();
		ListView list = shelf.findViewById(R.id.bookshelf_listView);
		assertEquals(1, list.getAdapter().getCount());
		View book = shelfRow(shelf, 0);
		assertEquals("青锋照雪", text(book, R.id.bookshelf_title));
		// A single ACTION_UP at (0, 0) is enough for the row to open the book.
		book.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent open = shadowOf(shelf).getNextStartedActivity();
		assertEquals(file.getPath(), open.getStringExtra("bookPath"));
		assertArrayEquals(BookServer.fileBytes("1.txt"), Files.readAllBytes(file.toPath()));
		// Building the reader on the shelf's intent and idling loads the file; its first line is
		// the title.
		Robolectric.buildActivity(ReadTtsActivity.class, open).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("青锋照雪", ReaderState.textLines.get(0));
	}

	@Test
	public void pausedOnTheShelfResumedInTheManagerGivesTheWholeFile() throws Exception {
		server.slowFiles(8, 150);
		BookBriefActivity brief = openDetail(2);
		ActivityController<MainBookshelfActivity> shelf = screen(MainBookshelfActivity.class);
		ActivityController<DownloadActivity> manager = screen(DownloadActivity.class);
		download(brief);
		String url = URL + "2.txt";
		File file = file("寒江孤剑.txt");
		// More than 16 bytes on disk together with status 192 mean the pause below hits a running
		// download.
		waitFor(() -> file.length() > 16 && status(url) == 192);
		shelfRow(resume(shelf), 0).findViewById(R.id.SW_TextView_Pause).performClick();
		waitFor(() -> status(url) == 193);
		assertEquals("pause", daoStatus(url));
		// The file stops short of the served length, so the later resume must add the rest.
		assertTrue(file.length() < BookServer.fileBytes("2.txt").length);

		server.slowFiles(0, 0);
		// The manager was built before the download; resuming it refreshes it to show the paused
		// row.
		ListView list = managerList(resume(manager));
		assertEquals("暂停下载", text(list.getAdapter().getView(0, null, list), R.id.yang_down_state));
		// Entry 0 of the paused row's options continues the download, and the result must equal
		// the whole served file.
		option(manager.get(), 0, 0);
		waitFor(() -> status(url) == 200);
		assertArrayEquals(BookServer.fileBytes("2.txt"), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void managerBatchDeleteStartAllPauseAllAndOptions() throws Exception {
		server.slowFiles(8, 150);
		BookBriefActivity[] briefs = { openDetail(4), openDetail(5), openDetail(6) };
		OnlineActivity store = screen(OnlineActivity.class).get();
		// The store's batch button starts the manager, which is built here from that intent.
		store.findViewById(R.id.mall_tab_bar).findViewById(R.id.view_batch_button).performClick();
		ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class,
				shadowOf(store).getNextStartedActivity()).setup();
		for (BookBriefActivity brief : briefs) {
			download(brief);
		}
		Activity manager = resume(screen);
		ListView list = managerList(manager);
		assertEquals(3, list.getAdapter().getCount());

		// Entry 4 on row 0 pauses all three downloads; the assertion reads that entry's label from
		// the latest dialog.
		option(manager, 0, 4);
		assertEquals("全部暂停", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[4].toString());
		for (int i = 0; i < 3; i++) {
			assertEquals("暂停下载", text(list.getAdapter().getView(i, null, list), R.id.yang_down_state));
		}
		waitFor(() -> status(URL + "4.txt") == 193 && status(URL + "5.txt") == 193);
		// After the pause, entry 3 starts all the downloads again, and the dialog's first entry
		// now reads as continue.
		option(manager, 0, 3);
		assertEquals("继续下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		waitFor(() -> status(URL + "4.txt") == 192 && status(URL + "5.txt") == 192);
		assertEquals("正在下载", text(list.getAdapter().getView(0, null, list), R.id.yang_down_state));

		// The batch button shows the bottom bar with its check boxes; the first two rows are then
		// checked and deleted.
		manager.findViewById(R.id.view_batch_button).performClick();
		assertEquals(View.VISIBLE, manager.findViewById(R.id.layout_downloads_bottombar).getVisibility());
		for (int i = 0; i < 2; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.download_item_mul_cb).performClick();
		}
		manager.findViewById(R.id.delete_all).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list shrinks at once; the rows, DAO entries and files of books 4 and 5 are then
		// awaited.
		assertEquals(1, list.getAdapter().getCount());
		waitFor(() -> row(URL + "4.txt") == null && row(URL + "5.txt") == null);
		assertNull(daoStatus(URL + "4.txt"));
		assertNull(daoStatus(URL + "5.txt"));
		waitFor(() -> !file("铁笛游侠.txt").exists() && !file("大漠驼铃.txt").exists());
		server.slowFiles(0, 0);
		// Book 6, untouched by the delete, must still finish once the server is no longer slowed.
		waitFor(() -> status(URL + "6.txt") == 200);
	}

	@Test
	public void serverGoneMidDownloadWaitsAndResumesWhenBack() throws Exception {
		server.slowFiles(8, 150);
		BookBriefActivity brief = openDetail(7);
		ActivityController<MainBookshelfActivity> shelf = screen(MainBookshelfActivity.class);
		ActivityController<DownloadActivity> manager = screen(DownloadActivity.class);
		download(brief);
		String url = URL + "7.txt";
		File file = file("雨停之后.txt");
		waitFor(() -> file.length() > 16);
		// Stopping the server after more than 16 bytes have arrived breaks the transfer mid-file.
		server.stop();
		waitFor(() -> status(url) == 194);
		// The shelf still shows the job as downloading while the manager shows it as waiting.
		assertEquals("正在下载", text(shelfRow(resume(shelf), 0), R.id.SW_TextView_title));
		ListView list = managerList(resume(manager));
		assertEquals("等待", text(list.getAdapter().getView(0, null, list), R.id.yang_down_state));
		// The new server is reached through the same URL constant, so the retried job can find it.
		server = BookServer.start();
		// The retry is due 30 s or more after the failure: that time passes here.
		ContentValues values = new ContentValues();
		// 60000 ms is twice the 30 s, so the failure looks old enough for the retry to be due.
		values.put("modification", row(url).modificationTime - 60000);
		DownloadManager.getInstance(app()).updateDownload(row(url).downloadId, values);
		waitFor(() -> status(url) == 200);
		// The bytes fetched before and after the outage must together equal the served file.
		assertArrayEquals(BookServer.fileBytes("7.txt"), Files.readAllBytes(file.toPath()));
	}
}
