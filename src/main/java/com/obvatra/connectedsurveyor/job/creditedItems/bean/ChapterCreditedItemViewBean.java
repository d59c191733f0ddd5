/*
 * Holds a chapter name and its sub-chapter list, the middle link between the report and the item
 * rows; both fields are null until their setters run.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

import java.util.List;

/**
 * Chapter level of the credited items PDF: a chapter name above its sub-chapters.
 */
public class ChapterCreditedItemViewBean {
    /**
     * Package-private fields can also be written directly from the same package, bypassing the
     * setters.
     */
    String mName;
    List<SubChapterCreditedItemViewBean> mSubChapterCreditedItemViewBeanList;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<SubChapterCreditedItemViewBean> getSubChapterCreditedItemViewBeanList() {
        return mSubChapterCreditedItemViewBeanList;
    }

    public void setSubChapterCreditedItemViewBeanList(List<SubChapterCreditedItemViewBean> subChapterCreditedItemViewBeanList) {
        this.mSubChapterCreditedItemViewBeanList = subChapterCreditedItemViewBeanList;
    }
}
