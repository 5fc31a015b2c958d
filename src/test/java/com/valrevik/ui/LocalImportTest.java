/*
 * Checks the three ways books get from external storage onto the shelf: the shelf menu's scan
 * screen, the folder browser and the first-run scan. It then reads the localbooks table back to
 * see what was stored. Each test writes empty files under AppInitializer.sdcardPath with file(),
 * builds the screen, ticks rows by their shown name with tick(), presses the add control and
 * compares shelf() with the titles it expects. setUp must run first: it mounts storage,
 * initializes the app and runs AsyncTasks inline, so one main-looper idle finishes a scan. Several
 * tests check that a book already on the shelf is never stored a second time.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.util.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Adding books from storage: the scan, the file browser and the first run's scan. */
@RunWith(AppTestRunner.class)
public class LocalImportTest {
	/**
	 * The Robolectric application; shelf() and the direct inserts open ReaderDatabase on it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Storage must report as mounted before AppInitializer runs, because every test then
		// creates its files under the sdcardPath that AppInitializer provides.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppInitializer.initialize(app);
		// Runs each paused AsyncTask on the calling thread, so a scan's background work ends
		// during the looper idle that follows and its results are on screen when the assertions
		// run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Creates an empty file at path under sdcardPath, making missing folders first; if the file
	 * already exists, createNewFile returns false, that result is ignored and the file is left as
	 * it is.
	 */
	private static File file(String path) throws IOException {
		File file = new File(AppInitializer.sdcardPath, path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	/** The titles on the shelf, one per row of localbooks. */
	private List<String> shelf() {
		// Collects book_title from every row that queryLocalBooks returns, in cursor order, and
		// closes the cursor so that repeated calls within one test each open a fresh one.
		List<String> titles = new ArrayList<String>();
		Cursor cursor = new ReaderDatabase(app).queryLocalBooks();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(cursor.getColumnIndex("book_title")));
		}
		cursor.close();
		return titles;
	}

