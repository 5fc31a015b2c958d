/*
 * Caches the child views of one file row so getView need not look them up again.
 */
package com.valrevik.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	ImageView icon;
    TextView nameText;
    TextView sizeText;
    ImageView arrowIcon;
    CheckBox checkBox;
}
