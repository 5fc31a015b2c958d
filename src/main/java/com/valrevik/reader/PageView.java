/*
 * Draws a reading page and animates page turns by sliding one bitmap over or off another. The
 * caller gives the current and turned-to bitmaps through setBitmaps and calls calcCornerXY on
 * press to choose the direction. It then feeds touch events to doTouchEvent, and after release a
 * Scroller carries the slide to its end, where finishTurn copies the new page into the current
 * bitmap. drawSen repaints from a reading thread through PageRenderer, and size changes are
 * reported to a Handler so the page can be laid out again.
 */
package com.valrevik.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.valrevik.reading.PageRenderer;

import java.util.Map;

/**
 * 阅读页面：显示当前页的位图，翻页时当前页滑出（向后翻）或上一页滑入（向前翻）
 */
public class PageView extends View {
	private Bitmap curPageBitmap;
	private Bitmap nextPageBitmap;
	private float cornerX;
	private float downX;
	private float touchX;
	/**
	 * X position of the sliding bitmap while the Scroller runs, between -width and 0.
	 */
	private int offset;
	/**
	 * turning stays true from press until the slide ends; dragging is true only while the finger
	 * is down, so onDraw follows the finger instead of the Scroller.
	 */
	private boolean turning;
	private boolean dragging;
	private Scroller scroller;
	private Handler refreshHandler;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * 设置翻页前后两页的位图；不在翻页时显示第一张
	 */
	public void setBitmaps(Bitmap current, Bitmap next) {
		curPageBitmap = current;
		nextPageBitmap = next;
		invalidate();
	}

	/**
	 * 按下的点在左半边时角落在左边，向前翻；在右半边时向后翻
	 */
	public void calcCornerXY(float x, float y) {
		// On a 1080-wide view, a press at x=300 gives cornerX 0 (backward turn, DragToRight true)
		// and a press at x=700 gives 1080 (forward turn).
		cornerX = x <= getWidth() / 2 ? 0 : getWidth();
	}

	public boolean DragToRight() {
		return cornerX == 0;
	}

	/**
	 * 按下开始翻页，移动时页面跟着手指，抬起后动画翻完
	 */
	public boolean doTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = touchX = e.getX();
			turning = true;
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = e.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchX = e.getX();
			dragging = false;
			int start = dragOffset();
			offset = start;
			// The slide lasts 300 ms and runs from where the finger left the page to 0 for a
			// backward turn (previous page fully in) or to -width for a forward turn (current page
			// fully out).
			scroller.startScroll(start, 0, (DragToRight() ? 0 : -getWidth()) - start, 0, 300);
			break;
		}
		invalidate();
		return true;
	}

	public void abortAnimation() {
		// Only after release is there an animation to cut short; during a drag nothing is done.
		if (turning && !dragging) {
			scroller.forceFinished(true);
			finishTurn();
		}
	}

	/**
	 * 朗读线程调用：在两张位图上重画当前页并标出第 i 句
	 */
	public void drawSen(Map map, int i) {
		PageRenderer.getInstance().render(map, i);
		postInvalidate();
	}

	/**
	 * 大小改变时给 handler 发消息，让页面按新的大小重排
	 */
	public void setRefreshHandler(Handler handler) {
		refreshHandler = handler;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (refreshHandler != null)
			refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrX();
			postInvalidate();
		} else if (turning && !dragging) {
			finishTurn();
		}
	}

	/**
	 * 翻完后把新的一页复制到第一张位图上，使它始终是屏幕上的那一页
	 */
	private void finishTurn() {
		turning = false;
		// Copying keeps curPageBitmap as the shown page after a turn; when both fields hold the
		// same bitmap there is nothing to copy.
		if (curPageBitmap != null && nextPageBitmap != null && curPageBitmap != nextPageBitmap)
			new Canvas(curPageBitmap).drawBitmap(nextPageBitmap, 0, 0, null);
		invalidate();
	}

	private int dragOffset() {
		int dx = (int) (touchX - downX);
		// Backward: the previous page starts at -width and follows a rightward drag, e.g. width
		// 1080 and dx 400 give -680. Forward: the current page follows a leftward drag, dx -300
		// gives -300, and a rightward drag gives 0.
		if (DragToRight())
			return Math.min(0, -getWidth() + Math.max(0, dx));
		return Math.max(-getWidth(), Math.min(0, dx));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (curPageBitmap == null)
			return;
		if (!turning) {
			canvas.drawBitmap(curPageBitmap, 0, 0, null);
			return;
		}
		int x = dragging ? dragOffset() : offset;
		// Backward, the previous page (nextPageBitmap) slides in over the current one; forward,
		// the current page slides off and uncovers the next beneath it.
		if (DragToRight()) {
			canvas.drawBitmap(curPageBitmap, 0, 0, null);
			canvas.drawBitmap(nextPageBitmap, x, 0, null);
		} else {
			canvas.drawBitmap(nextPageBitmap, 0, 0, null);
			canvas.drawBitmap(curPageBitmap, x, 0, null);
		}
	}
}
