/*
 * Carries the entry of the clicked row; ConnectedMenuV1 posts it on the default EventBus.
 */
package com.obvatra.connectedsurveyor.job.v1.common.menu;

public class MenuItemSelectedEventV1 {
    public final MenuEntriesEnumV1 mSelectedEntry;

    public MenuItemSelectedEventV1(MenuEntriesEnumV1 selectedEntry){
        mSelectedEntry = selectedEntry;
    }
}
