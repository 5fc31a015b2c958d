/*
 * Backs the history list with two data sets shown as one sequence. Download tasks from
 * loadDownloads take positions 0 to downloads.size()-1, and local books from refreshBooks fill the
 * rest. refreshBooks reads the local book table, keeps only files that still exist and rebuilds
 * progressTexts in the same order, so both loads must run before the list is drawn. getView
 * inflates a download row or a book row by position, fills a HistoryHolder and attaches listeners
 * that toggle downloads, record checks or open the reader.
 */
package com.valrevik.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.database.ReaderDatabase;
import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;
import com.valrevik.download.DownloadStatusUtil;
import com.valrevik.d.BookInfo;
import com.valrevik.util.FlowPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter listing the unfinished download tasks first, followed by the local books.
 */

public final class ReadHistoryAdapter extends BaseAdapter {
    /**
     * Used for inflation and size formatting and handed to listeners; HistoryTouchListener starts
     * activities with it.
     */
    Context context;
    /**
     * Receives the message that HistoryTouchListener sends before opening a book.
     */
    Handler handler;


    /**
     * Null until loadDownloads runs. getCount allows that, but getItem and getView call
     * downloads.size() directly.
     */
    List downloads;
    private Cursor downloadCursor;
    /**
     * When true, download rows show a checkbox in place of the pause and resume buttons.
     */
    private boolean editMode;
    /**
     * Maps a download row position to its checked state, written by HistoryCheckListener.
     */
    Map checkedDownloads;

    /**
     * Holds BookInfo entries that refreshBooks replaces as a whole. The list object itself is
     * kept, so existing references to it stay valid.
     */
    List books = new ArrayList();
    protected ReaderDatabase dbHelper;
    private List pendingBooks = new ArrayList();
    /**
     * Progress text per book, at the same index as books; each entry is a single-entry map keyed
     * by download path.
     */
    private List progressTexts;
    /**
     * Preferences in which HistoryTouchListener records that a book was opened.
     */
    FlowPreferences prefs;

    private boolean paused = false;

    public ReadHistoryAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        editMode = false;

