/*
 * Drives the settings tab (SettingsActivity) and the setup screen (SetupActivity) through
 * Robolectric, finding each row or switch by the view tag that holds its preference key. Every
 * test starts from empty preferences because clearSettings wipes the shared PreferenceHolder
 * editor, so a default can be told apart from a saved value. The helpers are shared: tap acts as a
 * real finger, pickTime answers whichever TimePickerDialog was shown last, and StartTest reuses
 * check. The sleep-time tests also open ReadTtsActivity to see that the stored minutes end reading
 * aloud.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.valrevik.util.PreferenceHolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab's jobs (SettingsActivity) and the setup screen of the other version. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

	@Before
	public void clearSettings() {
		// Clear and commit synchronously, so a value written by an earlier test can't pass for a
		// persisted one.
		PreferenceHolder.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
	}

	/** A finger's tap: unlike performClick() it does nothing on a row that is not clickable. */
	static void tap(View v) {
		// Both events share one downTime and the up comes 50 ms later, so the view sees one short
		// press at (1,1).
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// The click is posted rather than run inside dispatchTouchEvent, so the main looper must
		// be drained before the caller looks for a dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	static CheckBox check(Activity a, String key) {
		return (CheckBox) a.getWindow().getDecorView().findViewWithTag(key);
	}

	static View row(Activity a, String tag) {
		return a.getWindow().getDecorView().findViewWithTag(tag);
	}

	static void pickTime(int hour, int minute) {
		// Relies on a row tap having just shown the picker; if none was shown, getLatestDialog
		// gives null and the next line throws.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		TimePicker tp = picker.findViewById(com.android.internal.R.id.timePicker);
		tp.setHour(hour);
		tp.setMinute(minute);
		// Only the positive button commits the hour and minute; setting the picker alone saves
		// nothing.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void switchesAreKeptAcrossARestart() {
		// Defaults read from empty preferences: autosleep off, autoupdate and newbooks on.
		SettingsActivity settings = open();
		assertFalse(check(settings, "autosleep").isChecked());
		assertTrue(check(settings, "autoupdate").isChecked());
		assertTrue(check(settings, "newbooks").isChecked());
		check(settings, "autosleep").performClick();
		check(settings, "autoupdate").performClick();
		check(settings, "newbooks").performClick();

		// A second activity built from scratch must read the three flipped values back from
		// storage.
		SettingsActivity again = open();
		assertTrue(check(again, "autosleep").isChecked());
		assertFalse(check(again, "autoupdate").isChecked());
		assertFalse(check(again, "newbooks").isChecked());
	}

	@Test
	public void sleepTimeIsPickedOnlyWithAutoSleepOnAndEndsReadingAloud() throws Exception {
		SettingsActivity settings = open();
		View sleep = row(settings, "sleeptime");
		// While autosleep is off the row is not clickable, so a real tap opens no picker;
		// performClick would have bypassed that.
		tap(sleep);
		assertNull(ShadowDialog.getLatestDialog());
		check(settings, "autosleep").performClick();
		tap(sleep);
		// 0 h 1 min is the shortest choice, giving a one-minute timer that the looper clock
		// reaches quickly.
		pickTime(0, 1);
		assertEquals("设置睡眠时间(0时1分)", ((TextView) sleep.findViewById(R.id.text)).getText().toString());

		File book = new File(settings.getFilesDir(), "sleep.txt");
		// The text is repeated 200 times and encoded as GBK so reading aloud still has material
		// left when the timer fires.
		Files.write(book.toPath(), "第一章 夜\n天色已晚，客栈里灯火通明。".repeat(200).getBytes("GBK"));
		Intent open = new Intent().putExtra("bookPath", book.getPath()).putExtra("bookname", "sleep");
		ReadTtsActivity reader = Robolectric.buildActivity(ReadTtsActivity.class, open).setup().get();
		reader.findViewById(R.id.yang_lin_meadia).performClick();
		assertTrue(reader.ttsEnabled);
		// With 1 minute stored, 59 s is still before the deadline and 59 + 2 = 61 s is past it, so
		// the timer must fire inside that 2-second window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(reader.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(reader.isFinishing());
		assertFalse(reader.ttsEnabled);

		// Auto-sleep stays on: the next book read aloud stops after the same time.
		ReadTtsActivity next = Robolectric.buildActivity(ReadTtsActivity.class, open).setup().get();
		// Same intent, so the same file; the timer is taken again from the saved setting.
		next.findViewById(R.id.yang_lin_meadia).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(next.isFinishing());
	}

	@Test
	public void updateCheckSaysNoNewVersion() {
		SettingsActivity settings = open();
		// The answer arrives through the main looper, so it is drained before the toast is read.
		row(settings, "handupdate").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackShareAndAboutOpenAndBackReturns() {
		SettingsActivity settings = open();
		row(settings, "feedback").performClick();
		// Feedback goes out as a chooser wrapping an ACTION_SENDTO intent, which is read from
		// EXTRA_INTENT.
		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
		assertEquals(Intent.ACTION_SENDTO, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		row(settings, "share").performClick();
		Intent share = shadowOf(settings).getNextStartedActivity();
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("下载地址：market://details?id=com.valrevik"));

		row(settings, "about").performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		// The started intent is turned into a real AboutActivity so its title and back button can
		// be checked.
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("TXT听书 v1.0", ((TextView) a.findViewById(R.id.about_name)).getText().toString());
		a.findViewById(R.id.yang_back).performClick();
		assertTrue(a.isFinishing());
		// Closing About must leave the settings tab open.
		assertFalse(settings.isFinishing());
	}

	@Test
	public void sleepRowFollowsTheAutoSleepSwitch() {
		SettingsActivity settings = open();
		View sleep = row(settings, "sleeptime");
		TextView label = sleep.findViewById(R.id.text);
		// With no saved time the row is disabled and its label says nothing is set.
		assertFalse(sleep.isClickable());
		assertEquals("设置睡眠时间(未设置)", label.getText().toString());
		check(settings, "autosleep").performClick();
		assertTrue(sleep.isClickable());
		// Turning autosleep on fills in a default of 30 minutes, shown as 0时30分 and stored as 30.
		assertEquals("设置睡眠时间(0时30分)", label.getText().toString());
		assertEquals(30, AppSettings.getTimingData(settings));
		check(settings, "autosleep").performClick();
		assertFalse(sleep.isClickable());
		assertEquals("设置睡眠时间(未设置)", label.getText().toString());
		// Turning it off again disables the row, clears the label and leaves 1 in the timing flag.
		assertEquals(1, AppSettings.getTimingFlag(settings));
	}

	@Test
	public void sleepTimeIsKeptAsHoursAndMinutes() {
		SettingsActivity settings = open();
		check(settings, "autosleep").performClick();
		tap(row(settings, "sleeptime"));
		pickTime(12, 5);
		// The label text is stored under timeString, while getTimingData holds the total in
		// minutes: 12 × 60 + 5 = 725.
		assertEquals("12时5分", new AppSettings(settings).getPreferences().getString("timeString", null));
		assertEquals(725, AppSettings.getTimingData(settings));
		// A freshly opened activity rebuilds its label from the stored string.
		TextView label = row(open(), "sleeptime").findViewById(R.id.text);
		assertEquals("设置睡眠时间(12时5分)", label.getText().toString());
	}

	@Test
	public void setupScreenOffersTheSameRowsAndTheyWork() {
		// The setup screen uses the same tags but its own layouts: its label sits in tv_title, not
		// text.
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		check(setup, "autosleep").performClick();
		tap(row(setup, "sleeptime"));
		pickTime(0, 1);
		assertEquals("设置睡眠时间(0时1分)",
				((TextView) row(setup, "sleeptime").findViewById(R.id.tv_title)).getText().toString());
		assertEquals(1, AppSettings.getTimingData(setup));

		row(setup, "handupdate").performClick();
		// Unlike the settings tab, the setup screen shows a ProgressDialog while it checks, closes
		// it once the looper runs, and toasts a different message.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		row(setup, "feedback").performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(setup).getNextStartedActivity().getAction());
		row(setup, "share").performClick();
		Intent send = shadowOf(setup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		row(setup, "about").performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		// The title bar's left button closes the screen.
		setup.findViewById(R.id.left_button).performClick();
		assertTrue(setup.isFinishing());
	}
}
