/*
 * Connects CheckListFragment's four bound view fields to its layout for ButterKnife. bind looks up
 * each required view by id in the source and casts it to the field's type. unbind sets every field
 * back to null.
 */
package com.obvatra.connectedsurveyor.job.checklist;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;

public class CheckListFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.checklist.CheckListFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
		target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
		view = finder.findRequiredView(source, R.id.cspms_fake_tab, "field 'mCsPmsFakeTab'");
		target.mCsPmsFakeTab = finder.castView(view, R.id.cspms_fake_tab, "field 'mCsPmsFakeTab'");
		view = finder.findRequiredView(source, R.id.tab_container, "field 'mTabContainer'");
		// mTabContainer is declared as a plain View, so the found view is stored without a cast.
		target.mTabContainer = view;
		view = finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
		target.mFilterView = finder.castView(view, R.id.filter_view, "field 'mFilterView'");
	}

	@Override public void unbind(T target) {
		target.mTabs = null;
		target.mCsPmsFakeTab = null;
		target.mTabContainer = null;
		target.mFilterView = null;
	}
}
