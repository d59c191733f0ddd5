/*
 * Wires MySelectionFragment's views and buttons. bind looks up the count label and the list by id
 * and stores them in the fragment's package-visible fields. It then attaches debounced click
 * listeners to the start, RFS and remove-all buttons, which call showCheckList, showRFSPage and
 * clickOnDeleteAll. unbind clears only the two view fields and leaves the listeners on their
 * views.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class MySelectionFragment$$ViewBinder<T extends MySelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.textViewNumber, "field 'mNumberSelection'");
    target.mNumberSelection = finder.castView(view, R.id.textViewNumber, "field 'mNumberSelection'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListViewCodes'");
    target.mListViewCodes = finder.castView(view, R.id.listView, "field 'mListViewCodes'");
    view = finder.findRequiredView(source, R.id.start_button, "method 'showCheckList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheckList();
      }
    });
    view = finder.findRequiredView(source, R.id.rfs_button, "method 'showRFSPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRFSPage();
      }
    });
    view = finder.findRequiredView(source, R.id.removeAll, "method 'clickOnDeleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnDeleteAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNumberSelection = null;
    target.mListViewCodes = null;
  }
}
