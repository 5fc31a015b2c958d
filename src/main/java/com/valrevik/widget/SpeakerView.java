/*
 * Builds a popup with two header tabs over a two-page ViewPager, where page 0 holds local speakers
 * and page 1 net speakers, each driven by a helper that shares the caller's handler. Tapping a
 * header or swiping to a page records that choice in AppSettings and recolours the headers, giving
 * the chosen one wallpaper_cheang_fq and the other wallpaper_cheang. It then tells that page's
 * helper to reload. init must run before setItemClik, because the adapter and listeners need the
 * views and page list it builds, and the popup opens on page 0.
 */
package com.valrevik.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.adapter.ViewPagerAdapter;
import com.valrevik.util.AppSettings;
import com.valrevik.util.FlowPreferences;

import java.util.ArrayList;
import java.util.List;

public class SpeakerView implements android.view.View.OnClickListener {
	private SharedPreferences sp;
	private SharedPreferences.Editor et;
	private PopupWindow pop;
	private WindowManager windowManager = null;
	private LinearLayout yang_lin1, yang_lin2;
	private ViewPager myViewPage;
	private View view1, view2;
	/**
	 * Order matters: index 0 is the local page and index 1 the net page, matching the positions
	 * handled in onClick, setInitBar and onPageSelected.
	 */
	private List pagerViews = new ArrayList();
	TextView yang_tv1, yang_tv2;
	Context context;
	private Handler mhandler;

	private FlowPreferences storage;
	LocalSpeakerView localSpeakers;
	NetSpeakerView netSpeakers;

	public SpeakerView(Context context, Handler mhandler) {
		this.context = context;
		this.mhandler = mhandler;
		Popupwindows(this.context);
		sp = this.context.getSharedPreferences("mytime", context.MODE_PRIVATE);
		et = sp.edit();

	}

	private void Popupwindows(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater
				.inflate(R.layout.livewallpapersettings_speaker, null);
		init(view);
		setItemClik();
		// setInitBar(0) runs after setItemClik has set the adapter, so setCurrentItem has pages to
		// select.
		setInitBar(0);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		pop = new PopupWindow(view, screenWidth, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Returns true when every character is a digit, so an empty string returns true.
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
		storage = new FlowPreferences(context);
		yang_tv1 = (TextView) view.findViewById(R.id.yang_tv1);
		yang_tv2 = (TextView) view.findViewById(R.id.yang_tv2);
		yang_lin1 = (LinearLayout) view.findViewById(R.id.yang_lin1);
		yang_lin2 = (LinearLayout) view.findViewById(R.id.yang_lin2);
		myViewPage = (ViewPager) view.findViewById(R.id.myViewPage);
		view1 = LayoutInflater.from(context).inflate(
				R.layout.livewallpapersettings_speaker_local, null);
		view2 = LayoutInflater.from(context).inflate(
				R.layout.livewallpapersettings_speaker_intentr, null);
		// Both helpers get the same handler as this popup, so their messages reach the same
		// caller.
		localSpeakers = new LocalSpeakerView(context, view1, mhandler);
		netSpeakers = new NetSpeakerView(context, view2, mhandler);
		pagerViews.add(view1);
		pagerViews.add(view2);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yang_lin1:
			AppSettings.setPreLocalRole(context);
			setInitBar(0);
			localSpeakers.setInitSpeak();
			break;
		case R.id.yang_lin2:
			// The current net role data is read and written back as the preferred value before the
			// net page reloads.
			AppSettings.setPreRoleNetData(context,AppSettings.getRoleNetData(context));
			setInitBar(1);
			netSpeakers.refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Any position other than 0 or 1 changes nothing.
	 */
	public void setInitBar(int position) {
		if (position == 0) {
			yang_tv1.setTextColor(context.getResources().getColor(
					R.color.wallpaper_cheang_fq));
			yang_tv2.setTextColor(context.getResources().getColor(
					R.color.wallpaper_cheang));
			// When this changes the current page, the ViewPager also calls onPageSelected below,
			// so the header colours and the reload for that page run there as well.
			myViewPage.setCurrentItem(0);
		}
		if (position == 1) {
			yang_tv1.setTextColor(context.getResources().getColor(
					R.color.wallpaper_cheang));
			yang_tv2.setTextColor(context.getResources().getColor(
					R.color.wallpaper_cheang_fq));
			myViewPage.setCurrentItem(1);
		}
	}

	public void setItemClik() {
		yang_lin1.setOnClickListener(this);
		yang_lin2.setOnClickListener(this);
		myViewPage.setAdapter(new ViewPagerAdapter(pagerViews));
		myViewPage.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping does the tab-click work inline, so the colours set here must stay in
				// step with setInitBar.
				switch (position) {
				case 0:
					AppSettings.setPreLocalRole(context);
					yang_tv1.setTextColor(context.getResources().getColor(
							R.color.wallpaper_cheang_fq));
					yang_tv2.setTextColor(context.getResources().getColor(
							R.color.wallpaper_cheang));
					 localSpeakers.setInitSpeak();
					break;
				case 1:
					AppSettings.setPreRoleNetData(context,AppSettings.getRoleNetData(context));
					yang_tv1.setTextColor(context.getResources().getColor(
							R.color.wallpaper_cheang));
					yang_tv2.setTextColor(context.getResources().getColor(
							R.color.wallpaper_cheang_fq));
					netSpeakers.refresh();
					break;
				default:
					break;
				}
			}
		});

	}

	public void toSendMsg(int what, int arg1) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		// arg2 is fixed at 10 for every message this method sends.
		msg.arg2 = 10;
		mhandler.sendMessage(msg);
	}

	/**
	 * shandler handles no message types, so any message sent to it is ignored.
	 */
	public Handler shandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};
}
