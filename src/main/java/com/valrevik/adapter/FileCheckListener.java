/*
 * Checkbox listener for one FileListAdapter row that copies the user's choice into the adapter's
 * selection state. The path set is keyed by the file's absolute path, and checkedStates is keyed
 * by row position.
 */
package com.valrevik.adapter;

import android.widget.CompoundButton;

import java.io.File;

final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FileListAdapter adapter;
	private final int position;
	
	FileCheckListener(FileListAdapter owner, int position) {
		this.adapter = owner;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Returns before touching any state while getView is setting the box itself.
		if (!adapter.listenerEnabled) return;
		
		String path = (((File)adapter.files.get(position)).getAbsolutePath());
		
		if (isChecked) {
			// Clearing freshLoad makes later getView calls restore checkedStates instead of
			// resetting every file row to unchecked.
			adapter.freshLoad = false;
			FileListAdapter.selectedFiles.put(path, path);		
			adapter.checkedStates.put(position, true);
		} else {
			FileListAdapter.selectedFiles.remove(path);
			adapter.checkedStates.put(position, false);
		}		
	}	
}
