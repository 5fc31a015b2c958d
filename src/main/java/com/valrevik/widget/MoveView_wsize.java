/*
 * Draws the same three-bitmap slider as a draggable percent control, but reports through an
 * EditText and a handler message. A drag moves spacing within 0..leftMax and marks datarefresh.
 * The next onDraw then recomputes leaseFlow and writes it plus 10 into the field given by setEt.
 * Releasing the finger posts message 7 with the percent. setInit places the knob from a percent
 * and fills the field the same way, so setEt must come first, and setMhandler must come before any
 * release.
 */
package com.valrevik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valrevik.R;

public class MoveView_wsize extends View implements View.OnTouchListener {
    private Paint myPaint;
    private boolean showPercent = false;
    private boolean isFirst;

    private Handler mhandler;
    private int lastX;
    public int spacing;

    private Bitmap seeBarButton;
    private Bitmap seeBarProgreess;
    private Bitmap seeBarBg;

    private int seebarH;
    private int spacingW;
    public int currentIndex;

    private int leftMax;
    private int limitW;
    private int maxFlow = 100;
    private int leaseFlow;
    /**
     * Field that drags and setInit write into; null until setEt is called.
     */
    private EditText et;
    private boolean datarefresh=false;

    public MoveView_wsize(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        myPaint = new Paint();
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        myPaint.setTextSize(sp(11));
        seeBarBg = BitmapFactory.decodeResource(getResources(), R.drawable.progressbg);
        seeBarProgreess = BitmapFactory.decodeResource(getResources(),R.drawable.progresshuang);
        seeBarButton = BitmapFactory.decodeResource(getResources(),R.drawable.yang);
    }

    public int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns the last drawn percent less 100, giving -100..0 for 0..100.
     */
    public int getLeaseFlow() {
        return leaseFlow-100;
    }

    public int getSpacing() {
        return spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // leftMax depends on the laid-out width, so it is fixed on the first draw and refreshed by
        // setInit.
        if (!isFirst) {
            isFirst = true;
            limitW = dip(15);// 最小值
            leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10);
        }
        seebarH = getHeight() - dip(20);
        // Clamps the source width so the fill never reads past the right edge of its bitmap.
        if (spacing + limitW >= seeBarProgreess.getWidth()) {
            spacingW = seeBarProgreess.getWidth();
        } else {
            spacingW = spacing + limitW;
        }
        canvas.drawBitmap(
                seeBarBg,
                new Rect(0, -dip(5), seeBarBg.getWidth(), seeBarBg.getHeight()),
                new Rect(limitW + dip(3), seebarH - dip(30), getWidth()
                        - limitW, seeBarBg.getHeight() + seebarH
                        - dip(5)), myPaint);

        canvas.drawBitmap(seeBarProgreess, new Rect(0, -dip(5), spacingW,
                seeBarProgreess.getHeight()), new Rect(limitW + dip(3),
                seebarH - dip(30), spacing + limitW + dip(3),
                seeBarProgreess.getHeight() + seebarH - dip(5)), myPaint);

        canvas.drawBitmap(seeBarButton, spacing + limitW, seebarH / 2
                - dip(5), myPaint);

        // Truncates: spacing 100 on leftMax 490 gives 20, from 20.4.
        leaseFlow = (int) ((spacing / (Float.valueOf(leftMax))) * 100);

        if (showPercent) {
            canvas.drawText(leaseFlow + "%", spacing - dip(12) + limitW,
                    getHeight() - dip(12), myPaint);
        }
        Log.d("警告套餐", leaseFlow+"dd");
        if(datarefresh){
            // The integer addition happens before the string join, so percent 50 writes 60, not
            // 5010.
            et.setText(leaseFlow+10+"");
        }
        // Cleared after every draw, so redraws not caused by a drag leave the field alone.
        datarefresh=false;
    }

    public void setEt(EditText et) {
        this.et = et;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from intercepting the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Delta since the previous event; the sum is clamped, so a fast move past either
                // end stops at 0 or leftMax.
                int d = (int) event.getX() - lastX;
                lastX = (int) event.getX();
                if (spacing + d < 0)
                    spacing = 0;
                else if (spacing + d > leftMax)
                    spacing = leftMax;
                else
                    spacing += d;
                datarefresh=true;

                // The redraw is requested here, so nothing falls through to ACTION_UP.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                // invalidate only schedules a draw, so this sends the percent from the latest
                // finished draw, which follows the last move.
                toSendMsg(7, leaseFlow);
                break;

        }
        // Returning true for ACTION_DOWN is what makes MOVE and UP events keep arriving.
        return true;
    }

    /**
     * percent is in 0..100. The text field gets percent plus 10, matching what a drag writes. setEt
     * must be called first.
     */
    public void setInit(int percent) {
        limitW = dip(15);// 最小值
        leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10);
        Log.d("leftMax", leftMax+"dd");
        Log.d("leftMax", getWidth()+"dd1");
        Log.d("leftMax", seeBarButton.getWidth()+"dd2");
        // Example: percent 50 with leftMax 490 gives spacing 245, which onDraw maps back to 50.
        this.spacing = (int) (percent / 100.00 * leftMax);
        Log.d("spacing", spacing + "dd");
        et.setText((percent+10)+"");
        invalidate();
    }

    public void setMaxFlow(int maxFlow) {
        this.maxFlow = maxFlow;
    }

    public void setMhandler(Handler mhandler) {
        this.mhandler = mhandler;
    }

    public int sp(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Posts what and arg1 to mhandler, which must already be set by setMhandler.
     */
    public void toSendMsg(int what, int data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = data;
        mhandler.sendMessage(msg);
    }
}
