package com.valrevik.reading;

import android.content.Context;
import android.os.Handler;

import com.valrevik.ui.ReadingBaseActivity;
import com.valrevik.util.AppSettings;
import com.iflytek.tts.TtsService.Tts;

import java.util.Map;

/**
 * 类，朗读线程
 */
public final class SpeechThread extends Thread {
	private Handler handler;
	/** 布尔值，是否在运行 */
	private volatile boolean running = false;
	/** 布尔值，是否已初始化播放器 */
	private boolean initialized = false;
	/** 布尔值，是否处于激活状态 */
	private volatile boolean active = false;
	/** 布尔值，是否继续朗读 */
	private volatile boolean continueReading = true;
	/** 布尔值，处于正在朗读的状态 */
	public static volatile boolean isSpeaking = false;
	/** 处于停止朗读的状态 */
	private volatile boolean stopRequested = false;
	private Context context;
	/** 要播放的当前语句的索引 */
	private static int currentIndex = 0;

	/**
	 * Starts the thread at once and resets the static sentence index, which all instances share.
	 */
	public SpeechThread(Context context) {
		this.context = context;

		/** 是否在运行 */
		running = true;
		/** 重置所有状态标志 */
		setState(false, false, false, false);

		/** 初始化要播放的当前语句的编号为0 */
		currentIndex = 0;
		start();
	}

	private void setState(boolean active, boolean continueReading,
			boolean isSpeaking, boolean stopRequested) {
		this.active = active;
		this.continueReading = continueReading;
		SpeechThread.isSpeaking = isSpeaking;
		this.stopRequested = stopRequested;
	}

	/**
	 * 执行朗读操作
	 */
	public final void play() {
		// Ignored while speaking. play() restarts from the first sentence, whereas resumeReading()
		// keeps currentIndex.
		if (!isSpeaking) {
			currentIndex = 0;
			setState(true, true, true, false);
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 暂停时继续朗读
	 */
	public final void resumeReading() {
		if (!isSpeaking) {
			setState(true, true, true, false);
		}
	}

	/**
	 * 执行暂停朗读操作
	 */
	public final void pause() {
		if (isSpeaking) {
			setState(false, false, false, true);
			Tts.JniStop();
		}
	}

	/**
	 * 释放线程
	 */
	public final void release() {
		setState(false, false, false, true);
		currentIndex = 0;
		// Cuts the sentence short; the speech thread destroys the engine once it leaves its loop.
		Tts.JniStop();
		running = false;
	}

	public final void clearHandler() {
		handler = null;
	}

	/**
	 * 线程是开始处理
	 */
	@Override
	public final void run() {
		while (running) {
			// 如果为激活状态则执行操作
			if (active) {
				if (!initialized) {
					initialized = true;
					// 初始化tts引擎
					Tts.JniCreate("/sdcard/DummyGirl/Resource");
				}
				// The sentence map is rebuilt on every pass, so text changes are picked up on each
				// play or resume.
				Map map = TextUtils2.getSentenceMap();
				int i;
				// The speed parameter maps setting 0 to -32768, 50 to -18 and 100 to 32732.
				for (i = currentIndex; i < map.size() && continueReading; i++) {
					//获取当前要朗读的语句文本对象
					String toSpeak = (String) map.get(currentIndex);
					//设置tts引擎的发音人参数
					Tts.JniSetParam(1280, AppSettings.getVoiceId(context));
					//初始化tts引擎的音速大小
					Tts.JniSetParam(1282, AppSettings.getSpeedData(context) * 655
							- 32768);
					try {
						ReadingBaseActivity.getInstance().pageView.drawSen(map,
								currentIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//调用tts引擎朗读格式化处理后的文本
					Tts.JniSpeak(TextUtils2.formatForSpeech(toSpeak));
					// A sentence cut off by pause() is spoken again by resumeReading().
					if (continueReading)
						currentIndex++;
				}
				// Reached only when the sentences ran out. pause() then clears active, and handler
				// must be set to receive message 0.
				if (!stopRequested) {
					currentIndex = 0;
					pause();
					handler.sendEmptyMessage(0);
				}
				isSpeaking = false;
			}
		}
		/** 销毁tts引擎 */
		Tts.JniDestory();
	}
}
