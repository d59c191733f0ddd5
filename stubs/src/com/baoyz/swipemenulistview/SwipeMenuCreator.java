/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no package
 * registry here serves. Only what the app calls: a ListView whose rows, swiped to the left, slide
 * aside to show a menu of buttons (built per row by a SwipeMenuCreator); tapping a button calls
 * the OnMenuItemClickListener with the row position and the button index.
 */
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
