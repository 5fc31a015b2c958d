/*
 * Holds the state every reading handler and popup reaches: one live screen in a static field, the
 * page view with two bitmaps and canvases, the ReaderState pager, and handlers for popups, the
 * clock and refreshes. onCreate must be followed by resetLayout, which builds the pager, and then
 * by startStatus, which starts the clock and the battery receiver; onDestroy undoes both and
 * clears the instance. The static helpers let handlers change the place, brightness, theme and
 * sleep count from outside the activity.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevik.base.BaseActivity;
import com.valrevik.d.CoverImage;
import com.valrevik.reader.PageView;
import com.valrevik.reader.ReaderState;
import com.valrevik.reading.PageRenderer;
import com.valrevik.util.AppSettings;
import com.valrevik.util.FlowPreferences;
import com.valrevik.widget.ReadProgress;
import com.valrevik.widget.ScreenProgress;
import com.valrevik.widget.SleepProgress;
import com.valrevik.widget.WordSizeProgress;

import java.io.UnsupportedEncodingException;

/**
 * The state the reading screen shares with its handlers and popups: the page, the pager, the
 * settings popups, the clock and the battery. ReadTtsActivity is the one that runs.
 */
public abstract class ReadingBaseActivity extends BaseActivity {
	/**
	 * At most one reading screen is held here; handlers and controllers find it through
	 * getInstance(), which returns null between screens.
	 */
	private static ReadingBaseActivity instance;
	/** False while the sleep slider is dragged, so its stream of values shows no toasts. */
	public static boolean sleepBarReleased = true;

	public PageView pageView;
	ReaderState pager;
	Bitmap currentBitmap;
	Bitmap nextBitmap;
	Canvas firstCanvas;
	Canvas secondCanvas;
	FlowPreferences prefs;
	WindowManager windowManager;
	/** The BaseMessageHandler that the popups post their values to. */
	Handler popupListener;
	/** The clock: ticks every minute and counts the sleep minutes. */
	Handler timerHandler;
	Handler refreshHandler;
	ReadProgress progressPanel;
	ScreenProgress screenPanel;
	SleepProgress sleepPanel;
	WordSizeProgress fontPanel;
	boolean fontChanged;
	int elapsedMinutes;
	TextView timeText;
	TextView batteryText;
	TextView progressText;
	View menuView;
	private BatteryReceiver batteryReceiver;

