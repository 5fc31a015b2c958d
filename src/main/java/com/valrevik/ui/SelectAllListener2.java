/*
 * Passes the select-all box's new state to the book manager's adapter, and selectAll applies it to
 * every book.
 */
package com.valrevik.ui;

import android.widget.CompoundButton;

/**
 * Ticks every book of the book manager, or none.
 */
final class SelectAllListener2 implements CompoundButton.OnCheckedChangeListener {
    final BookManagerActivity activity;

    SelectAllListener2(BookManagerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.selectAll(isChecked);
    }
}
