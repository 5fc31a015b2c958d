/*
 * Adapter for a list view that shows each book from BookStore.list as one row with its title and a
 * check box. The box is visible only when the adapter was built selectable. The ticked books are
 * kept in selectedBooks. refresh and selectAll rewrite that list, and onCheckedChanged keeps it in
 * step with the boxes; each box finds its book through its tag.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.core.db.BookStore;
import com.valrevik.model.BookFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The books on the shelf, each with a box that ticks it when the list is selectable.
 */
public final class BookAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private final Context context;
	private final boolean selectable;
	private List books = new ArrayList();
	private final List selectedBooks = new ArrayList();

	public BookAdapter(Context context, boolean selectable) {
		this.context = context;
		this.selectable = selectable;
		// Loads the list at once, so getCount is right before the first layout; until then books
		// is the empty list from its initializer.
		refresh();
	}

	/** Reloads the books and clears the ticks. */
	public void refresh() {
		books = BookStore.list(context);
		selectedBooks.clear();
		notifyDataSetChanged();
	}

	public List getSelectedBooks() {
		// Returns the live list, not a copy: it keeps changing with the ticks and is emptied by
		// refresh and by selectAll(false).
		return selectedBooks;
	}

	public void selectAll(boolean all) {
		selectedBooks.clear();
		if (all) {
			// Adds the current book objects themselves, so getView's contains check finds each of
			// them and ticks every box.
			selectedBooks.addAll(books);
		}
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.book_manager_item, null);
		}
		BookFile book = (BookFile) books.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(book.title);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.check);
		box.setVisibility(selectable ? View.VISIBLE : View.GONE);
		// The tag is set before setChecked, which reports the book from the tag.
		box.setTag(book);
		box.setOnCheckedChangeListener(this);
		// On a recycled row the listener is already this adapter when setChecked fires. The state
		// it sets matches selectedBooks, so the callback only re-adds or re-removes the same book.
		box.setChecked(selectedBooks.contains(book));
		return convertView;
	}

	public void onCheckedChanged(CompoundButton box, boolean checked) {
		Object book = box.getTag();
		if (!checked) {
			selectedBooks.remove(book);
		} else if (!selectedBooks.contains(book)) {
			selectedBooks.add(book);
		}
	}
}
