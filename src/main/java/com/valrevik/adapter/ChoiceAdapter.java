/*
 * Shows a string array as a single-choice list whose checked row is kept in checkedStates, keyed
 * by index. The constructor fills that map from the saved role settings in AppSettings. select
 * moves the check to a new row, and getView draws each row from the map, so notifyDataSetChanged
 * is needed after select to redraw.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valrevik.util.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-choice list over items, with one Boolean per index in checkedStates. Each row is a
 * checkable text row marked by its state.
 */
public final class ChoiceAdapter extends BaseAdapter {
    private String[] items;
    private Map checkedStates;

    /**
     * Picks which saved role preselects a row: 1 pairs with the local role and its local data, 2
     * with the non-local role and its net data.
     */
    public int mode;

    private Context context;
    private LayoutInflater inflater;

    public ChoiceAdapter(Context context, String[] groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = groups;
        this.checkedStates = new HashMap();
        initCheckedStates();
    }

    /**
     * Runs from the constructor, where mode still holds its default 0, so there every index gets
     * false. With mode 1 and the local role, only the index equal to the saved local data is
     * checked. With mode 2 and a non-local role, only the index equal to the saved net data is
     * checked.
     */
    private void initCheckedStates() {

        for (int i = 0; i < getCount(); i++) {
            boolean isLocal = AppSettings.isLocalRole(this.context);
            if (isLocal) {

                if (mode == 1) {
                    if (i == AppSettings.getRoleLocalData(this.context)) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                } else {
                    checkedStates.put(i, false);
                }

            } else {
                if (mode == 2) {
                    if (i == AppSettings.getRoleNetData(this.context)) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                } else {
                    checkedStates.put(i, false);
                }
            }

        }
    }

    /**
     * Leaves exactly one true entry when the position is in range; a position outside 0..count-1
     * clears every entry.
     */
    public void select(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (i == position) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(items[position]);
        // Boolean.TRUE.equals treats a missing key as unchecked instead of failing on unboxing.
        row.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
        return convertView;
    }
}
