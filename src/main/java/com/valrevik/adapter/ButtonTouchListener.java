package com.valrevik.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.valrevik.R;

/**
 * Gives a shelf row pressed feedback only.
 */
final class ButtonTouchListener implements android.view.View.OnTouchListener {

    final BookshelfAdapter adapter;

    ButtonTouchListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    /**
     * Actions 0 and 2 (down, move) show the pressed background, and 1 and 3 (up, cancel) clear it.
     * Returning true consumes every event.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case 0:
            view.setBackgroundResource(R.drawable.button_press);
            break;

        case 1:
            view.setBackgroundResource(0);
            break;

        case 2:
            view.setBackgroundResource(R.drawable.button_press);
            break;

        case 3:
            view.setBackgroundResource(0);
            break;

        default:
        	break;
        }
        return true;
    }
}
