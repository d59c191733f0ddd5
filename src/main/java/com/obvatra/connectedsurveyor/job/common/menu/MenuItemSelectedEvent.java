/*
 * Carries the chosen menu entry; MenuItem posts it on the default EventBus.
 */
package com.obvatra.connectedsurveyor.job.common.menu;

public class MenuItemSelectedEvent {
    public final MenuEntriesEnum mSelectedEntry;

    public MenuItemSelectedEvent(MenuEntriesEnum selectedEntry){
        mSelectedEntry = selectedEntry;
    }
}
