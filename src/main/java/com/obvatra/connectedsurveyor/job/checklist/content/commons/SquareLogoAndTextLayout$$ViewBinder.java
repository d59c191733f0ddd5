/*
 * Binds and releases the three views of SquareLogoAndTextLayout for ButterKnife. bind looks up
 * each id under the source and assigns it to the target's package-visible field; unbind nulls them
 * again. findRequiredView fails on a missing id, and the quoted field name is used in that error.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class SquareLogoAndTextLayout$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.checklist.content.commons.SquareLogoAndTextLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.loader_layer, "field 'mLoaderLayer'");
    // mLoaderLayer is declared as a plain View, so no cast step is needed.
    target.mLoaderLayer = view;
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mImageView = null;
    target.mLoaderLayer = null;
  }
}
