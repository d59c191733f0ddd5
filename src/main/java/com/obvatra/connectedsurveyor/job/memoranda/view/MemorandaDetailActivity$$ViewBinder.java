/*
 * Binds the memo detail screen's views to fields on a MemorandaDetailActivity and wires its
 * clickable views to that activity's handler methods. bind must run after the activity's layout is
 * set, because it looks each view up by id in the given source. It stores the typed view in the
 * matching field and, for the buttons, the date field, the talk icon and the back icon, adds a
 * click listener that calls the named method. unbind clears the stored fields so the activity no
 * longer holds those views.
 */
package com.obvatra.connectedsurveyor.job.memoranda.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class MemorandaDetailActivity$$ViewBinder<T extends MemorandaDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an error naming the field or method in the description
     * string if the id is absent from the layout, so every id listed here must exist in the bound
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup returns a plain View; castView then converts it to the field's declared type,
        // reusing the same description for its error if the view has another type.
        view = finder.findRequiredView(source, R.id.required_label, "field 'mRequiredLabel'");
        target.mRequiredLabel = finder.castView(view, R.id.required_label, "field 'mRequiredLabel'");
        view = finder.findRequiredView(source, R.id.issue_date_label, "field 'mIssueDateLabel'");
        target.mIssueDateLabel = finder.castView(view, R.id.issue_date_label, "field 'mIssueDateLabel'");
        view = finder.findRequiredView(source, R.id.description_label, "field 'mDescriptionLabel'");
        target.mDescriptionLabel = finder.castView(view, R.id.description_label, "field 'mDescriptionLabel'");
        view = finder.findRequiredView(source, R.id.description_edit_text, "field 'mDescriptionEdiTextView'");
        target.mDescriptionEdiTextView = finder.castView(view, R.id.description_edit_text, "field 'mDescriptionEdiTextView'");
        // Reuses the single view local for both the field assignment and the listener, so the
        // listener goes on the same view the field points to.
        view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'clickCancel'");
        target.mCancelButton = finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // call clickCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.clickCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.validate_button, "field 'mValidateButton' and method 'validateClicked'");
        target.mValidateButton = finder.castView(view, R.id.validate_button, "field 'mValidateButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.validateClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.issue_date_picker, "field 'mDatePicker' and method 'onDatePickerClicked'");
        target.mDatePicker = finder.castView(view, R.id.issue_date_picker, "field 'mDatePicker'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onDatePickerClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.memo_title, "field 'mTitleLabel'");
        target.mTitleLabel = finder.castView(view, R.id.memo_title, "field 'mTitleLabel'");
        view = finder.findRequiredView(source, R.id.memo_number, "field 'memoNumberLabel'");
        target.memoNumberLabel = finder.castView(view, R.id.memo_number, "field 'memoNumberLabel'");
        view = finder.findRequiredView(source, R.id.relative_layout_1, "field 'titleLayout'");
        // The layout fields are typed as plain View, so no cast is needed here.
        target.titleLayout = view;
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = view;
        // The talk and back icons have no field on the activity; only their click listeners are
        // installed.
        view = finder.findRequiredView(source, R.id.talk, "method 'onClickOnSearchRightLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickOnSearchRightLogo();
            }
        });
        view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.clickBack();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mRequiredLabel = null;
        target.mIssueDateLabel = null;
        target.mDescriptionLabel = null;
        target.mDescriptionEdiTextView = null;
        target.mCancelButton = null;
        target.mValidateButton = null;
        target.mDatePicker = null;
        target.mTitleLabel = null;
        target.memoNumberLabel = null;
        target.titleLayout = null;
        target.mainLayout = null;
    }
}
