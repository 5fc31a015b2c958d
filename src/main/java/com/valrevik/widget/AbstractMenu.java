/*
 * Lets subclasses open as a Dialog styled by the theme resource passed to the constructor.
 */
package com.valrevik.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the menu dialogs, shown in the given dialog theme.
 */
public abstract class AbstractMenu extends Dialog {

	public AbstractMenu(Context context, int theme) {
		super(context, theme);
	}
}
