/*
 * Shows a styled dialog holding one list of the given strings. A tap marks that row in the
 * ChoiceAdapter, redraws the list and passes the row index to the registered listener, and the
 * menu key dismisses the dialog. setOnMenuItemClickedListener is expected before the first tap,
 * because the click handler calls the listener directly.
 */
package com.valrevik.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.valrevik.R;
import com.valrevik.adapter.ChoiceAdapter;

public final class RolesMenu extends AbstractMenu {

	public interface OnMenuItemClickedListener {
		public abstract void onMenuItemClicked(int position);
	}

	private ListView listView;

	private Context context;

	public ChoiceAdapter adapter;

	OnMenuItemClickedListener mListener;

	private String[] data;

	public RolesMenu(Context context, String[] data) {
		super(context, R.style.menu);
		this.context = context;
		this.data=data;
		// The layout must be set before initViews, whose findViewById looks for the list inside
		// it.
		setContentView(R.layout.menu_roles);
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.menu_roles_lv);
		adapter = new ChoiceAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// The selection is updated and the list redrawn before the listener hears the
				// position.
				adapter.select(position);
				adapter.notifyDataSetChanged();
				mListener.onMenuItemClicked(position);
			}
		});
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// the menu key closes the menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public final void setOnMenuItemClickedListener(
			OnMenuItemClickedListener listener) {
		this.mListener = listener;
	}
}
