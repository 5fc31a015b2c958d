/*
 * Builds the speed popup around a MoveView_sr slider. The constructor inflates
 * livewallpapersettings_sr, gives the slider mhandler, and sizes a focusable PopupWindow that
 * closes on an outside touch. A short background thread then posts message 1 to shandler, which
 * loads the stored speed into the slider. Callers show the window they get from getPop.
 */
package com.valrevik.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.util.AppSettings;

/**
 * A popup with a speed slider whose start value comes from AppSettings.
 */
public class SpeedProgress implements android.view.View.OnClickListener {
	/**
	 * The "mytime" preferences and their editor, opened after the popup has been built.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private PopupWindow pop;
	private WindowManager windowManager = null;
	private MoveView_sr moveView;
	private Context context;
	private Handler mhandler;

	public SpeedProgress(Context context, Handler mhandler) {
		this.context = context;
		// mhandler must be set before Popupwindows runs, because Popupwindows hands it to the
		// slider.
		this.mhandler = mhandler;
		Popupwindows(this.context);
		sp = this.context.getSharedPreferences("mytime", context.MODE_PRIVATE);
		et = sp.edit();
	}

	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.livewallpapersettings_sr, null);
		init(view);
		moveView.setMhandler(mhandler);
		// The stored speed reaches the slider 100 ms after construction, via shandler on the
		// thread that created it.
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
		moveView.invalidate();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The popup width is 7/8 of the display, e.g. 1080 px gives 945 px.
		int screenWidth = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		pop = new PopupWindow(view, screenWidth, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		// A background drawable is set so that a touch outside the window dismisses it.
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Accepts only digits. An empty string returns true.
	 */
	public static boolean isNumeric(String str) {
		// Scans from the last character down. For example, "12a" fails at 'a' on the first step,
		// and "" never enters the loop.
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public PopupWindow getPop() {
		return pop;
	}

	public void init(View view) {
		moveView = (MoveView_sr) view.findViewById(R.id.screen_move);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// closetan dismisses the popup. Other ids are ignored.
		case R.id.closetan:
			pop.dismiss();
			break;
		default:
			break;
		}

	}

	public void setMoveData() {
		int speedData = AppSettings.getSpeedData(context);
		Log.d("moveview", speedData + "ss");
		// The speed is passed as stored, without the percent scaling the brightness and sleep
		// popups apply.
		moveView.setInit(speedData);

	}

	/**
	 * Unlike the speaker pages' message, this one leaves arg2 at 0.
	 */
	public void toSendMsg(int what, int arg1) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		mhandler.sendMessage(msg);
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that builds this object. Field
	 * initializers run before the constructor body, so the handler exists before the thread posts
	 * to it.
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