        dbHelper = new ReaderDatabase(this.context);
        prefs = new FlowPreferences(this.context);

    }

    /**
     * State 1 shows the pause button for a running task, 2 shows the resume button for a paused
     * one, and 3 shows only the checkbox for edit mode. State 3 leaves the statusView text
     * untouched, and any other value changes nothing.
     */
    private static void setDownloadState(int state, HistoryHolder holder) {
        switch (state) {
            case 1:
                holder.statusView.setText("正在下载");
                holder.pauseButton.setVisibility(View.VISIBLE);
                holder.resumeButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                break;
            case 2:
                holder.statusView.setText("暂停下载");
                holder.pauseButton.setVisibility(View.GONE);
                holder.resumeButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                break;
            case 3:
                holder.pauseButton.setVisibility(View.GONE);
                holder.resumeButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Queries the saved read position for each book path. With no saved row, the defaults give 0
     * of 1, so the text shows 0.0%.
     */
    private List buildProgressList() {
        List progressList = new ArrayList();

        for (int index = 0; index < books.size(); index++) {

            int m_mbBufLen = 1;
            int m_mbBufBegin = 0;
            int m_mbBufEnd = 0;
            String bookPath = ((BookInfo) books.get(index)).getDownloadPath();
            Cursor cursor = dbHelper.queryBookPosition(bookPath);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                m_mbBufLen = cursor.getInt(cursor
                        .getColumnIndex("m_mbBufLen"));
                m_mbBufBegin =  cursor.getInt(cursor
                        .getColumnIndex("m_mbBufBegin"));
                m_mbBufEnd =  cursor.getInt(cursor
                        .getColumnIndex("m_mbBufEnd"));
            }
            cursor.close();
            dbHelper.close();

            // Rounds the fraction to two decimals of a percent. Begin 250 of length 1000 gives
            // 0.25*10000 = 2500, which is rounded and divided by 100 to 25.0. Begin 1 of 3 gives
            // 3333.33, which is rounded to 3333 and shown as 33.33%.
            String progress = "已收听到  "
                    + (Math.round(((float) m_mbBufBegin / m_mbBufLen) * 100.0F * 100.0F) / (float) 100);

            progress += "%";
            HashMap progressMap = new HashMap<String, Object>();
            progressMap.put(((BookInfo) books.get(index))
                    .getDownloadPath(), progress);
            progressList.add(progressMap);

        }

        return progressList;
    }

    /**
     * Uses its own ReaderDatabase instance and closes it when done. Only rows whose book_path file
     * exists are kept, so deleted files drop out of the list without the table being touched.
     */
    public void refreshBooks() {
        ReaderDatabase dbHelper = new ReaderDatabase(context);
        List localBooks = new ArrayList();
        Cursor cursor = dbHelper.queryLocalBooks();
        // moveToFirst comes before the do-while because the body reads the current row before
        // advancing. The count check keeps an empty cursor out of the loop.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                BookInfo book = new BookInfo();
                String filePath = cursor.getString(cursor
                        .getColumnIndex("book_path"));
                File file = new File(filePath);
                if (file.exists()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex("book_title"));
                    String iconName = cursor.getString(cursor
                            .getColumnIndex("icon_name"));
                    String process = cursor.getString(cursor
                            .getColumnIndex("book_process"));
                    String time = cursor.getString(cursor
                            .getColumnIndex("time"));
                    // Fields are reused: the title goes into localPath, the time into intro and
                    // the reading-state text into shelfName. getView and HistoryTouchListener read
                    // them back under those names.
                    book.setLocalPath(name);
                    book.setExtra(iconName);
                    book.setDownloadPath(filePath);
                    book.setIntro(time);
                    book.setChapterCache("作者");
                    // A null or empty process value gives the unread text.
                    if (process != null && !process.equals("")) {
                        book.setShelfName("已阅读至：" + process);
                    } else {
                        book.setShelfName("未读");
                    }

                    book.markLoaded();
                    book.clearPending();
                    localBooks.add(book);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHelper.close();
        books.clear();
        books.addAll(localBooks);
        getCount();
        // Rebuilt right after books changes, so each progress map stays at the same index as its
        // book.
        progressTexts = buildProgressList();
        notifyDataSetChanged();
    }

    /**
     * Loads copies of all download tasks that have not finished successfully.
     */
    public void loadDownloads() {

        // Selects rows whose status is not 200. Each row is copied into a new DownloadInfo, so the
        // list outlives the closed cursor.
        downloadCursor = DownloadManager.getInstance(context).queryTable("downloads",
                "status <> 200");
        List newList = new ArrayList();
        // requery refreshes the cursor. On an empty result, moveToFirst leaves it after the last
        // row, so the loop adds nothing and downloads becomes an empty list.
        downloadCursor.requery();
        downloadCursor.moveToFirst();
        while (!downloadCursor.isAfterLast()) {
            DownloadInfo task = new DownloadInfo(context);
            task.loadFromCursor(downloadCursor);
            newList.add(task);
            downloadCursor.moveToNext();
        }
        this.downloads = newList;
        downloadCursor.close();

    }

    public int getCount() {

        if (downloads != null) {
            // Downloads count first, then books; with 2 downloads and 5 books the list has 7 rows.
            return books.size() + downloads.size();
        } else {
            return books.size();
        }
    }


    public Object getItem(int position) {
        // Needs downloads loaded first. Positions past the downloads index into books, shifted by
        // the download count.
        return position < downloads.size() ? downloads.get(position) : books.get(position - downloads.size());
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder ;

        // Only the holder is reused; both branches inflate a fresh row, so a recycled view of the
        // other layout never carries wrong fields.
        if (convertView == null) {
            holder= new HistoryHolder(this);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        // Positions below the download count get a download row. The size check also sends every
        // position to the book branch when there are no downloads.
        if (downloads.size() > 0 && position < downloads.size()) {
            convertView = View.inflate(parent.getContext(), R.layout.fbreader_download_item_status2,
                    null);
            convertView.setTag(holder);

            holder.statusView = (TextView) convertView
                    .findViewById(R.id.SW_TextView_title);
            holder.percentView = (TextView) convertView
                    .findViewById(R.id.SW_TextView_percent);
            holder.nameView = (TextView) convertView.findViewById(R.id.SW_TextView_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.SW_TextView_size);
            holder.resumeButton = (TextView) convertView
                    .findViewById(R.id.SW_TextView_Resume);
            holder.pauseButton = (TextView) convertView.findViewById(R.id.SW_TextView_Pause);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progress);
            DownloadInfo task = (DownloadInfo) downloads.get(position);
            int percentage = 0;
            // Guards against an unknown or zero total size, which leaves 0%; 512 of 2048 bytes
            // gives 25.
            if (task.totalBytes > 0) {
                percentage = (int) (task.currentBytes * 100 / task.totalBytes);
            }

            holder.nameView.setText(task.title);
            holder.sizeView.setText(Formatter.formatFileSize(context,
                    task.currentBytes)
                    + "/" + Formatter.formatFileSize(context, task.totalBytes));
            holder.percentView
                    .setText(new StringBuilder(String.valueOf(percentage))
                            .append("%").toString());
            holder.progressBar.setProgress(percentage);

            // A control of 1 shows the paused state whatever the status is. Otherwise the status
            // picks paused or running, and any other status is also shown as running.
            if (task.control == 1) {
                if (!editMode) {
                    setDownloadState(2, holder);
                }
            } else {
                if (DownloadStatusUtil.isStatusPaused(task.status)) {

                    if (!editMode) {
                        setDownloadState(2, holder);
                    }
                } else if (DownloadStatusUtil.isStatusRunning(task.status)) {
                    if (!editMode) {
                        setDownloadState(1, holder);
                    }
                } else {
                    if (!editMode) {
                        setDownloadState(1, holder);
                    }
                }
            }

            // Edit mode replaces the buttons with the checkbox. The check listener is set before
            // setChecked, so restoring the state writes the same value back under this position.
            if (editMode) {
                setDownloadState(3, holder);
                // 选择了
                holder.checkBox.setOnCheckedChangeListener(new HistoryCheckListener(this, position));
                // With an empty map, the checkbox keeps its layout default. With entries, every
                // download position needs a key, since the value is unboxed.
                if (checkedDownloads.size() > 0) {
                    Log.i("msj", checkedDownloads.size() + "getView");
                    if ((Boolean) (checkedDownloads.get(position))) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            } else {
                // Each button gets a listener holding this row's task, and both listeners flip its
                // control flag.
                holder.resumeButton.setOnClickListener(new DownloadToggleListener(this, task));
                holder.pauseButton.setOnClickListener(new DownloadResumeListener(this, task));
            }


        } else {
            convertView = View.inflate(parent.getContext(), R.layout.bookshelf_read_item_fragment, null);
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.bookshelf_title);
            holder.lastListenView = (TextView) convertView
                    .findViewById(R.id.bookshelf_last_listen_time);
            holder.badgeView = ((TextView) convertView
                    .findViewById(R.id.bookshelf_badge));
            holder.startButton = (Button) convertView
                    .findViewById(R.id.bookshelf_start_btn);
            holder.progressView = (TextView) convertView
                    .findViewById(R.id.bookshelf_liscennum);
            holder.startButton.setClickable(false);
            // Maps the list position to a book index; offset is the same number and also indexes
            // progressTexts.
            BookInfo book = (BookInfo) books.get(position
                    - downloads.size());
            int offset = position - downloads.size();

            holder.titleView.setText(book.getLocalPath());
            // Requires progressTexts to line up with books, which refreshBooks maintains; the
            // lookup key is the book's download path.
            String progress = ((HashMap) progressTexts
                    .get(offset)).get(book.getDownloadPath())
                    .toString();
            Log.d("ddddd", "dd" + progress + "dd");
            holder.progressView.setText(progress);
            // The badge can show only on the first book, the one last listened to, and only
            // if its progress is not exactly "已收听到  0.0%". That text must match the format from
            // buildProgressList.
            if (offset == 0) {
                if (!progress.equals("已收听到  0.0%")) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                }
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
            String lastTime = book.getIntro();

            // A null or empty time shows the no-record text instead.
            if(lastTime!=null && lastTime.length() > 0) {
                holder.lastListenView.setText("最后收听时间："+lastTime);
            }else{
                holder.lastListenView.setText("暂无收听记录");
            }

            // The whole row handles touches, since the start button was made non-clickable above.
            convertView.setOnTouchListener(new HistoryTouchListener(this, position));

        }
        return convertView;
    }

}