	public static ReadingBaseActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A book opened from the bookmark list replaces the reading screen below it, which keeps
		// its place.
		if (instance != null) {
			// The old screen saves before it finishes, and instance is replaced only after that,
			// so when its onDestroy runs it sees a different instance and leaves the new one in
			// place.
			instance.saveProgress();
			instance.finish();
		}
		instance = this;
		prefs = new FlowPreferences(this);
		windowManager = getWindowManager();
		popupListener = new BaseMessageHandler(this);
		timerHandler = new ClockHandler(this, (byte) 0);
		refreshHandler = new RefreshHandler(this);
		// The setup tab's auto-sleep applies to each book opened.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autosleep", false)) {
			SleepTimeListener.applyTiming(this, true, new AppSettings(this).getPreferences().getString("timeString", "0时30分"));
		}
	}

	/**
	 * Starts the clock and listens to the battery; the views must be there.
	 */
	void startStatus() {
		// onDestroy and stopTimer remove message 0, which stops the ticks.
		timerHandler.sendEmptyMessage(0);
		batteryReceiver = new BatteryReceiver(this, (byte) 0);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDestroy() {
		// Null when openBook failed and startStatus never ran.
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		timerHandler.removeMessages(0);
		// A newer screen may already hold instance; only the screen that holds it clears it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Makes the page bitmaps and the pager fit the page view, or the display before it is laid out.
	 */
	void resetLayout() {
		int width = pageView.getWidth();
		int height = pageView.getHeight();
		// Before layout the view reports 0 by 0, so the display size is used instead. Example: a
		// 720 by 1280 display gives two ARGB_8888 bitmaps of 720*1280*4 = 3,686,400 bytes each.
		if (width == 0 || height == 0) {
			width = windowManager.getDefaultDisplay().getWidth();
			height = windowManager.getDefaultDisplay().getHeight();
		}
		currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		nextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		firstCanvas = new Canvas(currentBitmap);
		secondCanvas = new Canvas(nextBitmap);
		// The pager is built once, with the stored font size; later calls only resize it rather
		// than replacing it.
		if (pager == null) {
			pager = new ReaderState(this, width, height, AppSettings.getFontsize(this));
		} else {
			pager.setSize(width, height);
		}
		// PageRenderer is one shared instance, so it is pointed at the pager and the new canvases
		// every time the bitmaps are rebuilt.
		PageRenderer.getInstance().setup(pager, firstCanvas, secondCanvas);
		pageView.setBitmaps(currentBitmap, nextBitmap);
	}

	/**
	 * Draws the current page and shows it.
	 */
	void refreshDisplay() {
		// Rebuilt only when the laid-out view differs from the bitmaps, as on the first draw after
		// layout when they were made at the display size; a view still 0 wide is left alone.
		if (pageView.getWidth() > 0 && (pageView.getWidth() != currentBitmap.getWidth()
				|| pageView.getHeight() != currentBitmap.getHeight())) {
			resetLayout();
		}
		// Any running turn animation is aborted before the page is drawn into the first canvas.
		pageView.abortAnimation();
		pager.drawPage(firstCanvas);
		pageView.invalidate();
		refreshProgress();
	}

	/**
	 * Shows the percent read.
	 */
	void refreshProgress() {
		progressText.setText(pager.getPercent());
	}

	/**
	 * Lays the current page out again with the stored font size.
	 */
	void applyMode(int mode) {
		pager.setFontSize(AppSettings.getFontsize(this));
	}

	/**
	 * Sleep time is up: the book closes.
	 */
	abstract void onTimeUp();

	/** Stores the place read. */
	abstract void saveProgress();

	/** Jumps to perMille of the book. */
	static void applyProgress(ReadingBaseActivity activity, int perMille) {
		try {
			// Example: 500 jumps to the middle. An encoding error is only printed, and the page is
			// redrawn wherever the pager stands.
			activity.pager.jumpTo(perMille);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		activity.refreshDisplay();
	}

	/** Hides the menu, so that a setting shows on the page. */
	static void hideMenu(ReadingBaseActivity activity) {
		activity.menuView.setVisibility(View.GONE);
	}

	/** Applies the brightness: the stored one by hand, the system's in day and night mode. */
	static void applyBrightness(ReadingBaseActivity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Mode 1 maps the stored 0 to 255 brightness onto 0 to 1, so 128 gives about 0.502; other
		// modes set -1, which in WindowManager.LayoutParams means the system brightness.
		params.screenBrightness = AppSettings.getBrightnessMode(activity) == 1
				? AppSettings.getBrightness(activity) / 255f : -1f;
		activity.getWindow().setAttributes(params);
	}

	/** Applies the background theme (day and night are themes too) and redraws the page. */
	static void applyTheme(ReadingBaseActivity activity) {
		// Only the first theme item is used: its cover becomes the static background shared by
		// every ReaderState, and its index the text colour.
		CoverImage theme = (CoverImage) AppSettings.getThemeItems(activity).get(0);
		ReaderState.backgroundImage = theme.getCover();
		activity.pager.textColor = theme.getIndex();
		activity.refreshDisplay();
	}

	/** Starts the minute count of the sleep timer again. */
	static void restartSleepCount(ReadingBaseActivity activity) {
		activity.elapsedMinutes = 0;
	}

	/** Stops the clock. */
	static void stopTimer(ReadingBaseActivity activity) {
		activity.timerHandler.removeMessages(0);
	}
}
