package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the item that will be transmitted between each step of the synchronization
 * It contains the job actions to execute.
 */
public class SyncItemV1 {

    /**
     * The same instance is passed to every command of a flow, so earlier commands fill this list
     * for later ones.
     */
    public List<JobActionItemV1> mJobActionItems = new ArrayList<>();
}
