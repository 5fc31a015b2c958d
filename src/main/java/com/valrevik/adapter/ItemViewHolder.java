package com.valrevik.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
	TextView titleText;
    TextView categoryText;
    TextView sizeText;
    TextView statusText;
    ProgressBar progressBar;
    TextView progressText;
    TextView percentText;
    TextView infoText;
    TextView detailText;
    TextView noteText;
    CheckBox downloadCheckBox;
    CheckBox selectCheckBox;
}
