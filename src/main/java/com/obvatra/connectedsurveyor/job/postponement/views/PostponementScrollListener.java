/*
 * Toggles an arrow's visibility from the first visible row that scroll callbacks report.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Shows the scroll-to-top arrow once the list has left its first row, and hides it again when the
 * first row is back in view.
 */
public class PostponementScrollListener implements AbsListView.OnScrollListener {

    /**
     * The arrow this listener shows and hides; the caller creates and places it.
     */
    private ImageView mScrollUp;

    public PostponementScrollListener(ImageView scrollUp) {
        mScrollUp = scrollUp;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing: the arrow only depends on the first visible row.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A firstVisibleItem of 0 hides the arrow and 3 shows it; INVISIBLE keeps its layout
        // space, so nothing shifts when it toggles.
        mScrollUp.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
