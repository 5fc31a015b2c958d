/*
 * Bound service that opens a book for speech and stays in the foreground while alive. openEngine
 * finds the book in the store or on disk and opens a TtsEngine at its saved position; getBook
 * copies the engine's current position back into the book.
 */
package com.valrevik.core.tts;

import android.content.Intent;
import android.os.IBinder;

import com.valrevik.base.BaseService;
import com.valrevik.core.db.BookStore;
import com.valrevik.core.engine.TtsEngine;
import com.valrevik.model.BookFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TTSService extends BaseService {
	private BookFile book;

	private TtsEngine engine;

	/**
	 * Returns null when the path is neither in the store nor on disk, or when opening or seeking
	 * throws an IO error.
	 */
	public final TtsEngine openEngine(String filepath) {
		TtsEngine reader = null;
		book = BookStore.find(this, filepath);
		if (book == null) {
			File file = (new File(filepath));
			if (file.exists()) {
				book = new BookFile();
				book.path = filepath;
				book.load(file);
			} else {
				book = null;
			}
		}
		if (book == null) {
			return reader;
		}
		try {
			engine = new TtsEngine(book);
			engine.seek(book.position);
			reader = engine;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return reader;
	}

	public final BookFile getBook() {
		// Needs engine from a successful openEngine; it is null before that and after onDestroy.
		book.position = engine.getLocation().position;
		return book;
	}

	public final TtsEngine getEngine() {
		return engine;
	}

	public IBinder onBind(Intent intent) {
		return new TtsBinder(this);
	}

	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public void onCreate() {
		super.onCreate();
		startForegroundCompat();
	}

	public void onDestroy() {
		super.onDestroy();
		stopForegroundCompat();
		engine = null;
	}
}
