/*
 * Wires four views of the check list layout into the fields of a CheckListFragmentV1. bind looks
 * up each view id in the source through the finder, casts it to the field's type where needed and
 * assigns it. unbind nulls the same four fields, so the fragment drops its view references.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;

/**
 * Check list fragment view binder
 */
public class CheckListFragmentV1$$ViewBinder<T extends CheckListFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the source, and the quoted field name
   * labels that failure. bind must run before the fragment reads any of these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.cspms_fake_tab, "field 'mCsPmsFakeTab'");
    target.mCsPmsFakeTab = (TextView) finder.castView(view, R.id.cspms_fake_tab, "field 'mCsPmsFakeTab'");
    view = finder.findRequiredView(source, R.id.tab_container, "field 'mTabContainer'");
    // The tab container is held as a plain View, so no cast step is needed.
    target.mTabContainer = view;
    view = finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterView = (FilterViewV1) finder.castView(view, R.id.filter_view, "field 'mFilterView'");
  }

  /**
   * CheckListFragmentV1 reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mCsPmsFakeTab = null;
    target.mTabContainer = null;
    target.mFilterView = null;
  }
}
