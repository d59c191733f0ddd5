/*
 * Puts the views of OwnerManagerEditFragment's layout into its fields: bind looks up thirteen
 * required views by id in the source and assigns each to the matching field, and unbind sets the
 * same thirteen fields back to null. ButterKnife runs bind when the fragment calls
 * ButterKnife.bind on its inflated view, and unbind when it calls ButterKnife.unbind, so the
 * fields hold views only between those two calls.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class OwnerManagerEditFragment$$ViewBinder<T extends OwnerManagerEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from source.
   * castView then casts to the field's declared type, so a layout whose view has another class
   * fails here at bind time rather than later in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.owner_label, "field 'mOwnerLabel'");
    target.mOwnerLabel = finder.castView(view, R.id.owner_label, "field 'mOwnerLabel'");
    view = finder.findRequiredView(source, R.id.owner_text, "field 'mOwnerText'");
    target.mOwnerText = finder.castView(view, R.id.owner_text, "field 'mOwnerText'");
    view = finder.findRequiredView(source, R.id.owner_old, "field 'mOwnerOld'");
    target.mOwnerOld = finder.castView(view, R.id.owner_old, "field 'mOwnerOld'");
    view = finder.findRequiredView(source, R.id.owner_address_label, "field 'mOwnerAddressLabel'");
    target.mOwnerAddressLabel = finder.castView(view, R.id.owner_address_label, "field 'mOwnerAddressLabel'");
    view = finder.findRequiredView(source, R.id.owner_address_text, "field 'mOwnerAddressText'");
    target.mOwnerAddressText = finder.castView(view, R.id.owner_address_text, "field 'mOwnerAddressText'");
    view = finder.findRequiredView(source, R.id.owner_address_old, "field 'mOwnerAddressOld'");
    target.mOwnerAddressOld = finder.castView(view, R.id.owner_address_old, "field 'mOwnerAddressOld'");
    view = finder.findRequiredView(source, R.id.manager_label, "field 'mManagerLabel'");
    target.mManagerLabel = finder.castView(view, R.id.manager_label, "field 'mManagerLabel'");
    view = finder.findRequiredView(source, R.id.manager_text, "field 'mManagerText'");
    target.mManagerText = finder.castView(view, R.id.manager_text, "field 'mManagerText'");
    view = finder.findRequiredView(source, R.id.manager_old, "field 'mManagerOld'");
    target.mManagerOld = finder.castView(view, R.id.manager_old, "field 'mManagerOld'");
    view = finder.findRequiredView(source, R.id.manager_address_label, "field 'mManagerAddressLabel'");
    target.mManagerAddressLabel = finder.castView(view, R.id.manager_address_label, "field 'mManagerAddressLabel'");
    view = finder.findRequiredView(source, R.id.manager_address_text, "field 'mManagerAddressText'");
    target.mManagerAddressText = finder.castView(view, R.id.manager_address_text, "field 'mManagerAddressText'");
    view = finder.findRequiredView(source, R.id.manager_address_old, "field 'mManagerAddressOld'");
    target.mManagerAddressOld = finder.castView(view, R.id.manager_address_old, "field 'mManagerAddressOld'");
    // mainLayout is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment keeps no reference to a
   * view hierarchy it has destroyed; the fragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mOwnerLabel = null;
    target.mOwnerText = null;
    target.mOwnerOld = null;
    target.mOwnerAddressLabel = null;
    target.mOwnerAddressText = null;
    target.mOwnerAddressOld = null;
    target.mManagerLabel = null;
    target.mManagerText = null;
    target.mManagerOld = null;
    target.mManagerAddressLabel = null;
    target.mManagerAddressText = null;
    target.mManagerAddressOld = null;
    target.mainLayout = null;
  }
}
