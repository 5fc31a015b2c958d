/*
 * Builds the network speaker page from the tts_net_role_name array, with one inflated row per
 * name, tagged with its index. Clicking a row makes the network role current, stores its index,
 * repaints the marks through refresh, and sends mhandler message 11 with arg1 1 and arg2 10, the
 * same message LocalSpeakerView sends.
 */
package com.valrevik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;

/**
 * The network speakers' page: one row per name of tts_net_role_name. A click makes the network
 * role current, stores its index, marks its row and notifies the handler as LocalSpeakerView does.
 */
public class NetSpeakerView implements OnClickListener {
	private Context context;
	private Handler mhandler;
	private FlowPreferences storage;
	private LinearLayout list;

	public NetSpeakerView(Context context, View view, Handler mhandler) {
		this.context = context;
		this.mhandler = mhandler;
		storage = new FlowPreferences(context);
		list = (LinearLayout) view.findViewById(R.id.yang_readingspeak_list);
		String[] names = context.getResources().getStringArray(R.array.tts_net_role_name);
		for (int i = 0; i < names.length; i++) {
			// Inflated against list for its layout params but not attached, so addView adds each
			// row exactly once, in array order.
			View row = LayoutInflater.from(context).inflate(R.layout.yang_intentspeaker_item, list, false);
			((TextView) row.findViewById(R.id.yang_net_tv1)).setText(names[i]);
			// The tag is the row's index in the array, which onClick stores as the network role.
			row.setTag(i);
			row.setOnClickListener(this);
			list.addView(row);
		}
		refresh();
	}

	@Override
	public void onClick(View v) {
		// sppKey false clears the local page's mark (LocalSpeakerView.setInitSpeak).
		AppSettings.setLocalRole(context, false);
		storage.setBoolean(Constants.sppKey, false);
		// For example, the third row carries tag 2, so 2 is stored. refresh then marks that row,
		// since isLocalRole is now false.
		AppSettings.setRoleNetData(context, (Integer) v.getTag());
		refresh();
		Message msg = Message.obtain();
		msg.what = 11;
		msg.arg1 = 1;
		msg.arg2 = 10;
		mhandler.sendMessage(msg);
	}

	/**
	 * Marks the stored network role's row, or none while a local role is current.
	 */
	public void refresh() {
		// -1 matches no index, so every label gets fz.
		int selected = AppSettings.isLocalRole(context) ? -1 : AppSettings.getRoleNetData(context);
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).findViewById(R.id.yang_net_tv1)
					.setBackgroundResource(i == selected ? R.drawable.ss : R.drawable.fz);
		}
	}
}
