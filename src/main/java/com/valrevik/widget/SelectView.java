/*
 * Shows a popup with three rows. The first two send an otherwise empty message with what 0 or what
 * 1 to the handler passed in, and the third dismisses the popup. The constructor builds the whole
 * popup, so getPop can be shown as soon as it returns.
 */
package com.valrevik.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valrevik.R;

public class SelectView implements android.view.View.OnClickListener {
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private PopupWindow pop;

	private WindowManager windowManager = null;
	private LinearLayout yang_auto, yang_hand, yang_cancle;

	private Context context;
	private Handler mhandler;
	private int minute;
	private int hour;

	public SelectView(Context context, Handler mhandler) {
		this.context = context;
		this.mhandler = mhandler;
		Popupwindows(this.context);
		sp = this.context.getSharedPreferences("mytime",
				this.context.MODE_PRIVATE);
		et = sp.edit();
	}
	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.yang_mybookselect_dialogview, null);
		init(view);
		// setItemClik must follow init, because it registers this object on the three rows that
		// init looked up.
		setItemClik();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The popup takes seven eighths of the display width in integer math; for example, 720
		// pixels gives 630.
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

	public void init(View view) {
		yang_auto = (LinearLayout) view.findViewById(R.id.yang_auto);
		yang_hand = (LinearLayout) view.findViewById(R.id.yang_hand);
		yang_cancle = (LinearLayout) view.findViewById(R.id.yang_cancle);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yang_auto:
			// The popup stays open after sending, and only the cancel row dismisses it here.
			toSendMsg(0);
			break;
		case R.id.yang_hand:
			toSendMsg(1);
			break;
		case R.id.yang_cancle:
			pop.dismiss();
			break;
		default:
			break;
		}
	}
	public void setItemClik() {
		yang_auto.setOnClickListener(this);
		yang_hand.setOnClickListener(this);
		yang_cancle.setOnClickListener(this);
	}
	public void toSendMsg(int what) {
		// Message.obtain hands back a cleared message and only what is set, so arg1 and arg2 reach
		// the handler as zero.
		Message msg = Message.obtain();
		msg.what = what;
		mhandler.sendMessage(msg);
	}
}
