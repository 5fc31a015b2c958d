/*
 * Models one book read from three JSON shapes: a search result, a title listing and a full detail
 * record. Each shape has its own static factory that fills a fresh object. Search results take the
 * name from "bookName" and the other two shapes take it from "title". Only the detail factory
 * fills the chapters, the download links and sizes, and the embedded first-chapter reference. The
 * setters can fill the same fields one at a time instead, and compareTo orders books by sortTime,
 * newest first.
 */
package com.valrevik.d;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.nono.Logger;

public final class BookInfo implements Serializable, Comparable {
    private int bookId;
    private String bookName;
    private String extra;
    private String author;
    private String category;
    private String state;
    private long sortTime;
    private String updateTime;
    private String intro;
    private String lastChapter;
    private int lastChapterId;
    private String firstChapter;
    private int firstChapterId;
    private String role;
    private String brief;
    private String txtUrl;
    private String txtSize;
    private String umdUrl;
    private String umdSize;
    private String epubUrl;
    private String epubSize;

    protected String localPath;
    private String downloadPath;
    protected String chapterCache;

    /**
     * Starts false; only clearPending writes it, and only to false.
     */
    private boolean pending = false;
    /**
     * Created eagerly so getChapter never returns null. fromDetailJson writes the first chapter's
     * name and id both here and into firstChapter and firstChapterId, but the later setters change
     * only those plain fields.
     */
    private ChapterRef firstChapterRef = new ChapterRef();
    /**
     * Zero until markLoaded sets it to 1; no other value is ever assigned.
     */
    private int loadedFlag;
    private String shelfName;
    private boolean flagged = false;

    /**
     * Parses a search result entry. If any of the six keys read is missing or has the wrong type,
     * the whole parse stops: the error is printed and logged and null is returned, never a partly
     * filled book. A null object also gives null.
     */
    public static BookInfo fromSearchJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        BookInfo bookInfo = new BookInfo();
        try {
            bookInfo.bookId = json.getInt("id");
            bookInfo.bookName = json.getString("bookName");
            bookInfo.author = json.getString("author");
            bookInfo.category = json.getString("class");
            bookInfo.state = json.getString("state");
            bookInfo.updateTime = json.getString("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
            return null;
        }
        return bookInfo;
    }

    /**
     * Reads the same six fields as fromSearchJson, but takes the book name from "title" instead of
     * "bookName". Failure and null handling are the same.
     */
    public static BookInfo fromTitleJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        BookInfo bookInfo = new BookInfo();
        try {
            bookInfo.bookId = json.getInt("id");
            bookInfo.bookName = json.getString("title");
            bookInfo.author = json.getString("author");
            bookInfo.category = json.getString("class");
            bookInfo.state = json.getString("state");
            bookInfo.updateTime = json.getString("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
            return null;
        }
        return bookInfo;
    }

    /**
     * A detail record must carry all eighteen distinct keys read here, since getString and getInt
     * throw on an absent key and the catch then returns null. firstChapter and firstChapterId are
     * each read twice, once into the plain fields and once into firstChapterRef, so both copies
     * match right after parsing.
     */
    public static BookInfo fromDetailJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        BookInfo bookInfo = new BookInfo();
        try {
            bookInfo.bookId = json.getInt("id");
            bookInfo.bookName = json.getString("title");
            bookInfo.author = json.getString("author");
            bookInfo.category = json.getString("class");
            bookInfo.state = json.getString("state");
            bookInfo.updateTime = json.getString("updateTime");
            bookInfo.brief = json.getString("brief");
            bookInfo.role = json.getString("role");
            bookInfo.lastChapter = json.getString("lastChapter");
            bookInfo.lastChapterId = json.getInt("lastChapterId");
            bookInfo.firstChapter = json.getString("firstChapter");
            bookInfo.firstChapterId = json.getInt("firstChapterId");
            bookInfo.firstChapterRef.setChapterName(json.getString("firstChapter"));
            bookInfo.firstChapterRef.setChapterId(json.getInt("firstChapterId"));
            bookInfo.txtUrl = json.getString("txt_url");
            bookInfo.txtSize = json.getString("txt_size");
            bookInfo.umdUrl = json.getString("umd_url");
            bookInfo.umdSize = json.getString("umd_size");
            bookInfo.epubUrl = json.getString("epub_url");
            bookInfo.epubSize = json.getString("epub_size");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
            return null;
        }
        return bookInfo;
    }

    public final int getBookId() {
        return bookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getCategory() {
        return category;
    }

    public final String getState() {
        return state;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getLastChapter() {
        return lastChapter;
    }

    public final String getRole() {
        return role;
    }

    public final String getBrief() {
        return brief;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setChapterCache(String content) {
        chapterCache = content;
    }

    public final void markLoaded() {
        loadedFlag = 1;
    }

    public final void clearPending() {
        pending = false;
    }

    public final void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    /**
     * Orders by sortTime, descending, so the larger sortTime sorts first. For example, 500 against
     * 300 gives v = 200 and returns -1, placing this book ahead. The argument is cast to BookInfo,
     * so comparing with any other type throws ClassCastException.
     */
    @Override
    public final int compareTo(Object obj) {
        long v = this.sortTime - ((BookInfo) obj).sortTime;
        if (v > 0) {
            return -1;
        }
        if (v < 0) {
            return 1;
        }
        return 0;
    }

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final void setDownloadPath(String path) {
        this.downloadPath = path;
    }

    public final String getTxtUrl() {
        return txtUrl;
    }

    public final String getTxtSize() {
        return txtSize;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String path) {
        this.localPath = path;
    }

    /**
     * Returns the held reference object itself, so changes made through it affect this book.
     */
    public final ChapterRef getChapter() {
        return firstChapterRef;
    }

    public final void setId(int bookId) {
        this.bookId = bookId;
    }

    public final void setTitle(String bookName) {
        this.bookName = bookName;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setBrief(String brief) {
        this.brief = brief;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    public final void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public final void setLastChapterId(int lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public final void setFirstChapter(String firstChapter) {
        this.firstChapter = firstChapter;
    }

    public final void setFirstChapterId(int firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public final void setTxtUrl(String txtUrl) {
        this.txtUrl = txtUrl;
    }

    public final void setTxtSize(String txtSize) {
        this.txtSize = txtSize;
    }

    public final void setUmdUrl(String umdUrl) {
        this.umdUrl = umdUrl;
    }

    public final void setUmdSize(String umdSize) {
        this.umdSize = umdSize;
    }

    public final void setEpubUrl(String epubUrl) {
        this.epubUrl = epubUrl;
    }

    public final void setEpubSize(String epubSize) {
        this.epubSize = epubSize;
    }
}
