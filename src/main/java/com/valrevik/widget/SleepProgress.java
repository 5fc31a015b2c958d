/*
 * Builds a popup for a sleep timer in minutes, with a slider, a text field and an OK button. About
 * 100 ms after construction, shandler fills the field and the slider from the stored timing value.
 * OK checks the typed text and, for a value from 0 to 60, sends what 6 to the caller's handler
 * with the minutes in arg1 and 10 in arg2. resetSlider puts the slider back at 0.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valrevik.R;
import com.valrevik.util.AppSettings;

public class SleepProgress implements android.view.View.OnClickListener {
	private PopupWindow pop;
	private WindowManager windowManager = null;
	private MoveView_sleep moveView;
	private Context context;
	private Handler mhandler;
	private SharedPreferences sp;
	private Button yang_ok;
	 String result = "";
	SharedPreferences.Editor et;
	/**
	 * Static, so each new instance replaces this field for every instance.
	 */
	public static EditText input;

	public SleepProgress(Context context,Handler mhandler) {
		this.context=context;
		this.mhandler=mhandler;
		Popupwindows(this.context);
		sp = this.context.getSharedPreferences("mytime", context.MODE_PRIVATE);
		et = sp.edit();
	}

	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater
				.inflate(R.layout.livewallpapersettings_sleep, null);
		init(view);
		setItemClik();
		moveView.setMhandler(mhandler);
		moveView.invalidate();
		// shandler already exists because field initializers run before the constructor body, and
		// the message is handled on the constructing thread's looper once construction is done.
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
		Log.d("moveview", moveView.getWidth() + "************************");
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Seven eighths of the display width, multiplied first so that integer division does not
		// yield zero.
		int screenWidth = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		pop = new PopupWindow(view, screenWidth, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Digits-only check run from the last character; an empty string passes, but onClick rejects
	 * empty input before calling it.
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	public void resetSlider(){
		moveView.setInit(0);
	}
	public PopupWindow getPop() {
		return pop;
	}

	public void init(View view) {
		moveView = (MoveView_sleep) view.findViewById(R.id.screen_move);
		input = (EditText) view.findViewById(R.id.sleep_tv);
		moveView.setEt(input);
		yang_ok = (Button) view.findViewById(R.id.closetan_ok);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closetan:
			pop.dismiss();
			break;
		case R.id.closetan_ok:
			String st = input.getText().toString();
			// An empty field is ignored and shows no toast.
			if (st == null || st.equals(""))
				break;
			if (isNumeric(st)) {
				int minute;
				// Only digits get here, so a number past int range is simply too large.
				try {
					minute = Integer.parseInt(st);
				} catch (NumberFormatException e) {
					minute = Integer.MAX_VALUE;
				}
				// For example, "45" sends 45, while "75" or a digit string past int range shows a
				// toast instead.
				if (minute > 60||minute<0) {
					Toast.makeText(context, "请输入合法数字(0-60)！", Toast.LENGTH_SHORT).show();
				} else {
					toSendMsg(6, minute);
				}
			} else {
				Toast.makeText(context, "请输入合法数字！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	
	}
	public void setItemClik() {
				yang_ok.setOnClickListener(this);
	}
	public void setMoveData() {
		int minute = AppSettings.getTimingData(context);
		Log.d("moveview", minute + "ss");
		input.setText(minute + "");
		// Minutes are shown as a percentage of an hour: 30 gives 50 and 60 gives 100.
		moveView.setInit((int) ((minute / 60.0) * 100.0));
	}
	public void toSendMsg(int what,int time) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = time;
		msg.arg2=10;
		mhandler.sendMessage(msg);
	}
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
