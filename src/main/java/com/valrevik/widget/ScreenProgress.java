/*
 * Builds a brightness popup with a slider and day and night check boxes that mirror the mode
 * stored through AppSettings: 2 goes with day, 3 with night, and 1 with neither box and an enabled
 * slider. Setup inflates the layout, wires the boxes and restores them from the stored mode, and
 * later, through shandler, places the slider from the stored brightness. A box change writes the
 * new mode, locks or frees the slider and sends what 8 to the caller's handler. settingFromCode
 * keeps changes made from code out of that path.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.util.AppSettings;

public class ScreenProgress implements CompoundButton.OnCheckedChangeListener {
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private PopupWindow pop;

	private WindowManager windowManager = null;
	private CheckBox yang_today, yang_nigth;
	private boolean todayauto = true;
	private boolean nigthauto = true;
	// set while the check boxes are changed from code, so onCheckedChanged ignores those changes
	private boolean settingFromCode=false;
	private MoveView_screen moveView;
	Context context;
	private Handler mhandler;

	public ScreenProgress(Context context, Handler mhandler) {
		this.context = context;
		this.mhandler = mhandler;
		Popupwindows(this.context);
		sp = this.context.getSharedPreferences("mytime", context.MODE_PRIVATE);
		et = sp.edit();
	}

	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.livewallpapersettings_screen,
				null);
		init(view);
		setItemClik();
		moveView.setMhandler(mhandler);
		moveView.invalidate();
		// shandler already exists here because field initializers run before the constructor body,
		// and its message is handled on the constructing thread's looper, so setMoveData runs only
		// after construction has returned.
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
		// The listener is registered before this call, so settingFromCode is raised inside it to keep the
		// restored state from being taken as a user change.
		setDayOrNigth();
		windowManager = (WindowManager) context
		.getSystemService(Context.WINDOW_SERVICE);
		// Multiplying before dividing stops integer math from truncating 7/8 to zero; a display
		// 1080 pixels wide gives a popup 945 pixels wide.
		int screenWidth = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		pop = new PopupWindow(view, screenWidth, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Returns true only when every character is a digit, checked from the end, so an empty string
	 * returns true and a leading minus sign returns false.
	 */
	public static boolean isNumeric(String str) {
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
		moveView = (MoveView_screen) view.findViewById(R.id.screen_move);
		yang_today = (CheckBox) view.findViewById(R.id.day);
		yang_nigth = (CheckBox) view.findViewById(R.id.nigth);
	}

	public boolean isAuto() {
		return todayauto && nigthauto;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
if(!settingFromCode){
		switch (buttonView.getId()) {
		case R.id.day:
			if (isChecked) {
				// settingFromCode stops the forced uncheck of night below from reaching its own branch,
				// which would set the mode back to 1.
				settingFromCode=true;		
				AppSettings.setBrightnessMode(context,2);
				yang_nigth.setChecked(false);
				moveView.setEnabled(false);
				// Both branches send what 8 whether the box is checked or not.
				toSendMsg(8, 2);
				settingFromCode=false;
			} else {
				AppSettings.setBrightnessMode(context,1);
				moveView.setEnabled(true);
				toSendMsg(8, 2);
			}
			break;
		case R.id.nigth:
			if (isChecked) {
				settingFromCode=true;
				AppSettings.setBrightnessMode(context,3);
				moveView.setEnabled(false);
				yang_today.setChecked(false);
				toSendMsg(8, 3);
				settingFromCode=false;
			} else {
				// When the user unchecks a box, the mode goes back to 1 and the slider is freed;
				// arg1 still names the box, 2 for day and 3 for night.
				AppSettings.setBrightnessMode(context,1);
				moveView.setEnabled(true);
				toSendMsg(8, 3);
			}
			break;
		}
}
	}

	public void setDayOrNigth() {
		settingFromCode=true;
		// Each check reads the stored mode again, and a value other than 1, 2 or 3 leaves the
		// boxes and slider as they are.
		if (AppSettings.getBrightnessMode(context) == 2) {
			yang_today.setChecked(true);
			moveView.setEnabled(false);
		}
		if (AppSettings.getBrightnessMode(context) == 3) {
			yang_nigth.setChecked(true);
			moveView.setEnabled(false);
		}
		if (AppSettings.getBrightnessMode(context) == 1) {
			moveView.setEnabled(true);
		}
		settingFromCode=false;
	}

	public void setItemClik() {
		
		yang_today.setOnCheckedChangeListener(this);
		yang_nigth.setOnCheckedChangeListener(this);
	}

	public void setMoveData() {
	    int screenBrightness=AppSettings.getBrightness(context);
		Log.d("screenPro",
				(int) ((screenBrightness-5) / 250.0 * 100.0) + "ss");
		// Maps the stored brightness to a slider percentage by subtracting 5 and scaling over 250:
		// 130 gives 125/250*100 = 50, 255 gives 100 and 5 gives 0.
		moveView.setInit((int) ((screenBrightness-5) / 250.0 * 100.0));

	}

	public void toSendMsg(int what,int arg1) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1=arg1;
		mhandler.sendMessage(msg);
	}

	public Handler shandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only mode 1 positions the slider from the stored brightness; in day or night
				// mode it stays where it was, disabled.
				if (AppSettings.getBrightnessMode(context)==1) {
					setMoveData();
				}
				break;
			}
		}
	};
}
