/*
 * Backs a single list that shows unfinished downloads first and shelf books after them, so
 * positions below downloads.size() are DownloadInfo rows and later positions map to books by
 * subtracting that size. Downloads come from the download manager's table and books from
 * ReaderDatabase, each book with a precomputed progress text. Two selection schemes run side by
 * side: checkedStates holds one flag per list position and is ticked from download rows through
 * ItemCheckListener, while selectedBooks holds the BookInfo objects ticked on shelf rows through
 * this adapter's onCheckedChanged. Static helpers, reached through listener objects, resume, pause
 * or delete the ticked downloads and delete the selected books.
 */
package com.valrevik.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;
import com.valrevik.download.DownloadStatusUtil;
import com.valrevik.d.BookInfo;
import com.valrevik.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BookshelfAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Used to build dialogs and toasts and to reach the DownloadManager singleton.
     */
    Context context;

    /**
     * Shared ReaderDatabase for progress lookups and deletions; the code here closes it after each
     * batch of calls.
     */
    protected ReaderDatabase dbHelper;
    
    /**
     * Last download query; reloadDownloads closes it once the rows are read, so it is not usable
     * between reloads.
     */
    private Cursor cursor;

    /**
     * One single-entry map per book, in books order, from download path to progress text; getView
     * reads it by the same index as books, so it must be rebuilt whenever books changes.
     */
    private List progressList;

    /**
     * Position to Boolean flag, filled with false by initCheckStates for every position counted at
     * that moment; only download rows can set a flag to true.
     */
    Map checkedStates;
    
    /**
     * Recomputed by handleCheckedDownloads: true when any flag in checkedStates is true.
     */
    boolean hasChecked;

    private List books;

    /**
     * A DownloadInfo for each row whose status is not 200, in query order; these fill the first
     * list positions.
     */
    List downloads;

    /**
     * BookInfo objects ticked on shelf rows; reloadBooks empties it because it replaces every
     * BookInfo in books.
     */
    List selectedBooks;
    
    private LayoutInflater inflater;
    
    /**
     * Set to true in the constructor and assigned nowhere else, so getView always takes the edit
     * branch, where download rows show check boxes.
     */
    private boolean editMode;

    /**
     * External buttons whose click listeners getView binds again on each call.
     */
    private View resumeButton;
    
    private View pauseButton;
    
    private View deleteButton;

    public BookshelfAdapter(Context ctx, View resumeButton, View pauseButton, View deleteButton) {
        super();
        context = ctx;
        dbHelper = new ReaderDatabase(context);
        books = new ArrayList();
        selectedBooks = new ArrayList();
        inflater = LayoutInflater.from(context);
        // Loading the downloads also sizes the check map with getCount(). books is still empty
        // here, so only download rows get entries.
        reloadDownloads();
        editMode = true;
		this.resumeButton = resumeButton;
		this.pauseButton = pauseButton;
		this.deleteButton = deleteButton;
    }

    /**
     * Shows one widget set on a download row: state 3 shows only the check box, 1 only the percent
     * text, 2 only the progress text; any other value changes nothing.
     */
    private static void updateStateViews(int state, ItemViewHolder downloadholder) {
        switch (state) {
        case 3:
            downloadholder.percentText.setVisibility(View.GONE);
            downloadholder.progressText.setVisibility(View.GONE);
            downloadholder.selectCheckBox.setVisibility(View.VISIBLE);
            break;

        case 1:
            downloadholder.percentText.setVisibility(View.VISIBLE);
            downloadholder.progressText.setVisibility(View.GONE);
            downloadholder.selectCheckBox.setVisibility(View.GONE);
            break;

        case 2:
            downloadholder.percentText.setVisibility(View.GONE);
            downloadholder.progressText.setVisibility(View.VISIBLE);
            downloadholder.selectCheckBox.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Applies an action to the checked downloads: 1 resumes paused ones,
     * 2 pauses running ones, 3 asks whether to delete them.
     */
    static void handleCheckedDownloads(BookshelfAdapter adapter, int action) {
        // hasChecked is rebuilt by scanning every flag, using keys 0 to size()-1, which
        // initCheckStates always fills.
        adapter.hasChecked = false;
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if(((Boolean)adapter.checkedStates.get(i)).booleanValue())
                adapter.hasChecked = true;
        }
        // With nothing ticked the toast appears for any action; for actions 1 and 2 nothing
        // changes, but the list is still reloaded.
        if(!adapter.hasChecked)
            AppUtils.showToast(adapter.context, "还未选中");
        if(action == 3){
            if(adapter.hasChecked){
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("提示");
                builder.setMessage("确定要删除选中的书籍吗？");
                builder.setPositiveButton("确定", new ConfirmDeleteListener(adapter));
                builder.setNegativeButton("取消", new DismissListener(adapter));
                builder.show();
            }
        } else {
            // Only download rows can be ticked, so a ticked position indexes downloads directly.
            for (int i = 0; i < adapter.checkedStates.size(); i++) {
                if(((Boolean)adapter.checkedStates.get(i)).booleanValue()){
                    DownloadInfo downloadinfo = (DownloadInfo)adapter.downloads.get(i);
                    // Action 1 moves control 1 to 0 and action 2 moves 0 to 1; rows already in the
                    // target state, or with any other control value, are skipped.
                    if(action == 1){
                        if(downloadinfo.control == 1)
                            DownloadManager.getInstance(adapter.context).setControl(downloadinfo.downloadId, 0);
                    } else
                    if(action == 2 && downloadinfo.control == 0)
                        DownloadManager.getInstance(adapter.context).setControl(downloadinfo.downloadId, 1);
                }
            }
            // The rows are read again, so they show the new state; the ticks stay.
            Map ticks = adapter.checkedStates;
            // reloadDownloads replaces checkedStates with fresh false flags, so the saved map is
            // put back afterwards, keeping its old size.
            adapter.reloadDownloads();
            adapter.checkedStates = ticks;
            adapter.notifyDataSetChanged();
        }
    }

    /** Switches a single download between paused and running. */
    static void toggleDownload(BookshelfAdapter adapter, DownloadInfo downloadinfo) {
        // Any control value other than 1 is treated as running and set to 1.
        if(downloadinfo.control == 1)
            DownloadManager.getInstance(adapter.context).setControl(downloadinfo.downloadId, 0);
        else
            DownloadManager.getInstance(adapter.context).setControl(downloadinfo.downloadId, 1);
    }

    /**
     * Confirmation for deleting only the selected shelf books: the positive button calls
     * deleteSelectedBooks through DeleteSelectedListener, and the negative button only dismisses.
     */
    static void showDeleteBooksDialog(BookshelfAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("提示");
        builder.setMessage("确定要删除选中的书籍吗？");
        builder.setPositiveButton("确定", new DeleteSelectedListener(adapter));
        builder.setNegativeButton("取消", new DismissDeleteListener(adapter));
        builder.show();
    }

    /**
     * Calculates the listening progress of the books on the shelf from the positions saved in the database.
     */
    private List buildProgressList() {
        List list = new ArrayList();
        for (int j = 0; j < books.size(); j++) {
            // These defaults give 0% for a book with no saved position, and a length of 1 keeps
            // the division from being by zero when no row exists.
            int m_mbBufLen = 1;
            int m_mbBufBegin = 0;
            String bookPath = ((BookInfo) books.get(j)).getDownloadPath();
            Cursor bookPositionCursor=dbHelper.queryBookPosition(bookPath);
            if (bookPositionCursor.getCount() > 0){
            	bookPositionCursor.moveToFirst();
            	m_mbBufLen=bookPositionCursor.getInt(bookPositionCursor.getColumnIndex("m_mbBufLen"));
            	m_mbBufBegin=bookPositionCursor.getInt(bookPositionCursor.getColumnIndex("m_mbBufBegin"));
            	bookPositionCursor.getInt(bookPositionCursor.getColumnIndex("m_mbBufEnd"));
            }
            bookPositionCursor.close();
			dbHelper.close();
            // Percent rounded to two decimals: begin 1234 and length 5000 give 0.2468, times 10000
            // is 2468 after rounding, and divided by 100 it is 24.68; the next line appends the
            // percent sign.
            String s = "已收听到  " + Math.round((float)m_mbBufBegin / (float)m_mbBufLen * 100f * 100f) / 100f;
            s = (new StringBuilder(String.valueOf(s))).append("%").toString();
            // Each entry is a one-key map under the book's download path, and getView looks it up
            // by the same path at the same index.
            HashMap hashmap = new HashMap();
            hashmap.put(((BookInfo) books.get(j)).getDownloadPath(), s);
            list.add(hashmap);
        }
        return list;
    }

    /**
     * Builds a fresh map with one false flag per current position; getCount() includes downloads
     * only once that list is set, so this must run after downloads is assigned.
     */
    private void initCheckStates() {
        checkedStates = new HashMap();
        for (int j = 0; j < getCount(); j++)
            checkedStates.put(j, false);
    }

    /**
     * Reads every local book row into a BookInfo: title to localPath, icon name to extra, path to
     * downloadPath, time to intro, and a reading label to shelfName. Rows go into a new list that
     * is copied into books only at the end, so books never holds a partial result.
     */
    public final void reloadBooks() {
		ReaderDatabase db = new ReaderDatabase(context);
		List list = new ArrayList();
		Cursor cursor = db.queryLocalBooks();
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			// A continue inside this do-while jumps to the moveToNext condition, so a missing file
			// skips only that row.
			do{
				BookInfo bookinfo = new BookInfo();
				String bookpath = cursor.getString(cursor.getColumnIndex("book_path"));
				// skip books whose file no longer exists
				if(!new File(bookpath).exists())
					continue;
				String name = cursor.getString(cursor.getColumnIndex("book_title"));
				String iconname = cursor.getString(cursor.getColumnIndex("icon_name"));
				String process = cursor.getString(cursor.getColumnIndex("book_process"));
				String inserttime = cursor.getString(cursor.getColumnIndex("time"));
				bookinfo.setLocalPath(name);
				bookinfo.setExtra(iconname);
				bookinfo.setDownloadPath(bookpath);
				bookinfo.setIntro(inserttime);
				bookinfo.setChapterCache("作者");
				// A null or empty process gives the unread label; otherwise the label is the
				// read-up-to prefix followed by the stored process text.
				if(process == null || process.equals(""))
					bookinfo.setShelfName("未读");
				else
					bookinfo.setShelfName((new StringBuilder("已阅读至：")).append(process).toString());
				bookinfo.markLoaded();
				bookinfo.clearPending();
				list.add(bookinfo);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		this.books.clear();
		this.books.addAll(list);
		// The selection is cleared because the BookInfo objects it refers to are no longer in
		// books.
		selectedBooks.clear();
		// progressList is rebuilt from the new books before notifying, since getView indexes it in
		// parallel with books.
		progressList = buildProgressList();
		notifyDataSetChanged();
	}  
    
    /**
     * Queries every download whose status is not 200, copies each row into a DownloadInfo,
     * replaces downloads, closes the cursor and resets all check flags.
     */
    public final void reloadDownloads() {
    	cursor = DownloadManager.getInstance(context).queryTable("downloads", "status <> "+ 200);
    	List list = new ArrayList();
    	cursor.requery();
    	cursor.moveToFirst();
    	// isAfterLast is checked before each read, so an empty result ends the loop at once and
    	// yields an empty list.
    	do{
    		if(cursor.isAfterLast())
    			break;
    		DownloadInfo downloadinfo = new DownloadInfo(context);
    		downloadinfo.loadFromCursor(cursor);
    		list.add(downloadinfo);
    		cursor.moveToNext();
    	}while(true); 
    	downloads = list;
    	cursor.close();	
    	// This discards any ticks; callers that want to keep them save the map first.
    	initCheckStates();
    }

    /**
     * Does nothing when the selection is empty; otherwise it deletes each selected book's row by
     * download path, then reloadBooks rereads the shelf and clears the selection.
     */
    public final void deleteSelectedBooks() {
        if(selectedBooks.size() > 0) {
            // The delete call runs in the loop's update clause, once per iterator.next(), so each
            // selected book is deleted once.
            for(Iterator iterator = selectedBooks.iterator(); iterator.hasNext(); dbHelper.deleteLocalBook(((BookInfo)iterator.next()).getDownloadPath()));
            dbHelper.close();
            reloadBooks();
        }
    }

    @Override
	public final int getCount() {
		// Before downloads is first loaded, only books are counted.
		return downloads != null ? books.size() + downloads.size() : books.size();
    }

    @Override
	public final Object getItem(int i) {
        // With 2 downloads, position 1 is the second DownloadInfo and position 3 is books index 1.
        return i < downloads.size() ? downloads.get(i) : books.get(i - downloads.size());
    }

    @Override
	public final long getItemId(int i) {
        return i;
    }

    @Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
        ItemViewHolder holder;
        View itemView;
    	// A recycled view only supplies its holder; a new row view is inflated on every call, and
    	// the holder gets that view's widgets.
    	if(view == null){
    		holder = new ItemViewHolder(this); 
    	}else{
    		holder = (ItemViewHolder)view.getTag();
    	}
       	
        // downloads are listed first, followed by the books on the shelf
        if(downloads.size() > 0 && i < downloads.size()){
        	itemView = View.inflate(viewgroup.getContext(), R.layout.downloadlist_item, null);
        	itemView.setTag(holder);
        	holder.categoryText = (TextView) itemView.findViewById(R.id.downloaded_category_text);
	        holder.descriptionText = (TextView) itemView.findViewById(R.id.download_description_text);
	        holder.statusText = (TextView) itemView.findViewById(R.id.download_status_text);
	        holder.progressText = (TextView) itemView.findViewById(R.id.download_progress_text);
	        holder.percentText = (TextView) itemView.findViewById(R.id.download_percent_text);
	        holder.selectCheckBox = (CheckBox) itemView.findViewById(R.id.download_select_checkbox);
	        holder.progressBar = (ProgressBar) itemView.findViewById(R.id.download_percent_progress);
        	DownloadInfo downloadinfo = (DownloadInfo) downloads.get(i); 
        	int percent = 0;

            // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25; a total of 0 or less
            // leaves it at 0.
            if(downloadinfo.totalBytes > 0L)
                percent=(int)((100L * downloadinfo.currentBytes) / downloadinfo.totalBytes);

            holder.descriptionText.setText(downloadinfo.title);
            holder.statusText.setText((new StringBuilder(String.valueOf(Formatter.formatFileSize(context, downloadinfo.currentBytes))))
                    .append("/").append(Formatter.formatFileSize(context, downloadinfo.totalBytes)).toString());
            holder.categoryText.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
            holder.progressBar.setProgress(percent);

            // Labels are chosen in order: control 1 gives the paused label, then an interrupted
            // status, then a waiting status, otherwise the percent. Outside edit mode, paused and
            // interrupted rows show the progress text and the others the percent text.
            if(downloadinfo.control == 1){
                if(!editMode)
                    updateStateViews(2, holder);
            	holder.categoryText.setText("暂停");
            } else
            if(DownloadStatusUtil.isInterrupted(downloadinfo.status)){
                if(!editMode)
                    updateStateViews(2, holder);
            	holder.categoryText.setText("中断");
            }else
            if(DownloadStatusUtil.isWaiting(downloadinfo.status)){
                if(!editMode)
                    updateStateViews(1, holder);
            	holder.categoryText.setText("等待");
            }else{
                if(!editMode)
                    updateStateViews(1, holder);
            	holder.categoryText.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
            }

            // In edit mode each download row shows only its check box, and the listener is
            // attached before setChecked, so restoring a tick can invoke it for this position.
            if(editMode){
            	updateStateViews(3, holder);
            	holder.selectCheckBox.setOnCheckedChangeListener(new ItemCheckListener(this, i));
	            if(checkedStates.size() > 0){
	            	Log.i("msj", checkedStates.size() + "getView");
	            	if((Boolean)checkedStates.get(i))
	            		holder.selectCheckBox.setChecked(true);
	            	else
	            		holder.selectCheckBox.setChecked(false);
	            	}
	            // The resume and pause buttons get new listeners over this adapter on each
	            // edit-mode download row drawn.
	            resumeButton.setOnClickListener(new ResumeCheckedClickListener(this));
	            pauseButton.setOnClickListener(new PauseCheckedClickListener(this));
            }else{
            	// Outside edit mode, the progress text toggles this download and the percent text
            	// gets a retry listener.
            	holder.progressText.setOnClickListener(new DownloadClickListener(this, downloadinfo));
            	holder.percentText.setOnClickListener(new DownloadRetryListener(this, downloadinfo));
            }
        } else
		{
			itemView = View.inflate(viewgroup.getContext(), R.layout.shelf_item, null);
	        itemView.setTag(holder);
	        holder.titleText = (TextView) itemView.findViewById(R.id.shelf_book_name);
	        holder.lastListenText = (TextView) itemView.findViewById(R.id.shelf_book_detail);
	        holder.sizeText = (TextView) itemView.findViewById(R.id.shelf_reading_amount);
	        holder.downloadCheckBox = (CheckBox) itemView.findViewById(R.id.download_checkbox);
	        holder.listenProgressText = (TextView) itemView.findViewById(R.id.shelf_book_date);
            // The tag is set before setChecked below, so a callback fired while the tick is
            // restored already sees the book.
            holder.downloadCheckBox.setOnCheckedChangeListener(this);

            // Only the first shelf row, at position downloads.size(), shows sizeText; with 3
            // downloads that is position 3.
            if(i == downloads.size())
                holder.sizeText.setVisibility(View.VISIBLE);
            else
                holder.sizeText.setVisibility(View.GONE);
            BookInfo bookinfo = (BookInfo)books.get(i - downloads.size());
            int j = i - downloads.size();
            holder.titleText.setText(bookinfo.getLocalPath());
            // The progress text comes from the map at the same index in progressList, looked up by
            // this book's path.
            holder.listenProgressText.setText(((HashMap)progressList.get(j)).get(bookinfo.getDownloadPath()).toString());
            String s = bookinfo.getIntro();
			if(s != null && s.length() > 0){
				holder.lastListenText.setText("最后收听时间："+s);
			}else{
				holder.lastListenText.setText("暂无收听记录");
			}
            holder.downloadCheckBox.setTag(bookinfo);
            // The tick comes from selectedBooks, so it survives the row being rebuilt.
            holder.downloadCheckBox.setChecked(selectedBooks.contains(bookinfo));
            itemView.setOnTouchListener(new ButtonTouchListener(this));
		}
        // The delete button's listener is replaced on every getView call, for either kind of row.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        return itemView;
    }

    @Override
	public final void onCheckedChanged(CompoundButton comp, boolean check) {
        BookInfo bookinfo = (BookInfo)comp.getTag();
        if(!check)
            selectedBooks.remove(bookinfo);
        else
        if(!selectedBooks.contains(bookinfo))
            selectedBooks.add(bookinfo);
    }
}
