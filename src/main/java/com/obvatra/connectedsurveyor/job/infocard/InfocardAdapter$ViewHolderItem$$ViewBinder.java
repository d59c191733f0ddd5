/*
 * Finds each view that the infocard row holder needs in `source` and stores it in the holder field
 * of the same name. Unbinding then clears those fields. `bind` uses `findRequiredView`, so every
 * id must exist in the row layout, and the quoted field description appears in the failure if one
 * is missing. `castView` converts the found view to the field's declared type. Plain `View` fields
 * are assigned without a cast.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obvatra.connectedsurveyor.R;

/**
 * Binds and clears twenty fields of `ViewHolderItem`. The type bound `T extends
 * InfocardAdapter.ViewHolderItem` lets the same binder serve any subclass of the holder.
 */
public class InfocardAdapter$ViewHolderItem$$ViewBinder<T extends InfocardAdapter.ViewHolderItem> implements ViewBinder<T> {
  /**
   * Reached through `ButterKnife.bind(this, view)` in the holder constructor, where `source` is
   * the freshly inflated row. Each lookup searches that row for the id.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it before the cast and
    // assignment.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    // `mContainer` is declared as a plain `View`, so the found view is stored directly without
    // `castView`.
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.confirm_prefix, "field 'mConfirmPrefix'");
    target.mConfirmPrefix = finder.castView(view, R.id.confirm_prefix, "field 'mConfirmPrefix'");
    view = finder.findRequiredView(source, R.id.confirm_text, "field 'mConfirmText'");
    target.mConfirmText = finder.castView(view, R.id.confirm_text, "field 'mConfirmText'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.confirm_changed, "field 'mConfirmChanged'");
    target.mConfirmChanged = finder.castView(view, R.id.confirm_changed, "field 'mConfirmChanged'");
    view = finder.findRequiredView(source, R.id.default_date, "field 'mDefaultDate'");
    target.mDefaultDate = finder.castView(view, R.id.default_date, "field 'mDefaultDate'");
    // The id `default_date_green` feeds the field `mDefaultDateValidated`. The description string
    // names the field rather than the id, so a missing-view error points at the Java field.
    view = finder.findRequiredView(source, R.id.default_date_green, "field 'mDefaultDateValidated'");
    target.mDefaultDateValidated = finder.castView(view, R.id.default_date_green, "field 'mDefaultDateValidated'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_box, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.select_date, "field 'mSelectDate'");
    target.mSelectDate = finder.castView(view, R.id.select_date, "field 'mSelectDate'");
    view = finder.findRequiredView(source, R.id.go_next, "field 'mGoNext'");
    target.mGoNext = finder.castView(view, R.id.go_next, "field 'mGoNext'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mOtherCertsLayout'");
    // `bottom_layout` is cast to the holder's `LinearLayout` type; a different widget class under
    // that id would fail here rather than later.
    target.mOtherCertsLayout = finder.castView(view, R.id.bottom_layout, "field 'mOtherCertsLayout'");
    view = finder.findRequiredView(source, R.id.new_certificate_text_prefix, "field 'mNewCertPrefix'");
    target.mNewCertPrefix = finder.castView(view, R.id.new_certificate_text_prefix, "field 'mNewCertPrefix'");
    view = finder.findRequiredView(source, R.id.extended_certificate_text_prefix, "field 'mExtCertPrefix'");
    target.mExtCertPrefix = finder.castView(view, R.id.extended_certificate_text_prefix, "field 'mExtCertPrefix'");
    view = finder.findRequiredView(source, R.id.new_certificate_text_type, "field 'mNewCertType'");
    target.mNewCertType = finder.castView(view, R.id.new_certificate_text_type, "field 'mNewCertType'");
    view = finder.findRequiredView(source, R.id.new_certificate_text_suffix, "field 'mNewCertSuffix'");
    target.mNewCertSuffix = finder.castView(view, R.id.new_certificate_text_suffix, "field 'mNewCertSuffix'");
    view = finder.findRequiredView(source, R.id.extended_certificate_text_suffix, "field 'mExtCertSuffix'");
    target.mExtCertSuffix = finder.castView(view, R.id.extended_certificate_text_suffix, "field 'mExtCertSuffix'");
    view = finder.findRequiredView(source, R.id.other_certificate_date, "field 'mOtherCertDate'");
    target.mOtherCertDate = finder.castView(view, R.id.other_certificate_date, "field 'mOtherCertDate'");
    view = finder.findRequiredView(source, R.id.date_layout, "field 'dateLayout'");
    // `dateLayout` and `confirmLayout` are also plain `View` fields, so no cast is needed; the
    // adapter only toggles their visibility.
    target.dateLayout = view;
    view = finder.findRequiredView(source, R.id.confirmLayout, "field 'confirmLayout'");
    target.confirmLayout = view;
  }

  /**
   * Sets all twenty fields back to null so the holder stops referring to the row's views.
   * Listeners attached to those views are not touched here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContainer = null;
    target.mConfirmPrefix = null;
    target.mConfirmText = null;
    target.mConfirm = null;
    target.mConfirmChanged = null;
    target.mDefaultDate = null;
    target.mDefaultDateValidated = null;
    target.mCheckBox = null;
    target.mSelectDate = null;
    target.mGoNext = null;
    target.mOtherCertsLayout = null;
    target.mNewCertPrefix = null;
    target.mExtCertPrefix = null;
    target.mNewCertType = null;
    target.mNewCertSuffix = null;
    target.mExtCertSuffix = null;
    target.mOtherCertDate = null;
    target.dateLayout = null;
    target.confirmLayout = null;
  }
}
