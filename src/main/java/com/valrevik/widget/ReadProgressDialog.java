/*
 * Shows and sets reading progress as a percent with two decimals, through a seek bar counted in
 * tenths of a percent and two text fields. The bar starts at the current page's share of all
 * pages. Dragging updates the label and, on release, reports the raw progress to
 * OnReadProChangeListener. The button combines the fields into a percent, moves the bar and label
 * to it and reports it to OnReadProClickListener.
 */
package com.valrevik.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.reader.ReaderState;
import com.valrevik.util.AppUtils;

/**
 * 阅读进度对话框
 */
public class ReadProgressDialog extends AbstractFloatDialog implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

	private SeekBar sb;
	private TextView tv;
	private EditText et1;
	private EditText et2;
	private Button btn;
	private Context context;
	private OnReadProClickListener btnListener;
	private OnReadProChangeListener sbListener;
	public ReadProgressDialog(Context context) {
		super(context);
		this.setContentView(R.layout.read_progress);
		this.context = context;
		sb = (SeekBar) this.findViewById(R.id.seekBar1);
		tv = (TextView) this.findViewById(R.id.tv_p);
		et1 = (EditText) this.findViewById(R.id.input);
		et2 = (EditText) this.findViewById(R.id.input2);
		btn = (Button) this.findViewById(R.id.yang_ok);
		btn.setOnClickListener(this);
		sb.setOnSeekBarChangeListener(this);
		// Page 1 of 3 gives 33.33 here, which becomes progress 333 and the label 33.33%.
		float percent = Math.round((float)ReaderState.currentPage / (float)ReaderState.totalPage * 100*100) / 100.0f;
		sb.setProgress((int) (percent*10));
		tv.setText(percent+"%");
	}
	
	 
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Shows the tenths value as a percent: progress 333 reads 33.3%.
		tv.setText(progress/10.0f+"%");
	
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		tv.setText(seekBar.getProgress()/10.0f+"%");
		if(sbListener != null){
			// Passes the raw progress in tenths, for example 333 for 33.3%.
			sbListener.onReadProChanged(seekBar.getProgress());
		}
	}
	
	@Override
	public void onClick(View v) {
		String s1 = et1.getText().toString();
		String s2 = et2.getText().toString();
		
		// Both fields must be non-empty: the whole percent and its hundredths. 30 and 5
		// give 30.05.
		if(s1.length()>0&&s2.length()>0){
			// With no click listener set, nothing changes: the bar and label stay as they are.
			if(btnListener != null){
				int whole = Integer.parseInt(s1);
				int hundredths = Integer.parseInt(s2);
				// The second field is taken as hundredths exactly as typed, so 30 and 50 give
				// 30.5.
				double percent = hundredths*0.01+whole;
				// The bar counts tenths of a percent: 30.95 gives 309.
				sb.setProgress((int)(percent*10));
				tv.setText(percent+"%");
				btnListener.onReadProClick(percent);
			}
		}else{
			AppUtils.showAlert(context, "输入不能为空");
		}
	}
	public void setOnReadProClickListener(OnReadProClickListener l){
		this.btnListener = l;
	}
	public void setOnReadProChangeListener(OnReadProChangeListener l){
		this.sbListener = l;
	}
	public interface OnReadProClickListener{
		public void onReadProClick(double p);
	}
	public interface OnReadProChangeListener{
		public void onReadProChanged(int p);
	}
}
