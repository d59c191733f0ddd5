/*
 * Wires the eight views of an attachment child row into the matching ChildViewHolder fields, and
 * clears them again. bind looks up each view by resource id under the given source and then casts
 * it to the field's type. unbind nulls all eight fields so the holder stops referring to the row's
 * views.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class AttachmentListAdapter$ChildViewHolder$$ViewBinder<T extends AttachmentListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair runs a lookup and then a cast. A missing id fails at the lookup, and a view of the
   * wrong type fails at the cast. In either case the quoted text names the field in the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_in_top, "field 'mTextInTop'");
    target.mTextInTop = finder.castView(view, R.id.text_in_top, "field 'mTextInTop'");
    view = finder.findRequiredView(source, R.id.type, "field 'mTypeAttachment'");
    target.mTypeAttachment = finder.castView(view, R.id.type, "field 'mTypeAttachment'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.file_link, "field 'mFileName'");
    target.mFileName = finder.castView(view, R.id.file_link, "field 'mFileName'");
    view = finder.findRequiredView(source, R.id.file_link_image, "field 'mFileImage'");
    target.mFileImage = finder.castView(view, R.id.file_link_image, "field 'mFileImage'");
    view = finder.findRequiredView(source, R.id.label_send_to_client, "field 'mSendToClientLabel'");
    target.mSendToClientLabel = finder.castView(view, R.id.label_send_to_client, "field 'mSendToClientLabel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
  }

  /**
   * This must mirror bind: any field added there needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTextInTop = null;
    target.mTypeAttachment = null;
    target.mDescription = null;
    target.mFileName = null;
    target.mFileImage = null;
    target.mSendToClientLabel = null;
    target.mDelete = null;
    target.mEdit = null;
  }
}
