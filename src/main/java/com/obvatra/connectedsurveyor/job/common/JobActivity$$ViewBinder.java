/*
 * Connects JobActivity's annotated fields and click handlers to the views of a layout for
 * ButterKnife. bind looks up each required view by id in the source, casts it to the field's
 * declared type where the field is not a plain View, and stores it on the target. It also attaches
 * debouncing click listeners that call the activity's handler methods. unbind sets the stored
 * fields back to null.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class JobActivity$$ViewBinder<T extends JobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes its description string when the id
   * is absent, so every id here must exist in the layout passed as source. The single local view
   * variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.content_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_complement, "field 'mTitleComplement'");
    target.mTitleComplement = finder.castView(view, R.id.toolbar_title_complement, "field 'mTitleComplement'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    // The flag view is both a field and a click target, so one lookup names both in its
    // description and the listener goes on that same view.
    view = finder.findRequiredView(source, R.id.toolbar_flag, "field 'mFlag' and method 'OnClickOnFlag'");
    target.mFlag = finder.castView(view, R.id.toolbar_flag, "field 'mFlag'");
    // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap reaches OnClickOnFlag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickOnFlag();
      }
    });
    // Fields declared as plain View need no cast, so the found view is assigned directly.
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
    view = finder.findRequiredView(source, R.id.back_bar, "field 'mBackBar'");
    target.mBackBar = finder.castView(view, R.id.back_bar, "field 'mBackBar'");
    // This view and the drawer button are looked up only to attach click handlers. No field keeps
    // them, so unbind has nothing to clear for them.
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

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to their views.
   */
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
    target.mBackBar = null;
  }
}
