/*
 * Plain holder for a sub-chapter name and its list of ItemSubChapterCreditedItemViewBean rows,
 * sitting under a chapter bean; each getter returns whatever was last set, or null before that.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

import java.util.List;

/**
 * Sub-chapter level of the credited items PDF: a sub-chapter name above its item rows.
 */
public class SubChapterCreditedItemViewBean {
    String mName;
    /**
     * Stored as given without a copy, so later changes to the caller's list show up here.
     */
    List<ItemSubChapterCreditedItemViewBean> mItemSubChapterCreditedItemViewBeanList;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<ItemSubChapterCreditedItemViewBean> getItemSubChapterCreditedItemViewBeanList() {
        return mItemSubChapterCreditedItemViewBeanList;
    }

    public void setItemSubChapterCreditedItemViewBeanList(List<ItemSubChapterCreditedItemViewBean> itemSubChapterCreditedItemViewBeanList) {
        this.mItemSubChapterCreditedItemViewBeanList = itemSubChapterCreditedItemViewBeanList;
    }
}
