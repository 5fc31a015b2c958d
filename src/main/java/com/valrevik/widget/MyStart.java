/*
 * Shows the activity_start layout as a focusable popup that fills the display. Tapping anywhere on
 * its root view dismisses the popup and sends message 0x101 to the handler passed in, so the
 * caller learns that it closed. getPop exposes the window for the caller to show.
 */
package com.valrevik.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valrevik.R;
import com.valrevik.util.FlowPreferences;

public class MyStart implements View.OnClickListener {


	PopupWindow pop;
	private WindowManager windowManager = null;
	private Context context;
	private EditText input;
	private Button yang_ok;
	private FlowPreferences storage;
	Handler mhandler;
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private MoveView moveView;
	
	public MyStart(Context mContext, Handler mhandler) {
		this.context = mContext;
		this.mhandler = mhandler;
		storage = new FlowPreferences(this.context);
		Popupwindows(context);
	}

	private void Popupwindows(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_start, null);
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// The display size in pixels makes the popup cover the whole screen.
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		pop = new PopupWindow(view, width,height);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		// An empty background lets PopupWindow close on an outside touch or back press on platform
		// versions that require one.
		pop.setBackgroundDrawable(new BitmapDrawable());
		view.setOnClickListener(new View.OnClickListener(){ 

				@Override 
	public void onClick(View v){ 
		pop.dismiss(); 
		pop.dismiss();
		final Message rmsg = Message.obtain();
		rmsg.what = 0x101;
		mhandler.sendMessage(rmsg);
	} 

	}); 

	}

	public PopupWindow getPop() {
		return pop;
	}

	@Override
	public void onClick(View v) {
		// Only a view with id rl1 closes the popup; any other id is ignored.
		switch (v.getId()) {

			case R.id.rl1:
				pop.dismiss();
				break;
			default:
				break;
		}
	}



	}
