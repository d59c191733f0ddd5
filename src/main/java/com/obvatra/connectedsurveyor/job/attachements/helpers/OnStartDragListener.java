/*
 * Called by PagesToAddedAdapter with a row's holder when that row's drag handle is pressed.
 */
package com.obvatra.connectedsurveyor.job.attachements.helpers;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
