/*
 * Records a row checkbox's state in SelectableBookAdapter.checkedStates under the row position
 * fixed at creation. AddBooksClickListener later reads that map to pick the files to add.
 */
package com.valrevik.adapter;

import android.widget.CompoundButton;

final class BookCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final SelectableBookAdapter adapter;

    BookCheckListener(SelectableBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.checkedStates.put(position, true);
        } else {
            adapter.checkedStates.put(position, false);
        }
    }
}
