/*
 * Connects an AttachmentActivity to its layout. bind looks up each view by resource id in the
 * given source and stores it in the matching activity field. It also attaches click listeners that
 * forward taps to the activity's handler methods, and unbind clears the stored fields. Every
 * lookup is required, so the layout must contain each id used here. A missing view, or one of the
 * wrong type, makes bind fail with the quoted field or method description in its message. bind
 * must run before the activity touches any of these fields.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * The type parameter lets one binder serve AttachmentActivity or any subclass, because only fields
 * and methods declared on AttachmentActivity are touched.
 */
public class AttachmentActivity$$ViewBinder<T extends AttachmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; where a handler exists, the view just stored is the
    // same object that then gets the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.required_fields, "field 'mRequireFieldLabel'");
    target.mRequireFieldLabel = finder.castView(view, R.id.required_fields, "field 'mRequireFieldLabel'");
    view = finder.findRequiredView(source, R.id.type_label, "field 'mTypeLabel'");
    target.mTypeLabel = finder.castView(view, R.id.type_label, "field 'mTypeLabel'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'mTypeSpinner'");
    // castView takes its target type from the assignment, here Spinner, and fails with the
    // description if the view under this id has another type.
    target.mTypeSpinner = finder.castView(view, R.id.type_spinner, "field 'mTypeSpinner'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.description_label, "field 'mDescriptionLabel'");
    target.mDescriptionLabel = finder.castView(view, R.id.description_label, "field 'mDescriptionLabel'");
    view = finder.findRequiredView(source, R.id.counter_description_label, "field 'mCounterDescription'");
    target.mCounterDescription = finder.castView(view, R.id.counter_description_label, "field 'mCounterDescription'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'mDescriptionEditText'");
    target.mDescriptionEditText = finder.castView(view, R.id.description_text, "field 'mDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.send_to_client_label, "field 'mSendToClientLabel'");
    target.mSendToClientLabel = finder.castView(view, R.id.send_to_client_label, "field 'mSendToClientLabel'");
    view = finder.findRequiredView(source, R.id.tabs_send_to_client, "field 'mTabsSendToClient'");
    target.mTabsSendToClient = finder.castView(view, R.id.tabs_send_to_client, "field 'mTabsSendToClient'");
    view = finder.findRequiredView(source, R.id.tabs_version, "field 'mTabsVersion'");
    target.mTabsVersion = finder.castView(view, R.id.tabs_version, "field 'mTabsVersion'");
    view = finder.findRequiredView(source, R.id.attachment_file_label, "field 'mAttachmentFilelabel'");
    target.mAttachmentFilelabel = finder.castView(view, R.id.attachment_file_label, "field 'mAttachmentFilelabel'");
    view = finder.findRequiredView(source, R.id.container_attached_file, "field 'mContainerAttachedFile'");
    // The field is declared as plain View, so the found view is stored without a cast.
    target.mContainerAttachedFile = view;
    // The description names both the field and the click handler, so a failure message points at
    // both declarations.
    view = finder.findRequiredView(source, R.id.attached_file_text, "field 'mFileName' and method 'previewAttachedFile'");
    target.mFileName = finder.castView(view, R.id.attached_file_text, "field 'mFileName'");
    // DebouncingOnClickListener collapses taps that arrive in quick succession into one call, so a
    // double tap does not open two dialogs or start two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewAttachedFile();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewClear, "field 'mClear' and method 'clearAttachedFile'");
    target.mClear = finder.castView(view, R.id.imageViewClear, "field 'mClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAttachedFile();
      }
    });
    view = finder.findRequiredView(source, R.id.add_file, "field 'mImageViewAddFile' and method 'addAttachment'");
    target.mImageViewAddFile = finder.castView(view, R.id.add_file, "field 'mImageViewAddFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttachment();
      }
    });
    view = finder.findRequiredView(source, R.id.validate, "field 'mValidateButton' and method 'saveChange'");
    target.mValidateButton = finder.castView(view, R.id.validate, "field 'mValidateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChange();
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    // The last four views only get a click handler and have no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.talk, "method 'onClickOnSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.help_send_to_client, "method 'showHelpSendToClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpSendToClient();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mRequireFieldLabel = null;
    target.mTypeLabel = null;
    target.mTypeText = null;
    target.mTypeSpinner = null;
    target.mTitle = null;
    target.mDescriptionLabel = null;
    target.mCounterDescription = null;
    target.mDescriptionEditText = null;
    target.mSendToClientLabel = null;
    target.mTabsSendToClient = null;
    target.mTabsVersion = null;
    target.mAttachmentFilelabel = null;
    target.mContainerAttachedFile = null;
    target.mFileName = null;
    target.mClear = null;
    target.mImageViewAddFile = null;
    target.mValidateButton = null;
    target.mContent = null;
  }
}
