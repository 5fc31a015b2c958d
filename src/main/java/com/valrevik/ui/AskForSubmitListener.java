/*
 * Checks the typed book name, then starts a mail chooser with it as text and closes the request
 * screen.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Sends the request for a book as a mail, through the system's chooser, and closes the screen.
 * An empty request is not sent: an alert asks for the book's name.
 */
final class AskForSubmitListener implements android.view.View.OnClickListener {
	final AskForActivity activity;

	AskForSubmitListener(AskForActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Trimming makes a name of only spaces count as empty.
		String content = activity.contentInput.getText().toString().trim();
		if (content.length() == 0) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("请输入您想要的书名")
					.setPositiveButton("确定", null).show();
			return;
		}
		// startActivity returns at once, so the progress dialog shows only briefly. The toast and
		// finish run whether or not a mail is actually sent from the chooser.
		activity.progressDialog.show();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "求书");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, "求书"));
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "提交成功，我们会尽快为您找到这本书", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
