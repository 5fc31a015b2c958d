/*
 * Handles the local speaker page: six RelativeLayout rows rel1..rel6, each with a label tv1..tv6.
 * The constructor looks the views up, makes this object their click listener and marks the saved
 * row. A click sets the local role and the sppKey flag, stores the row's index, repaints the marks
 * and sends message 11 to mhandler. NetSpeakerView writes the same two flags as false, which is
 * how choosing a network speaker clears this page's mark.
 */
package com.valrevik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;

/**
 * Drives six selectable rows inside the given view. A click stores the chosen index, highlights
 * that row's TextView and notifies the handler.
 */
public class LocalSpeakerView implements OnClickListener{
	/**
	 * The clickable rows. setItemclick makes this object their listener.
	 */
	private RelativeLayout rel1, rel2, rel3,rel4,rel5,rel6;
	/**
	 * The rows' labels, whose backgrounds setInitView switches between ss and fz.
	 */
	private TextView tv1, tv2, tv3,tv4,tv5,tv6;
	private android.content.Context context;
	/**
	 * The page in which the twelve ids are looked up. findViewById returns null for an id the page
	 * lacks, and later calls on that field then fail.
	 */
	private View view;
	/**
	 * Receives the message that every click sends.
	 */
	private Handler mhandler;
	/**
	 * Created by setInitSpeak. Holds the sppKey flag that onClick sets.
	 */
	private FlowPreferences storage;
	public LocalSpeakerView(Context context,View view,Handler mhandler){
		this.context = context;
		this.view = view;
		this.mhandler = mhandler;
		// setInit must run first, because setItemclick and setInitView use the fields it fills.
		// setInitSpeak creates storage, which onClick needs, so all three calls stay in the
		// constructor.
		setInit();
		setItemclick();
		setInitSpeak();
	}

	@Override
	public void onClick(View v) {
		// Both flags are written before the switch, so they are set even when the id matches none
		// of the six rows.
		AppSettings.setLocalRole(context, true);
	storage.setBoolean(Constants.sppKey, true);
		switch (v.getId()) {
		// Row N stores index N - 1. For example, rel3 stores 2 and highlights tv3, so the index
		// that setInitSpeak reads back marks the same row.
		case R.id.rel1:
			AppSettings.setRoleLocalData(context, 0);
			setInitView(0);
			break;
		case R.id.rel2:
			AppSettings.setRoleLocalData(context, 1);
			setInitView(1);
			break;
		case R.id.rel3:
			AppSettings.setRoleLocalData(context, 2);
			setInitView(2);
			break;
		case R.id.rel4:
			AppSettings.setRoleLocalData(context, 3);
			setInitView(3);
			break;
		case R.id.rel5:
			AppSettings.setRoleLocalData(context, 4);
			setInitView(4);
			break;
			case R.id.rel6:
			AppSettings.setRoleLocalData(context, 5);
			setInitView(5);
			break;
		default:
			break;
		}
		
		// This message goes out on every click with what=11, arg1=1 and arg2=10. The row index is
		// not in the message; it is kept only in AppSettings.
		toSendMsg(11, 1);
	}

	/**
	 * Fills all twelve view fields from view, so the rows and labels must be children of it.
	 */
	public void setInit() {
		rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
		rel2 = (RelativeLayout) view.findViewById(R.id.rel2);
		rel3 = (RelativeLayout) view.findViewById(R.id.rel3);
		rel4 = (RelativeLayout) view.findViewById(R.id.rel4);
		rel5 = (RelativeLayout) view.findViewById(R.id.rel5);
		rel6 = (RelativeLayout) view.findViewById(R.id.rel6);
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		tv4 = (TextView) view.findViewById(R.id.tv4);
		tv5 = (TextView) view.findViewById(R.id.tv5);
		tv6 = (TextView) view.findViewById(R.id.tv6);
	}
	public void setInitSpeak(){
		storage = new FlowPreferences(context);
		// sppKey defaults to true, so when nothing is stored the saved index is shown. Once the
		// key is false, index 6 clears every highlight.
		if(storage.getBoolean(Constants.sppKey, true)){
			// The value from getRoleLocalData picks the row. A value outside 0..6 leaves the
			// backgrounds as they are.
			setInitView(AppSettings.getRoleLocalData(context));
		}else{
		setInitView(6);}
	}
	/**
	 * Values 0..5 set the matching tvN to ss and the other five to fz. Value 6 sets all six to fz.
	 * Any other value leaves the backgrounds unchanged.
	 */
	public void setInitView(int speak){
		switch (speak) {
		case 0:
			// Each case writes all six backgrounds, so the previous highlight is cleared whichever
			// row it was on.
			tv1.setBackgroundResource(R.drawable.ss);
			tv2.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv6.setBackgroundResource(R.drawable.fz);
			break;
		case 1:
			tv2.setBackgroundResource(R.drawable.ss);
			tv1.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv6.setBackgroundResource(R.drawable.fz);
			break;
		case 2:
			tv3.setBackgroundResource(R.drawable.ss);
			tv2.setBackgroundResource(R.drawable.fz);
			tv1.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv6.setBackgroundResource(R.drawable.fz);
			break;
		case 3:
			tv4.setBackgroundResource(R.drawable.ss);
			tv2.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv1.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv6.setBackgroundResource(R.drawable.fz);
			break;
		case 4:
			tv5.setBackgroundResource(R.drawable.ss);
			tv2.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv1.setBackgroundResource(R.drawable.fz);
			tv6.setBackgroundResource(R.drawable.fz);
			break;
		case 5:
			tv6.setBackgroundResource(R.drawable.ss);
			tv2.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv1.setBackgroundResource(R.drawable.fz);
			break;
		case 6:
			// This case is reached from setInitSpeak when a network speaker has set sppKey to
			// false, so no local row looks chosen.
			tv6.setBackgroundResource(R.drawable.fz);
			tv2.setBackgroundResource(R.drawable.fz);
			tv3.setBackgroundResource(R.drawable.fz);
			tv4.setBackgroundResource(R.drawable.fz);
			tv5.setBackgroundResource(R.drawable.fz);
			tv1.setBackgroundResource(R.drawable.fz);
			break;
		default:
			break;
		}
		
	}
	public void setItemclick() {
		// setInit must already have filled rel1..rel6, or these calls fail on null.
		rel1.setOnClickListener(this);
		rel2.setOnClickListener(this);
		rel3.setOnClickListener(this);
		rel4.setOnClickListener(this);
		rel5.setOnClickListener(this);
		rel6.setOnClickListener(this);
	}
	public void toSendMsg(int whatEntity,int type){
		// Message.obtain takes from the shared pool. mhandler must be non-null here.
		Message msg =Message.obtain();
		msg.what = whatEntity;
		msg.arg1=type;
		// arg2 is always 10 here, whatever whatEntity and type are.
		msg.arg2=10;
		mhandler.sendMessage(msg);
	}
}
