/*
 * Handles touches on a local-book row of ReadHistoryAdapter. Pressing highlights the row and its
 * start button. Lifting restores them, notifies the adapter's handler, opens ReadTtsActivity for
 * the book and records a flag in preferences.
 */
package com.valrevik.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valrevik.R;
import com.valrevik.d.BookInfo;
import com.valrevik.ui.ReadTtsActivity;
import com.valrevik.util.Constants;

final class HistoryTouchListener implements View.OnTouchListener {
    final ReadHistoryAdapter adapter;
    private final int position;

    HistoryTouchListener(ReadHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Returns true for every event, so the row consumes the whole gesture and no click listener on
     * it fires.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        // The start button is looked up inside the touched row; getView makes it non-clickable, so
        // it only shows the pressed state.
        Button startButton = (Button) v.findViewById(R.id.bookshelf_start_btn);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.drawable.ysd_data_list_item_selector_login);
                startButton.setBackgroundResource(R.drawable.ysd_data_basic_btn_normal_44x44_selected);
                break;
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundResource(R.drawable.ysd_data_list_item_selector_login);
                startButton.setBackgroundResource(R.drawable.ysd_data_basic_btn_normal_44x44_selected);
                break;
            // Cancel restores the look without opening anything, so a gesture taken over by a
            // scrolling parent does not start reading.
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundResource(0);
                startButton.setBackgroundResource(R.drawable.ysd_data_basic_btn_normal_44x44);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(0);
                startButton.setBackgroundResource(R.drawable.ysd_data_basic_btn_normal_44x44);
                Message message = Message.obtain();
                message.what = 3;
                adapter.handler.sendMessage(message);
                // Book rows follow the download rows, so subtracting the download count turns the
                // list position into an index in books. With 2 downloads, position 3 is books[1].
                BookInfo book = (BookInfo) adapter.books.get(position
                        - adapter.downloads.size());
                Intent intent = new Intent();
                // bookPath carries the file path from getDownloadPath, and bookname carries the
                // title that refreshBooks stored in localPath.
                intent.putExtra("bookPath", book.getDownloadPath());
                intent.putExtra("bookname", book.getLocalPath());
                intent.setClass(adapter.context, ReadTtsActivity.class);
                adapter.context.startActivity(intent);
                // 记录
                adapter.prefs.setString(Constants.recordKey, "true");
        }
        return true;

    }
}
