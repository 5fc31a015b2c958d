/*
 * Minimal screen that shows test_layout; the SpeechPlayer singleton is fetched when the activity
 * object is constructed, before onCreate runs.
 */
package com.valrevik.ui;

import android.os.Bundle;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.reading.SpeechPlayer;

/**
 * 测试界面
 */

public final class TestActivity extends BaseActivity {
	SpeechPlayer ttsEngine = SpeechPlayer.getInstance();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);// 加载布局
	}
}
