/*
 * Binds and clears the four view fields of the group row holder: title text, arrow image and two
 * red line views, each found by resource id through the finder.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class PostponementListCsItemsAdapter$GroupViewHolder$$ViewBinder<T extends PostponementListCsItemsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
        // Both red lines are stored uncast as plain View, since the adapter only toggles their
        // visibility.
        view = finder.findRequiredView(source, R.id.top_red_line, "field 'mTopRedLine'");
        target.mTopRedLine = view;
        view = finder.findRequiredView(source, R.id.top_red_line_2, "field 'mTopRedLine2'");
        target.mTopRedLine2 = view;
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.arrow = null;
        target.mTopRedLine = null;
        target.mTopRedLine2 = null;
    }
}
