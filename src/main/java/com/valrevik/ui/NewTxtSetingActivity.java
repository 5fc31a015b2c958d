/*
 * Binds four CheckBoxes to four FlowPreferences keys. Each box starts from its stored value (false
 * when absent) and carries its key as its tag, and ReadSettingListener writes that key on every
 * change. Back, by key or by the back view, starts ReadTtsActivity with the book name and path
 * this screen received and finishes this one.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.Constants;
import com.valrevik.util.FlowPreferences;

/**
 * The reading settings, four switches kept in FlowPreferences (the first shows traditional
 * characters, the third hides the battery). The reading screen closed itself to come here, so
 * going back opens the book again.
 */
public class NewTxtSetingActivity extends BaseActivity {
	String bookName;
	String bookPath;
	FlowPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yang_readseting_activity);
		bookName = getIntent().getStringExtra("bookname");
		bookPath = getIntent().getStringExtra("bookPath");
		prefs = new FlowPreferences(this);
		ReadSettingListener listener = new ReadSettingListener(this);
		findViewById(R.id.yang_readset_back).setOnClickListener(listener);
		// switches and keys are parallel arrays: box i stores keys[i].
		int[] switches = { R.id.yang_readset_switchjf, R.id.yang_readset_switchqz,
				R.id.yang_readset_switchxj, R.id.yang_readset_switchgb };
		String[] keys = { Constants.readingSet1Key, Constants.readingSet2Key,
				Constants.readingSet3Key, Constants.readingSet4Key };
		for (int i = 0; i < switches.length; i++) {
			CheckBox box = (CheckBox) findViewById(switches[i]);
			// setChecked runs before the listener is attached, so loading the stored value writes
			// nothing back.
			box.setChecked(prefs.getBoolean(keys[i], false));
			box.setTag(keys[i]);
			box.setOnCheckedChangeListener(listener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here, so the screen never closes by default without
			// reopening the book.
			reopenBook();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void reopenBook() {
		// The extras use the same names the reading screen reads in its onCreate: "bookname" and
		// "bookPath".
		Intent intent = new Intent(this, ReadTtsActivity.class);
		intent.putExtra("bookname", bookName);
		intent.putExtra("bookPath", bookPath);
		startActivity(intent);
		finish();
	}
}
