/*
 * Connects ShipEditFragment's ten view fields and its main layout to views found by id in the
 * source, and makes clicks on the change-flag label call the fragment's changeFlag. bind runs when
 * the fragment binds its inflated layout; unbind sets the same eleven fields to null when it
 * releases it.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ShipEditFragment$$ViewBinder<T extends ShipEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted description when the id is missing, and castView fails when
   * the view's class does not match the field's declared type, so layout mismatches show up at
   * bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ship_name_text, "field 'mShipName'");
    target.mShipName = finder.castView(view, R.id.ship_name_text, "field 'mShipName'");
    view = finder.findRequiredView(source, R.id.ship_name_old, "field 'mShipNameOld'");
    target.mShipNameOld = finder.castView(view, R.id.ship_name_old, "field 'mShipNameOld'");
    view = finder.findRequiredView(source, R.id.ship_name_label, "field 'mShipLabel'");
    target.mShipLabel = finder.castView(view, R.id.ship_name_label, "field 'mShipLabel'");
    view = finder.findRequiredView(source, R.id.imo_text, "field 'mIMO'");
    target.mIMO = finder.castView(view, R.id.imo_text, "field 'mIMO'");
    view = finder.findRequiredView(source, R.id.imo_old, "field 'mImoOld'");
    target.mImoOld = finder.castView(view, R.id.imo_old, "field 'mImoOld'");
    view = finder.findRequiredView(source, R.id.call_sign_text, "field 'mCallSign'");
    target.mCallSign = finder.castView(view, R.id.call_sign_text, "field 'mCallSign'");
    view = finder.findRequiredView(source, R.id.port_of_registry_text, "field 'mPortOfRegistry'");
    target.mPortOfRegistry = finder.castView(view, R.id.port_of_registry_text, "field 'mPortOfRegistry'");
    view = finder.findRequiredView(source, R.id.flag_name_label, "field 'mFlagLabel'");
    target.mFlagLabel = finder.castView(view, R.id.flag_name_label, "field 'mFlagLabel'");
    view = finder.findRequiredView(source, R.id.current_flag, "field 'mCurrentFlag'");
    target.mCurrentFlag = finder.castView(view, R.id.current_flag, "field 'mCurrentFlag'");
    view = finder.findRequiredView(source, R.id.old_flag, "field 'mOldFlag'");
    target.mOldFlag = finder.castView(view, R.id.old_flag, "field 'mOldFlag'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = view;
    // The change-flag label is not stored in a field; only this click listener uses it.
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap starts a single flag change.
    view = finder.findRequiredView(source, R.id.change_flag_label, "method 'changeFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeFlag();
      }
    });
  }

  /**
   * Clears the eleven fields set in bind; the click listener attached in bind is not touched here.
   */
  @Override public void unbind(T target) {
    target.mShipName = null;
    target.mShipNameOld = null;
    target.mShipLabel = null;
    target.mIMO = null;
    target.mImoOld = null;
    target.mCallSign = null;
    target.mPortOfRegistry = null;
    target.mFlagLabel = null;
    target.mCurrentFlag = null;
    target.mOldFlag = null;
    target.mainLayout = null;
  }
}
