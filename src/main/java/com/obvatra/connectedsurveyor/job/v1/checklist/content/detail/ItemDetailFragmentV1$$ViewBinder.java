/*
 * Copies the detail screen's views into fields of an ItemDetailFragmentV1 and later clears them.
 * For each field, bind looks the view up by id in source through the finder, then casts it to the
 * field's declared type; container and strip fields typed as plain View skip the cast. It also
 * attaches a debounced click handler that calls the fragment's onPressOnLastScreen. unbind nulls
 * the same fields, so bind must run before the fragment touches them, and they must not be used
 * after unbind.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * T may be the fragment or any subclass, so one binder serves both; the fields are assigned
 * directly, which means they must be visible from this package, not private.
 */
public class ItemDetailFragmentV1$$ViewBinder<T extends ItemDetailFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what source is, so the same lookups work against whatever root object
   * ButterKnife hands in; the description strings only label the field or method when a lookup or
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored in the target before the next
    // lookup overwrites it.
    View view;
    // Every binding is a required lookup followed by a cast, so a layout lacking this id, or
    // holding a view of another type, makes bind fail right here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.item_id, "field 'mItemId'");
    target.mItemId = finder.castView(view, R.id.item_id, "field 'mItemId'");
    view = finder.findRequiredView(source, R.id.chapter, "field 'mChapter'");
    target.mChapter = finder.castView(view, R.id.chapter, "field 'mChapter'");
    view = finder.findRequiredView(source, R.id.subchapter, "field 'mSubchapter'");
    target.mSubchapter = finder.castView(view, R.id.subchapter, "field 'mSubchapter'");
    view = finder.findRequiredView(source, R.id.bookmarked, "field 'mBookmarked'");
    target.mBookmarked = finder.castView(view, R.id.bookmarked, "field 'mBookmarked'");
    view = finder.findRequiredView(source, R.id.survey_codes, "field 'mSurveyCodes'");
    target.mSurveyCodes = finder.castView(view, R.id.survey_codes, "field 'mSurveyCodes'");
    view = finder.findRequiredView(source, R.id.to_be_reported, "field 'mToBeReported'");
    target.mToBeReported = finder.castView(view, R.id.to_be_reported, "field 'mToBeReported'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.nota_title, "field 'mNotaTitle'");
    target.mNotaTitle = finder.castView(view, R.id.nota_title, "field 'mNotaTitle'");
    view = finder.findRequiredView(source, R.id.nota, "field 'mNota'");
    target.mNota = finder.castView(view, R.id.nota, "field 'mNota'");
    view = finder.findRequiredView(source, R.id.item_result, "field 'itemResult'");
    target.itemResult = finder.castView(view, R.id.item_result, "field 'itemResult'");
    view = finder.findRequiredView(source, R.id.item_result_space, "field 'itemResultSpace'");
    target.itemResultSpace = finder.castView(view, R.id.item_result_space, "field 'itemResultSpace'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.has_annex, "field 'hasAnnex'");
    target.hasAnnex = finder.castView(view, R.id.has_annex, "field 'hasAnnex'");
    view = finder.findRequiredView(source, R.id.annex, "field 'annex'");
    target.annex = finder.castView(view, R.id.annex, "field 'annex'");
    // Containers are kept as plain View because the fragment only needs them as views, not as a
    // specific widget type.
    view = finder.findRequiredView(source, R.id.done_in_job_container, "field 'doneInJobContainer'");
    target.doneInJobContainer = view;
    view = finder.findRequiredView(source, R.id.done_in_job, "field 'doneInJob'");
    target.doneInJob = finder.castView(view, R.id.done_in_job, "field 'doneInJob'");
    view = finder.findRequiredView(source, R.id.done_in_job_status, "field 'doneInJobStatus'");
    target.doneInJobStatus = finder.castView(view, R.id.done_in_job_status, "field 'doneInJobStatus'");
    view = finder.findRequiredView(source, R.id.mergeable_container, "field 'mergeableContainer'");
    target.mergeableContainer = view;
    // The id here is mergeable_status but the field is mergeableTabs, so a rename of either must
    // update both the id and this description string.
    view = finder.findRequiredView(source, R.id.mergeable_status, "field 'mergeableTabs'");
    target.mergeableTabs = finder.castView(view, R.id.mergeable_status, "field 'mergeableTabs'");
    // Same mismatch: id color_strip fills the field strip.
    view = finder.findRequiredView(source, R.id.color_strip, "field 'strip'");
    target.strip = view;
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.previous_item, "field 'mPreviousItem'");
    target.mPreviousItem = finder.castView(view, R.id.previous_item, "field 'mPreviousItem'");
    view = finder.findRequiredView(source, R.id.next_item, "field 'mNextItem'");
    target.mNextItem = finder.castView(view, R.id.next_item, "field 'mNextItem'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.yes_no_container, "field 'mYesNoContainer'");
    target.mYesNoContainer = view;
    view = finder.findRequiredView(source, R.id.yes_no_tabs, "field 'mYesNoTabs'");
    target.mYesNoTabs = finder.castView(view, R.id.yes_no_tabs, "field 'mYesNoTabs'");
    view = finder.findRequiredView(source, R.id.yes_no_spinner, "field 'mYesNoSpinner'");
    target.mYesNoSpinner = finder.castView(view, R.id.yes_no_spinner, "field 'mYesNoSpinner'");
    view = finder.findRequiredView(source, R.id.alphanumeric_container, "field 'mAlphanumericContainer'");
    target.mAlphanumericContainer = view;
    view = finder.findRequiredView(source, R.id.alphanumeric_title, "field 'mAlphanumericTitle'");
    target.mAlphanumericTitle = finder.castView(view, R.id.alphanumeric_title, "field 'mAlphanumericTitle'");
    view = finder.findRequiredView(source, R.id.alphanumeric_field, "field 'mAlphanumericField'");
    target.mAlphanumericField = finder.castView(view, R.id.alphanumeric_field, "field 'mAlphanumericField'");
    view = finder.findRequiredView(source, R.id.alphanumeric_unit, "field 'mAlphanumericUnit'");
    target.mAlphanumericUnit = finder.castView(view, R.id.alphanumeric_unit, "field 'mAlphanumericUnit'");
    view = finder.findRequiredView(source, R.id.table_length_container, "field 'mTableLengthContainer'");
    target.mTableLengthContainer = view;
    view = finder.findRequiredView(source, R.id.table_length_title, "field 'mTableLengthTitle'");
    target.mTableLengthTitle = finder.castView(view, R.id.table_length_title, "field 'mTableLengthTitle'");
    view = finder.findRequiredView(source, R.id.table_length_picker, "field 'mTableLengthPicker'");
    target.mTableLengthPicker = finder.castView(view, R.id.table_length_picker, "field 'mTableLengthPicker'");
    view = finder.findRequiredView(source, R.id.table_container, "field 'mTableContainer'");
    target.mTableContainer = finder.castView(view, R.id.table_container, "field 'mTableContainer'");
    view = finder.findRequiredView(source, R.id.save_container, "field 'mSaveContainer'");
    target.mSaveContainer = view;
    // Another plain View binding with no cast.
    view = finder.findRequiredView(source, R.id.yes_no_color_strip, "field 'mYesNoColorStrip'");
    target.mYesNoColorStrip = view;
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = view;
    view = finder.findRequiredView(source, R.id.linked_items_title, "field 'mLinkedTitle'");
    target.mLinkedTitle = finder.castView(view, R.id.linked_items_title, "field 'mLinkedTitle'");
    // Last field binding; only the click hookup follows.
    view = finder.findRequiredView(source, R.id.children_container, "field 'mChildContainer'");
    target.mChildContainer = finder.castView(view, R.id.children_container, "field 'mChildContainer'");
    // No field receives this view; it is fetched only to attach the listener, which is why its
    // description names a method.
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
    // The debouncing base class ignores clicks that come in while an earlier click is still being
    // handled, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is final so the anonymous listener can capture it; the listener keeps a reference
        // to the fragment for as long as the view holds the listener.
        target.onPressOnLastScreen();
      }
    });
  }

  /**
   * Nulls each field in the same order bind filled them, so adding a binding above needs a
   * matching line here. The listener set on last_screen_button is not touched.
   */
  @Override public void unbind(T target) {
    target.mItemId = null;
    target.mChapter = null;
    target.mSubchapter = null;
    target.mBookmarked = null;
    target.mSurveyCodes = null;
    target.mToBeReported = null;
    target.mDescription = null;
    target.mNotaTitle = null;
    target.mNota = null;
    target.itemResult = null;
    target.itemResultSpace = null;
    target.remark = null;
    target.hasAnnex = null;
    target.annex = null;
    target.doneInJobContainer = null;
    target.doneInJob = null;
    target.doneInJobStatus = null;
    target.mergeableContainer = null;
    target.mergeableTabs = null;
    target.strip = null;
    target.mSave = null;
    target.mPreviousItem = null;
    target.mNextItem = null;
    target.mScrollView = null;
    target.mYesNoContainer = null;
    target.mYesNoTabs = null;
    target.mYesNoSpinner = null;
    target.mAlphanumericContainer = null;
    target.mAlphanumericTitle = null;
    target.mAlphanumericField = null;
    target.mAlphanumericUnit = null;
    target.mTableLengthContainer = null;
    target.mTableLengthTitle = null;
    target.mTableLengthPicker = null;
    target.mTableContainer = null;
    target.mSaveContainer = null;
    target.mYesNoColorStrip = null;
    target.mBottomContainer = null;
    target.mLinkedTitle = null;
    target.mChildContainer = null;
  }
}
