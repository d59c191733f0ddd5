/*
 * Pairs a category string with the checklist item views listed under it; the adapter treats each
 * instance as one expandable group whose children are those items.
 */
package com.obvatra.connectedsurveyor.job.postponement.beans;

import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;

import java.util.ArrayList;
import java.util.List;

public class PostponementCsItemBean {
    String mCategory;
    /**
     * Starts empty, so a new instance reports zero children.
     */
    List<AbstractCsPmsItemViewBean> mAbstractCsPmsItemViewBeen = new ArrayList<>();

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public List<AbstractCsPmsItemViewBean> getAbstractCsPmsItemViewBeen() {
        return mAbstractCsPmsItemViewBeen;
    }

    public void setAbstractCsPmsItemViewBeen(List<AbstractCsPmsItemViewBean> mAbstractCsPmsItemViewBeen) {
        this.mAbstractCsPmsItemViewBeen = mAbstractCsPmsItemViewBeen;
    }
}
