/*
 * Turns pages on touch. On press, it stops automatic turning and any running animation. It draws
 * the current page to firstCanvas, moves the pager back or forward by drag direction, and draws
 * the target page to secondCanvas. It then gives the page view both bitmaps for the curl.
 */
package com.valrevik.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

final class PageTurnTouchListener implements View.OnTouchListener {
    private final Toast toast;
    final ReadingActivity activity;

    PageTurnTouchListener(ReadingActivity context, Toast toastView) {
        this.activity = context;
        this.toast = toastView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Pending auto-turn and message 11 are dropped, so no automatic turn
        // fires mid-drag.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            activity.cancelAutoTurn();
            activity.autoTurnHandler.removeMessages(11);
            activity.pageView.abortAnimation();
            // The corner is worked out from the press point, and DragToRight below depends on it.
            activity.pageView.calcCornerXY(e.getX(), e.getY());
            // The current page is drawn before the pager moves, so firstCanvas holds the page
            // being left.
            activity.pager.drawPage(activity.firstCanvas);
            if (activity.pageView.DragToRight()) {
                try {
                    activity.pager.prevPage();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // At either end the toast explains why the page did not change, but drawing and
                // bitmap setup still run.
                if (activity.pager.isFirstPage()) {
                    toast.setText("已经是第一页");
                    toast.show();
                }
                activity.pager.drawPage(activity.secondCanvas);
            } else {
                try {
                    activity.pager.nextPage();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (activity.pager.isLastPage()) {
                    toast.setText("已经是最后一页");
                    toast.show();
                }
                activity.pager.drawPage(activity.secondCanvas);
            }
            activity.pageView.setBitmaps(activity.currentBitmap, activity.nextBitmap);
        }
        // Release posts message 11 after 500 ms to resume auto-turn.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            Message msg = activity.autoTurnHandler.obtainMessage();
            msg.what = 11;
            activity.autoTurnHandler.sendMessageDelayed(msg, 500);
        }
        // Every event, including press and release, goes to the page view, and its return value
        // decides whether the touch is consumed.
        return activity.pageView.doTouchEvent(e);
    }
}
