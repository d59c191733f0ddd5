/*
 * Binds the fragment's ListView from R.id.listview, failing through findRequiredView if it is
 * missing; unbind clears the field so the fragment drops the view after its view is destroyed.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.cspms;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CSPMSCheckListFragmentV1$$ViewBinder<T extends CSPMSCheckListFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
