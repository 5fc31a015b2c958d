package com.offerem;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the offer SDK that can't be had here: recommendations are off, and as its update
 * check never finds a new version there is no update dialog to show.
 */
public final class OfferManager {
	private static final OfferManager instance = new OfferManager();

	public static OfferManager getInstance(Context context) {
		return instance;
	}

	public boolean isRecommendEnabled() {
		return false;
	}

	public void showUpdateDialog(Activity activity) {
	}
}
