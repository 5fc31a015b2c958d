/*
 * Records the tick of one SelectableBookAdapterCopy row in the adapter's checkedStates under the
 * position fixed at construction, writing true or false so the row always keeps an explicit entry.
 */
package com.valrevik.adapter;

import android.widget.CompoundButton;

final class ItemCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SelectableBookAdapterCopy adapter;

    private final int position;

    ItemCheckedListener(SelectableBookAdapterCopy selectablebookadaptercopy, int pos) {
        adapter = selectablebookadaptercopy;
        position = pos;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if(flag)
        	adapter.checkedStates.put(position, true);
        else
        	adapter.checkedStates.put(position, false);

    }
}
