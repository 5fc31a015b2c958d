/*
 * Update-check callback whose onResult has an empty body, so the result flag is ignored.
 */
package com.valrevik.ui;

import com.nono.UpdateCheckCallback;

final class MainEmptyCallback implements UpdateCheckCallback {
    final MainActivity activity;

    MainEmptyCallback(MainActivity context) {
        this.activity = context;
    }

    @Override
    public final void onResult(int flag) {
    }
}
