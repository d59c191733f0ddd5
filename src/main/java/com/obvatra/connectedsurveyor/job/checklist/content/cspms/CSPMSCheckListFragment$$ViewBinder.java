/*
 * Looks up the view with id listview in the source and fails if it is absent, casts it, and stores
 * it in the target fragment's mListView field; unbind sets that field back to null.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.cspms;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CSPMSCheckListFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.checklist.content.cspms.CSPMSCheckListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(final T target) {
    target.mListView = null;
  }
}
