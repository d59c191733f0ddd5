/*
 * Binds the annex screen's views and click handlers to an AnnexActivityV1. It stores the item
 * number text and the compartment list in the target's fields. It also attaches click listeners to
 * the header and the back image, which call clickHeader and clickBack.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class AnnexActivityV1$$ViewBinder<T extends AnnexActivityV1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method in the failure reported when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
        target.mItemNumber = finder.castView(view, R.id.item_number, "field 'mItemNumber'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mCompartments'");
        target.mCompartments = finder.castView(view, R.id.list_view, "field 'mCompartments'");
        view = finder.findRequiredView(source, R.id.annex_for, "method 'clickHeader'");
        // Debouncing ignores a repeat click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.clickHeader();
            }
        });
        view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.clickBack();
            }
        });
    }

    /**
     * Only the two view fields are cleared; the click listeners stay on their views.
     */
    @Override public void unbind(final T target) {
        target.mItemNumber = null;
        target.mCompartments = null;
    }
}
