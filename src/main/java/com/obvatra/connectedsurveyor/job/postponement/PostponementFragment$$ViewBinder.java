/*
 * Wires the postponement fragment's views for ButterKnife. bind looks up each required view in the
 * source by resource id, casts it into the matching fragment field, and gives the postpone button
 * a click listener that calls updatePostponedDate. unbind sets the same five fields back to null.
 * The fragment can use these fields only between the two calls.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

@SuppressWarnings("ConstantConditions")
public class PostponementFragment$$ViewBinder<T extends PostponementFragment> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.bt_postponed_selected, "field 'mButtonPostponeSelected' and method 'updatePostponedDate'");
		target.mButtonPostponeSelected = (Button) finder.castView(view, R.id.bt_postponed_selected, "field 'mButtonPostponeSelected'");
		// DebouncingOnClickListener ignores a click that arrives while an earlier one is still
		// being handled, so a quick double tap does not open two date pickers.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.updatePostponedDate();
			}
		});
		target.mTabs = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
		target.mMainRedLine = (View) finder.findRequiredView(source, R.id.main_red_line, "field 'mMainRedLine'");
		target.mHorinzontalRedLine = (View) finder.findRequiredView(source, R.id.horizontal_red_line, "field 'mHorinzontalRedLine'");
		target.mVerticalRedLine = (View) finder.findRequiredView(source, R.id.vertical_red_line, "field 'mVerticalRedLine'");
	}

	/**
	 * Only the fields are cleared; the click listener stays attached to the button view itself.
	 */
	@Override public void unbind(T target)
	{
		target.mButtonPostponeSelected = null;
		target.mTabs = null;
		target.mMainRedLine = null;
		target.mHorinzontalRedLine = null;
		target.mVerticalRedLine = null;
	}
}
