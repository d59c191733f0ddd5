/*
 * Binds the three views of SquareLogoAndTextLayoutV1 by id and releases them again. bind looks up
 * text, image and loader_layer in source, failing through findRequiredView if one is absent, and
 * casts the first two to their field types. unbind sets all three fields to null, so the target no
 * longer holds the views.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class SquareLogoAndTextLayoutV1$$ViewBinder<T extends SquareLogoAndTextLayoutV1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.loader_layer, "field 'mLoaderLayer'");
    target.mLoaderLayer = view;
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mImageView = null;
    target.mLoaderLayer = null;
  }
}
