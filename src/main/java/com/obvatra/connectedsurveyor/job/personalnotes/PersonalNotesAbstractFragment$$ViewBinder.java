/*
 * Wires the base notes screen to its layout. It finds the required list view and stores it in
 * mListView, and makes the add_note view call addNote through a click listener that ignores rapid
 * repeat taps.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class PersonalNotesAbstractFragment$$ViewBinder<T extends PersonalNotesAbstractFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.add_note, "method 'addNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNote();
      }
    });
  }

  /**
   * Only the list field is cleared here; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
