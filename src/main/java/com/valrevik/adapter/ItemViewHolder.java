/*
 * Holds the child views of one BookshelfAdapter row, from the title and progress texts to the
 * download and select checkboxes. It also holds the owning adapter, which is set at construction
 * and never changed.
 */
package com.valrevik.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
	TextView titleText;
    TextView categoryText;
    TextView sizeText;
    TextView statusText;
    ProgressBar progressBar;
    TextView progressText;
    TextView percentText;
    TextView descriptionText;
    TextView lastListenText;
    TextView listenProgressText;
    CheckBox downloadCheckBox;
    CheckBox selectCheckBox;
    final BookshelfAdapter adapter;

    ItemViewHolder(BookshelfAdapter adapter) {
        this.adapter = adapter;
    }
}
