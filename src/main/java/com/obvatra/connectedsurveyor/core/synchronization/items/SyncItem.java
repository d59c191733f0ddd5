/*
 * Wraps a list of JobActionItem objects that starts empty; the getter returns the stored list
 * itself, and the setter replaces it by reference.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import java.util.ArrayList;
import java.util.List;

public class SyncItem {


    private List<JobActionItem> mJobActionItems = new ArrayList<>();

    public List<JobActionItem> getJobActionItems() {
        return mJobActionItems;
    }

    public void setJobActionItems(List<JobActionItem> mJobActionItems) {
        this.mJobActionItems = mJobActionItems;
    }
}
