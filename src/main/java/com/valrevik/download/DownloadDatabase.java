/*
 * Owns the SQLite file "downloads.db" and its single "downloads" table, with one row per download.
 * Each row holds the uri, the target path, the control and status codes, the byte counts and the
 * failed-connection count. Creating the database builds the table. Any version upgrade drops the
 * table and rebuilds it empty, so stored downloads are lost. The package-private helpers each open
 * the writable database and act on that table by row id.
 */
package com.valrevik.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Rethrows the SQLException after logging it, so a failed create stops the database from
     * opening instead of leaving it without the table.
     */
    private static void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT, uri TEXT, hint TEXT, fileName TEXT, filePath TEXT, control INTEGER, status INTEGER, modification BIGINT, visibility INTEGER, title TEXT, description TEXT,class TEXT, extras TEXT, totalBytes INTEGER, currentBytes INTEGER, failedConnections INTEGER, etag TEXT);");
        } catch (SQLException ex) {
            DownloadLog.error("couldn't create table in downloads database");
            ex.printStackTrace();
            throw ex;
        }
    }

    public DownloadDatabase(Context context) {
        // Schema version 100. Raising this number runs onUpgrade, which wipes the table.
        super(context, "downloads.db", null, 100);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        try {
            db.execSQL("DROP TABLE IF EXISTS downloads");
        } catch (SQLException e) {
            DownloadLog.error("couldn't drop table in downloads database");
            e.printStackTrace();
            throw e;
        }
        createTable(db);
    }

    /**
     * The long id is joined into the where clause. The result is the number of rows changed, which
     * is 0 when no row has that id.
     */
    final long updateById(long downloadId, ContentValues values) {
        return getWritableDatabase().update("downloads", values, "_id = " + downloadId, null);
    }

    final long deleteById(long downloadId) {
        return getWritableDatabase().delete("downloads", "_id = " + downloadId, null);
    }

    final long insertRow(ContentValues values) {
        return getWritableDatabase().insert("downloads", null, values);
    }

    final Cursor queryAll() {
        return getWritableDatabase().query("downloads", null, null, null, null, null, null);
    }

    final SQLiteDatabase openWritable() {
        return getWritableDatabase();
    }
}
