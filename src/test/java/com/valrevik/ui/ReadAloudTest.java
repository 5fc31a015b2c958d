/*
 * Drives ReadTtsActivity's read-aloud mode on a 40-line GBK book that is written before each test.
 * The local engine is watched through Tts.getLastText and Tts.getParam, and open() sets its pace
 * with the tts.charMillis system property; the network voice goes through Android's TextToSpeech
 * and is watched through ShadowTextToSpeech. Speech runs on a real thread while the main looper
 * stays paused, so tests alternate Thread.sleep with idle() and poll with waitFor. Static state
 * outlives a test, so writeBook clears two singletons, and closeBook destroys the activity and
 * clears the property.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.tts.TtsService.Tts;
import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.reader.ReaderState;
import com.valrevik.reading.PageRenderer;
import com.valrevik.reading.SpeechPlayer;
import com.valrevik.reading.TextUtils2;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.util.PreferenceHolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reading aloud on a book of several pages, a sentence a line ("第1句。" ... "第40句。"). The local
 * engine's stand-in takes tts.charMillis per character of each sentence.
 */
@RunWith(AppTestRunner.class)
public class ReadAloudTest {
	/**
	 * The application context: the book is written to its files folder and the telephony service
	 * is taken from it.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so closeBook can run the activity through pause, stop and destroy; it stays null when a
	 * test never opens the reader.
	 */
	ActivityController<ReadTtsActivity> controller;
	ReadTtsActivity reader;
	String book;

