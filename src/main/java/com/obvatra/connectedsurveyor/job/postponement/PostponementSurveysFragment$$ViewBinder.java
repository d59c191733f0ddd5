/*
 * Wires the postponement survey fragment to its layout: bind finds the expandable list and the
 * scroll-up arrow by id, casts them into the fragment's fields and routes arrow taps to scrollUp,
 * while unbind clears both fields so the fragment stops holding the views.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class PostponementSurveysFragment$$ViewBinder<T extends PostponementSurveysFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_listview_postponed_survey, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.expandable_listview_postponed_survey, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp' and method 'scrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    // The debouncing listener keeps rapid repeat taps from running scrollUp several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scrollUp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mExpandableListView = null;
    target.mScrollUp = null;
  }
}
