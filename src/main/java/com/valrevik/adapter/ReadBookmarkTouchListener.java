/*
 * Touch handler for one bookmark row: the row is highlighted while pressed, and on release it
 * opens ReadTtsActivity at the saved bookmark. The bookmark map at the fixed position supplies the
 * book path, the name and three buffer positions, each passed as a string extra. Before starting
 * the activity it sets the shared static Constants.defaultLimit to 100.
 */
package com.valrevik.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valrevik.R;
import com.valrevik.ui.ReadTtsActivity;
import com.valrevik.util.Constants;

import java.util.HashMap;

final class ReadBookmarkTouchListener implements android.view.View.OnTouchListener {

    final BookmarkAdapter adapter;

    private final int position;

    ReadBookmarkTouchListener(BookmarkAdapter bookmarkadapter, int i) {
        super();
        adapter = bookmarkadapter;
        position = i;
    }

    /**
     * Down and move set the pressed background, and cancel clears it. Returning
     * true consumes every event, so the view's own click handling never runs.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            view.setBackgroundResource(R.drawable.yang_listview_bt);
            break;

        // Release both clears the highlight and launches, so a press lifted outside the row still
        // opens the bookmark; only cancel skips the launch.
        case MotionEvent.ACTION_UP:
            view.setBackgroundResource(0);
            Intent intent = new Intent();
            Constants.defaultLimit = 100;
    		
            // Each value is read with toString, so a bookmark map missing any of these five keys
            // throws before the activity starts.
            intent.putExtra("bookPath", ((HashMap)adapter.bookmarks.get(position)).get("book_path").toString());
            intent.putExtra("bookname", ((HashMap)adapter.bookmarks.get(position)).get("bookname").toString());
            intent.putExtra("m_mbBufLen", ((HashMap)adapter.bookmarks.get(position)).get("m_mbBufLen").toString());
            intent.putExtra("m_mbBufBegin", ((HashMap)adapter.bookmarks.get(position)).get("m_mbBufBegin").toString());
            intent.putExtra("m_mbBufEnd", ((HashMap)adapter.bookmarks.get(position)).get("m_mbBufEnd").toString());
            intent.setClass(adapter.context, ReadTtsActivity.class);
            adapter.context.startActivity(intent);
            break;

        case MotionEvent.ACTION_MOVE:
            view.setBackgroundResource(R.drawable.yang_listview_bt);
            break;

        case MotionEvent.ACTION_CANCEL:
            view.setBackgroundResource(0);
            break;
        }
        return true;
    }
}
