/*
 * Connects LoginActivity's annotated view fields and click handlers to the inflated layout. bind
 * looks up each view by resource id, casts it to the field's type and stores it on the target. It
 * also wires the three buttons to the activity's login, browse and load methods, and unbind clears
 * every field that bind set. bind must run after the layout is set, because each lookup is
 * required and fails if the id is absent.
 */
package com.obvatra.connectedsurveyor.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method being bound and appears in the error raised
   * when that view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_input, "field 'mLoginView'");
    target.mLoginView = finder.castView(view, R.id.login_input, "field 'mLoginView'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.password_input, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.error_message, "field 'mErrorText'");
    target.mErrorText = finder.castView(view, R.id.error_message, "field 'mErrorText'");
    view = finder.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mLoginFormView = finder.castView(view, R.id.login_form, "field 'mLoginFormView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'header'");
    target.header = finder.castView(view, R.id.header_layout, "field 'header'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // The progress layer and spinner fields are declared as plain View, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.login_progress_layer, "field 'mProgressLayer'");
    target.mProgressLayer = view;
    view = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.log_in_button, "field 'mButtonLogin' and method 'attemptLogIn'");
    target.mButtonLogin = finder.castView(view, R.id.log_in_button, "field 'mButtonLogin'");
    // The debouncing listener drops repeat clicks until the main thread has run once more, so a
    // fast double tap calls attemptLogIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attemptLogIn();
      }
    });
    view = finder.findRequiredView(source, R.id.browse_data, "field 'mBrowseDatas' and method 'browseDatas'");
    target.mBrowseDatas = finder.castView(view, R.id.browse_data, "field 'mBrowseDatas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.browseDatas();
      }
    });
    view = finder.findRequiredView(source, R.id.load_data, "field 'mLoadDatas' and method 'loadDatas'");
    target.mLoadDatas = finder.castView(view, R.id.load_data, "field 'mLoadDatas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loadDatas();
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer refers to the old views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mLoginView = null;
    target.mPasswordView = null;
    target.mErrorText = null;
    target.mLoginFormView = null;
    target.mRootView = null;
    target.header = null;
    target.titleLayout = null;
    target.mProgressLayer = null;
    target.mProgressView = null;
    target.mButtonLogin = null;
    target.mBrowseDatas = null;
    target.mLoadDatas = null;
  }
}
