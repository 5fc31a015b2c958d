/*
 * Holds one book category read from a JSON object: its id, title and book count, plus a selection
 * flag. The flag starts false and is changed only through setSelected. fromJson is the only way
 * shown to fill the other fields.
 */
package com.valrevik.d;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.nono.Logger;

public final class BookCategory implements Serializable {
    private boolean selected = false;
    private int categoryId;
    private String categoryTitle;
    private int bookCount;

    /**
     * Returns null for a null object, and also when "id", "title" or "count" is missing or has the
     * wrong type; in that case the JSON error is printed and logged first. Callers must check for
     * null.
     */
    public static BookCategory fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BookCategory bookCategory = new BookCategory();
        try {
            bookCategory.categoryId = json.getInt("id");
            bookCategory.categoryTitle = json.getString("title");
            bookCategory.bookCount = json.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
            return null;
        }
        return bookCategory;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getCategoryTitle() {
        return this.categoryTitle;
    }

    public final int getBookCount() {
        return this.bookCount;
    }
}
