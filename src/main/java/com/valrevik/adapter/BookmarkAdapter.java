/*
 * Lists saved bookmarks from the reader database. The constructor opens a ReaderDatabase and loads
 * every bookmark row once into bookmarks, as one map per row. getView binds each row's text and
 * creation time and attaches touch and click listeners that carry the row position.
 * showDeleteDialog offers a confirm dialog whose positive button gets a DeleteBookmarkListener for
 * that position.
 */
package com.valrevik.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookmarkAdapter extends BaseAdapter {
    Context context;

    protected ReaderDatabase dbHelper;
    /**
     * Holds one HashMap per bookmark row, in the order returned by queryAllBookmarks; getView
     * reads it by position.
     */
    List bookmarks = new ArrayList();

    public BookmarkAdapter(Context context) {
        this.context = context;
        dbHelper = new ReaderDatabase(this.context);
        bookmarks = loadBookmarks();
    }

    /**
     * Returns a fresh list rather than updating bookmarks, and closes both the cursor and the
     * database helper before returning. String columns keep their text, while the three buffer
     * columns are boxed as Integer.
     */
    public List loadBookmarks() {
        List list = new ArrayList();
        Cursor cursor = dbHelper.queryAllBookmarks();
        // Start before the first row so the loop below reads every row
        cursor.moveToPosition(-1);
        Map map1;
        // list.add runs in the update clause, after each body, so a row is added only once its map
        // is filled. An empty cursor adds nothing.
        for (; cursor.moveToNext(); list.add(map1)) {
            map1 = new HashMap<String, Object>();
            map1.put("bookname", cursor.getString(cursor
                    .getColumnIndex("book_Title")));
            map1.put("bookmark_id", cursor.getString(cursor
                    .getColumnIndex("bookmark_id")));
            map1.put("bookmark_text", cursor.getString(cursor
                    .getColumnIndex("bookmark_text")));
            map1.put("process", cursor.getString(cursor
                    .getColumnIndex("process")));
            map1.put("creation_time", cursor.getString(cursor
                    .getColumnIndex("creation_time")));
            map1.put("book_path", cursor.getString(cursor
                    .getColumnIndex("book_path")));
            map1.put("m_mbBufLen", Integer.valueOf(cursor.getInt(cursor
                    .getColumnIndex("m_mbBufLen"))));
            map1.put("m_mbBufBegin", Integer.valueOf(cursor.getInt(cursor
                    .getColumnIndex("m_mbBufBegin"))));
            map1.put("m_mbBufEnd", Integer.valueOf(cursor.getInt(cursor
                    .getColumnIndex("m_mbBufEnd"))));
        }

        cursor.close();
        dbHelper.close();
        return list;
    }

    /**
     * The context must be an Activity, since the builder casts it. The given position is handed to
     * the delete listener.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder((Activity) this.context).setTitle("提示").setMessage("确定要删除此书签吗？");
        builder.setPositiveButton("确定", new DeleteBookmarkListener(this, position));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        builder.show();
    }

    public int getCount() {
        return bookmarks.size();
    }

    /**
     * Always null, so row data comes from bookmarks rather than from getItem.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final BookmarkHolder holder;
        // Only the holder object is reused; the views are looked up again on every call.
        if (convertView == null) {
            holder = new BookmarkHolder(this);
            convertView = View.inflate(parent.getContext(), R.layout.bookmark_item_fragment2,
                    null);
        } else {
            holder = (BookmarkHolder) convertView.getTag();
        }
        holder.container = (RelativeLayout) convertView.findViewById(R.id.item_sq);
        holder.titleView = (TextView) convertView.findViewById(R.id.bookmark_text);
        holder.timeView = (TextView) convertView.findViewById(R.id.creation_time);
        holder.progressView = (TextView) convertView.findViewById(R.id.process);
        convertView.setTag(holder);
        // Requires non-null bookmark_text and creation_time values, because toString is called on
        // them.
        holder.titleView.setText(((HashMap) bookmarks.get(position)).get("bookmark_text").toString());
        holder.timeView.setText(((HashMap) bookmarks.get(position)).get("creation_time").toString());
        // New listener instances are created on every bind, so each carries the current position
        // even on a recycled view.
        holder.container.setOnTouchListener(new ReadBookmarkTouchListener(this, position));
        holder.progressView.setOnClickListener(new BookmarkItemClickListener(this, position));
        return convertView;
    }

}
