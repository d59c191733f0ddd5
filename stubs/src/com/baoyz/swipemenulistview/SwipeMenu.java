/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no package
 * registry here serves. Only what the app calls: a ListView whose rows, swiped to the left, slide
 * aside to show a menu of buttons (built per row by a SwipeMenuCreator); tapping a button calls
 * the OnMenuItemClickListener with the row position and the button index.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one row's swipe menu, in order. */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
