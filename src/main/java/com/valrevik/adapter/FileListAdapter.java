/*
 * Lists one directory's contents for a file picker: plain files first, then folders, each group
 * sorted by name ignoring case, with an optional ".." row on top. Only file rows show a checkbox.
 * Selections are kept in two places: the static selectedFiles, keyed by absolute path, and
 * checkedStates, keyed by row position. FileCheckListener updates both. setFiles must be called to
 * load a listing, and it resets all selection state. The freshLoad and listenerEnabled flags
 * coordinate getView with the listener so that recycled rows neither show stale ticks nor record
 * changes made by code.
 */
package com.valrevik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileListAdapter extends BaseAdapter {

	/**
	 * Static, so every FileListAdapter shares this one map; each entry maps an absolute path to
	 * itself, and setFiles empties it.
	 */
	public static Map selectedFiles;

	List files;
	private Comparator comparator;
	/**
	 * True from construction or setFiles until the first user check; while true, getView forces
	 * file rows unchecked.
	 */
	boolean freshLoad;
	/**
	 * Maps row position to Boolean; positions index into files, so entries only mean something for
	 * the current listing.
	 */
	Map checkedStates;
	/**
	 * Read by FileCheckListener; getView switches it off briefly so its own setChecked calls are
	 * ignored.
	 */
	boolean listenerEnabled;

	public FileListAdapter() {
		freshLoad = true;
		checkedStates = new HashMap();
		listenerEnabled = true;
		files = new ArrayList();
		comparator = new FileNameComparator();
	}

	/**
	 * Counts only direct subdirectories whose names don't start with a dot; plain files are not
	 * counted, and a folder that listFiles cannot read yields 0.
	 */
	private static int countVisibleFolders(File folder) {
		File[] children;
		int count = 0;
		if ((children = folder.listFiles()) != null) {
			int length = children.length;
			for (int i = 0; i < length; i++) {
				File child = children[i];
				if (FileUtils.isExistingDirectory(child)) {
					if (!child.getName().startsWith(".")) {
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Entries that are neither a file nor a directory are dropped. Names compare without case, so
	 * "b.txt" and "A.txt" end up as "A.txt", "b.txt".
	 */
	private void addSorted(File[] newFiles) {
		List folders = new ArrayList();
		List txtFiles = new ArrayList();

		int length = newFiles.length;
		for (int i = 0; i < length; i++) {
			File child = newFiles[i];
			if (child.isFile()) {
				txtFiles.add(child);
			} else if (child.isDirectory()) {
				folders.add(child);
			}			
		}

		Collections.sort(folders, comparator);
		Collections.sort(txtFiles, comparator);

		// files are listed before folders
		files.addAll(txtFiles);
		files.addAll(folders);
	}

	/**
	 * Replaces the whole listing and clears selections, since old positions and paths no longer
	 * apply. With isRoot false and entries [x.txt, Docs], the rows are "..", x.txt, Docs; a null
	 * array leaves only "..", or nothing at the root.
	 */
	public final void setFiles(File[] newFiles, boolean isRoot) {
		files.clear();
		selectedFiles.clear();
		checkedStates.clear();
		freshLoad = true;
		if (!isRoot) {
			files.add(0, new File(".."));
		}

		if (newFiles != null) {
			addSorted(newFiles);
		}
		notifyDataSetChanged();
	}

	public final boolean isFileAt(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		return ((File)files.get(position)).isFile();
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int index) {
		return files.get(index);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever setFiles reorders the
		// listing.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		FileViewHolder holder;
		// Inflate and look up child views only for a new row; recycled rows reuse the
		// FileViewHolder stored in the tag.
		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.bookshelf_file_list_item, null);

			holder = new FileViewHolder();
			holder.icon = (ImageView)view.findViewById(R.id.imageview_file_icon);
			holder.nameText = (TextView)view.findViewById(R.id.textview_file_name);
			holder.sizeText = (TextView)view.findViewById(R.id.textview_file_size);
			holder.arrowIcon = (ImageView)view.findViewById(R.id.imageview_file_arrow);
			holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox_select_file);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder)view.getTag();
		}

		File file = (File)files.get(position);
		// Folders show the arrow and a subfolder count and hide the checkbox, so only file rows
		// can be selected.
		if (file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.file_manager_folder_open);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);

			int count = countVisibleFolders(file);

			holder.sizeText.setText((new StringBuilder("\u6587\u4EF6\u5939   ")).
					append(count).toString());
		} else {
			holder.icon.setImageResource(R.drawable.file_manager_doc);
			holder.arrowIcon.setVisibility(View.INVISIBLE);
			holder.sizeText.setVisibility(View.INVISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);

			// While freshLoad holds, stored states are ignored and overwritten with false, so a
			// recycled CheckBox can't carry a tick into the new listing.
			if (freshLoad) {
				checkedStates.put(position, false);
				// a recycled row's listener holds the old list's position
				listenerEnabled = false;
				holder.checkBox.setChecked(false);			
				listenerEnabled = true;
			} else {
				// keep the recycled listener from reacting while the state is restored
				listenerEnabled = false;
				// A position with no entry yet counts as unchecked.
				Boolean checked = (Boolean)checkedStates.get(position);
				holder.checkBox.setChecked(checked != null && checked);
				listenerEnabled = true;
			}
		}
		holder.nameText.setText(file.getName());		
		// The parent entry keeps the folder icon but hides the arrow and the count.
		if (file.getName().equals("..")) {
			holder.arrowIcon.setVisibility(View.INVISIBLE);
			holder.sizeText.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on every bind so that a recycled CheckBox reports the row it
		// now shows. Because it is attached only after setChecked, the old listener is still in
		// place during those calls, which is why listenerEnabled is toggled around them.
		holder.checkBox.setOnCheckedChangeListener(new FileCheckListener(this, position));
		return view;
	}

	static {
		selectedFiles = new HashMap();
	}

}
