/*
 * Request form screen: the title bar keeps only its back button, and the page holds a content
 * input and a submit button whose listener is given this screen. The spinner dialog is configured
 * here but not shown; contentInput and progressDialog are package-visible.
 */
package com.valrevik.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.util.UiHelper;

public class AskForActivity extends BaseActivity {
	
	private View titleBar;
	private Button backButton;
	private Button hiddenButton;
	
	EditText contentInput;
	private Button submitButton;
	ProgressDialog progressDialog;
	
	private View inputContainer;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_for);
		// super.onCreate has already added this screen, so it is listed twice;
		// BaseActivity.onDestroy removes every copy.
		activityStack.add(this);
		
		titleBar = findViewById(R.id.askForTitle);
		backButton = (Button) titleBar.findViewById(R.id.back);
		hiddenButton = (Button) titleBar.findViewById(R.id.hidden);
		hiddenButton.setVisibility(View.GONE);
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));
		
		contentInput = (EditText) findViewById(R.id.contentInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		
		inputContainer = (View)findViewById(R.id.inputContainer);
		UiHelper.setup(this, inputContainer);
		UiHelper.setupById(this, R.id.inputContainer);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交中,请稍作等待...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		submitButton.setOnClickListener(new AskForSubmitListener(this));
	}
}
