/*
 * Binds the tag search screen. It stores the required list view in mListView and attaches
 * debounced clicks: validate calls onClickValidate and last_screen_button calls onClickBack.
 * Binding fails if any of these three views is missing.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class SearchPersonalNotesFragment$$ViewBinder<T extends SearchPersonalNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.validate, "method 'onClickValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickValidate();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Only mListView is cleared; both click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
