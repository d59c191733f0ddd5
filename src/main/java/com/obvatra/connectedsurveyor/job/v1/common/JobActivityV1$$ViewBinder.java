/*
 * Connects the job activity's view fields and click handlers to its layout. bind looks up each
 * view by id in source through the Finder. Where the field is not a plain View it casts the view
 * to the field's type, then assigns it to the target. Three views also get debounced click
 * listeners that call back into the target. unbind sets the fourteen view fields back to null, so
 * bind must run again before they are used.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class JobActivityV1$$ViewBinder<T extends JobActivityV1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails the bind with the given description when the id is missing
   * from source, so every one of these views must exist in the layout set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.content_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_complement, "field 'mTitleComplement'");
    target.mTitleComplement = finder.castView(view, R.id.toolbar_title_complement, "field 'mTitleComplement'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    // The toolbar flag is both a bound field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.toolbar_flag, "field 'mFlag' and method 'OnClickOnFlag'");
    target.mFlag = finder.castView(view, R.id.toolbar_flag, "field 'mFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickOnFlag();
      }
    });
    // These targets are declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.linearLayoutPdf, "field 'mInitialShipStatusContainer'");
    target.mInitialShipStatusContainer = view;
    view = finder.findRequiredView(source, R.id.initial_ship_status, "field 'mInitialShipStatus'");
    target.mInitialShipStatus = view;
    view = finder.findRequiredView(source, R.id.menu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.menu, "field 'mMenu'");
    view = finder.findRequiredView(source, R.id.menu_view, "field 'mMenuView'");
    target.mMenuView = finder.castView(view, R.id.menu_view, "field 'mMenuView'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'mTitleMenu'");
    target.mTitleMenu = finder.castView(view, R.id.textViewTitle, "field 'mTitleMenu'");
    view = finder.findRequiredView(source, R.id.textViewSubTitle, "field 'mSubTitleMenu'");
    target.mSubTitleMenu = finder.castView(view, R.id.textViewSubTitle, "field 'mSubTitleMenu'");
    view = finder.findRequiredView(source, R.id.imageViewFlagMenu, "field 'mFlagMenuImage'");
    target.mFlagMenuImage = finder.castView(view, R.id.imageViewFlagMenu, "field 'mFlagMenuImage'");
    view = finder.findRequiredView(source, R.id.job_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.job_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.progress_layer, "field 'mProgressLayer'");
    target.mProgressLayer = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProgressView = view;
    // The home and drawer buttons only carry click handlers and are kept in no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.linearLayoutHome, "method 'backToMyJobs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToMyJobs();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_drawer, "method 'onClickOnDrawer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnDrawer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mTitleComplement = null;
    target.mTitle = null;
    target.mFlag = null;
    target.mInitialShipStatusContainer = null;
    target.mInitialShipStatus = null;
    target.mMenu = null;
    target.mMenuView = null;
    target.mTitleMenu = null;
    target.mSubTitleMenu = null;
    target.mFlagMenuImage = null;
    target.mToolbar = null;
    target.mProgressLayer = null;
    target.mProgressView = null;
  }
}
