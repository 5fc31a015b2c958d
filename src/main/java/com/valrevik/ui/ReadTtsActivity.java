/*
 * Adds speech to the reading screen. prepareAutoTurn keeps one controller, local TtsController or
 * network ServiceTtsController as AppSettings chooses, and startAutoTurn plays it; the controllers
 * set ttsPaused and post to ttsHandler at each page end. ttsEnabled and the inherited
 * autoTurnEnabled act as opposite switches: start sets ttsEnabled, stop clears it and sets
 * autoTurnEnabled. A phone-state listener, live from onCreate to onDestroy, pauses and resumes
 * speech around calls, and the icon handler's message 1 is queued each second while ttsEnabled
 * holds.
 */
package com.valrevik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valrevik.util.AppSettings;
import com.valrevik.util.Constants;

/**
 * The reading screen with reading aloud: "auto-turn" is reading the page aloud and turning it at
 * its end. The engine is the one AppSettings names: local (TtsController, a sentence at a time)
 * or network (ServiceTtsController, the whole page).
 */
public class ReadTtsActivity extends ReadingActivity {
	/** Message 0 at the end of a page turns it and reads on; any other stops. */
	Handler ttsHandler = new ReadingDelayHandler(this);
	/** Set by the controllers while reading aloud is paused or stopped. */
	boolean ttsPaused;
	/** Set while reading aloud is switched on, even when paused by a touch or a call. */
	boolean ttsEnabled;
	/** Registered with each controller, whose release() unregisters it. Volume needs no action. */
	BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/** Registered with each controller, whose release() unregisters it. */
	BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The screen is back on: show the page as the speech left it.
			pageView.invalidate();
		}
	};
	private Handler iconHandler = new ReadingIconHandler(this);
	private PhoneStateListener callListener;
	private TtsController localTts;
	private ServiceTtsController networkTts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Call states are listened for over the activity's whole life; onDestroy unregisters with
		// LISTEN_NONE.
		callListener = new CallStateListener(this, (byte) 0);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_NONE);
		// Pending icon messages are dropped before the controller is released.
		iconHandler.removeMessages(1);
		releaseTts();
		super.onDestroy();
	}

	/**
	 * Builds the controller of the engine AppSettings names, if it isn't the current one, and
	 * releases the other. The play button then stops.
	 */
	@Override
	public void prepareAutoTurn() {
		autoTurnEnabled = false;
		boolean local = AppSettings.isLocalRole(this);
		// Example: with local chosen and localTts already built, this returns at once; after
		// switching to network in settings, the next call releases localTts and builds networkTts.
		if (local ? localTts != null : networkTts != null) {
			return;
		}
		// Release comes before the receivers are registered again, because the old controller's
		// release() unregisters them; registering first would have them dropped.
		releaseTts();
		registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		if (local) {
			localTts = new TtsController(this);
		} else {
			networkTts = new ServiceTtsController(this);
		}
	}

	/** Reads aloud from where it paused, or the page from its start. */
	@Override
	public void startAutoTurn() {
		prepareAutoTurn();
		ttsEnabled = true;
		// After prepareAutoTurn exactly one controller is set, so the else branch always has
		// networkTts.
		if (localTts != null) {
			localTts.play();
		} else {
			networkTts.play();
		}
		// Any pending icon message is dropped before refreshPlayIcon queues a new one, so at most
		// one message 1 waits at a time.
		iconHandler.removeMessages(1);
		refreshPlayIcon();
	}

	/** A touch turns the page: reading aloud pauses, to go on from the start of the page shown. */
	@Override
	public void cancelAutoTurn() {
		// Before the first start neither controller exists, and nothing happens.
		if (localTts != null) {
			localTts.stopPlayback();
		} else if (networkTts != null) {
			networkTts.stopPlayback();
		}
	}

	/** Pauses reading aloud, keeping the place. */
	private void pausePlayback() {
		if (localTts != null) {
			localTts.pausePlayback();
		} else if (networkTts != null) {
			networkTts.pausePlayback();
		}
	}

	/** Switches reading aloud off; play reads on from the same place. The play button then starts. */
	@Override
	public void stopAutoTurn() {
		pausePlayback();
		ttsEnabled = false;
		autoTurnEnabled = true;
	}

	/** Blinks the play icon (ReadingIconHandler) once a second while reading aloud is on. */
	@Override
	public void refreshPlayIcon() {
		// Queues nothing when reading aloud is off.
		if (ttsEnabled) {
			iconHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/** A call rings: pauses reading aloud, if it is reading, and shows it paused. */
	void pauseTts() {
		// Skipped when reading aloud is off or already paused, so the stored media flag changes
		// only when speech was running.
		if (ttsEnabled && !ttsPaused) {
			pausePlayback();
			prefs.putBoolean(Constants.mediaKey1, Boolean.valueOf(false));
		}
	}

	/** The call ended: reads on from where pauseTts left it. */
	void resumeTts() {
		// The stored media flag is set back to true before speech starts again.
		prefs.putBoolean(Constants.mediaKey1, Boolean.valueOf(true));
		startAutoTurn();
	}

	/** Redraws the page without the sentence mark once reading aloud pauses or stops. */
	static void updateScreenLayout() {
		// Goes through getInstance(), so it does nothing once the reading screen is destroyed and
		// the instance is cleared.
		ReadTtsActivity activity = (ReadTtsActivity) getInstance();
		if (activity != null && activity.ttsPaused) {
			activity.pager.drawPage(activity.firstCanvas);
		}
	}

	private void releaseTts() {
		if (localTts != null) {
			localTts.release();
		} else if (networkTts != null) {
			networkTts.release();
		}
		// Both fields end null, so the next prepareAutoTurn builds a fresh controller.
		localTts = null;
		networkTts = null;
	}
}