	@Before
	public void writeBook() throws Exception {
		// Settings singletons outlive a test: each test starts from the defaults.
		ReflectionHelpers.setStaticField(PreferenceHolder.class, "instance", null);
		ReflectionHelpers.setStaticField(SpeechPlayer.class, "instance", null);
		// Builds forty lines, each ending in CRLF, and stores them as GBK so that byte offsets
		// such as m_mbBufBegin count two bytes for each Chinese character.
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 40; i++) {
			text.append(line(i));
		}
		File file = new File(app.getFilesDir(), "book.txt");
		Files.write(file.toPath(), text.toString().getBytes("GBK"));
		book = file.getPath();
	}

	@After
	public void closeBook() {
		if (controller != null) {
			// Ends the reader's lifecycle so the next test finds no open reader, then clears the
			// pace that open() set.
			controller.pause().stop().destroy();
		}
		System.clearProperty("tts.charMillis");
	}

	/**
	 * In GBK, line(1) is 9 bytes: 2 each for 第, 句 and 。, 1 for the digit, and 1 each for CR and
	 * LF.
	 */
	static String line(int i) {
		return "第" + i + "句。\r\n";
	}

	/** What the engine is given for sentence i. */
	static String spoken(int i) {
		// Applies the same formatting the reader uses before speaking, so a match with
		// Tts.getLastText means this sentence reached the engine.
		return TextUtils2.formatForSpeech("第" + i + "句。");
	}

	/** Opens the reader and gives the number of lines a page holds. */
	int open(Intent intent, long charMillis) {
		// The property is set before the activity is built, so the first sentence already uses
		// this pace; a test can change it later to make later sentences go faster.
		System.setProperty("tts.charMillis", String.valueOf(charMillis));
		intent.putExtra("bookPath", book).putExtra("bookname", "书");
		controller = Robolectric.buildActivity(ReadTtsActivity.class, intent).setup();
		reader = controller.get();
		// After setup the first page is laid out, so the size of textLines is the number of lines
		// per page, the step by which later assertions count page turns.
		return ReaderState.textLines.size();
	}

	/** The text of lines from..to. */
	static String page(int from, int to) {
		StringBuilder text = new StringBuilder();
		// Joins sentences with no line breaks, the form in which the network voice receives a
		// whole page.
		for (int i = from; i <= to; i++) {
			text.append("第").append(i).append("句。");
		}
		return text.toString();
	}

	void click(int id) {
		reader.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 1000 times, 5 ms apart with a looper idle each time, so about five seconds
		// plus idle time, then fails with timed out if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void waitSpoken(int i) throws InterruptedException {
		waitFor(() -> spoken(i).equals(Tts.getLastText()));
	}

	static String firstLine() {
		return (String) ReaderState.textLines.get(0);
	}

	static int marked() {
		// Reads PageRenderer's private currentIndex, which the tests expect to be 0 while sentence
		// 1 is spoken and 1 during sentence 2.
		return ReflectionHelpers.getField(PageRenderer.getInstance(), "currentIndex");
	}

	/** The popup that the last menu button opened. */
	View popup() throws InterruptedException {
		// Sleeps and idles so that the popup the click opened is the latest one when it is
		// fetched.
		Thread.sleep(150);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void playMarksEachSentenceTurnsThePageAndResumesWherePaused() throws Exception {
		int lines = open(new Intent(), 200);
		click(R.id.yang_lin_meadia);
		waitSpoken(1);
		assertEquals(0, marked());
		waitSpoken(2);
		assertEquals(1, marked());

		// A pause during sentence 2 leaves it as the last text sent for 1.6 s, so sentence 3 never
		// started.
		click(R.id.yang_lin_meadia);
		Thread.sleep(1600);
		assertEquals(spoken(2), Tts.getLastText());
		click(R.id.yang_lin_meadia);
		// The cut sentence is spoken again (1.4 s), then the next.
		Thread.sleep(300);
		assertEquals(spoken(2), Tts.getLastText());
		waitSpoken(3);

		// Dropping the pace to 20 ms a character lets the rest of the page finish within waitFor's
		// limit; the automatic turn starts the next page at line lines+1, and marking restarts at
		// 0.
		System.setProperty("tts.charMillis", "20");
		waitFor(() -> firstLine().equals("第" + (lines + 1) + "句。"));
		waitSpoken(lines + 1);
		assertEquals(0, marked());
	}

	@Test
	public void aTouchTurnsThePageAndReadingGoesOnFromItsFirstSentence() throws Exception {
		int lines = open(new Intent(), 200);
		click(R.id.yang_lin_meadia);
		waitSpoken(2);
		View page = reader.pageView;
		// A down and an up one pixel from the right edge at half height make a forward tap; the
		// page changes at once, before speech goes on.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			reader.getWindow().getDecorView().dispatchTouchEvent(
					MotionEvent.obtain(now, now, action, page.getWidth() - 1, page.getHeight() / 2, 0));
		}
		assertEquals("第" + (lines + 1) + "句。", firstLine());
		// The speech thread runs in real time: the half second before reading goes on passes for it too.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitSpoken(lines + 1);
	}

	@Test
	public void networkVoiceSpeaksEachPageUntilTheLastAndAnErrorStops() throws Exception {
		int lines = open(new Intent(), 200);
		click(R.id.yang_read_speak);
		View speakers = popup();
		// Picking the second entry of the speaker list selects the voice that this test then
		// watches through ShadowTextToSpeech.
		speakers.findViewById(R.id.yang_lin2).performClick();
		((ViewGroup) speakers.findViewById(R.id.yang_readingspeak_list)).getChildAt(1).performClick();
		idle();

		View play = reader.findViewById(R.id.yang_lin_meadia);
		play.performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The whole first page goes to the engine as one utterance, with its sentences joined.
		assertEquals(page(1, lines), tts.getLastSpokenText());
		// An error for the current utterance id stops the engine, leaves the first page in place
		// and queues nothing more.
		tts.getUtteranceProgressListener().onError(utterance());
		idle();
		assertTrue(tts.isStopped());
		assertEquals("第1句。", firstLine());
		assertEquals(1, tts.getSpokenTextList().size());

		// The error left the button stopped: one tap reads again.
		play.performClick();
		// The engine's shadow ends each utterance: every page is spoken, then reading stops.
		idle();
		List<String> pages = new ArrayList<>(Arrays.asList(page(1, lines)));
		for (int from = 1; from <= 40; from += lines) {
			pages.add(page(from, Math.min(40, from + lines - 1)));
		}
		assertEquals(pages, tts.getSpokenTextList());
		// Reading stops on the last page, whose first line is 1 + 39/lines*lines; with 11 lines a
		// page that is 1 + 3*11 = 34.
		assertEquals("第" + (1 + 39 / lines * lines) + "句。", firstLine());
	}

	static String utterance() {
		// Takes the utterance id of the last speak call so that onError reports the utterance in
		// progress.
		return ShadowTextToSpeech.getLastParams().getString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
	}

	@Test
	public void speedAndVoiceChangesReachTheNextSentence() throws Exception {
		// At 400 ms a character, sentence 1 lasts long enough for both settings to change before
		// sentence 2 is sent.
		open(new Intent(), 400);
		click(R.id.yang_lin_meadia);
		waitSpoken(1);
		// The defaults are 3 for param 1280 and speed 50 mapped as speed*655-32768 for param 1282,
		// which gives 32750-32768 = -18.
		assertEquals(Integer.valueOf(3), Tts.getParam(1280));
		assertEquals(Integer.valueOf(50 * 655 - 32768), Tts.getParam(1282));

		click(R.id.yang_read_sperate);
		View bar = popup().findViewById(R.id.screen_move);
		long t = SystemClock.uptimeMillis();
		// Drags screen_move 45 pixels to the right and then draws it; after this the saved speed
		// is above 50, and choosing rel3 in the speaker popup sets param 1280 to 53.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 145, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 145, 10, 0));
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		click(R.id.yang_read_speak);
		popup().findViewById(R.id.rel3).performClick();
		idle();

		waitSpoken(2);
		int speed = AppSettings.getSpeedData(app);
		assertTrue(speed > 50);
		// Both new values reach the engine with sentence 2, the first sentence sent after the
		// change.
		assertEquals(Integer.valueOf(53), Tts.getParam(1280));
		assertEquals(Integer.valueOf(speed * 655 - 32768), Tts.getParam(1282));
	}

	@Test
	public void callPausesReadingAndItsEndResumes() throws Exception {
		open(new Intent(), 100);
		click(R.id.yang_lin_meadia);
		waitSpoken(1);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses speech, so a second later sentence 1 is still the last text sent;
		// going back to idle resumes with sentence 2.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		Thread.sleep(1000);
		assertEquals(spoken(1), Tts.getLastText());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		waitSpoken(2);
	}

	@Test
	public void sleepTimerStopsReading() throws Exception {
		open(new Intent(), 100);
		click(R.id.yang_lin_meadia);
		waitSpoken(1);
		// Eleven digits fall outside 0 to 60 and only raise a toast.
		setSleep("99999999999");
		assertEquals("请输入合法数字(0-60)！", ShadowToast.getTextOfLatestToast());
		setSleep("5");
		// After 121 s of looper time the 5-minute setting has not finished the reader.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		// A new time counts from when it is set.
		setSleep("1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(reader.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(reader.isFinishing());
		// Once the reader has finished, no new text reaches the engine during the next second.
		String last = Tts.getLastText();
		Thread.sleep(1000);
		assertEquals(last, Tts.getLastText());
	}

	void setSleep(String minutes) throws InterruptedException {
		click(R.id.yang_read_sleep);
		View sleep = popup();
		((EditText) sleep.findViewById(R.id.sleep_tv)).setText(minutes);
		sleep.findViewById(R.id.closetan_ok).performClick();
	}

	@Test
	public void ttsSettingScreensKeepTheirChoiceAndTheReaderUsesIt() throws Exception {
		// The first settings screen stores voice 3 and speed 80, and the setup screen reads both
		// back, so the two screens share stored values.
		TtsSettingActivity setting = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
		shadowOf((ListView) setting.findViewById(R.id.voice_list)).performItemClick(3);
		((SeekBar) setting.findViewById(R.id.SeekBar_progress)).setProgress(80);
		setting.finish();

		TtsSetupActivity setup = Robolectric.buildActivity(TtsSetupActivity.class).setup().get();
		ListView voices = (ListView) setup.findViewById(R.id.tts_voicelist);
		assertEquals(3, voices.getCheckedItemPosition());
		assertEquals("发音速度(80)", ((TextView) setup.findViewById(R.id.tts_speedlabel)).getText().toString());
		shadowOf(voices).performItemClick(1);
		((SeekBar) setup.findViewById(R.id.tts_speedseekbar)).setProgress(30);
		setup.finish();

		// The setup screen's changes, voice 1 and speed 30, show in a fresh settings screen; the
		// reader then sends 52 for param 1280 and 30*655-32768 = -13118 for param 1282.
		setting = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
		assertEquals(1, ((ListView) setting.findViewById(R.id.voice_list)).getCheckedItemPosition());
		assertEquals(30, ((SeekBar) setting.findViewById(R.id.SeekBar_progress)).getProgress());
		assertEquals("30", ((TextView) setting.findViewById(R.id.progress_txt)).getText().toString());

		open(new Intent(), 100);
		click(R.id.yang_lin_meadia);
		waitSpoken(1);
		assertEquals(Integer.valueOf(52), Tts.getParam(1280));
		assertEquals(Integer.valueOf(30 * 655 - 32768), Tts.getParam(1282));
	}

	@Test
	public void sentencesSplitAfterTheirDelimitersAndSpeechDropsSymbols() {
		// A sentence ends after each delimiter, so the closing quote after ！ becomes an entry of
		// its own and 好， comes out without [br]; formatForSpeech rewrites the quotes and ！ into
		// the marks shown.
		ReaderState.textLines = new Vector(Arrays.asList("他说：“走吧！”", "好，[br]", "明天见。"));
		assertArrayEquals(new Object[] { "他说：", "“走吧！", "”", "好，", "明天见。" },
				TextUtils2.getSentenceMap().values().toArray());
		assertEquals("、走吧、…、", TextUtils2.formatForSpeech("“走吧！"));
	}

	@Test
	public void theLastPageEndsTheLoop() throws Exception {
		int begin = 0;
		for (int i = 1; i < 37; i++) {
			begin += line(i).getBytes("GBK").length;
		}
		open(new Intent().putExtra("m_mbBufBegin", String.valueOf(begin)), 20);
		assertEquals("第37句。", firstLine());
		click(R.id.yang_lin_meadia);
		waitSpoken(40);
		// After sentence 40 the test idles about 0.6 s more: nothing else is spoken, the page
		// stays, autoTurnEnabled stays on, and mediaKey1 reads false even though it defaults to
		// true, so false was stored.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(spoken(40), Tts.getLastText());
		assertEquals("第37句。", firstLine());
		assertTrue(reader.autoTurnEnabled);
		assertFalse(reader.prefs.getBoolean(Constants.mediaKey1, true));
	}
}
