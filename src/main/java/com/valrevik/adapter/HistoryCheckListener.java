/*
 * Stores a download row's checkbox state in ReadHistoryAdapter.checkedDownloads under the row
 * position. getView attaches it in edit mode and reads the map back to restore the box.
 */
package com.valrevik.adapter;

import android.widget.CompoundButton;

final class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReadHistoryAdapter adapter;
    private final int position;

    HistoryCheckListener(ReadHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.checkedDownloads.put(position, true);
        } else {
            adapter.checkedDownloads.put(position, false);
        }
    }
}
