/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no package
 * registry here serves. Only what the app calls: a ListView whose rows, swiped to the left, slide
 * aside to show a menu of buttons (built per row by a SwipeMenuCreator); tapping a button calls
 * the OnMenuItemClickListener with the row position and the button index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu: width, background, icon and/or title. */
public class SwipeMenuItem {

    int width;
    Drawable background;
    int iconRes;
    int titleRes;
    int titleSize;
    int titleColor;

    /**
     * This stub drops the context; the library's item keeps it to load icon and title resources.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int resId) {
        this.iconRes = resId;
    }

    public void setTitle(int resId) {
        this.titleRes = resId;
    }

    /** In sp. */
    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}
