/*
 * Dialog button handler that only closes its dialog, used for the cancel button.
 */
package com.valrevik.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
