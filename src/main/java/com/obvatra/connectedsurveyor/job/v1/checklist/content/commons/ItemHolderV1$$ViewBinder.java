/*
 * Connects every view field of an ItemHolderV1 to its child in an inflated layout, and clears
 * those fields again. bind looks up each id with findRequiredView, so a layout missing any of
 * these ids fails at bind time rather than later. castView converts the found view to the field's
 * declared type. Fields declared as plain View take the view as found. unbind sets the same fields
 * back to null so the holder stops referencing the views. ItemHolderV1's constructor reaches this
 * class through ButterKnife.bind(this, view).
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;

/**
 * The type bound T lets one binder serve ItemHolderV1 and any subclass, writing straight into its
 * package-visible fields.
 */
public class ItemHolderV1$$ViewBinder<T extends ItemHolderV1> implements ButterKnife.ViewBinder<T> {
    /**
     * Walks the fields in declaration order, resolving each id against source and assigning the
     * result to the matching field on target.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is assigned to its field before the
        // next lookup replaces it.
        View view;
        // The quoted field description is used in the error raised when the id is not found under
        // source.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.subtitle, "field 'titleComplement'");
        target.titleComplement = finder.castView(view, R.id.subtitle, "field 'titleComplement'");
        view = finder.findRequiredView(source, R.id.to_be_reported, "field 'toBeReported'");
        target.toBeReported = finder.castView(view, R.id.to_be_reported, "field 'toBeReported'");
        view = finder.findRequiredView(source, R.id.has_annex, "field 'hasAnnex'");
        target.hasAnnex = finder.castView(view, R.id.has_annex, "field 'hasAnnex'");
        view = finder.findRequiredView(source, R.id.bookmark, "field 'bookmark'");
        target.bookmark = finder.castView(view, R.id.bookmark, "field 'bookmark'");
        view = finder.findRequiredView(source, R.id.see_detail_image, "field 'seeDetailImage'");
        target.seeDetailImage = finder.castView(view, R.id.see_detail_image, "field 'seeDetailImage'");
        view = finder.findRequiredView(source, R.id.see_detail, "field 'seeDetail'");
        target.seeDetail = finder.castView(view, R.id.see_detail, "field 'seeDetail'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.nota, "field 'nota'");
        target.nota = finder.castView(view, R.id.nota, "field 'nota'");
        // strip, mergeableContainer, mergeableSeparator, remarkContainer, doneInJobContainer,
        // container and bottomContainer are declared as View, so no cast step is needed for them.
        view = finder.findRequiredView(source, R.id.color_strip, "field 'strip'");
        target.strip = view;
        view = finder.findRequiredView(source, R.id.mergeable_container, "field 'mergeableContainer'");
        target.mergeableContainer = view;
        view = finder.findRequiredView(source, R.id.mergeable_separator, "field 'mergeableSeparator'");
        target.mergeableSeparator = view;
        // The id and the field name differ here, so the description names the field being filled,
        // not the id.
        view = finder.findRequiredView(source, R.id.mergeable_status, "field 'mergeableTabs'");
        target.mergeableTabs = finder.castView(view, R.id.mergeable_status, "field 'mergeableTabs'");
        view = finder.findRequiredView(source, R.id.item_result, "field 'itemResult'");
        target.itemResult = finder.castView(view, R.id.item_result, "field 'itemResult'");
        view = finder.findRequiredView(source, R.id.item_result_space, "field 'itemResultSpace'");
        target.itemResultSpace = finder.castView(view, R.id.item_result_space, "field 'itemResultSpace'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.remark_container, "field 'remarkContainer'");
        target.remarkContainer = view;
        view = finder.findRequiredView(source, R.id.annex, "field 'annex'");
        target.annex = finder.castView(view, R.id.annex, "field 'annex'");
        view = finder.findRequiredView(source, R.id.done_in_job_container, "field 'doneInJobContainer'");
        target.doneInJobContainer = view;
        view = finder.findRequiredView(source, R.id.done_in_job, "field 'doneInJob'");
        target.doneInJob = finder.castView(view, R.id.done_in_job, "field 'doneInJob'");
        view = finder.findRequiredView(source, R.id.done_in_job_status, "field 'doneInJobStatus'");
        target.doneInJobStatus = finder.castView(view, R.id.done_in_job_status, "field 'doneInJobStatus'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = view;
        view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
        target.bottomContainer = view;
    }

    /**
     * Nulls exactly the fields bind assigned. A holder used after unbind would hit a
     * NullPointerException on its first view access.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.titleComplement = null;
        target.toBeReported = null;
        target.hasAnnex = null;
        target.bookmark = null;
        target.seeDetailImage = null;
        target.seeDetail = null;
        target.description = null;
        target.nota = null;
        target.strip = null;
        target.mergeableContainer = null;
        target.mergeableSeparator = null;
        target.mergeableTabs = null;
        target.itemResult = null;
        target.itemResultSpace = null;
        target.remark = null;
        target.remarkContainer = null;
        target.annex = null;
        target.doneInJobContainer = null;
        target.doneInJob = null;
        target.doneInJobStatus = null;
        target.container = null;
        target.bottomContainer = null;
    }
}
