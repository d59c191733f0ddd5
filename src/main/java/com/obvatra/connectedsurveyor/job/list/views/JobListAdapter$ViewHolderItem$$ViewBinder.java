/*
 * Connects each field of a JobListAdapter.ViewHolderItem to its view inside a job row, and later
 * drops those references again. bind looks up all thirty ids under the row passed as source, then
 * either casts the found view to the field's declared type or stores it as a plain View. unbind
 * nulls the same thirty fields. ButterKnife.bind, called from the holder's constructor, finds this
 * binder for the holder class and runs bind, so every field is set before the adapter first
 * touches the holder.
 */
package com.obvatra.connectedsurveyor.job.list.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * The type bound lets this binder serve ViewHolderItem or any subclass of it. Fields are written
 * directly, so they must stay non-private and the holder must stay in this package.
 */
public class JobListAdapter$ViewHolderItem$$ViewBinder<T extends JobListAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind, and each id is searched under it. The
   * single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the quoted field description when the id is not in
    // the row. castView casts to the type of the field being assigned, so a layout widget of
    // another class fails at this point and names the field.
    view = finder.findRequiredView(source, R.id.sync_date, "field 'syncDate'");
    target.syncDate = finder.castView(view, R.id.sync_date, "field 'syncDate'");
    view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.ship_name, "field 'shipName'");
    target.shipName = finder.castView(view, R.id.ship_name, "field 'shipName'");
    view = finder.findRequiredView(source, R.id.job_number, "field 'jobNumber'");
    target.jobNumber = finder.castView(view, R.id.job_number, "field 'jobNumber'");
    view = finder.findRequiredView(source, R.id.ship_type, "field 'shipType'");
    target.shipType = finder.castView(view, R.id.ship_type, "field 'shipType'");
    view = finder.findRequiredView(source, R.id.ship_registration_number, "field 'shipRegistrationNumber'");
    target.shipRegistrationNumber = finder.castView(view, R.id.ship_registration_number, "field 'shipRegistrationNumber'");
    view = finder.findRequiredView(source, R.id.ship_imo, "field 'shipIMO'");
    target.shipIMO = finder.castView(view, R.id.ship_imo, "field 'shipIMO'");
    view = finder.findRequiredView(source, R.id.port, "field 'port'");
    target.port = finder.castView(view, R.id.port, "field 'port'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.start_date, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.end_date, "field 'endDate'");
    view = finder.findRequiredView(source, R.id.red_button, "field 'redButton'");
    target.redButton = finder.castView(view, R.id.red_button, "field 'redButton'");
    view = finder.findRequiredView(source, R.id.root_item_job, "field 'mRootItem'");
    target.mRootItem = finder.castView(view, R.id.root_item_job, "field 'mRootItem'");
    // Fields declared as plain View skip castView, so any widget class in the layout under this id
    // is accepted.
    view = finder.findRequiredView(source, R.id.technical_monitoring, "field 'mTechnicalMonitoring'");
    target.mTechnicalMonitoring = view;
    view = finder.findRequiredView(source, R.id.technical_monitoring_image, "field 'mTechnicalMonitoringImage'");
    target.mTechnicalMonitoringImage = view;
    view = finder.findRequiredView(source, R.id.exclamation, "field 'mExclamationImage'");
    target.mExclamationImage = finder.castView(view, R.id.exclamation, "field 'mExclamationImage'");
    view = finder.findRequiredView(source, R.id.exclamation_text, "field 'mExclamationText'");
    target.mExclamationText = finder.castView(view, R.id.exclamation_text, "field 'mExclamationText'");
    view = finder.findRequiredView(source, R.id.exclamation2, "field 'mExclamationImage2'");
    target.mExclamationImage2 = finder.castView(view, R.id.exclamation2, "field 'mExclamationImage2'");
    view = finder.findRequiredView(source, R.id.exclamation_text2, "field 'mExclamationText2'");
    target.mExclamationText2 = finder.castView(view, R.id.exclamation_text2, "field 'mExclamationText2'");
    // The swipe id must be a SwipeLayout in the layout. The adapter calls setShowMode and addDrag
    // on this field right after the holder is built.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe, "field 'mSwipeLayout'");
    // bottom_wrapper becomes the rear view that the adapter attaches to the left drag edge.
    view = finder.findRequiredView(source, R.id.bottom_wrapper, "field 'mSupportContainer'");
    target.mSupportContainer = view;
    view = finder.findRequiredView(source, R.id.view_ic_support, "field 'mViewIcSupport'");
    target.mViewIcSupport = view;
    view = finder.findRequiredView(source, R.id.confirm_view, "field 'mConfirmView'");
    target.mConfirmView = view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = view;
    view = finder.findRequiredView(source, R.id.separator, "field 'mSeparator'");
    target.mSeparator = view;
    view = finder.findRequiredView(source, R.id.separator2, "field 'mSeparator2'");
    target.mSeparator2 = view;
    // The yes and no ids must be Buttons, because the adapter sets click listeners on them through
    // the Button-typed fields.
    view = finder.findRequiredView(source, R.id.yes, "field 'mButtonConfirm'");
    target.mButtonConfirm = finder.castView(view, R.id.yes, "field 'mButtonConfirm'");
    view = finder.findRequiredView(source, R.id.no, "field 'mButtonCancel'");
    target.mButtonCancel = finder.castView(view, R.id.no, "field 'mButtonCancel'");
    view = finder.findRequiredView(source, R.id.upgrade_required, "field 'mUpgradeRequired'");
    target.mUpgradeRequired = view;
    view = finder.findRequiredView(source, R.id.conversion, "field 'mConversion'");
    target.mConversion = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder no longer keeps the row's
   * views reachable. Any use of the holder after this fails on its first field access.
   */
  @Override public void unbind(T target) {
    target.syncDate = null;
    target.flag = null;
    target.shipName = null;
    target.jobNumber = null;
    target.shipType = null;
    target.shipRegistrationNumber = null;
    target.shipIMO = null;
    target.port = null;
    target.place = null;
    target.startDate = null;
    target.endDate = null;
    target.redButton = null;
    target.mRootItem = null;
    target.mTechnicalMonitoring = null;
    target.mTechnicalMonitoringImage = null;
    target.mExclamationImage = null;
    target.mExclamationText = null;
    target.mExclamationImage2 = null;
    target.mExclamationText2 = null;
    target.mSwipeLayout = null;
    target.mSupportContainer = null;
    target.mViewIcSupport = null;
    target.mConfirmView = null;
    target.mDate = null;
    target.mSeparator = null;
    target.mSeparator2 = null;
    target.mButtonConfirm = null;
    target.mButtonCancel = null;
    target.mUpgradeRequired = null;
    target.mConversion = null;
  }
}
