/*
 * Pronunciation settings screen. It calls TtsConfig.init first, then shows the voice names as a
 * single-choice list with the stored voice's row pre-checked, and sets a speed SeekBar to the
 * stored speed. VoiceItemClickListener and SpeedChangeListener handle changes, and onResume
 * refreshes the numeric speed label from TtsConfig.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.config.TtsConfig;

/**
 * 发音设置.
 */
public class TtsSettingActivity extends BaseActivity {

	/**
	 * Parallel to voiceIds by index: voiceNames[1] pairs with id 52; the switch in onCreate maps
	 * ids back to these indices, so all three must stay in step.
	 */
	private static final String[] voiceNames = { "晓燕(女声)", "许多(男声)",
			"晓萍（女声)", "小峰(男声)", "许宝宝(童声)", "许久(男声)" };
	static final int[] voiceIds = { 3, 52, 53, 4, 55, 51 };
	private ListView voiceList;
	TextView progressText;
	private SeekBar seekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tts_setting);
		// Must run before TtsConfig.getVoice and getSpeed below.
		TtsConfig.init(this);

		TitleView titleView = (TitleView) findViewById(R.id.title_bar);
		titleView.setTitle("语音设置");
		titleView.getRightButton().setVisibility(View.INVISIBLE);
		titleView.setLeftButton("返回", new BackClickListener(this));
		progressText = (TextView) findViewById(R.id.progress_txt);
		voiceList = (ListView) findViewById(R.id.voice_list);
		ArrayAdapter<String> voiceAdapter = new ArrayAdapter<String>(this,
				R.layout.list_item, voiceNames);
		voiceList.setAdapter(voiceAdapter);
		voiceList.setItemsCanFocus(false);
		voiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// 单选模式

		switch (TtsConfig.getVoice()) {
		case 3:
			voiceList.setItemChecked(0, true);
			break;
		case 52:
			voiceList.setItemChecked(1, true);
			break;
		case 53:
			voiceList.setItemChecked(2, true);
			break;
		case 4:
			voiceList.setItemChecked(3, true);
			break;
		case 55:
			voiceList.setItemChecked(4, true);
			break;
		case 51:
			voiceList.setItemChecked(5, true);
			break;
		// A stored id outside the six known ones falls back to the first row.
		default:
			voiceList.setItemChecked(0, true);
			break;
		}
		// Attached after the initial check is set, so the listener only sees user taps.
		voiceList.setOnItemClickListener(new VoiceItemClickListener(this));

		seekBar = (SeekBar) findViewById(R.id.SeekBar_progress);
		seekBar.setProgress(TtsConfig.getSpeed());
		seekBar.setOnSeekBarChangeListener(new SpeedChangeListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the label shows the stored speed on first
		// display and again whenever the screen comes back.
		progressText.setText(String.valueOf(TtsConfig.getSpeed()));
	}
}
