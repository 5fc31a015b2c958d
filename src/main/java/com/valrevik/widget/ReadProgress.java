/*
 * Builds a popup 7/8 of the display wide that holds a MoveView slider and a text field for a
 * reading percent. After construction, a background thread waits 100 ms and posts to shandler,
 * whose handler places the slider at the current page's percent. The confirm button checks that
 * the field holds a whole number in 0..100 and sends it to the caller's handler as message 4. The
 * slider gets the same handler and, through setEt, the same field.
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
import com.valrevik.reader.ReaderState;
import com.valrevik.util.FlowPreferences;

public class ReadProgress implements View.OnClickListener {

	private PopupWindow pop;
	private WindowManager windowManager = null;
	private Context context;

	private Button yang_ok;
	private FlowPreferences storage;
	private Handler mhandler;
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private MoveView moveView;
	private EditText input;

	public ReadProgress(Context mContext, Handler mhandler) {
		this.context = mContext;
		this.mhandler = mhandler;
		storage = new FlowPreferences(this.context);
		Popupwindows(context);
		sp = this.context.getSharedPreferences("mytime", this.context.MODE_PRIVATE);
		et = sp.edit();
	}

	private void Popupwindows(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.mgesture_detail3, null);
		init(view);
		setItemClik();
		 moveView.setMhandler(mhandler);
		 moveView.invalidate();

		// delay so the view has been laid out before the progress is set
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
					Message message = Message.obtain();
					message.what = 1;
					// shandler and result are field initializers, so they are set before the
					// constructor body runs and are ready when this message arrives.
					shandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
		Log.d("moveview",moveView.getWidth()+"************************");
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Example: a 1080-pixel display gives a 945-pixel popup; the height follows the content.
		int width = windowManager.getDefaultDisplay().getWidth()*7 / 8;
		pop = new PopupWindow(view, width,LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());

	}

	public static boolean isNumeric(String str) {
		int i = str.length();
		// Scans from the last character back and returns false at the first non-digit, so "4a2"
		// and "-5" are rejected.
		do {
			if (--i < 0)
				return true;
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}
	public PopupWindow getPop() {
		return pop;
	}

	/**
	 * Must run before setItemClik and before moveView is used, since it fills these fields from
	 * the inflated view.
	 */
	public void init(View view){
		moveView = (MoveView) view.findViewById(R.id.moveView1);
		input=(EditText)view.findViewById(R.id.input);
		moveView.setEt(input);
		yang_ok=(Button)view.findViewById(R.id.yang_ok);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl1:
			pop.dismiss();
			break;
			case R.id.yang_ok:
				result=input.getText().toString();
				// An empty field does nothing: no toast and no message.
				if (result == null || result.equals("")) {

				} else {
					if (isNumeric(result)) {
						int percent;
						// Only digits get here, so a number past int range is simply too large.
						try {
							percent = Integer.parseInt(result);
						} catch (NumberFormatException e) {
							percent = Integer.MAX_VALUE;
						}

						// The bounds are inclusive: "100" is sent, while "101" shows the toast.
						if (percent < 0 || percent > 100) {
							Toast.makeText(context, "请输入合法数字！",
									Toast.LENGTH_SHORT).show();
						} else {
							toSendMsg(4, percent);
						}
					} else {
						Toast.makeText(context, "请输入合法数字！",
								Toast.LENGTH_SHORT).show();
					}
				}

			default:
				break;
		}

	}
	public void setItemClik() {
		yang_ok.setOnClickListener(this);
	}
	public  void  setMoveData(){
		// Rounds page progress to two decimals before the int cast: page 1 of 3 gives 33.33, then
		// 33.
		float percent = Math.round((float)ReaderState.currentPage / (float)ReaderState.totalPage * 100*100) / 100.0f;
		Log.d("moveview", (int) percent+"ss");
		// A confirmed entry of exactly "100" puts the knob at the end instead of at the page-based
		// value.
		if(result.equals("100")){
			moveView.setInit(100);
		}else{
			moveView.setInit((int) percent);
		}
	}
	/**
	 * Built without a looper argument, this handler is bound to the thread that creates
	 * ReadProgress, so setMoveData runs there rather than on the waiting background thread.
	 */
	public Handler shandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {// 处理消息
			switch (msg.what) {
				case 1:
					setMoveData();
					break;
				default:
					break;
			}
		}

	};
	String result="";

	public void toSendMsg(int what, int data) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = data;
		// arg2 is always 10 for messages from this class.
		msg.arg2 = 10;
		mhandler.sendMessage(msg);
	}
}
