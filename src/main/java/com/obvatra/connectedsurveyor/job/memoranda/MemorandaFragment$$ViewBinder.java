/*
 * Binds a MemorandaFragment to its inflated layout. It looks up the title text view and the
 * expandable list by id, casts them into the fragment's fields, and routes add-memo button clicks
 * to onAddMemoClicked.
 */
package com.obvatra.connectedsurveyor.job.memoranda;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class MemorandaFragment$$ViewBinder<T extends MemorandaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.memorandas_listview, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.memorandas_listview, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.add_memo, "method 'onAddMemoClicked'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps opens a single detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddMemoClicked();
      }
    });
  }

  /**
   * Only the two view fields are cleared here; the click listener stays set on the button view.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mExpandableListView = null;
  }
}
