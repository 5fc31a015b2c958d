/*
 * Caches the title, path and checkbox views of one SelectableBookAdapter row, stored as the row's
 * tag.
 */
package com.valrevik.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class SelectableBookHolder {
    TextView titleView;
    TextView pathView;

    CheckBox checkBox;
    final SelectableBookAdapter adapter;
    SelectableBookHolder(SelectableBookAdapter adapter){
        this.adapter = adapter;    }
}
