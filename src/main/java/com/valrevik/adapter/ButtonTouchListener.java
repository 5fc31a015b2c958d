/*
 * Gives a shelf row a pressed background while the finger is down or moving and clears it on
 * release or cancel. Returning true for every event consumes the whole gesture, so the row's own
 * click and long-click handling do not run.
 */
package com.valrevik.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.valrevik.R;

final class ButtonTouchListener implements android.view.View.OnTouchListener {

    final BookshelfAdapter adapter;

    ButtonTouchListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            view.setBackgroundResource(R.drawable.button_press);
            break;

        case MotionEvent.ACTION_UP:
            view.setBackgroundResource(0);
            break;

        case MotionEvent.ACTION_MOVE:
            view.setBackgroundResource(R.drawable.button_press);
            break;

        case MotionEvent.ACTION_CANCEL:
            view.setBackgroundResource(0);
            break;

        default:
        	break;
        }
        return true;
    }
}