	/** The row on screen at this position, once the list is laid out. */
	private static View row(ListView list, int position) {
		// populateItems makes the shadow create the adapter's row views and attach them as
		// children; without it a list that was never laid out has no child at the position.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/**
	 * Ticks the checkbox of every row whose shown name equals one of names. The checkbox id
	 * decides where the name is read: R.id.cb rows (the scan lists) keep it in local_item_title,
	 * and any other id is read as a browser row with textview_file_name. A name that matches no
	 * row ticks nothing and does not fail.
	 */
	private static void tick(ListView list, int checkBoxId, String... names) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			for (String name : names) {
				if (((TextView) row.findViewById(checkBoxId == R.id.cb ? R.id.local_item_title
						: R.id.textview_file_name)).getText().toString().equals(name)) {
					((CheckBox) row.findViewById(checkBoxId)).setChecked(true);
				}
			}
		}
	}

	@Test
	public void scanFromTheShelfMenuAddsTheTickedBooksOnce() throws IOException {
		// a.txt is put on the shelf before the scan and is then ticked again, so the count of
		// three at the end shows it was not added twice.
		File old = file("a.txt");
		file("novels/b.txt");
		// A deeper folder and an upper-case extension are both found, while notes.doc is skipped,
		// which gives the three files the status line reports.
		file("novels/old/c.TXT");
		file("novels/notes.doc");
		new ReaderDatabase(app).insertLocalBook("a.txt", "", "", old.getPath());
		MainBookshelfActivity shelf = Robolectric.buildActivity(MainBookshelfActivity.class).setup().get();
		shelf.findViewById(R.id.yang_mybook_add).performClick();
		PopupWindow menu = shelf.menuDialog;
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.yang_auto).performClick();
		// Idles so the work the menu item posted runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertTrue(!menu.isShowing());

		// The scan screen is built from the intent the shelf started, so any extras the menu put
		// on it reach the screen.
		LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已为你搜索到3个文件", activity.statusText.getText().toString());
		assertEquals(View.GONE, activity.emptyView.getVisibility());
		tick(activity.listView, R.id.cb, "a.txt", "b.txt", "c.TXT");
		activity.addButton.performClick();

		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		List<String> titles = shelf();
		// Three rows rather than four: the row inserted for a.txt before the scan is kept as the
		// only one.
		assertEquals(3, titles.size());
		assertTrue(titles.contains("b.txt") && titles.contains("c.TXT"));
	}

	@Test
	public void scanWithNoTextFilesShowsTheEmptyView() throws IOException {
		// The only file is not a text file, so the scan finds nothing: the empty view shows and
		// the count reads 0.
		file("music/song.mp3");
		LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertEquals("已为你搜索到0个文件", activity.statusText.getText().toString());
	}

	@Test
	public void browseIntoAFolderBackUpTickTwoAndAdd() throws IOException {
		file("a.txt");
		file("b.txt");
		file("sub/c.txt");
		FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.file_browser_listView);
		TextView path = (TextView) activity.findViewById(R.id.file_browser_path);

		// Opening sub lists two rows, its c.txt and the .. entry that the next click uses to go
		// back up.
		shadowOf(list).clickFirstItemContainingText("sub");
		assertTrue(path.getText().toString().endsWith("sub"));
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).clickFirstItemContainingText("..");
		// Going up lands on the storage root itself, shown as its full path.
		assertEquals(new File(AppInitializer.sdcardPath).getPath(), path.getText().toString());
		// Ticking happens after coming back up, so only the root's a.txt and b.txt are added and
		// sub/c.txt stays off the shelf.
		tick(list, R.id.checkbox_select_file, "a.txt", "b.txt");
		activity.findViewById(R.id.top_bar_right).performClick();

		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		List<String> titles = shelf();
		assertEquals(2, titles.size());
		assertTrue(titles.contains("a.txt") && titles.contains("b.txt"));
	}

	/** Lays the list out in a window of a few rows, as a phone shows it. */
	private static void layOut(ListView list) {
		// Fixes the list at 480 by 300 pixels, so with 31 entries only the rows that fit become
		// children and fewer views exist than items.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 300);
	}

	@Test
	public void aSmallFolderOpenedFromTheFootOfATickedLongOneShowsItsRowsUnticked() throws IOException {
		// Thirty files t10 to t39 make the root listing longer than the 300-pixel window.
		for (int i = 10; i < 40; i++) {
			file("t" + i + ".txt");
		}
		file("sub/c.txt");
		FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.file_browser_listView);
		// Selecting the last item before layout puts the window at the foot, so the rows ticked
		// below are the bottom ones.
		list.setSelection(list.getCount() - 1);
		layOut(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox_select_file)).setChecked(true);
		}
		// Finds the adapter position of the sub folder by scanning items, which are File objects,
		// from the top; the loop expects sub to be present.
		int sub = 0;
		while (!((File) list.getAdapter().getItem(sub)).getName().equals("sub")) {
			sub++;
		}
		// A click by position with no view opens sub, whose two rows are then laid out in the same
		// list where checkboxes were just ticked; the second row must show unticked.
		list.performItemClick(null, sub, 0);
		layOut(list);
		assertEquals(2, list.getChildCount());
		assertTrue(!((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox_select_file)).isChecked());
	}

	@Test
	public void firstRunScanAddsTheTickedBooksAndOpensTheMainScreen() throws IOException {
		file("x.txt");
		file("books/y.txt");
		file("books/z.txt");
		// The first-run scan finds files in the root and in books alike, and only the two ticked
		// ones are stored.
		NewTxtStartAutoActivity activity = Robolectric.buildActivity(NewTxtStartAutoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activity.listView.getAdapter().getCount());
		tick(activity.listView, R.id.cb, "x.txt", "z.txt");
		activity.addButton.performClick();

		List<String> titles = shelf();
		assertEquals(2, titles.size());
		assertTrue(titles.contains("x.txt") && titles.contains("z.txt"));
		assertTrue(activity.isFinishing());
		// Finishing goes on to the main screen, the next activity this screen started.
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noImportPathAddsABookThatIsOnTheShelf() throws IOException {
		File old = file("a.txt");
		// The book reaches the shelf by a direct insert, is then added again through the browser
		// and through the first-run scan, and the shelf still holds one row at the end.
		new ReaderDatabase(app).insertLocalBook("a.txt", "", "", old.getPath());

		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		tick((ListView) browser.findViewById(R.id.file_browser_listView), R.id.checkbox_select_file, "a.txt");
		browser.findViewById(R.id.top_bar_right).performClick();
		NewTxtStartAutoActivity firstRun = Robolectric.buildActivity(NewTxtStartAutoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tick(firstRun.listView, R.id.cb, "a.txt");
		firstRun.addButton.performClick();
		LocalFileActivity scan = Robolectric.buildActivity(LocalFileActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the scan row of a book that is already on the shelf returns its path as the
		// bookPath result, and the shelf still holds one row.
		shadowOf(scan.listView).performItemClick(0);

		assertEquals(old.getPath(), shadowOf(scan).getResultIntent().getStringExtra("bookPath"));
		assertEquals(1, shelf().size());
	}
}
