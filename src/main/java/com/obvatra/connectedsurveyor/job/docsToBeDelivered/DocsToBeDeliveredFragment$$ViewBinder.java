/*
 * Binds three view fields of the fragment to views looked up by id in the inflated layout and
 * attaches a click handler to the signature button that calls the fragment's onMySignatureClicked.
 * unbind clears those three fields after the fragment's view is destroyed.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class DocsToBeDeliveredFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the layout, and the quoted text names the
    // member in that failure's message; each castView then assigns the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.send_all, "field 'mSendButton'");
    target.mSendButton = finder.castView(view, R.id.send_all, "field 'mSendButton'");
    view = finder.findRequiredView(source, R.id.needSignatureBadge, "field 'mNeedSignatureBadge'");
    target.mNeedSignatureBadge = finder.castView(view, R.id.needSignatureBadge, "field 'mNeedSignatureBadge'");
    view = finder.findRequiredView(source, R.id.mySignatureButton, "method 'onMySignatureClicked'");
    // The debouncing listener ignores a rapid repeat click, so one double tap cannot start the
    // signature screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMySignatureClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listener set on the signature button is left on
    // that view.
    target.mListView = null;
    target.mSendButton = null;
    target.mNeedSignatureBadge = null;
  }
}
