/*
 * Connects a flag row's holder to its views. bind looks up the image and text views by id in the
 * source and stores them in the holder's two fields. unbind clears both fields so the holder no
 * longer refers to that row's views.
 */
package com.obvatra.connectedsurveyor.flag.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class FlagsAdapter$ViewHolder$$ViewBinder<T extends FlagsAdapter.ViewHolder> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		// A required lookup fails when the id is absent, and the quoted text names the field in
		// that error.
		target.mFlagImage = finder.<ImageView>castView(
				finder.<View>findRequiredView(source, R.id.imageViewFlag, "field 'mFlagImage'"),
				R.id.imageViewFlag, "field 'mFlagImage'");
		target.mFlagName = finder.<TextView>castView(
				finder.<View>findRequiredView(source, R.id.textViewNameFlag, "field 'mFlagName'"),
				R.id.textViewNameFlag, "field 'mFlagName'");
	}

	@Override
	public void unbind(final T target) {
		target.mFlagImage = null;
		target.mFlagName = null;
	}
}
