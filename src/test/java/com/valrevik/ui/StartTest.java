/*
 * Follows the app from launch to exit: the splash (Txt_WelcomeoneActivity) opens either the
 * welcome page or MainActivity, and MainActivity hosts the shelf, store and settings tabs as child
 * activities. The RealTabShadows named in @Config, switched on by openMain, let those tab
 * activities really run inside MainActivity, so tests can read the current tab's activity and its
 * parent. clearSettings wipes preferences and OnlineActivity.newBooksSeen before each test, so
 * every run is a first start with the new-book banner unseen.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.valrevik.AppTestRunner;
import com.valrevik.R;
import com.valrevik.RealTabShadows;
import com.valrevik.util.AppInitializer;
import com.valrevik.util.PreferenceHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, welcome page, the main screen's tabs and its exit. */
@RunWith(AppTestRunner.class)
@Config(shadows = { RealTabShadows.ChildAwareActivity.class, RealTabShadows.RealActivityGroup.class,
		RealTabShadows.RealTabActivity.class, RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class })
public class StartTest {

	/** Starts the launcher and waits on its splash as a user would; returns what it opened. */
	static Intent launch() {
		Txt_WelcomeoneActivity splash = Robolectric.buildActivity(Txt_WelcomeoneActivity.class).setup().get();
		// At 1900 ms nothing has started; by 1900 + 200 = 2100 ms the splash has started its next
		// screen and finished, so its delay lies in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Before
	public void clearSettings() {
		PreferenceHolder.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
		// A static field, which would otherwise carry the banner state from one test into the
		// next.
		OnlineActivity.newBooksSeen = false;
	}

	static MainActivity openMain() {
		// Must run before MainActivity is built so its tabs are created as real activities.
		RealTabShadows.enable();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void firstStartShowsTheWelcomePageAndLaterStartsGoToMain() {
		Intent first = launch();
		// With empty preferences the splash leads to the welcome page.
		assertEquals(Txt_WelcometwoActivity.class.getName(), first.getComponent().getClassName());
		Txt_WelcometwoActivity welcome = Robolectric.buildActivity(Txt_WelcometwoActivity.class, first).setup().get();
		// The two welcome buttons are tried on separate instances built from the same intent: this
		// one leads to MainActivity and finishes, the other leads to NewTxtStartAutoActivity.
		welcome.findViewById(R.id.yang_twoce_tiaozhuan).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		Txt_WelcometwoActivity again = Robolectric.buildActivity(Txt_WelcometwoActivity.class, first).setup().get();
		again.findViewById(R.id.yang_twoce_saomiao).performClick();
		assertEquals(NewTxtStartAutoActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		// Once the welcome page has been shown, a second launch goes straight to the main screen.
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void mainShowsItsTabBarAndEachTabOpensItsScreen() {
		MainActivity main = openMain();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom).getVisibility());
		// The shelf is the first tab and its underline is shown.
		assertTrue(main.getCurrentActivity() instanceof MainBookshelfActivity);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_shelf_line).getVisibility());

		main.findViewById(R.id.main_bottom_store).performClick();
		// Tab switches are posted, so the looper is drained before the current activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getCurrentActivity() instanceof OnlineActivity);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_bottom_shelf_line).getVisibility());
		assertTrue(main.findViewById(R.id.main_bottom_store_icon).isSelected());

		main.findViewById(R.id.main_bottom_setup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity setup = main.getCurrentActivity();
		assertTrue(setup instanceof SettingsActivity);
		// The settings tab's activity reports MainActivity as its parent, which is how it runs
		// inside the tab host.
		assertSame(main, setup.getParent());

		main.findViewById(R.id.main_bottom_shelf).performClick();
		assertTrue(main.getCurrentActivity() instanceof MainBookshelfActivity);
	}

	@Test
	public void newBookHintSetInTheSetupTabReachesTheStoreBanner() {
		MainActivity main = openMain();
		main.findViewById(R.id.main_bottom_store).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The banner is looked up once and read again after the tabs switch back, so the store's
		// activity must be kept and updated, not rebuilt.
		View banner = main.getCurrentActivity().findViewById(R.id.newbook_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		main.findViewById(R.id.main_bottom_setup).performClick();
		// Turning newbooks off in the settings tab must hide the banner when the store tab is
		// shown again.
		SettingsTest.check(main.getCurrentActivity(), "newbooks").performClick();
		main.findViewById(R.id.main_bottom_store).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void backAsksToExitAndOnlyConfirmingCloses() {
		MainActivity main = openMain();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// The neutral button only closes the dialog; the screen stays open.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		// This time only the key-down is sent, and the dialog still appears.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theStoreSaysSoWhenStorageCannotHoldTheAppsFolder() {
		// With storage removed the store cannot create its folder and says so in a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		String noFolder = "无法在您的ＳＤ卡上创建文件夹，请检查您的ＳＤ卡．．．";
		Robolectric.buildActivity(OnlineActivity.class).setup();
		assertTrue(ShadowToast.showedToast(noFolder));

		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Remounting alone isn't enough; AppInitializer runs again so the book folder is set up
		// before the store opens.
		AppInitializer.initialize(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(OnlineActivity.class).setup();
		assertFalse(ShadowToast.showedToast(noFolder));
		assertTrue(AppInitializer.getBookFolder().isDirectory());
	}
}
