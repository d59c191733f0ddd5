/*
 * Connects LegalMentionsFragment to its inflated layout for ButterKnife. For each of four relative
 * layouts, bind finds the required view, stores it in the matching field, and sets a debouncing
 * click listener that calls the matching handler: LM2 calls termClick, LM3 legalClick, LM4
 * gdprClick and LM5 dataClick. The description strings name the field and method involved, for use
 * in the error raised when a view is missing or has the wrong type. unbind, reached through
 * ButterKnife.unbind in the fragment's onDestroyView, clears the four fields but leaves the
 * listeners on the views.
 */
package com.obvatra.connectedsurveyor.job.legalMentions;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class LegalMentionsFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.legalMentions.LegalMentionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.RelativeLayoutLM2, "field 'RelativeLayoutLM2' and method 'termClick'");
    target.RelativeLayoutLM2 = finder.castView(view, R.id.RelativeLayoutLM2, "field 'RelativeLayoutLM2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termClick();
      }
    });
    view = finder.findRequiredView(source, R.id.RelativeLayoutLM3, "field 'RelativeLayoutLM3' and method 'legalClick'");
    target.RelativeLayoutLM3 = finder.castView(view, R.id.RelativeLayoutLM3, "field 'RelativeLayoutLM3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.legalClick();
      }
    });
    view = finder.findRequiredView(source, R.id.RelativeLayoutLM4, "field 'RelativeLayoutLM4' and method 'gdprClick'");
    target.RelativeLayoutLM4 = finder.castView(view, R.id.RelativeLayoutLM4, "field 'RelativeLayoutLM4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gdprClick();
      }
    });
    view = finder.findRequiredView(source, R.id.RelativeLayoutLM5, "field 'RelativeLayoutLM5' and method 'dataClick'");
    target.RelativeLayoutLM5 = finder.castView(view, R.id.RelativeLayoutLM5, "field 'RelativeLayoutLM5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dataClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.RelativeLayoutLM2 = null;
    target.RelativeLayoutLM3 = null;
    target.RelativeLayoutLM4 = null;
    target.RelativeLayoutLM5 = null;
  }
}
