/*
 * Shows KeyValue entries with checkboxes, with the key as the title and the value as the path,
 * tracking one Boolean per index in checkedStates. The constructor fills that map with false,
 * opens a ReaderDatabase and attaches an AddBooksClickListener2 to the add button.
 * ItemCheckedListener instances set in getView update the map, and markAdded records that
 * something was added.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.d.KeyValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple checkbox list implementation.
 */
public final class SelectableBookAdapterCopy extends BaseAdapter {

    Context context;
    List books;
    /**
     * Holds one false per index from construction. Positions added to books later have no entry
     * and would fail on unboxing in getView.
     */
    Map checkedStates;
    /* package */ReaderDatabase dbHelper;
    private LayoutInflater inflater;
    private Button addButton;
    boolean added = false;

    public SelectableBookAdapterCopy(Context context, List books,
                                     Button add) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.addButton = add;
        this.books = books;
        initCheckedStates();
        added = false;
        dbHelper = new ReaderDatabase(this.context);
        addButton.setOnClickListener(new AddBooksClickListener2(this));

    }

    private void initCheckedStates() {
        checkedStates = new HashMap();
        for (int i = 0; i < getCount(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * Only sets the flag; within this class, nothing resets it apart from the field's initial
     * value and the constructor.
     */
    final void markAdded() {
        added = true;
    }

    public int getCount() {
        return books.size();
    }

    public Object getItem(int position) {
        return books.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChecklistHolder holder;
        // Each inflated row gets a ChecklistHolder whose three views are looked up once and stored
        // as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_item, null);
            holder = new ChecklistHolder(this);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.local_item_title);
            holder.pathView = (TextView) convertView
                    .findViewById(R.id.local_item_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ChecklistHolder) convertView.getTag();
        }

        KeyValue book = (KeyValue) books.get(position);

        holder.titleView.setText(book.getKey());
        // pathView shows the KeyValue value.
        holder.pathView.setText(book.getValue());

        // The listener for this position is attached before setChecked, so restoring the box
        // writes its own state back. It does not land in the slot of the row the view showed
        // earlier.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, position));
        if ((Boolean) (checkedStates.get(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
