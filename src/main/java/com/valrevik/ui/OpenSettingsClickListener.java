/*
 * Saves progress and finishes the reader, then opens NewTxtSetingActivity with the book's name and
 * path as extras.
 */
package com.valrevik.ui;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final ReadingActivity activity;

    OpenSettingsClickListener(ReadingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.saveProgress();
        activity.finish();
        // finish only schedules the close, so the activity is still a valid context for building
        // and starting the intent.
        Intent intent = new Intent(activity, NewTxtSetingActivity.class);
        intent.putExtra("bookname", activity.bookName);
        intent.putExtra("bookPath", activity.bookPath);
        activity.startActivity(intent);
    }
}
