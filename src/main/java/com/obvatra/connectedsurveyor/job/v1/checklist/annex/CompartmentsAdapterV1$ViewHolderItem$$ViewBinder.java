/*
 * Wires the widgets of one compartment row into the fields of a
 * CompartmentsAdapterV1.ViewHolderItem, and releases them again. ButterKnife finds this class by
 * its name when the holder's constructor calls ButterKnife.bind, and it then calls bind with the
 * holder as target and the inflated row as source. Each of the 20 holder fields is looked up by
 * its layout id, cast to the field's declared type where the field is a specific widget, and
 * assigned. Unbind clears those same 20 references, so a holder that outlives its row does not
 * keep the views alive.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CompartmentsAdapterV1$ViewHolderItem$$ViewBinder<T extends CompartmentsAdapterV1.ViewHolderItem> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is made under the given source view, so the ids only have to be unique within
     * one inflated compartment row. The order of the assignments does not matter, because no field
     * depends on another.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the quoted description when the id is
        // missing from the row layout. castView then casts the found view to the field's type, so
        // a layout whose widget type differs from the field fails here rather than later in the
        // adapter.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
        // Container fields are declared as plain View, so the found view is assigned without a
        // cast. This holds for every field whose name ends in Container.
        target.mTitleContainer = view;

        view = finder.findRequiredView(source, R.id.coating, "field 'mCoatingTitle'");
        target.mCoatingTitle = finder.castView(view, R.id.coating, "field 'mCoatingTitle'");
        view = finder.findRequiredView(source, R.id.expand, "field 'mExpand'");
        target.mExpand = finder.castView(view, R.id.expand, "field 'mExpand'");
        view = finder.findRequiredView(source, R.id.selected, "field 'mSelected'");
        target.mSelected = finder.castView(view, R.id.selected, "field 'mSelected'");
        view = finder.findRequiredView(source, R.id.done, "field 'mDone'");
        target.mDone = finder.castView(view, R.id.done, "field 'mDone'");
        view = finder.findRequiredView(source, R.id.done_in_job, "field 'mDoneInJob'");
        target.mDoneInJob = finder.castView(view, R.id.done_in_job, "field 'mDoneInJob'");
        view = finder.findRequiredView(source, R.id.last_coating_condition, "field 'mLastCoatingCondition'");
        target.mLastCoatingCondition = finder.castView(view, R.id.last_coating_condition, "field 'mLastCoatingCondition'");
        view = finder.findRequiredView(source, R.id.initial_final_frame, "field 'mInitialFinalFrame'");
        target.mInitialFinalFrame = finder.castView(view, R.id.initial_final_frame, "field 'mInitialFinalFrame'");
        view = finder.findRequiredView(source, R.id.position, "field 'mPosition'");
        target.mPosition = finder.castView(view, R.id.position, "field 'mPosition'");
        view = finder.findRequiredView(source, R.id.use, "field 'mUse'");
        target.mUse = finder.castView(view, R.id.use, "field 'mUse'");
        view = finder.findRequiredView(source, R.id.corrosion_protection, "field 'mCorrosionProtection'");
        target.mCorrosionProtection = finder.castView(view, R.id.corrosion_protection, "field 'mCorrosionProtection'");
        view = finder.findRequiredView(source, R.id.coating_extent, "field 'mCoatingExtent'");
        target.mCoatingExtent = finder.castView(view, R.id.coating_extent, "field 'mCoatingExtent'");
        view = finder.findRequiredView(source, R.id.last_coating_container, "field 'mLastCoatingContainer'");
        target.mLastCoatingContainer = view;

        view = finder.findRequiredView(source, R.id.initial_final_frame_container, "field 'mInitialFinalFrameContainer'");
        target.mInitialFinalFrameContainer = view;

        view = finder.findRequiredView(source, R.id.position_container, "field 'mPositionContainer'");
        target.mPositionContainer = view;

        view = finder.findRequiredView(source, R.id.use_container, "field 'mUseContainer'");
        target.mUseContainer = view;

        view = finder.findRequiredView(source, R.id.corrosion_protection_container, "field 'mCorrosionProtectionContainer'");
        target.mCorrosionProtectionContainer = view;

        view = finder.findRequiredView(source, R.id.coating_extent_container, "field 'mCoatingExtentContainer'");
        target.mCoatingExtentContainer = view;
        view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mBottomContainer = view;
    }

    /**
     * Nulls every reference that bind assigned. After this call the adapter code must not touch
     * the holder, or any of its setText and setVisibility calls would throw a
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mTitleContainer = null;
        target.mCoatingTitle = null;
        target.mExpand = null;
        target.mSelected = null;
        target.mDone = null;
        target.mDoneInJob = null;
        target.mLastCoatingCondition = null;
        target.mInitialFinalFrame = null;
        target.mPosition = null;
        target.mUse = null;
        target.mCorrosionProtection = null;
        target.mCoatingExtent = null;
        target.mLastCoatingContainer = null;
        target.mInitialFinalFrameContainer = null;
        target.mPositionContainer = null;
        target.mUseContainer = null;
        target.mCorrosionProtectionContainer = null;
        target.mCoatingExtentContainer = null;
        target.mBottomContainer = null;
    }
}
