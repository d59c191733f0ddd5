/*
 * Report node holding an id, name and type that are written only through setters, plus a chapter
 * list that is the one value read back out. All fields stay at their defaults (0 or null) until
 * set.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

import java.util.List;

/**
 * Report level of the credited items PDF tree: its chapters are gathered into the PDF bean of each
 * survey code.
 */
public class ReportCreditedItemViewBean {
    long mId;
    String mName;
    String mType;
    List<ChapterCreditedItemViewBean> mChapters;

    public void setId(long id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public List<ChapterCreditedItemViewBean> getChapters() {
        return mChapters;
    }

    public void setChapters(List<ChapterCreditedItemViewBean> chapters) {
        this.mChapters = chapters;
    }
}
