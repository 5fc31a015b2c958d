/*
 * Pairs a cover Bitmap with an integer index. Both start unset (null and 0) and change only
 * through the setters.
 */
package com.valrevik.d;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class CoverImage implements Serializable {
    private int index;
    private Bitmap cover;

    public final Bitmap getCover() {
        return this.cover;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public final int getIndex() {
        return this.index;
    }
}
