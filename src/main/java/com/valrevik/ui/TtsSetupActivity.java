/*
 * Shows a voice settings screen made of a single-choice list of voice names and a seek bar for
 * speech speed, both seeded from AppSettings in onCreate. VOICE_NAMES and VOICE_CODES are parallel
 * arrays, so a name's list position matches the index of its code, and a switch maps the stored
 * voice code back to a checked row. VoiceItemClickListener and SpeedSeekBarListener handle changes
 * and receive this activity.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.AppSettings;

/**
 * TTS设置界面
 */
public class TtsSetupActivity extends BaseActivity{
	/**
	 * Lets the user pick a TTS voice and speech speed, the ones the reader uses (AppSettings).
	 */
	private View titleBar;
	private TextView titleText;
	private Button backButton, rightButton;
	private ListView voiceList;
	TextView speedLabel;
	private SeekBar speedSeekBar;
	AppSettings settings;
	private static final String[] VOICE_NAMES={
		"晓燕(女声)","许多(男声)","晓萍（女声)","小峰(男声)","许宝宝(童声)","许久(男声)"
	};
	/**
	 * Same order as VOICE_NAMES: index i names the voice with code VOICE_CODES[i], so reordering
	 * one array means reordering the other and the switch in onCreate.
	 */
	static final int[]VOICE_CODES={
		3,52,53,4,55,51
	};
	/**
	 * These match the AppSettings defaults read in onCreate.
	 */
	int voiceRole = 3;
	int speechSpeed = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttssetup);
		
		activityStack.add(this);
		// settings is created here, but the stored voice and speed below are read through static
		// AppSettings calls.
		settings = new AppSettings(this);

		// 加载默认语音角色
		voiceRole = AppSettings.getVoiceId(this);

		// 加载默认语音速度
		speechSpeed = AppSettings.getSpeedData(this);

		titleBar = findViewById(R.id.tts_actionbar);
		titleText = (TextView) titleBar.findViewById(R.id.title);
		backButton = (Button) titleBar.findViewById(R.id.left_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);

		titleText.setText("语音设置");
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));
		
		
		//发音角色
		voiceList = (ListView) this.findViewById(R.id.tts_voicelist);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(
				this, R.layout.single_choice, VOICE_NAMES);
		voiceList.setAdapter(adapter);
		voiceList.setItemsCanFocus(false);
		voiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		voiceList.setOnItemClickListener(new VoiceItemClickListener(this));
		// Maps the stored code to its list row, for example code 53 checks row 2; unknown codes
		// fall back to row 0, the same as code 3.
		switch(voiceRole){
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
		case 3:
			voiceList.setItemChecked(0, true);
			break;
		default:
			voiceList.setItemChecked(0, true);
			break;
		}
		
		//发音速度
		speedLabel = (TextView) this.findViewById(R.id.tts_speedlabel);
		// The label shows the raw speed value, for example 50 gives 发音速度(50), and the seek bar
		// position uses that same number.
		speedLabel.setText("发音速度(" + String.valueOf(speechSpeed) + ")");
		speedSeekBar = (SeekBar) this.findViewById(R.id.tts_speedseekbar);
		speedSeekBar.setProgress(speechSpeed);
		speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
	}
}
