/*
 * Renders BookCategory items as booktype_item rows showing the category title and a count label
 * made of a prefix, the book count and a suffix. A recycled view passed in by the list is reused,
 * so only the two texts are set again.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.d.BookCategory;

public final class CategoryAdapter extends ArrayAdapter {

    private Context context;

    private LayoutInflater inflater;

    public CategoryAdapter(Context ctx) {
        // Resource id 0 is passed because getView inflates the rows itself.
        super(ctx, 0);
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
	public final View getView(int position, View view, ViewGroup viewgroup) {

        BookCategory bookcategory = (BookCategory)getItem(position);
        View itemView = view;
        if(itemView == null)
            itemView = inflater.inflate(R.layout.booktype_item, null, false);
        TextView titleView = (TextView)itemView.findViewById(R.id.type_name);
        TextView totalView = (TextView)itemView.findViewById(R.id.type_total);

		titleView.setText(bookcategory.getCategoryTitle());
		totalView.setText("共" + bookcategory.getBookCount() + "本");
		
        return itemView;
    }
}
