/*
 * Tests the bookshelf tab (MainBookshelfActivity) and the shelf editor (NewTxtMyBookEditActivity)
 * against real database rows. onShelf registers an empty file as a local book through
 * ReaderDatabase, and download inserts a downloads-table row plus its partial file, so each test
 * builds exactly the shelf it needs before the activity starts. setUp mounts external storage,
 * runs AppInitializer so its folders exist, and drops the DownloadManager singleton so it reopens
 * this test's database. Each test then reads rows through the list's laid-out children and checks
 * both the screen and what is left in storage.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.download.DownloadDatabase;
import com.valrevik.download.DownloadManager;
import com.valrevik.util.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/** The shelf tab and the shelf editor. */
@RunWith(AppTestRunner.class)
public class ShelfTest {
	/**
	 * The same application object the activities run in, so the helpers write to the databases
	 * those activities read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// AppInitializer needs mounted storage to set up sdcardPath and the book folder that the
		// helpers write into.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppInitializer.initialize(app);
		// The engine's singleton would keep the database of an earlier test.
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
	}

	private File onShelf(String name) throws IOException {
		// The file exists but is empty; only its name and path matter to the shelf.
		File file = new File(AppInitializer.sdcardPath, name);
		file.createNewFile();
		new ReaderDatabase(app).insertLocalBook(name, "", "", file.getPath());
		return file;
	}

	/** An unfinished download, 40 of 100 bytes, with its partial file. */
	private File download(String title) throws IOException {
		// The partial file sits in the book folder; the row stores the folder and the file name as
		// two separate columns.
		File file = new File(AppInitializer.getBookFolder(), title + ".txt");
		file.createNewFile();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("filePath", file.getParent());
		values.put("fileName", file.getName());
		values.put("status", 192);
		values.put("control", 0);
		values.put("totalBytes", 100);
		// The 40% the list shows comes from currentBytes / totalBytes = 40 / 100.
		values.put("currentBytes", 40);
		new DownloadDatabase(app).getWritableDatabase().insert("downloads", null, values);
		return file;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row on screen at this position, once the list is laid out. */
	private static View row(ListView list, int position) {
		// Without populateItems the ListView has no children under Robolectric; the position is a
		// child index, which matches the adapter position only while every row fits on screen.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/**
	 * Counts rows straight from the local-books table and closes the cursor so it isn't leaked
	 * between calls.
	 */
	private int booksOnShelf() {
		Cursor cursor = new ReaderDatabase(app).queryLocalBooks();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void shelfListsDownloadsThenBooksAndOpensABook() throws IOException {
		File book = onShelf("三国.txt");
		// Gives the book a saved reading position so its row shows progress and a last-listen
		// time.
		new ReaderDatabase(app).insertBookPosition("三国.txt", book.getPath(), 4, 1, 2);
		download("水浒");
		MainBookshelfActivity activity = Robolectric.buildActivity(MainBookshelfActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.bookshelf_listView);

		// One download and one book, with the download listed first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("水浒", text(row(list, 0), R.id.SW_TextView_name));
		assertEquals("40%", text(row(list, 0), R.id.SW_TextView_percent));
		View bookRow = row(list, 1);
		assertEquals("三国.txt", text(bookRow, R.id.bookshelf_title));
		assertEquals("已收听到  25.0%", text(bookRow, R.id.bookshelf_liscennum));
		// Only the label and the start of the timestamp are checked, because the time is whenever
		// the position was saved.
		assertTrue(text(bookRow, R.id.bookshelf_last_listen_time).startsWith("最后收听时间：20"));
		assertEquals(View.VISIBLE, bookRow.findViewById(R.id.bookshelf_badge).getVisibility());

		// A raw down and up at (0,0) go through the row's touch handling instead of the list's
		// item-click path.
		bookRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		bookRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReadTtsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(book.getPath(), intent.getStringExtra("bookPath"));
		assertEquals("三国.txt", intent.getStringExtra("bookname"));
	}

	@Test
	public void editorDeletesTheTickedBooksAfterConfirming() throws IOException {
		// In the editor the download is at position 0 and the three books at 1 to 3, so the loop
		// below starts at 1.
		File first = onShelf("a.txt");
		File second = onShelf("b.txt");
		onShelf("c.txt");
		download("水浒");
		NewTxtMyBookEditActivity activity = Robolectric.buildActivity(NewTxtMyBookEditActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.download_manager_listView);
		View delete = activity.findViewById(R.id.yang_bt_delete);

		shadowOf(list).populateItems();
		// Deleting with nothing ticked only toasts; no confirm dialog is shown.
		delete.performClick();
		assertEquals("还未选中", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		for (int i = 1; i < 4; i++) {
			View row = row(list, i);
			// Every book except c.txt is ticked, matched by name because the order of the books is
			// not asserted.
			if (!text(row, R.id.shelf_book_name).equals("c.txt")) {
				((CheckBox) row.findViewById(R.id.download_checkbox)).setChecked(true);
			}
		}
		delete.performClick();
		// Rows are removed only after the confirm dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("c.txt", text(row(list, 1), R.id.shelf_book_name));
		assertEquals(1, booksOnShelf());
		// Removing books from the shelf drops their rows (3 → 1) but leaves the files on disk, so
		// a.txt and b.txt still exist.
		assertTrue(first.exists() && second.exists());
	}

	@Test
	public void editorPausesThenResumesTheTickedDownload() throws IOException {
		download("一");
		NewTxtMyBookEditActivity activity = Robolectric.buildActivity(NewTxtMyBookEditActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.download_manager_listView);
		((CheckBox) row(list, 0).findViewById(R.id.download_select_checkbox)).setChecked(true);
		// Pause shows 暂停 in place of the percentage; resume brings back 40% and stores control as
		// 0 again.
		activity.findViewById(R.id.yang_bt_pause).performClick();
		assertEquals("暂停", text(row(list, 0), R.id.downloaded_category_text));
		activity.findViewById(R.id.yang_bt_xuchuan).performClick();
		assertEquals("40%", text(row(list, 0), R.id.downloaded_category_text));
		Cursor cursor = DownloadManager.getInstance(app).queryTable("downloads", null);
		cursor.moveToFirst();
		assertEquals(0, cursor.getInt(cursor.getColumnIndex("control")));
		cursor.close();
	}

	@Test
	public void editorDeletesExactlyTheTickedDownloads() throws IOException {
		File first = download("一");
		File second = download("二");
		File third = download("三");
		NewTxtMyBookEditActivity activity = Robolectric.buildActivity(NewTxtMyBookEditActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.download_manager_listView);

		((CheckBox) row(list, 0).findViewById(R.id.download_select_checkbox)).setChecked(true);
		((CheckBox) row(list, 1).findViewById(R.id.download_select_checkbox)).setChecked(true);
		// Rows 0 and 1 are 一 and 二, the first two inserted, so only 三 should survive.
		activity.findViewById(R.id.yang_bt_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getAdapter().getCount());
		View left = row(list, 0);
		assertEquals("三", text(left, R.id.download_description_text));
		// The surviving row's checkbox must not keep the ticked state of the row whose place it
		// now takes.
		assertFalse(((CheckBox) left.findViewById(R.id.download_select_checkbox)).isChecked());
		Cursor cursor = DownloadManager.getInstance(app).queryTable("downloads", null);
		assertEquals(1, cursor.getCount());
		cursor.close();
		// Unlike shelf books, deleting a download also removes its partial file.
		assertFalse(first.exists() || second.exists());
		assertTrue(third.exists());
	}
}
