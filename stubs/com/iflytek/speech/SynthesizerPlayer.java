package com.iflytek.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

/**
 * Stand-in for the network speech SDK's player (the SDK and its server can't be had here). It
 * hands the text to Android's TextToSpeech and calls the listener back on the main thread: begin
 * (with the whole text buffered), percent as the engine reaches each word, end, and end with a
 * SpeechError on an error. Pause stops the engine and remembers the place; resume speaks on from
 * there. The voice name picks the engine's voice of that name, where it has one.
 */
public final class SynthesizerPlayer {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final TextToSpeech tts;
	private boolean pending;
	private String voiceName;
	private String text;
	private int offset;
	private int reached;
	private int utterance;
	private SynthesizerPlayerListener listener;

	private SynthesizerPlayer(Context context) {
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS && pending && text != null) {
					speakFrom(offset);
				}
			}
		});
		tts.setOnUtteranceProgressListener(new Progress());
	}

	/** The params ("appid=...") name the SDK account; TextToSpeech needs none. */
	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer(context);
	}

	public void setVoiceName(String name) {
		voiceName = name;
	}

	/** Speed 0..100, 50 being the normal rate. */
	public void setSpeed(int speed) {
		tts.setSpeechRate(Math.max(speed, 1) / 50f);
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		this.text = text;
		this.listener = listener;
		reached = 0;
		speakFrom(0);
	}

	public void pause() {
		tts.stop();
		utterance++;
		if (text != null) {
			post(new Runnable() {
				public void run() {
					listener.onPlayPaused();
				}
			});
		}
	}

	public void resume() {
		if (text != null) {
			speakFrom(reached);
			post(new Runnable() {
				public void run() {
					listener.onPlayResumed();
				}
			});
		}
	}

	public void cancel() {
		tts.stop();
		utterance++;
		text = null;
	}

	private void speakFrom(int from) {
		offset = from;
		if (voiceName != null && tts.getVoices() != null) {
			for (Voice voice : tts.getVoices()) {
				if (voice.getName().equals(voiceName)) {
					tts.setVoice(voice);
				}
			}
		}
		String id = String.valueOf(++utterance);
		Bundle params = new Bundle();
		params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
		// Before the engine is bound speak() fails; onInit speaks the text then.
		pending = tts.speak(text.substring(from), TextToSpeech.QUEUE_FLUSH, params, id) != TextToSpeech.SUCCESS;
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	/** Callbacks of an utterance that was stopped or replaced are dropped. */
	private final class Progress extends UtteranceProgressListener {
		private void current(String id, final Runnable call) {
			final int number = Integer.parseInt(id);
			post(new Runnable() {
				public void run() {
					if (number == utterance && text != null) {
						call.run();
					}
				}
			});
		}

		@Override
		public void onStart(String id) {
			current(id, new Runnable() {
				public void run() {
					listener.onPlayBegin();
					listener.onBufferPercent(100, 0, text.length());
				}
			});
		}

		@Override
		public void onRangeStart(String id, final int start, final int end, int frame) {
			current(id, new Runnable() {
				public void run() {
					reached = offset + start;
					listener.onPlayPercent(reached * 100 / Math.max(text.length(), 1), offset + start,
							offset + end);
				}
			});
		}

		@Override
		public void onDone(String id) {
			current(id, new Runnable() {
				public void run() {
					text = null;
					listener.onEnd(null);
				}
			});
		}

		@Override
		public void onError(String id) {
			current(id, new Runnable() {
				public void run() {
					text = null;
					listener.onEnd(new SpeechError());
				}
			});
		}
	}
}
