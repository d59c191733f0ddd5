/*
 * Extends the base notes binder for the main notes screen by adding a debounced click on
 * search_button that calls onClickSearch.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class PersonalNotesFragment$$ViewBinder<T extends PersonalNotesFragment> extends PersonalNotesAbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binding runs first, so the list field and the add button are wired as well.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.search_button, "method 'onClickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
