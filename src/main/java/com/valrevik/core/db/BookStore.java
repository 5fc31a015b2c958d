/*
 * Reads and removes shelf entries through ReaderDatabase. Each call opens its own helper and
 * closes it before returning, so no connection is kept between calls.
 */
package com.valrevik.core.db;

import android.content.Context;
import android.database.Cursor;

import com.valrevik.database.ReaderDatabase;
import com.valrevik.model.BookFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's books (reader.db, table localbooks) as BookFile items.
 */
public final class BookStore {

	/** Every book on the shelf, newest first. */
	public static List list(Context context) {
		ReaderDatabase db = new ReaderDatabase(context);
		Cursor cursor = db.queryLocalBooks();
		List books = new ArrayList();
		// Only the title and path are copied into each BookFile; an empty table yields an empty
		// list.
		while (cursor.moveToNext()) {
			BookFile book = new BookFile();
			book.title = cursor.getString(cursor.getColumnIndex("book_title"));
			book.path = cursor.getString(cursor.getColumnIndex("book_path"));
			books.add(book);
		}
		cursor.close();
		db.close();
		return books;
	}

	/** Takes the book off the shelf; its file stays. */
	public static void delete(Context context, BookFile book) {
		ReaderDatabase db = new ReaderDatabase(context);
		db.deleteLocalBook(book.path);
		db.close();
	}
}
