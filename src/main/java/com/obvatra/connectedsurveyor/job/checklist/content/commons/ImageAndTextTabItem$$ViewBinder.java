/*
 * Binds the text and image fields of an ImageAndTextTabItem to the views with ids textView and
 * imageView in the given source, and unbind clears both fields. The finder's findRequiredView is
 * given a required view, so both ids must be present.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class ImageAndTextTabItem$$ViewBinder<T extends ImageAndTextTabItem>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
  }
}
