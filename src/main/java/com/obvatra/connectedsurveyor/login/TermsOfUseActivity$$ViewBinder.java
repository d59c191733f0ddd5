/*
 * Connects the terms-of-use screen's views to the fields of a TermsOfUseActivity and routes taps
 * on the accept and reject buttons to its methods. bind must run after the layout has been set so
 * that each required view can be found. unbind later clears the three view fields.
 */
package com.obvatra.connectedsurveyor.login;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class TermsOfUseActivity$$ViewBinder<T extends TermsOfUseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.acceptButton, "field 'mAccept' and method 'agreeTermsofUse'");
    target.mAccept = (Button) finder.castView(view, R.id.acceptButton, "field 'mAccept'");
    // The debouncing listener keeps a quick double tap from running agreeTermsofUse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreeTermsofUse();
      }
    });
    target.mScroller = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollViewTerms, "field 'mScroller'"), R.id.scrollViewTerms, "field 'mScroller'");
    target.mContent = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.contentText, "field 'mContent'"), R.id.contentText, "field 'mContent'");
    // The reject button has no field, so only its click is wired.
    view = (View) finder.findRequiredView(source, R.id.rejectButton, "method 'rejectTermsOfUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rejectTermsOfUse();
      }
    });
  }

  /**
   * The click listeners stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mAccept = null;
    target.mScroller = null;
    target.mContent = null;
  }
}
