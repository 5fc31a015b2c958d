/*
 * Holds the views of one ReadHistoryAdapter row. Download rows fill the status, percent, name,
 * size, resume, pause, checkbox and progress bar fields. Book rows fill the title, last-listen,
 * badge, start button and progress fields.
 */
package com.valrevik.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

final class HistoryHolder {
    TextView titleView;
    TextView percentView;
    TextView nameView;
    TextView sizeView;
    TextView resumeButton;
    TextView pauseButton;
    CheckBox checkBox;
    Button startButton;
    ProgressBar progressBar;
    TextView lastListenView;
    TextView progressView;
    TextView badgeView;
    TextView statusView;
    final ReadHistoryAdapter adapter;

    HistoryHolder(ReadHistoryAdapter adapter) {
        this.adapter = adapter;
    }

}
