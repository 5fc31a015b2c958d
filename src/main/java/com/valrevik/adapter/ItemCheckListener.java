/*
 * Records a BookshelfAdapter row's checkbox state, true or false, in the adapter's checkedStates
 * under a fixed position. It has no enabled flag like FileCheckListener's, so changes made by code
 * are recorded too.
 */
package com.valrevik.adapter;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final BookshelfAdapter adapter;
	private final int position;
	
	ItemCheckListener(BookshelfAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkedStates.put(position, true);
		} else {
			adapter.checkedStates.put(position, false);
		}
	}
}
