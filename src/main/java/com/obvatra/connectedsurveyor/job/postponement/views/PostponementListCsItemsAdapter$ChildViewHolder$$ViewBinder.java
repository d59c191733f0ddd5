/*
 * Fills the child row holder's view fields from an inflated row and empties them again. bind looks
 * up each view by its resource id through the finder, casts it to the field's type and stores it;
 * unbind sets the same nine fields back to null, so the holder keeps no views afterward.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class PostponementListCsItemsAdapter$ChildViewHolder$$ViewBinder<T extends PostponementListCsItemsAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when the layout lacks that id,
     * so each id here must exist in the child row layout; the quoted string only feeds that
     * message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
        target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
        view = finder.findRequiredView(source, R.id.due_date, "field 'mDueDateText'");
        target.mDueDateText = finder.castView(view, R.id.due_date, "field 'mDueDateText'");
        view = finder.findRequiredView(source, R.id.postpone_checkbox, "field 'mPostPoneCheckBox'");
        target.mPostPoneCheckBox = finder.castView(view, R.id.postpone_checkbox, "field 'mPostPoneCheckBox'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        // Stored as a plain View with no cast, as are the top red line and the checkbox container.
        target.mContainer = view;
        view = finder.findRequiredView(source, R.id.postpone_date, "field 'mPostponeDateText'");
        target.mPostponeDateText = finder.castView(view, R.id.postpone_date, "field 'mPostponeDateText'");
        view = finder.findRequiredView(source, R.id.picker_date, "field 'mPickerDate'");
        target.mPickerDate = finder.castView(view, R.id.picker_date, "field 'mPickerDate'");
        view = finder.findRequiredView(source, R.id.overdue_state, "field 'mOverdueText'");
        target.mOverdueText = finder.castView(view, R.id.overdue_state, "field 'mOverdueText'");
        view = finder.findRequiredView(source, R.id.top_red_line, "field 'mTopRedLine'");
        target.mTopRedLine = view;
        view = finder.findRequiredView(source, R.id.postpone_checkbox_container, "field 'mCheckBoxContainer'");
        target.mCheckBoxContainer = view;
    }

    /**
     * Must clear the same fields bind filled; a field added to bind but not here keeps its view
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.mNameText = null;
        target.mDueDateText = null;
        target.mPostPoneCheckBox = null;
        target.mContainer = null;
        target.mPostponeDateText = null;
        target.mPickerDate = null;
        target.mOverdueText = null;
        target.mTopRedLine = null;
        target.mCheckBoxContainer = null;
    }
}
