/*
 * Inflates a popup holding a size slider and a text field, hands the field and the caller's
 * handler to the slider, and sizes the popup to 7/8 of the screen width. A background thread waits
 * 100 ms and posts message 1 to shandler, which loads the stored font size into the slider on the
 * handler's thread. Callers take the popup from getPop() to show it.
 */
package com.valrevik.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.util.AppSettings;

/**
 * A popup with the font size slider. Released values go to the handler as message 7, the size
 * less 12.
 */
public class WordSizeProgress {
	private PopupWindow pop;
	private WindowManager windowManager = null;
	private MoveView_wsize moveView;
	private EditText input;
	private Context context;
	private Handler mhandler;

	public WordSizeProgress(Context context, Handler mhandler) {
		this.context = context;
		this.mhandler = mhandler;
		Popupwindows(this.context);
	}

	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.yang_reading_wordsize_seekbar, null);
		moveView = (MoveView_wsize) view.findViewById(R.id.screen_move);
		input = (EditText) view.findViewById(R.id.input);
		moveView.setEt(input);
		moveView.setMhandler(mhandler);
		// The stored size reaches the slider once it has been laid out.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					Message msg = Message.obtain();
					msg.what = 1;
					shandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// For example, a 1080 px wide display gives a 945 px popup.
		int screenWidth = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		pop = new PopupWindow(view, screenWidth, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	public PopupWindow getPop() {
		return pop;
	}

	public void setMoveData() {
		// A stored size of 16 puts the slider at 4.
		moveView.setInit(AppSettings.getFontsize(context) - 12);
	}

	/**
	 * new Handler() binds to the looper of the thread that builds this object, so the object must
	 * be built on a looper thread such as the main thread.
	 */
	public Handler shandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setMoveData();
				break;
			}
		}
	};
}
