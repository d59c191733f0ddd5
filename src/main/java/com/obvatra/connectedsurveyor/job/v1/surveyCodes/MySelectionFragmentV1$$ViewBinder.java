/*
 * Connects a MySelectionFragmentV1 to its inflated layout. It looks up two views by id and stores
 * them in the target's fields, and it wires three buttons to call the target's click methods.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class MySelectionFragmentV1$$ViewBinder<T extends MySelectionFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails at once if the layout lacks any of these
   * ids. The quoted field or method text then names what was expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewNumber, "field 'mNumberSelection'");
    target.mNumberSelection = finder.castView(view, R.id.textViewNumber, "field 'mNumberSelection'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListViewCodes'");
    target.mListViewCodes = finder.castView(view, R.id.listView, "field 'mListViewCodes'");
    view = finder.findRequiredView(source, R.id.start_button, "method 'showCheckList'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap runs showCheckList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCheckList();
      }
    });
    view = finder.findRequiredView(source, R.id.rfs_button, "method 'showRFSPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRFSPage();
      }
    });
    view = finder.findRequiredView(source, R.id.removeAll, "method 'clickOnDeleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnDeleteAll();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mNumberSelection = null;
    target.mListViewCodes = null;
  }
}
