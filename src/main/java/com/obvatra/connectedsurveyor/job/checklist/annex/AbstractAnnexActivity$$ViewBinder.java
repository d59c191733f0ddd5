/*
 * Binds an AbstractAnnexActivity to its layout. bind looks up the list and item-number views by
 * id, stores them in the activity's fields, and makes the header and back-arrow views call
 * clickHeader and clickBack when tapped. unbind clears only the two view fields; the click
 * listeners stay attached to their views.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class AbstractAnnexActivity$$ViewBinder<T extends AbstractAnnexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the member in
    // that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mAnnexList'");
    target.mAnnexList = finder.castView(view, R.id.list_view, "field 'mAnnexList'");
    view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
    target.mItemNumber = finder.castView(view, R.id.item_number, "field 'mItemNumber'");
    view = finder.findRequiredView(source, R.id.annex_for, "method 'clickHeader'");
    // The debouncing listener ignores a second tap that comes in quick succession, so clickHeader
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAnnexList = null;
    target.mItemNumber = null;
  }
}
