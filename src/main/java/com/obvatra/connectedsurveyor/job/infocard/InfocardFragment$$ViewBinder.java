/*
 * Binds the five annotated view fields of an InfocardFragment to views looked up by id in the
 * inflated layout, and sets them back to null on unbind. Each lookup uses findRequiredView, which
 * in ButterKnife throws when the id is absent, so the layout must contain all five views.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class InfocardFragment$$ViewBinder<T extends InfocardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.listView_info_card, "field 'mList'");
    target.mList = finder.castView(view, R.id.listView_info_card, "field 'mList'");
    view = finder.findRequiredView(source, R.id.npss_checks_button, "field 'mCheckButton'");
    target.mCheckButton = finder.castView(view, R.id.npss_checks_button, "field 'mCheckButton'");
    view = finder.findRequiredView(source, R.id.npss_checks_ok, "field 'mCheckOk'");
    // mCheckOk is declared as a plain View, so the found view is assigned without a cast.
    target.mCheckOk = view;
    view = finder.findRequiredView(source, R.id.footer_button, "field 'docsToBeDelivered'");
    target.docsToBeDelivered = finder.castView(view, R.id.footer_button, "field 'docsToBeDelivered'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; after this the fields must
   * not be read.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mList = null;
    target.mCheckButton = null;
    target.mCheckOk = null;
    target.docsToBeDelivered = null;
  }
}
