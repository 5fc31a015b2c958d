/*
 * Adds the ticked books of a SelectableBookAdapterCopy list to the local shelf. Each checked
 * position i takes the KeyValue at books index i, so the check map and books must share the same
 * positions. A book is inserted only when no row exists yet for its value.
 */
package com.valrevik.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.valrevik.d.KeyValue;
import com.valrevik.ui.MainActivity;
import com.valrevik.ui.NewTxtStartAutoActivity;
import com.valrevik.util.AppUtils;

final class AddBooksClickListener2 implements android.view.View.OnClickListener {

    final SelectableBookAdapterCopy adapter;

    AddBooksClickListener2(SelectableBookAdapterCopy selectablebookadaptercopy) {
        adapter = selectablebookadaptercopy;
    }

    public final void onClick(View view) {
    	if(adapter.checkedStates != null && adapter.checkedStates.size() > 0){
    		for (int i = 0; i < adapter.checkedStates.size(); i++) {
    			if((Boolean)adapter.checkedStates.get(i)){
    				adapter.markAdded();
    				KeyValue pair = (KeyValue)adapter.books.get(i);

    				// only insert books that are not on the shelf yet
    				Cursor c = adapter.dbHelper.queryLocalBook(pair.getValue());
    				// A count of zero means the value is not stored yet; the key becomes the first
    				// insert argument and the value the last.
    				if(c.getCount() <= 0)
    					adapter.dbHelper.insertLocalBook(pair.getKey(), "", "", pair.getValue());
    				c.close();
    				adapter.dbHelper.close();
    				
    			}
    		}
			// Navigation runs only after the loop, so every ticked book is handled first; the
			// context is cast to NewTxtStartAutoActivity to finish it, so that activity must be
			// the adapter's context.
			if(adapter.added){
				AppUtils.showToast(adapter.context, "添加成功");
				((NewTxtStartAutoActivity)adapter.context).finish();
				Intent intent = new Intent();
				intent.setClass(adapter.context, MainActivity.class);
				adapter.context.startActivity(intent);
			}
    	}
    }
}
