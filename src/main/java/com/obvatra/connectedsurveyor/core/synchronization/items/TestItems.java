/*
 * Wraps a list of TestActionItem objects that starts empty. Despite the singular method names, the
 * getter and setter pass the whole list by reference.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import java.util.ArrayList;
import java.util.List;

public class TestItems {

    private List<TestActionItem> mTestActionItems = new ArrayList<>();

    public List<TestActionItem> getTestActionItem() {
        return mTestActionItems;
    }

    public void setTestActionItem(List<TestActionItem> testActionItems) {
        this.mTestActionItems = testActionItems;
    }

}
