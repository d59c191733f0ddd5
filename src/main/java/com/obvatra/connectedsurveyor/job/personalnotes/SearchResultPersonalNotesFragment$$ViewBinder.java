/*
 * Binds the search-result fragment's tag header and note count views, and its back and close
 * buttons, after the parent binder has bound the shared views. On unbind it clears those two
 * fields again. Each button click goes through a debouncing listener that calls the fragment's
 * matching handler.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class SearchResultPersonalNotesFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.personalnotes.SearchResultPersonalNotesFragment> extends com.obvatra.connectedsurveyor.job.personalnotes.PersonalNotesAbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from the bound view,
    // so every id listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tags, "field 'mTags'");
    target.mTags = finder.castView(view, R.id.tags, "field 'mTags'");
    view = finder.findRequiredView(source, R.id.nb_notes, "field 'mNbNotes'");
    target.mNbNotes = finder.castView(view, R.id.nb_notes, "field 'mNbNotes'");
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.close_search_button, "method 'onClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickClose();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the two fields are cleared here; the click listeners stay attached to their views.
    target.mTags = null;
    target.mNbNotes = null;
  }
}
