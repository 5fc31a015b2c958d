/*
 * Keeps an e-reader's local state in SQLite: imported books, saved reading positions, bookmarks
 * and a cached category list. Each method gets the writable database, builds ContentValues or a
 * book_path selection, and returns a row id, a Cursor or nothing. Rows in different tables relate
 * only through equal book_path strings.
 */
package com.valrevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrevik.d.BookCategory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ReaderDatabase extends SQLiteOpenHelper {

	public ReaderDatabase(Context context) {
		// Raising this version makes onUpgrade run on existing installs, so each raise needs a
		// matching branch there.
		super(context, "reader.db", null, 3);
	}

	/**
	 * Zero-padded, fixed-width local stamps compare as text in time order, which the time DESC
	 * sort in queryLocalBooks depends on.
	 */
	private static String currentTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(new Date().getTime());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the row. There is no check for an existing
	 * row with this path, so a second call adds a second row, and updateBookPosition then changes
	 * both.
	 */
	public long insertBookPosition(String bookTitle, String bookPath,
			int m_mbBufLen, int m_mbBufBegin, int m_mbBufEnd) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("book_Title", bookTitle);
		values.put("book_path", bookPath);

		values.put("m_mbBufLen", m_mbBufLen);
		values.put("m_mbBufBegin", m_mbBufBegin);
		values.put("m_mbBufEnd", m_mbBufEnd);
		values.put("time", currentTime());

		return db.insert("bookstable", null, values);
	}

	/**
	 * Starts with empty progress and isFavorite 0; last_time stays null until
	 * updateLocalBookProgress sets it.
	 */
	public long insertLocalBook(String title, String iconName, String author,
			String path) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("book_title", title);
		values.put("icon_name", iconName);
		values.put("book_author", author);
		values.put("book_path", path);
		values.put("book_process", "");
		values.put("isFavorite", 0);
		values.put("time", currentTime());

		return db.insert("localbooks", null, values);
	}
	
	/**
	 * type is fixed at 1, and strDate is stored as given rather than taken from currentTime. The
	 * returned bookmark_id is what deleteBookmark later takes, as text.
	 */
	public long insertBookmark(String title, String content, String process,
			String strDate, String path, int bufLen, int bufBegin, int bufEnd) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bookmark_text", content);
		values.put("book_Title", title);
		values.put("m_mbBufLen", bufLen);
		values.put("m_mbBufBegin", bufBegin);
		values.put("m_mbBufEnd", bufEnd);
		values.put("process", process);
		values.put("creation_time", strDate);
		values.put("book_path", path);
		values.put("type", 1);

		return db.insert("bookMarks", null, values);
	}

	/**
	 * Synchronized with saveCategories on this instance, so a clear and a save from two threads
	 * run in turn instead of interleaving.
	 */
	public synchronized void clearCategories() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("categorys", null, null);
	}

	/**
	 * Rows with the same path in bookstable and bookMarks are left in place.
	 */
	public void deleteLocalBook(String path) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("localbooks", "book_path=?",
				new String[] { path });
	}

	/**
	 * If no row has this path, nothing is written and nothing reports it, so the first save must
	 * go through insertBookPosition.
	 */
	public void updateBookPosition(String path, int m_mbBufLen,
			int m_mbBufBegin, int m_mbBufEnd) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("m_mbBufLen", m_mbBufLen);
		values.put("m_mbBufBegin", m_mbBufBegin);
		values.put("m_mbBufEnd", m_mbBufEnd);
		values.put("time", currentTime());
		db.update("bookstable", values, "book_path=?",
				new String[] { path });
	}

	public void updateLocalBookProgress(String path, String progress,
			long lastTime) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("book_process", progress);
		values.put("last_time", lastTime);
		values.put("time", currentTime());
		db.update("localbooks", values, "book_path=?", new String[] { path });
	}

	/**
	 * Appends without removing old rows, so replacing the list needs clearCategories first; a
	 * non-BookCategory element makes the cast throw.
	 */
	public synchronized void saveCategories(ArrayList categories) {
		SQLiteDatabase db = getWritableDatabase();
		// If anything throws in the loop, setTransactionSuccessful is skipped and endTransaction
		// rolls back every row added so far; an insert that fails just returns -1 and does not
		// abort the batch.
		db.beginTransaction();
		try {
			for (int i = 0; i < categories.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("category_id",
						((BookCategory) categories.get(i)).getCategoryId());
				values.put("title",
						((BookCategory) categories.get(i)).getCategoryTitle());
				db.insert("categorys", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Each query below returns an open Cursor that the caller owns and must close.
	 */
	public Cursor queryCategories() {
		return getWritableDatabase().query("categorys", null,
				null, null, null, null, null);
	}

	public Cursor queryLocalBook(String path) {
		return getWritableDatabase().query("localbooks", null,
				"book_path=?", new String[] { path }, null, null, null);
	}

	/**
	 * Newest first, so a book just touched by updateLocalBookProgress, which refreshes time, moves
	 * to the top.
	 */
	public Cursor queryLocalBooks() {
		return getWritableDatabase().query("localbooks", null,
				null, null, null, null, "time DESC");
	}
	
	public Cursor queryBookPosition(String path) {
		return getWritableDatabase().query("bookstable", null,
				"book_path=?", new String[] { path }, null, null, null);
	}
	
	public Cursor queryAllBookmarks() {
		SQLiteDatabase db = getWritableDatabase();
		Log.d("数据库已成功执行全部查询","ss");
		return db.rawQuery("select * from bookMarks", null);
	}
	
	/**
	 * ID is compared with the INTEGER bookmark_id column, whose affinity turns text such as "5"
	 * into 5 before comparing.
	 */
	public void deleteBookmark(String ID) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("bookMarks", "bookmark_id=?",
				new String[] { ID });
	}

	/**
	 * Runs only when no database file exists and builds the whole version 3 schema; the four table
	 * definitions repeated in onUpgrade must stay identical to these.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE categorys (_id INTEGER PRIMARY KEY,"
				+ "category_id INTEGER,title TEXT);");
		db.execSQL("CREATE TABLE readbooks (_id INTEGER PRIMARY KEY,"
				+ "category_id INTEGER,name TEXT,author TEXT,category TEXT,"
				+ "state TEXT,updateTime TEXT,thisChapter TEXT,"
				+ "thisChapterId INTEGER,preChapter TEXT,preChapterId INTEGER,"
				+ "nextChapter TEXT,nextChapterId INTEGER,mbBufLen INTEGER,"
				+ "mbBufBegin INTEGER,mbBufEnd INTEGER,isCollected INTEGER,"
				+ "isRead INTEGER,time TEXT);");
		db.execSQL("CREATE TABLE localbooks(book_id"
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "book_title TEXT,icon_name TEXT,book_author TEXT,"
				+ "book_path TEXT,book_process TEXT,last_time LONG,"
				+ "time TEXT,isFavorite INTEGER)");

		db.execSQL("CREATE TABLE bookstable(book_id"
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "book_Title TEXT,book_chapter  TEXT,book_path TEXT,"
				+ "chapter_position INTEGER ,m_mbBufLen INTEGER,"
				+ "m_mbBufBegin INTEGER,m_mbBufEnd INTEGER,"
				+ "blockPosition INTEGER,time TEXT)");
		db.execSQL("CREATE TABLE downloadbooks(download_id"
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "book_title TEXT,curDownLength INTEGER,fileSize INTEGER,"
				+ "downUrl TEXT,book_path TEXT,download_status TEXT,"
				+ "book_process TEXT,time LONG)");
		db.execSQL("CREATE TABLE bookMarks(bookmark_id"
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "bookmark_text TEXT,book_Title TEXT,process TEXT ,"
				+ "creation_time TEXT ,m_mbBufLen INTEGER ,"
				+ "m_mbBufBegin INTEGER,m_mbBufEnd INTEGER,"
				+ "chapter_position INTEGER,book_path TEXT,"
				+ "book_chapter  TEXT,type INTEGER,creation_long_time LONG,"
				+ "thisChapter TEXT,thisChapterId INTEGER,preChapter TEXT,"
				+ "preChapterId INTEGER,nextChapter TEXT,"
				+ "nextChapterId INTEGER)");
	}

	/**
	 * Only adds tables and never drops any, so existing rows survive. From version 1 both branches
	 * run, creating localbooks, bookstable, downloadbooks and then bookMarks; from version 2 only
	 * bookMarks is created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("NotePadProvider", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		if (oldVersion == 1) {
			db.execSQL("CREATE TABLE localbooks(book_id"
					+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "book_title TEXT,icon_name TEXT,book_author TEXT,"
					+ "book_path TEXT,book_process TEXT,last_time LONG,"
					+ "time TEXT,isFavorite INTEGER)");

			db.execSQL("CREATE TABLE bookstable(book_id"
					+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "book_Title TEXT,book_chapter  TEXT,book_path TEXT,"
					+ "chapter_position INTEGER ,m_mbBufLen INTEGER,"
					+ "m_mbBufBegin INTEGER,m_mbBufEnd INTEGER,"
					+ "blockPosition INTEGER,time TEXT)");
			db.execSQL("CREATE TABLE downloadbooks(download_id"
					+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "book_title TEXT,curDownLength INTEGER,fileSize INTEGER,"
					+ "downUrl TEXT,book_path TEXT,download_status TEXT,"
					+ "book_process TEXT,time LONG)");
		}
		if (oldVersion <= 2)
			db.execSQL("CREATE TABLE bookMarks(bookmark_id"
					+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "bookmark_text TEXT,book_Title TEXT,process TEXT ,"
					+ "creation_time TEXT ,m_mbBufLen INTEGER ,"
					+ "m_mbBufBegin INTEGER,m_mbBufEnd INTEGER,"
					+ "chapter_position INTEGER,book_path TEXT,"
					+ "book_chapter  TEXT,type INTEGER,creation_long_time LONG,"
					+ "thisChapter TEXT,thisChapterId INTEGER,preChapter TEXT,"
					+ "preChapterId INTEGER,nextChapter TEXT,"
					+ "nextChapterId INTEGER)");
	}
}
