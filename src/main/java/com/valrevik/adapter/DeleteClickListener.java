package com.valrevik.adapter;

import android.view.View;

import com.valrevik.util.AppUtils;

final class DeleteClickListener implements android.view.View.OnClickListener {

    final BookshelfAdapter adapter;

    DeleteClickListener(BookshelfAdapter bookshelfAdapter) {
        super();
        adapter = bookshelfAdapter;
    }

    public final void onClick(View view) {
    	// If any download is checked, deletion goes through the checked-download dialog, and
    	// confirming it also deletes the selected books. Otherwise the selected books get their
    	// own dialog.
    	if(adapter.checkedStates.containsValue(Boolean.TRUE)){
    		BookshelfAdapter.handleCheckedDownloads(adapter, 3);
    	}else if(adapter.selectedBooks.size() > 0) {
    		BookshelfAdapter.showDeleteBooksDialog(adapter);
		}else{
			AppUtils.showToast(adapter.context, "还未选中");
		}
    	}
}
