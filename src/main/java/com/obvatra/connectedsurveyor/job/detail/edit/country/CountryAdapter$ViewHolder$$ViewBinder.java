/*
 * Binds a country row's name TextView onto a CountryAdapter.ViewHolder when its constructor calls
 * ButterKnife.bind(this, view), and nulls the field again on unbind.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.country;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CountryAdapter$ViewHolder$$ViewBinder<T extends CountryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a row layout without this id fails the bind rather than leaving
    // mCountryName null.
    view = finder.findRequiredView(source, R.id.textViewNameCountry, "field 'mCountryName'");
    target.mCountryName = finder.castView(view, R.id.textViewNameCountry, "field 'mCountryName'");
  }

  @Override public void unbind(T target) {
    target.mCountryName = null;
  }
}
