/*
 * ButterKnife binder for the transverse section row holder. bind finds each view by its id inside
 * the source view and casts it into the matching holder field. unbind sets all seven fields back
 * to null.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.transverse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class TransverseSectionAdapter$ViewHolderItem$$ViewBinder<T extends TransverseSectionAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the row layout, with the quoted field
        // name in the message; castView throws in the same way if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.id, "field 'mId'");
        target.mId = (TextView) finder.castView(view, R.id.id, "field 'mId'");
        view = finder.findRequiredView(source, R.id.done, "field 'mDone'");
        target.mDone = (CheckBox) finder.castView(view, R.id.done, "field 'mDone'");
        view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
        target.mRemark = (TextView) finder.castView(view, R.id.remark, "field 'mRemark'");
        view = finder.findRequiredView(source, R.id.frame_number, "field 'mFrameNumber'");
        target.mFrameNumber = (TextView) finder.castView(view, R.id.frame_number, "field 'mFrameNumber'");
        view = finder.findRequiredView(source, R.id.reference_to_tm, "field 'mReferenceToTm'");
        target.mReferenceToTm = (TextView) finder.castView(view, R.id.reference_to_tm, "field 'mReferenceToTm'");
        view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mBottomContainer = (LinearLayout) finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
        view = finder.findRequiredView(source, R.id.color_strip, "field 'mColorStrip'");
        // The colour strip is declared as a plain View, so no cast is needed.
        target.mColorStrip = view;
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.mId = null;
        target.mDone = null;
        target.mRemark = null;
        target.mFrameNumber = null;
        target.mReferenceToTm = null;
        target.mBottomContainer = null;
        target.mColorStrip = null;
    }
}
