/*
 * Draws a horizontal slider from three bitmaps (track, fill and knob) and lets the user drag the
 * knob, turning its pixel offset into a whole percent that is drawn beside it. onTouch moves
 * spacing within 0..leftMax and marks datarefresh. The next onDraw derives leaseFlow from spacing
 * and, only after such a drag, posts it to the handler given by setMhandler. setInit goes the
 * other way: it places the knob from a percent and marks mrefresh so the next draw corrects for
 * rounding. leftMax and limitW are set on the first draw and again by each setInit.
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

import com.valrevik.R;

public class MoveView_sr extends View implements View.OnTouchListener {
    private Paint myPaint;
    private Paint tPaint;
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

    /**
     * Largest knob offset: the view width less the knob bitmap, limitW and dip(10) of right
     * margin.
     */
    private int leftMax;
    private int limitW;
    private int maxFlow = 100;
    /**
     * Percent computed by the latest onDraw, 0 at the left end and 100 at leftMax.
     */
    private int leaseFlow;
    /**
     * Set by a drag and cleared after each draw, so a message goes out only for draws that follow
     * a move.
     */
    private boolean datarefresh=false;
    private boolean mrefresh=false;

    public MoveView_sr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        myPaint = new Paint();
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        myPaint.setTextSize(sp(11));
        tPaint=new Paint();
        tPaint.setColor(Color.BLACK);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(sp(16));
        seeBarBg = BitmapFactory.decodeResource(getResources(), R.drawable.progressbg);
        seeBarProgreess = BitmapFactory.decodeResource(getResources(),R.drawable.progresshuang);
        seeBarButton = BitmapFactory.decodeResource(getResources(),R.drawable.yang);
    }

    /**
     * Converts dp to pixels for the current display, truncating toward zero.
     */
    public int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Shifts the last drawn percent down by 100, so 0..100 comes back as -100..0.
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
        // The width is only known once the view is laid out, so the bounds are taken on the first
        // draw; setInit recomputes them if it is called later.
        if (!isFirst) {
            isFirst = true;
            limitW = dip(15);// 最小值
            leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10);
        }
        // Vertical positions of the track and knob are measured up from the bottom edge through
        // seebarH.
        seebarH = getHeight() - dip(20);
        // Keeps the source rectangle within the progress bitmap once spacing + limitW reaches its
        // width.
        if (spacing + limitW >= seeBarProgreess.getWidth()) {
            spacingW = seeBarProgreess.getWidth();
        } else {
            spacingW = spacing + limitW;
        }
        canvas.drawBitmap(
                seeBarBg,
                new Rect(0, dip(15), seeBarBg.getWidth(), seeBarBg
                        .getHeight()),
                new Rect(limitW + dip(4), seebarH - dip(30), getWidth()
                        - limitW, seeBarBg.getHeight() + seebarH
                        - dip(26)), myPaint);

        // The fill's right edge follows the knob, so its drawn width grows with spacing.
        canvas.drawBitmap(seeBarProgreess, new Rect(0, dip(15), spacingW,
                seeBarProgreess.getHeight()), new Rect(limitW + dip(4),
                seebarH - dip(30), spacing + limitW + dip(3),
                seeBarBg.getHeight() + seebarH - dip(26)), myPaint);

        canvas.drawBitmap(seeBarButton, spacing + limitW, seebarH / 2
                - dip(3), myPaint);
        // Truncating map from offset to percent: spacing 245 on leftMax 490 gives 50, and spacing
        // 244 gives 49.
        leaseFlow = (int) ((spacing / (Float.valueOf(leftMax))) * 100);
        // Set only by setInit. For this one draw, a percent strictly between 0 and 100 that the
        // mapping onto leftMax truncated is raised by one; 0, 100 and exact ones stay as they are.
        if(mrefresh){
            // Example: setInit(33) with leftMax 490 sets spacing 161; 161/490 maps to 32, and
            // 16100 % 490 is 420, so 33 is shown again.
            if(leaseFlow>0 && leaseFlow<100 && spacing * 100 % leftMax != 0){
                leaseFlow++;
            }
            mrefresh=false;
        }
        canvas.drawText(leaseFlow + "%", spacing + limitW + dip(6),
                getHeight() - dip(12), tPaint);
        Log.d("警告套餐", leaseFlow+"dd");
        if(datarefresh){
            // Needs mhandler from setMhandler; the message carries what 5 and the percent in arg1.
            toSendMsg(5, leaseFlow);
        }
        datarefresh=false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moves by the change since the last event, then clamps: spacing 480 with d 20 on
                // leftMax 490 stops at 490.
                int d = (int) event.getX() - lastX;
                lastX = (int) event.getX();
                if (spacing + d < 0)
                    spacing = 0;
                else if (spacing + d > leftMax)
                    spacing = leftMax;
                else
                    spacing += d;
                datarefresh = true;
                // falls through to redraw

            case MotionEvent.ACTION_UP:
                invalidate();
                break;

        }
        // Consuming every event, ACTION_DOWN included, is what keeps later MOVE and UP events
        // coming to this view.
        return true;
    }

    /**
     * percent is in 0..100 and is mapped onto the current width. For example, percent 50 with
     * leftMax 490 gives spacing 245.
     */
    public void setInit(int percent) {
        mrefresh=true;
        limitW = dip(15);// 最小值
        leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10);
        // Truncates toward zero, so the offset can land just short of the exact position; the
        // mrefresh step in onDraw makes up for that in the shown percent.
        this.spacing = (int) (percent / 100.00 * leftMax);
        Log.d("spacing", spacing + "dd");
        invalidate();
    }

    public void setMaxFlow(int maxFlow) {
        this.maxFlow = maxFlow;
    }

    public void setMhandler(Handler mhandler) {
        this.mhandler = mhandler;
    }

    /**
     * Like dip, but also scaled by the user's font size setting.
     */
    public int sp(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Message.obtain takes a pooled message; only what and arg1 are filled.
     */
    public void toSendMsg(int what, int data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = data;
        mhandler.sendMessage(msg);
    }

}
