/*
 * Connects the item detail screen's views to ItemDetailFragment: each id in the layout is looked
 * up, cast to the type of its field and stored there, and the last-screen button is wired to
 * onPressOnLastScreen. unbind nulls every field that bind set, so the fragment stops holding those
 * views once they are released. The click listener stays on the button itself and is not removed
 * by unbind.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;

public class ItemDetailFragment$$ViewBinder<T extends ItemDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is not found under source, the Finder fails with the quoted
   * description naming the field or method. A layout change that removes or renames one of these
   * ids therefore makes binding fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type and fails with the same
    // description when they do not match.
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
    // Containers such as this one are stored as plain View with no cast, so any view type at that
    // id is accepted.
    view = finder.findRequiredView(source, R.id.done_in_job_container, "field 'doneInJobContainer'");
    target.doneInJobContainer = view;
    view = finder.findRequiredView(source, R.id.done_in_job, "field 'doneInJob'");
    target.doneInJob = finder.castView(view, R.id.done_in_job, "field 'doneInJob'");
    view = finder.findRequiredView(source, R.id.mergeable_container, "field 'mergeableContainer'");
    target.mergeableContainer = view;
    // The id and the field name differ here, since the mergeable_status view is stored in
    // mergeableTabs, so searching for one name will not find the other.
    view = finder.findRequiredView(source, R.id.mergeable_status, "field 'mergeableTabs'");
    target.mergeableTabs = finder.castView(view, R.id.mergeable_status, "field 'mergeableTabs'");
    // color_strip likewise goes into the field strip, as a plain View.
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
    view = finder.findRequiredView(source, R.id.yes_no_color_strip, "field 'mYesNoColorStrip'");
    target.mYesNoColorStrip = view;
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = view;
    // linked_items_title is bound to mLinkedTitle and children_container to mChildContainer, again
    // under names that differ from their ids.
    view = finder.findRequiredView(source, R.id.linked_items_title, "field 'mLinkedTitle'");
    target.mLinkedTitle = finder.castView(view, R.id.linked_items_title, "field 'mLinkedTitle'");
    view = finder.findRequiredView(source, R.id.children_container, "field 'mChildContainer'");
    target.mChildContainer = finder.castView(view, R.id.children_container, "field 'mChildContainer'");
    // This view has no field; its description names the method instead, so a missing
    // last_screen_button is reported as method 'onPressOnLastScreen'.
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls onPressOnLastScreen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        // target is final so the anonymous listener can capture it, which means the button keeps a
        // reference to the fragment for as long as it holds this listener.
        target.onPressOnLastScreen();
      }
    });
  }

  /**
   * Nulls every field assigned in bind, in the same order. A field added to bind needs a matching
   * line here, or the fragment keeps the old view after unbinding. Fragment code that reads these
   * fields after unbind gets null.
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
