/*
 * Exercises the reading screen opened the way a user opens it, by tapping the book's row on the
 * shelf, on a 60-paragraph GBK book registered in setUp. Tests turn pages with taps on the
 * window's left or right half and drive the menu popups through the panel objects the activity
 * exposes. They then check ReaderState.textLines, the pager's byte offsets, saved settings and the
 * database. setUp must clear preferences and the download singleton before any screen opens, since
 * both are static and would carry one test's state into the next.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.download.DownloadManager;
import com.valrevik.reader.ReaderState;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;
import com.valrevik.util.PreferenceHolder;
import com.valrevik.widget.MoveView_screen;
import com.valrevik.widget.MoveView_wsize;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reading screen's jobs, on a book of 60 short paragraphs (several pages).
 */
@RunWith(AppTestRunner.class)
public class ReadingTest {
	private Application app;
	/**
	 * The book file's path, the key under which the database keeps its row and its saved position.
	 */
	private String path;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The download engine's singleton would list an earlier test's downloads on the shelf.
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		// Every stored setting is cleared, then myone is set, so each test starts from the same
		// preferences.
		PreferenceHolder.getInstance(app).getEditor().clear().commit();
		new FlowPreferences(app).setBoolean("myone", true);
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 60; i++) {
			text.append("第").append(i).append("段：这本书有中文和 ASCII text ").append(i).append("。\r\n");
		}
		// The Chinese title and this path are the only book registered, so the shelf shows a
		// single row at position 0, which openFromShelf taps.
		File file = new File(app.getFilesDir(), "这本书.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.toString().getBytes("GBK"));
		out.close();
		path = file.getPath();
		new ReaderDatabase(app).insertLocalBook("这本书", "", "", path);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Taps the shelf's row of the book and opens what it starts. */
	private ReadTtsActivity openFromShelf() {
		MainBookshelfActivity shelf = Robolectric.buildActivity(MainBookshelfActivity.class).setup().get();
		ListView list = (ListView) shelf.findViewById(R.id.bookshelf_listView);
		// getView builds the row directly without laying out the list; a down and an up at 5,5
		// inside it make a tap, and the intent it starts opens the reader.
		View row = list.getAdapter().getView(0, null, list);
		touch(row, MotionEvent.ACTION_DOWN, 5, 5);
		touch(row, MotionEvent.ACTION_UP, 5, 5);
		return open(shadowOf(shelf).getNextStartedActivity());
	}

	private static ReadTtsActivity open(Intent intent) {
		ReadTtsActivity activity = Robolectric.buildActivity(ReadTtsActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** A tap on the right half turns forward, on the left half back. */
	private static void turn(ReadingActivity activity, boolean forward) {
		View page = activity.pageView;
		// One pixel in from the chosen edge at half height; the events go to the decor view so the
		// activity's whole touch path handles them.
		float x = forward ? page.getWidth() - 1 : 1;
		touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, page.getHeight() / 2);
		touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, page.getHeight() / 2);
		idle();
	}

	private static String firstLine() {
		return (String) ReaderState.textLines.get(0);
	}

	private static View popup(android.widget.PopupWindow pop, int id) {
		return pop.getContentView().findViewById(id);
	}

	@Test
	public void opensFromShelfAndTurnsPages() {
		ReadTtsActivity activity = openFromShelf();
		assertEquals("第1段：这本书有中文和 ASCII text 1。", firstLine());
		// A page holds 2 to 29 lines, so the 30 turns below are more than the 60 paragraphs need,
		// and the surplus turns end on the last page with its toast.
		int lines = ReaderState.textLines.size();
		assertTrue(lines > 1 && lines < 30);
		turn(activity, true);
		assertEquals("第" + (lines + 1) + "段：这本书有中文和 ASCII text " + (lines + 1) + "。", firstLine());
		turn(activity, false);
		assertEquals("第1段：这本书有中文和 ASCII text 1。", firstLine());
		for (int i = 0; i < 30; i++) {
			turn(activity, true);
		}
		assertEquals("第60段：这本书有中文和 ASCII text 60。", ReaderState.textLines.get(ReaderState.textLines.size() - 1));
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jumpsToPercent() {
		ReadTtsActivity activity = openFromShelf();
		activity.findViewById(R.id.yang_read_progress).performClick();
		((EditText) popup(activity.progressPanel.getPop(), R.id.input)).setText("99999999999");
		popup(activity.progressPanel.getPop(), R.id.yang_ok).performClick();
		assertEquals("请输入合法数字！", ShadowToast.getTextOfLatestToast());
		((EditText) popup(activity.progressPanel.getPop(), R.id.input)).setText("50");
		popup(activity.progressPanel.getPop(), R.id.yang_ok).performClick();
		idle();
		int middle = activity.pager.m_mbBufLen / 2;
		assertTrue(activity.pager.m_mbBufBegin <= middle && activity.pager.m_mbBufEnd > middle);
		assertEquals(activity.pager.getPercent(), activity.progressText.getText().toString());
	}

	@Test
	public void changesFontBackgroundBrightnessAndNight() {
		ReadTtsActivity activity = openFromShelf();
		int lines = ReaderState.textLines.size();
		activity.findViewById(R.id.yang_read_word).performClick();
		((MoveView_wsize) popup(activity.fontPanel.getPop(), R.id.screen_move)).toSendMsg(7, 38);
		idle();
		assertEquals(50, AppSettings.getFontsize(activity));
		assertTrue(ReaderState.textLines.size() < lines);

		activity.findViewById(R.id.yang_read_bg).performClick();
		idle();
		assertEquals(-10485760, activity.pager.textColor);

		activity.findViewById(R.id.yang_read_liangdu).performClick();
		((MoveView_screen) popup(activity.screenPanel.getPop(), R.id.screen_move)).toSendMsg(8, 50);
		idle();
		assertEquals(130 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		((CheckBox) popup(activity.screenPanel.getPop(), R.id.nigth)).setChecked(true);
		idle();
		assertEquals(-8684677, activity.pager.textColor);
		assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		((CheckBox) popup(activity.screenPanel.getPop(), R.id.nigth)).setChecked(false);
		idle();
		assertEquals(130 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void showsClockAndBattery() {
		ReadTtsActivity activity = openFromShelf();
		assertTrue(activity.timeText.getText().toString().matches("时间:\\d\\d:\\d\\d"));
		// Level 40 of scale 100 shows as 40%, and setting 3 then hides the text on the next
		// battery broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
		idle();
		assertEquals("电量:40%", activity.batteryText.getText().toString());
		assertEquals(View.VISIBLE, activity.batteryText.getVisibility());
		// Reading setting 3 hides it.
		activity.prefs.setBoolean(Constants.readingSet3Key, true);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
		idle();
		assertEquals(View.GONE, activity.batteryText.getVisibility());
	}

	@Test
	public void reopensAtSamePageAndShelfShowsPercent() {
		ReadTtsActivity activity = openFromShelf();
		turn(activity, true);
		turn(activity, true);
		String line = firstLine();
		String percent = activity.pager.getPercent();
		// Back asks before leaving; confirming saves the place, which the shelf shows after 已收听到
		// and which a reopen restores.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());

		MainBookshelfActivity shelf = Robolectric.buildActivity(MainBookshelfActivity.class).setup().get();
		ListView list = (ListView) shelf.findViewById(R.id.bookshelf_listView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("已收听到  " + percent, ((TextView) row.findViewById(R.id.bookshelf_liscennum)).getText().toString());
		assertNotEquals("0.0%", percent);
		openFromShelf();
		assertEquals(line, firstLine());
	}

	@Test
	public void addsListsOpensAndDeletesBookmarks() {
		ReadTtsActivity activity = openFromShelf();
		turn(activity, true);
		// Marks are added on pages 2 and 3, then the reader steps back to page 2, whose offset is
		// kept as here.
		activity.findViewById(R.id.yang_read_book).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		turn(activity, true);
		String second = firstLine();
		int begin = activity.pager.m_mbBufBegin;
		activity.findViewById(R.id.yang_read_book).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		turn(activity, false);
		int here = activity.pager.m_mbBufBegin;

		activity.findViewById(R.id.yang_read_book).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		NewTxtBookLabelActivity marks = Robolectric.buildActivity(NewTxtBookLabelActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = marks.bookmarkList;
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second mark, the one on page 3; tapping it starts a new reader at that
		// offset and finishes this one, which stored here as the book's position.
		View row = list.getAdapter().getView(1, null, list);
		touch(row, MotionEvent.ACTION_DOWN, 5, 5);
		touch(row, MotionEvent.ACTION_UP, 5, 5);
		ReadTtsActivity reopened = open(shadowOf(marks).getNextStartedActivity());
		assertEquals(begin, reopened.pager.m_mbBufBegin);
		assertEquals(second, firstLine());
		// The screen that the bookmark replaced kept its place.
		assertTrue(activity.isFinishing());
		Cursor saved = new ReaderDatabase(app).queryBookPosition(path);
		saved.moveToFirst();
		assertEquals(here, saved.getInt(saved.getColumnIndex("m_mbBufBegin")));
		saved.close();

		// Deleting row 0 asks first, and confirming leaves one mark in the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.process).performClick();
		assertEquals("确定要删除此书签吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void showsTraditionalCharacters() {
		ReadTtsActivity activity = openFromShelf();
		// The settings button finishes the reader; toggling yang_readset_switchjf and going back
		// opens a new reader that shows the first line in traditional characters.
		activity.findViewById(R.id.yang_read_set).performClick();
		assertTrue(activity.isFinishing());
		NewTxtSetingActivity settings = Robolectric.buildActivity(NewTxtSetingActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.yang_readset_switchjf).performClick();
		settings.findViewById(R.id.yang_readset_back).performClick();
		open(shadowOf(settings).getNextStartedActivity());
		assertEquals("第1段：這本書有中文和 ASCII text 1。", firstLine());
	}
}
