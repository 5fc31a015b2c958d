/*
 * Builds the download manager's rows from the application's task list, with byte counts and a
 * percent taken from each task's DownloadInfo. It also registers the activity's handler with
 * DownloadManager, so download changes redraw the list. Check box changes write back into each
 * task's checked field, which DeleteConfirmListener reads.
 */
package com.valrevik.ui;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.download.DownloadInfo;
import com.valrevik.download.DownloadManager;
import com.valrevik.download.DownloadStatusUtil;
import com.valrevik.download.DownloadTask;

/**
 * The download manager's rows: each task of the application's task list with its title, bytes,
 * state and percent. In batch mode (DownloadActivity.batchMode 1) a check box ticks the task.
 */
final class DownloadListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	final DownloadActivity activity;

	DownloadListAdapter(DownloadActivity activity) {
		this.activity = activity;
		// The activity's handler hears every download change; it is added once however often the
		// list is rebuilt.
		DownloadManager manager = DownloadManager.getInstance(activity);
		// Removing the handler before adding it keeps the handler registered once.
		manager.removeListener((DownloadHandler) activity.handler);
		manager.addListener((DownloadHandler) activity.handler);
	}

	@Override
	public int getCount() {
		// The count is read from the shared task list on every call, so removals show after
		// notifyDataSetChanged.
		return activity.application.getTaskList().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.application.getTaskList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yang_download_item, null);
		}
		DownloadTask task = activity.application.getTaskList().get(position);
		DownloadInfo info = task.getInfo();
		int percent = 0;
		// An unknown or zero total leaves the bar at 0 and avoids division by zero.
		if (info != null && info.totalBytes > 0) {
			// Example: 3,500,000 of 10,000,000 bytes gives 35.
			percent = (int) (info.currentBytes * 100 / info.totalBytes);
		}
		((TextView) convertView.findViewById(R.id.download_item_name)).setText(task.getTitle());
		// A task with no info keeps the size text of the recycled row.
		if (info != null) {
			((TextView) convertView.findViewById(R.id.download_item_size)).setText(
					Formatter.formatFileSize(activity, info.currentBytes) + "/"
							+ Formatter.formatFileSize(activity, Math.max(info.totalBytes, 0)));
		}
		((TextView) convertView.findViewById(R.id.yang_down_state)).setText(stateOf(info));
		((TextView) convertView.findViewById(R.id.download_item_progress_tv)).setText(percent + "%");
		((ProgressBar) convertView.findViewById(R.id.yang_down_progress)).setProgress(percent);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.download_item_mul_cb);
		// Boxes show only in batch mode, but the checked state is set either way.
		checkBox.setVisibility(DownloadActivity.batchMode == 1 ? View.VISIBLE : View.GONE);
		// The tag is set before setChecked, whose callback reads it.
		checkBox.setTag(task);
		checkBox.setOnCheckedChangeListener(this);
		// On a recycled row the listener fires with the new tag already in place, so it writes
		// task.checked back to the same task.
		checkBox.setChecked(task.checked);
		return convertView;
	}

	/**
	 * Checks run in order: a finished download shows as done even when other flags are set, and a
	 * control value of 1 shows as paused before interruption or waiting is tested.
	 */
	private static String stateOf(DownloadInfo info) {
		if (info == null) {
			return "已删除";
		}
		if (DownloadStatusUtil.isStatusSuccess(info.status)) {
			return "下载完成";
		}
		if (info.control == 1) {
			return "暂停下载";
		}
		if (DownloadStatusUtil.isInterrupted(info.status)) {
			return "中断";
		}
		if (DownloadStatusUtil.isWaiting(info.status)) {
			return "等待";
		}
		return "正在下载";
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		((DownloadTask) button.getTag()).checked = isChecked;
	}
}
