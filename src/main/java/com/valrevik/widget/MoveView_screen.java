/*
 * A drag slider view whose knob offset spacing is set by touch moves and clamped to 0..leftMax.
 * onDraw turns that offset into leaseFlow, the knob position as a whole percent of leftMax. Each
 * draw paints the stretched background bar, a fill bar reaching the knob, and the knob. When the
 * finger lifts, the percentage goes to the Handler from setMhandler as message what 8, while
 * getLeaseFlow reports it shifted down by 100. setInit positions the knob from a percentage and
 * writes to no text field.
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

@SuppressWarnings("unused")
public class MoveView_screen extends View implements
		android.view.View.OnTouchListener {

	private Paint myPaint;
	private Bitmap seeBarBg;
	private Bitmap seeBarProgreess;
	private Bitmap seeBarButton;

	public int spacing;
	public int currentIndex;
	/**
	 * lastX holds the x of the previous touch event, so each MOVE adds only the step since then.
	 */
	private int lastX;
	private int limitW;
	private int seebarH;
	private boolean isFirst;
	private int leftMax;
	private boolean showPercent = false;
	private int maxFlow = 100;
	private int leaseFlow;
	private int spacingW;
	private Handler mhandler;

	private boolean datarefresh = false;

	public MoveView_screen(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnTouchListener(this);

		myPaint = new Paint();
		myPaint.setColor(Color.WHITE);
		myPaint.setAntiAlias(true);
		myPaint.setTextSize(sp(11));

		seeBarBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.shezhi_rdk);
		seeBarProgreess = BitmapFactory.decodeResource(getResources(),
				R.drawable.jindu);
		seeBarButton = BitmapFactory.decodeResource(getResources(),
				R.drawable.jindudian);

	}

	public int dip(float src) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				src, getContext().getResources().getDisplayMetrics());
	}

	

	/**
	 * Returns the last drawn percentage minus 100, so it ranges from -100 to 0 while spacing stays
	 * in 0..leftMax; e.g. 25 gives -75.
	 */
	public int getLeaseFlow() {

		return leaseFlow - 100;
	}

	public int getSpacing() {
		return spacing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Width-dependent values are set once here, on the first draw, when the view already has
		// its size.
		if (!isFirst) {
			isFirst = true;
			limitW = dip(15); // 进度条在左侧空出来的位置
			leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10); // 计算正确圆点右侧到左侧位置
		} // 判断初始化进行一次

		// seebarH is recomputed on each draw from the current height, so the bar follows height
		// changes, while leftMax does not.
		seebarH = getHeight() - dip(20); // 底部预留

		// The clamp keeps the source rectangle within the fill bitmap even when the knob runs past
		// that bitmap's width.
		if (spacing + limitW >= seeBarProgreess.getWidth()) { // 当大于最大进度条的时候进度条就取最大值
			spacingW = seeBarProgreess.getWidth();
		} else {
			spacingW = spacing + limitW;
		}
		// 设置图片边界
		Rect seeBarBgRect = new Rect(0, -dip(5), seeBarBg.getWidth(),
				seeBarBg.getHeight());
		// 设置所显示的区域
		Rect seeBarBgReg = new Rect(limitW + dip(3), seebarH - dip(30),
				getWidth() - limitW, seeBarBg.getHeight() + seebarH - dip(5));
		// 绘制第一步 进度条底色
		canvas.drawBitmap(seeBarBg, seeBarBgRect, seeBarBgReg, myPaint);

		// The source starts dip(5) above the bitmap top and runs spacingW wide, with the same
		// vertical span as the background source.
		Rect seeBarProgressRect = new Rect(0, -dip(5), spacingW,
				seeBarProgreess.getHeight()); // 设置填充边界，设置填充宽度，进度条以limitw为左侧边界
		Rect seeBarProgressReg = new Rect(limitW + dip(3), seebarH - dip(30),
				spacing + limitW + dip(3), seeBarProgreess.getHeight()
						+ seebarH - dip(5)); // 设置填充区域，绘制出来
		// 绘制第二步:状态
		canvas.drawBitmap(seeBarProgreess, seeBarProgressRect,
				seeBarProgressReg, myPaint);

		// The knob's left edge sits at limitW + spacing, so spacing 0 puts it at the bar's left
		// margin and leftMax keeps its right side dip(10) inside the view.
		canvas.drawBitmap(seeBarButton, limitW + spacing, seebarH / 2 - dip(5),
				myPaint); // 绘制进度点
		// At leftMax the result is exactly 100; e.g. spacing 120 of leftMax 240 gives 50.
		leaseFlow = (int) ((Float.valueOf(spacing) / Float.valueOf(leftMax) * 100)); // 正确计算剩余流量

		if (showPercent) {

			canvas.drawText(leaseFlow + "%", spacing - dip(12) + limitW,
					getHeight() - dip(12), myPaint);
		} // 显示百分比

		Log.d("警告套餐", leaseFlow + "dd");

		if (datarefresh) {
			datarefresh = false;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();

			break;
		case MotionEvent.ACTION_MOVE:
			// Stops a scrolling parent from taking over the gesture once dragging starts.
			getParent().requestDisallowInterceptTouchEvent(true);// 不允许父类拦截自身
			int offset = (int) event.getX() - lastX;
			lastX = (int) event.getX();
			// Clamp: with spacing 10 and offset -30, the knob stops at 0 instead of -20.
			if (spacing + offset < 0) {
				spacing = 0;
			} else if (spacing + offset > leftMax) {
				spacing = leftMax;
			} else {
				spacing += offset;
			}

			datarefresh = true;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			invalidate();
			// Sends what 8 with the percentage as arg1; mhandler must be set by then.
			toSendMsg(8, leaseFlow);
			break;
		}
		return true;
	}

	

	/**
	 * Recomputes limitW and leftMax from the current width, then places spacing at leaseFlow
	 * percent of leftMax; e.g. 40 with leftMax 300 gives 120.
	 */
	public void setInit(int leaseFlow) {
		limitW = dip(15); // 进度条在左侧空出来的位置
		leftMax = getWidth() - seeBarButton.getWidth() - limitW - dip(10); // 计算正确圆点右侧到左侧位置
		Log.d("leftMax", leftMax + "dd");
		Log.d("leftMax", getWidth() + "dd1");
		Log.d("leftMax", seeBarButton.getWidth() + "dd2");
		// Dividing by 100.0 keeps the math in double before truncating to int.
		spacing = (int) (leaseFlow / 100.0 * leftMax);

		Log.d("spacing", spacing + "dd");
		invalidate();
	}

	public void setMaxFlow(int _maxFlow) {
		maxFlow = _maxFlow;
	}

	public void setMhandler(Handler mhandler) {
		this.mhandler = mhandler;
	}

	public int sp(float src) { // sp转换px
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, src,
				getContext().getResources().getDisplayMetrics());
	}

	public void toSendMsg(int whatEntity, int type) {
		Message msg = Message.obtain();
		msg.what = whatEntity;
		msg.arg1 = type;
		mhandler.sendMessage(msg);

	}
}
