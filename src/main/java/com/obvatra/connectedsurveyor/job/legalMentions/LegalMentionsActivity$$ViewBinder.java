/*
 * Connects LegalMentionsActivity to its layout for ButterKnife. bind finds the required web view
 * and subtitle in source and casts them into the target's fields. It also wires the back image to
 * clickBack through a debouncing click listener. unbind clears only the two fields and leaves the
 * listener on the view.
 */
package com.obvatra.connectedsurveyor.job.legalMentions;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class LegalMentionsActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.legalMentions.LegalMentionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.subTitle, "field 'msubTitle'");
    target.msubTitle = finder.castView(view, R.id.subTitle, "field 'msubTitle'");
    // The back image is looked up for its click handler only and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.msubTitle = null;
  }
}
