/*
 * Finds the view with id listViewPII in the source, casts it to ExpandableListView and stores it
 * in the fragment's mExpandableListViewPII field; unbind clears that field again.
 */
package com.obvatra.connectedsurveyor.job.v1.pii;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class OutstandingPIIFragmentV1$$ViewBinder<T extends OutstandingPIIFragmentV1> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails with this field description instead of
        // leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.listViewPII, "field 'mExpandableListViewPII'");
        target.mExpandableListViewPII = (ExpandableListView) finder.castView(view, R.id.listViewPII, "field 'mExpandableListViewPII'");
    }

    @Override
    public void unbind(T target) {
        target.mExpandableListViewPII = null;
    }
}
