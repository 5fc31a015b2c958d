/*
 * LinearLayout that inflates common_top_bar into itself and keeps its left button, title text and
 * right button. Screens set the title and the left button's text and listener, or take the right
 * button to set it up themselves.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;

/**
 * The title bar of a screen: a left button, the title and a right button (common_top_bar).
 */
public class TitleView extends LinearLayout {
	private Button leftButton;
	private TextView titleText;
	private Button rightButton;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this as the root, so the bar's views are already children when the
		// findViewById calls below look them up.
		View.inflate(context, R.layout.common_top_bar, this);
		leftButton = (Button) findViewById(R.id.top_bar_left);
		titleText = (TextView) findViewById(R.id.top_bar_title);
		rightButton = (Button) findViewById(R.id.top_bar_right);
	}

	public Button getRightButton() {
		return rightButton;
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		leftButton.setText(text);
		leftButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}
}
