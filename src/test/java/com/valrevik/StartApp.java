/*
 * A JUnit test that doubles as a command-line program: main runs the single test. The test starts
 * the local book server, walks the app from the splash screen to the main screen's tabs, and stops
 * the server at the end. next waits on the main looper for one activity to start another and then
 * builds that one. show lets the looper settle, prints every visible text through printTexts and
 * writes a PNG of the window. The tab shadows are listed in @Config, and RealTabShadows.enable
 * runs before any activity is built.
 */
package com.valrevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bookserver.BookServer;

import com.valrevik.ui.Txt_WelcomeoneActivity;
import com.valrevik.util.AppInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command: plays Android's part for the app, with the book server stand-in on this
 * machine. It starts the launcher as on a new install, waits as a user would, takes the first-run
 * path (skip) to the main screen and opens its tabs, and prints the texts of each screen it passes,
 * with a picture of it under target/.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabShadows.ChildAwareActivity.class, RealTabShadows.RealActivityGroup.class,
		RealTabShadows.RealTabActivity.class, RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class })
public class StartApp {
	public static void main(String[] args) {
		// Prints each failure's stack trace to stderr and exits with 1 when the test fails, so the
		// calling build sees the result.
		Result result = new JUnitCore().run(StartApp.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		RealTabShadows.enable();
		BookServer server = BookServer.start();
		try {
			// Storage reads as mounted before AppInitializer runs with the application context.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppInitializer.initialize(RuntimeEnvironment.getApplication());
			Activity splash = Robolectric.buildActivity(Txt_WelcomeoneActivity.class).setup().get();
			show("1-splash", splash);
			Activity welcome = next(splash, 5);
			show("2-welcome", welcome);
			// Clicks the welcome screen's skip button, which must start the main screen within 3
			// seconds.
			welcome.findViewById(R.id.yang_twoce_tiaozhuan).performClick();
			Activity main = next(welcome, 3);
			show("3-main-shelf", main);
			// The store and setup tabs switch inside the same activity, so the same main activity
			// is shown for each of them.
			main.findViewById(R.id.main_bottom_store).performClick();
			show("4-main-store", main);
			main.findViewById(R.id.main_bottom_setup).performClick();
			show("5-main-setup", main);
		} finally {
			server.stop();
		}
	}

	/** Waits up to the given seconds, as a user would, for the activity to start the next screen. */
	private static Activity next(Activity from, int seconds) {
		Intent intent = null;
		// Each tick is 100 ms of looper time: 5 seconds gives at most 50 ticks, and the loop ends
		// early at the first started activity.
		for (int i = 0; i < seconds * 10 && intent == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			intent = shadowOf(from).getNextStartedActivity();
		}
		if (intent == null) {
			throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
		}
		// The started activity is built with that same intent and taken through its setup
		// lifecycle, so it sees the extras the previous screen put in.
		return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Needs an explicit component in the intent; an intent that carries only an action has
			// no class to load.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		// Twenty ticks of 100 ms give two seconds of main-looper time for posted and delayed work
		// to run before the screen is read.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(root);
		// Uses the decor view's laid-out size; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start-" + name + ".png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("   picture: " + out);
	}

	private static void printTexts(View view) {
		// Gone or invisible views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels print as well; empty texts
		// are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
