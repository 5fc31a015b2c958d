/*
 * Renders BookInfo rows with name, author, category, state and update time, each behind a label.
 * The keyword is read from the static SearchActivity.keyword each time a row is drawn, so it must
 * be set before the list draws, and rows drawn later use whatever value it holds then.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.d.BookInfo;
import com.valrevik.ui.SearchActivity;

/**
 * Shows BookInfo search results. In mode 1 the first match of SearchActivity.keyword in the title
 * and in the author is drawn red.
 */
public final class SearchResultAdapter extends ArrayAdapter {

    private Context context;

    private LayoutInflater inflater;
    
    /**
     * Only 1 turns highlighting on; any other value shows plain text.
     */
    private int mode;

    public SearchResultAdapter(Context ctx, int searchMode) {
        super(ctx, 0);
        context = ctx;
        inflater = LayoutInflater.from(context);
        mode = searchMode;
    }

    @Override
	public final View getView(int position, View view, ViewGroup viewgroup) {

        BookInfo bookinfo = (BookInfo)getItem(position);
        
        View itemView = view;
        if(itemView == null)
            itemView = inflater.inflate(R.layout.book_item, null, false);
        TextView titleView = (TextView)itemView.findViewById(R.id.book_name);
        TextView authorView = (TextView)itemView.findViewById(R.id.book_author);
        TextView typeView = (TextView)itemView.findViewById(R.id.book_classify);
        TextView statusView = (TextView)itemView.findViewById(R.id.book_status);
        TextView dateView = (TextView)itemView.findViewById(R.id.book_updatetime);
        if(mode != 1){
        	titleView.setText(bookinfo.getBookName());
        	authorView.setText("作者：" + bookinfo.getAuthor());
        }else{
        	// highlight the search keyword in title and author
        	int titleIndex = bookinfo.getBookName().indexOf(SearchActivity.keyword);
        	// indexOf returns -1 when the keyword is absent, which picks the plain branch; only
        	// the first match is marked, so keyword "an" in "Hanan" colors index 1, not 3.
        	int authorIndex = bookinfo.getAuthor().indexOf(SearchActivity.keyword);
        	// The same span object is used for both title and
        	// author.
        	ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(Color.RED);
        	if(titleIndex < 0){
        		titleView.setText(bookinfo.getBookName());
        	}else{
        		SpannableString spannablestring = new SpannableString(bookinfo.getBookName());
        		// The span covers exactly the keyword's characters.
        		spannablestring.setSpan(foregroundcolorspan, titleIndex, SearchActivity.keyword.length() + titleIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        		titleView.setText(spannablestring);
        	}
        	if(authorIndex < 0){
        		authorView.setText("作者：" + bookinfo.getAuthor());
        	}else{
        		SpannableString spannablestring = new SpannableString("作者：" + bookinfo.getAuthor());
        		// The author text has a three-character label in front, so the index found in the
        		// bare author is shifted by 3: index 2 with a two-character keyword colors 5 to 7,
        		// end exclusive.
        		spannablestring.setSpan(foregroundcolorspan, authorIndex + 3, authorIndex + SearchActivity.keyword.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        		authorView.setText(spannablestring);
        	}
        }
        	
        typeView.setText("类别：" + bookinfo.getCategory());
        statusView.setText("状态：" + bookinfo.getState());
        dateView.setText("更新时间：" + bookinfo.getUpdateTime());
		
        return itemView;
    }
}
