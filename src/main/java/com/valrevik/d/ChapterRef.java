/*
 * Holds a chapter id and name pair, which BookInfo fills for its first chapter in fromDetailJson.
 * Only setters are present.
 */
package com.valrevik.d;

import java.io.Serializable;

public final class ChapterRef implements Serializable {
    private int chapterId;
    private String chapterName;

    public final void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public final void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
