package com.iflytek.tts.TtsService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's local speech engine, a native library that can't be had here. It says
 * nothing aloud: it keeps the last text it was asked to speak and the last value of each
 * parameter, and JniSpeak blocks for a time in proportion to the text (the system property
 * "tts.charMillis" per character, 150 ms by default) unless JniStop or JniDestory ends it first.
 */
public final class Tts {
	private static final Object lock = new Object();
	private static final Map<Integer, Integer> params = new HashMap<Integer, Integer>();
	private static String lastText;
	private static boolean stopped;

	public static int JniCreate(String resourcePath) {
		return 0;
	}

	public static int JniDestory() {
		return JniStop();
	}

	public static int JniStop() {
		synchronized (lock) {
			stopped = true;
			lock.notifyAll();
		}
		return 0;
	}

	public static int JniSetParam(int id, int value) {
		synchronized (lock) {
			params.put(id, value);
		}
		return 0;
	}

	public static int JniSpeak(String text) {
		synchronized (lock) {
			lastText = text;
			stopped = false;
			long end = System.currentTimeMillis() + text.length() * Long.getLong("tts.charMillis", 150);
			long left;
			while (!stopped && (left = end - System.currentTimeMillis()) > 0) {
				try {
					lock.wait(left);
				} catch (InterruptedException e) {
					return -1;
				}
			}
		}
		return 0;
	}

	/** The text of the last JniSpeak call, or null. */
	public static String getLastText() {
		synchronized (lock) {
			return lastText;
		}
	}

	/** The last value set for the parameter, or null. */
	public static Integer getParam(int id) {
		synchronized (lock) {
			return params.get(id);
		}
	}
}
