/*
 * Sets up the reading screen in order: views, click and touch listeners, page bitmaps and pager,
 * then the book at its stored place; if opening fails the screen finishes and the rest of setup is
 * skipped. The place is kept in ReaderDatabase as buffer begin, end and length, written by
 * saveProgress and addBookmark and read back by openBook. Subclasses supply the five auto-turn
 * methods, and autoTurnPage chains them: it turns the page and calls startAutoTurn again until the
 * last page, where showStopped switches speech off. Back hides an open menu first, then asks
 * before leaving.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.reader.PageView;
import com.valrevik.reading.TextUtils2;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The reading screen: opens the book at its saved place, turns pages by touch, shows the menu
 * and its popups, keeps bookmarks, and saves the place on leaving. "Auto-turn" is reading the
 * page aloud and turning it at its end (ReadTtsActivity).
 */
public abstract class ReadingActivity extends ReadingBaseActivity {
	/** Reads aloud again 500 ms after a touch (AutoTurnHandler). */
	Handler autoTurnHandler;
	/** Reading aloud was switched on by the play button. */
	boolean autoTurning;
	/** The play button's next click starts reading aloud. */
	boolean autoTurnEnabled = true;
	boolean mediaPlayFlag;
	boolean playFlag;
	ImageView playIcon;
	View iconView;
	String bookName;
	String bookPath;

	abstract void startAutoTurn();

	abstract void cancelAutoTurn();

	abstract void prepareAutoTurn();

	abstract void stopAutoTurn();

	abstract void refreshPlayIcon();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_txtreading_activity);
		bookPath = getIntent().getStringExtra("bookPath");
		bookName = getIntent().getStringExtra("bookname");
		autoTurnHandler = new AutoTurnHandler(this);
		pageView = (PageView) findViewById(R.id.reading_pageView);
		timeText = (TextView) findViewById(R.id.reading_show_time);
		batteryText = (TextView) findViewById(R.id.reading_show_battery);
		progressText = (TextView) findViewById(R.id.reading_show_progress);
		menuView = findViewById(R.id.reading_menu);
		iconView = findViewById(R.id.yang_img_meadia);
		// iconView and playIcon are the same view, kept under both types.
		playIcon = (ImageView) iconView;
		findViewById(R.id.yang_lin_meadia).setOnClickListener(new PlayToggleClickListener(this));
		findViewById(R.id.yang_txtread_left11).setOnClickListener(new ReadingActionClickListener(this));
		ReadingMenuClickListener menuListener = new ReadingMenuClickListener(this);
		int[] menuButtons = { R.id.yang_read_progress, R.id.yang_read_screen, R.id.yang_read_speak,
				R.id.yang_read_bg, R.id.yang_read_sperate, R.id.yang_read_liangdu,
				R.id.yang_read_sleep, R.id.yang_read_book, R.id.yang_read_word };
		for (int id : menuButtons) {
			findViewById(id).setOnClickListener(menuListener);
		}
		findViewById(R.id.yang_read_set).setOnClickListener(new OpenSettingsClickListener(this));
		pageView.setOnTouchListener(new PageTurnTouchListener(this,
				Toast.makeText(this, "", Toast.LENGTH_SHORT)));
		pageView.setRefreshHandler(refreshHandler);
		// resetLayout runs before openBook because it builds the pager that openBook uses; the
		// page view isn't laid out yet, so the display size is used.
		resetLayout();
		// On failure openBook has already called finish, so the brightness, theme, clock and
		// battery receiver are never set up; onDestroy skips the receiver since it stays null.
		if (!openBook()) {
			return;
		}
		applyBrightness(this);
		applyTheme(this);
		startStatus();
		// The first-run guide (MyStart, then MyTwo).
		popupListener.sendEmptyMessage(256);
	}

	/**
	 * Opens the book at the bookmark's place, else at the saved one (a new book gets a row).
	 */
	private boolean openBook() {
		// Precedence: an "m_mbBufBegin" extra beats the stored row, which beats 0. Example: a
		// stored begin of 1200 with extra "800" opens at 800; with no row and no extra the book
		// opens at 0 and a row of zeros is inserted.
		int begin = 0;
		ReaderDatabase db = new ReaderDatabase(this);
		Cursor cursor = db.queryBookPosition(bookPath);
		if (cursor.moveToFirst()) {
			begin = cursor.getInt(cursor.getColumnIndex("m_mbBufBegin"));
		} else {
			db.insertBookPosition(bookName, bookPath, 0, 0, 0);
		}
		// The cursor and database are closed before the pager opens the file.
		cursor.close();
		db.close();
		if (getIntent().getStringExtra("m_mbBufBegin") != null) {
			// A non-numeric extra makes parseInt throw NumberFormatException, which the
			// IOException catch below does not take.
			begin = Integer.parseInt(getIntent().getStringExtra("m_mbBufBegin"));
		}
		try {
			pager.openBook(bookPath, begin);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开" + bookPath, Toast.LENGTH_SHORT).show();
			finish();
			return false;
		}
	}

	/**
	 * Stores the place and the percent read, which the shelf shows.
	 */
	void saveProgress() {
		ReaderDatabase db = new ReaderDatabase(this);
		// Begin, end and length are stored together so openBook can read the begin back; the
		// percent is stored with the current time.
		db.updateBookPosition(bookPath, pager.m_mbBufLen, pager.m_mbBufBegin, pager.m_mbBufEnd);
		db.updateLocalBookProgress(bookPath, pager.getPercent(), System.currentTimeMillis());
		db.close();
	}

	void addBookmark() {
		String text = TextUtils2.getFullText();
		ReaderDatabase db = new ReaderDatabase(this);
		// The bookmark title is the first 30 characters of the page text, so a 12-character page
		// is kept whole; the date string uses local time.
		db.insertBookmark(bookName, text.length() > 30 ? text.substring(0, 30) : text,
				pager.getPercent(), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				bookPath, pager.m_mbBufLen, pager.m_mbBufBegin, pager.m_mbBufEnd);
		db.close();
		Toast.makeText(this, "书签已添加", Toast.LENGTH_SHORT).show();
	}

	void toggleMenu() {
		menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	void onTimeUp() {
		// Speech stops and the timing flag, stored minutes and minute count are reset before the
		// place is saved, and saving comes before finish because onDestroy stores nothing.
		stopAutoTurn();
		AppSettings.setTimingFlag(this, 1);
		AppSettings.setTimingData(this, 0);
		elapsedMinutes = 0;
		saveProgress();
		finish();
	}

	/**
	 * The page was read aloud: turns it and reads on, or stops after the last page.
	 */
	static void autoTurnPage(ReadingActivity activity) {
		// An IOException from nextPage is only printed, and the last-page check still runs on
		// whatever page the pager holds.
		try {
			activity.pager.nextPage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (activity.pager.isLastPage()) {
			activity.showStopped();
		} else {
			activity.refreshDisplay();
			activity.startAutoTurn();
		}
	}

	/** Reading aloud stops: the play button and its flag show it stopped. */
	void showStopped() {
		autoTurning = false;
		playIcon.setImageDrawable(getResources().getDrawable(R.drawable.yang_media2));
		prefs.putBoolean(Constants.mediaKey1, Boolean.valueOf(false));
		stopAutoTurn();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The super call runs first, so the page view has handled the touch, and any page turn,
		// before the percent is read.
		boolean handled = super.dispatchTouchEvent(event);
		// A touch may have turned the page.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			refreshProgress();
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleMenu();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open menu; only a back with the menu gone asks to leave.
			if (menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
				return true;
			}
			new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出阅读？")
					.setPositiveButton("确定", new ExitConfirmListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
