/*
 * Holds the path text, title text and check box of one SelectableBookAdapterCopy row, with the
 * owning adapter.
 */
package com.valrevik.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChecklistHolder {

    TextView pathView;

    final SelectableBookAdapterCopy adapter;
    TextView titleView;
    
    CheckBox checkBox;

    ChecklistHolder(SelectableBookAdapterCopy selectablebookadaptercopy) {
        super();
        adapter = selectablebookadaptercopy;
    }
}
