/*
 * Gives subclasses a dialog without a title bar. The feature is requested in the constructor,
 * before any subclass sets content.
 */
package com.valrevik.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the floating dialogs: a dialog without a title.
 */
public abstract class AbstractFloatDialog extends Dialog {

	public AbstractFloatDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
