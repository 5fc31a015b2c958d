/*
 * Plays the whole text through a synthesizer player as one shared instance and reports progress
 * with a single reused toast. initialize() must run before speak(), which creates the player on
 * first use and starts playing the full text from TextUtils2. The listener callbacks record the
 * buffer and play percentages and send completion or error to the handler.
 */
package com.valrevik.reading;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.valrevik.R;
import com.valrevik.util.AppSettings;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

/**
 * 播放器类，实现播放器对象的实例化，相关的朗读操作及播放器监听
 */
public final class SpeechPlayer implements SynthesizerPlayerListener {
	private static SpeechPlayer instance;
	private Toast toast;
	private SynthesizerPlayer player;
	private Context context;
	/** 缓冲百分比 */
	private int bufferPercent = 0;
	/** 播放百分比 */
	private int playPercent = 0;
	public static boolean isPaused = false;
	private Handler handler;

	public static SpeechPlayer getInstance() {
		if (instance == null)
			instance = new SpeechPlayer();

		return instance;
	}

	/**
	 * 设置播放器对象的上下文环境
	 * @param context 上下文对象
	 */
	public final void initialize(Context context) {
		this.context = context;
		// The same toast is reused for every later message.
		toast = Toast
				.makeText(
						this.context,
						String.format(this.context.getString(R.string.tts_toast_format),
								Integer.valueOf(0), Integer.valueOf(0)), Toast.LENGTH_SHORT);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 开始合成并播放全文
	 */
	public final void speak() {
		// The player is created once, with the app id from resources, and reused by later calls.
		if (player == null)
			player = SynthesizerPlayer.createSynthesizerPlayer(
					context, (new StringBuilder())
							.append("appid=")
							.append(context.getString(R.string.app_id))
							.toString());
		// Voice and speed are read again on each call, so changed settings apply from the next
		// speak().
		player.setVoiceName(AppSettings.getVoiceName(context));
		player.setSpeed(AppSettings.getSpeedData(context));
		player.playText(TextUtils2.getFullText(), null, this);
		toast.setText("缓冲一下,请稍等...");
		toast.show();
	}

	/**
	 * 根据缓冲进度和“是否暂停播放”标志，继续播放或重新开始播放
	 */
	public final void resume() {
		// Continues the existing playback only once buffering has reported progress; otherwise, as
		// after cancel() or onEnd(), it starts over with speak().
		if (bufferPercent > 0 && !isPaused) {
			player.resume();
		} else {
			speak();
		}
	}

	public final void pause() {
		isPaused = false;
		if (player != null) {
			player.pause();
		}
	}

	public final void cancel() {
		if (player != null) {
			// Zeroing the progress makes the next resume() call speak() instead of resuming.
			bufferPercent = 0;
			playPercent = 0;
			player.cancel();
		}
	}

	public final void clearHandler() {
		handler = null;
	}

	@Override
	public final void onBufferPercent(int bufferPercent, int beginPos,
			int endPos) {
		this.bufferPercent = bufferPercent;
		// Shows the buffering notice whenever buffering has not moved ahead of playback, for
		// example a buffer of 40 with play at 40.
		if (this.bufferPercent <= playPercent) {
			toast.setText("缓冲一下...");
			toast.show();
		}
	}

	@Override
	public final void onEnd(SpeechError error) {
		// Message 0 signals normal completion and 1 an error. handler must be set before playback
		// ends. Nothing is left to resume, so the next page starts through speak().
		bufferPercent = 0;
		if (error == null) {
			handler.sendEmptyMessage(0);
		} else {
			toast.setText("网络异常,请重试");
			toast.show();
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void onPlayBegin() {
	}

	@Override
	public final void onPlayPaused() {
	}

	@Override
	public final void onPlayPercent(int playPercent, int beginPos, int endPos) {
		this.playPercent = playPercent;
		if (bufferPercent <= this.playPercent) {
			toast.setText("缓冲一下...");
			toast.show();
		}
	}

	@Override
	public final void onPlayResumed() {
	}

}
