/*
 * Fills one row of the survey-code selection list from a RefSurveyCode and wires its controls. The
 * constructor binds the row views once, and compile runs each time the row is shown. compile sets
 * the section header, then runs up to three enable/disable passes in a fixed order: qualification,
 * date range when tags is 1 or 2, then the activate-control override. A later pass can overwrite
 * an earlier one, and the date-range pass stores a disabled flag on the item that the override
 * reads. Checkbox changes go to the SurveyCodeHolderListener, while the scope and detail buttons
 * post events on the default EventBus.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogAddScopesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import org.greenrobot.eventbus.EventBus;

public class SurveyCodeViewHolder {


    /**
     * Receives checkbox changes for the row's code; the row itself changes no selection state.
     */
    public interface SurveyCodeHolderListener {
        void addSelectedCodeToSelections(RefSurveyCode code);

        void removeCodeFromSelection(RefSurveyCode code);
    }

    @Bind(R.id.checkBox)
    AnimCheckBox mCheckBox;

    @Bind(R.id.ContentRow)
    RelativeLayout mLayoutRow;

    @Bind(R.id.imageViewOverdue)
    ImageView mOverdueIcon;

    @Bind(R.id.scope_code)
    TextView mButtonScope;

    @Bind(R.id.textViewBadgeScope)
    TextView mBadgeScope;

    @Bind(R.id.textViewLabelCode)
    TextView mLabelCode;

    @Bind(R.id.details_code)
    TextView mButtonDetail;

    @Bind(R.id.textViewHeaderSection)
    TextView mSectionHeader;

    /**
     * Gets the checkbox changes for every item this holder is later compiled with.
     */
    private SurveyCodeHolderListener mListener;

    public SurveyCodeViewHolder(View view, SurveyCodeHolderListener listener) {
        ButterKnife.bind(this, view);
        this.mListener = listener;
    }

    /**
     * Each call resets enablement, icon, background, listeners and checkbox state for the given
     * item instead of relying on what an earlier item left in these views. The override pass gets
     * a true flag only when tags is not 0, so with tags 0 it can only disable a row.
     */
    public void compile(final RefSurveyCode item, int tags, Job job, boolean isActivateControl) {

        // On compile les sections
        mSectionHeader.setText(item.getRefCertificatePart().getUseCode());
        /********* Enable / Disable Rows If the survey codes Suveyors NOT QUALIFY ****************/
        disableRowViewForNonQualified(item, job);

        /******** Disable Periodical survey codes whose planned Date is out of range *****/
        if (tags == 2 || tags == 1) {
            // Must run before the override below, because it writes the item's disabled flag that
            // the override tests; with tags 0 the flag keeps whatever value the item already had.
            disableRowViewForApplicableSurveyCode(item, job);
        }

        /*******Enable Selection Of Disabled survey codes For ActivateControl *******/
        enableSelectionOfSurveyCodeForActivateControl(item, isActivateControl && tags != 0, job);

        /********* Check For Selected Codes ****************/
        if (item.getSurveyCode().getSelected()) {
            // Selected rows get a pink background and others white, so reused views never keep the
            // previous item's colour.
            mLayoutRow.setBackgroundResource(R.color.pink_lighter);
        } else {
            mLayoutRow.setBackgroundResource(R.color.white);
        }

        /******** onCheckBox Clicked Selected code is added ********/

        mCheckBox.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                // Changes made while the checkbox is not shown on screen are ignored, so they
                // never reach the selection.
                if (mCheckBox.isShown()) {
                    if (isChecked) {
                        mListener.addSelectedCodeToSelections(item);
                    } else {
                        mListener.removeCodeFromSelection(item);
                    }
                }
            }
        });

        /********* Main Row Click Simulates Checkbox Click Action *************/
        mLayoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row acts as a checkbox tap; when the passes above
                // disable the row, Android does not deliver its clicks.
                mCheckBox.performClick();
            }
        });

        /********** Button Scope To Show Scope Dialog **************/
        mButtonScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowDialogAddScopesEvent(item));
            }
        });

        /********* Button Details To Show Dialog Detail *******/

        mButtonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowDialogSurveyCodesDetailsEvent(item));
            }
        });

        /********* Set CheckBox Checked For Selected Codes ********/

        if (item.getSurveyCode().getSelected()) {
            // The row's selected state mirrors the stored selection together with the checkbox.
            mCheckBox.setChecked(true, false);
            mLayoutRow.setSelected(true);
        } else {
            mLayoutRow.setSelected(false);
            mCheckBox.setChecked(false, false);
        }


        mLabelCode.setText(item.getUseCode());

        /****************** Manage Scope Code And Scope Badge *********************/
        /*****Only Scopable Occasional Have scope line button *****/
        if (item.getType().equals("Occasional") && !SurveyCodesManager.getInstance().getListSurveyCodeScopableForOcasionalType(item).isEmpty()) {
            /******* Occasional Type Show Scope Line Button, enabled only if selected ********/
            if (item.getSurveyCode().getSelectedScope() != null && !item.getSurveyCode().getSelectedScope().isEmpty()) {
                // The badge shows the size of the use-code list SurveyCodesManager derives from
                // the selected scopes, so a list of three shows 3. It is highlighted only while
                // the button is usable.
                mBadgeScope.setText(String.valueOf(SurveyCodesManager.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(item.getSurveyCode().getSelectedScope()).size()));

                if (mCheckBox.isEnabled() && item.getSurveyCode().getSelected()) {
                    mBadgeScope.setSelected(true);
                    mButtonScope.setEnabled(true);
                    mButtonScope.setAlpha(1f);
                } else {
                    mBadgeScope.setSelected(false);
                    mButtonScope.setEnabled(false);
                    mButtonScope.setAlpha(0.5f);
                }
            } else {
                // With no selected scope the badge reads 0 and is never highlighted, but the
                // button can still be enabled so that a first scope can be added.
                mBadgeScope.setText(String.valueOf(0));
                mBadgeScope.setSelected(false);
                if (mCheckBox.isEnabled() && item.getSurveyCode().getSelected()) {
                    mButtonScope.setEnabled(true);
                    mButtonScope.setAlpha(1f);
                } else {
                    mButtonScope.setEnabled(false);
                    mButtonScope.setAlpha(0.5f);
                }
            }
            mButtonScope.setVisibility(View.VISIBLE);
            mBadgeScope.setVisibility(View.VISIBLE);
        } else {
            /*** Hide Button Scope For Other Types ** */
            mButtonScope.setVisibility(View.INVISIBLE);
            mBadgeScope.setVisibility(View.INVISIBLE);
        }
    }

    /**********
     * Check There are some Survey Code Not Qualify And there are Not selected
     *************/
    private void disableRowViewForNonQualified(RefSurveyCode surveyCodeBR, Job job) {
        // Codes whose group is not qualified get the not-qualified icon and are greyed out, unless
        // already selected, so a selected one can still be unchecked. Qualified codes are enabled
        // here, with an icon chosen by type: Periodical shows any icon SurveyCodesManager returns,
        // Continuous and Occasional show only the two overdue icons, and -1 or any other type
        // hides it.
        if (!surveyCodeBR.getSurveyCode().getGroupQualified()) {
            mOverdueIcon.setVisibility(View.VISIBLE);
            mOverdueIcon.setImageResource(R.drawable.ic_suveyorsnotqualified);
            if (!surveyCodeBR.getSurveyCode().getSelected()) {
                mCheckBox.setEnabled(false);
                mLayoutRow.setEnabled(false);
                mCheckBox.setAlpha(0.5f);
                mLabelCode.setAlpha(0.5f);
                mButtonScope.setEnabled(false);
                mButtonScope.setAlpha(0.5f);
                mBadgeScope.setEnabled(false);
                mBadgeScope.setSelected(false);
            } else {
                mCheckBox.setEnabled(true);
                mLayoutRow.setEnabled(true);
                mCheckBox.setAlpha(1f);
                mLabelCode.setAlpha(1f);
                mButtonScope.setEnabled(true);
                mButtonScope.setAlpha(1f);
                mBadgeScope.setEnabled(true);
                mBadgeScope.setSelected(true);
            }
        } else {
            //set overdue icon
            if (surveyCodeBR.getType().equals("Periodical")) {
                mOverdueIcon.setVisibility(View.VISIBLE);
                int res = SurveyCodesManager.getInstance().getOverdueIcon(surveyCodeBR, job, false);
                if (res != -1) {
                    mOverdueIcon.setImageResource(res);
                } else {
                    mOverdueIcon.setVisibility(View.INVISIBLE);
                }
            } else if (surveyCodeBR.getType().equals("Continuous")) {
                int res = SurveyCodesManager.getInstance().getOverdueIcon(surveyCodeBR, job, false);
                // Icons other than these two overdue ones are not shown for this type.
                if (res != -1 && (res == R.drawable.ic_overdue_one_month || res == R.drawable.ic_overdue)) {
                    mOverdueIcon.setImageResource(res);
                    mOverdueIcon.setVisibility(View.VISIBLE);
                } else {
                    mOverdueIcon.setVisibility(View.INVISIBLE);
                }
            } else if (surveyCodeBR.getType().equals("Occasional")) {
                int res = SurveyCodesManager.getInstance().getOverdueIcon(surveyCodeBR, job, false);
                if (res != -1 && (res == R.drawable.ic_overdue_one_month || res == R.drawable.ic_overdue)) {
                    mOverdueIcon.setImageResource(res);
                    mOverdueIcon.setVisibility(View.VISIBLE);
                } else {
                    mOverdueIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                mOverdueIcon.setVisibility(View.INVISIBLE);
            }
            mCheckBox.setEnabled(true);
            mLayoutRow.setEnabled(true);
            mCheckBox.setAlpha(1f);
            mLabelCode.setAlpha(1f);
            mButtonScope.setEnabled(true);
            mButtonScope.setAlpha(1f);
            mBadgeScope.setEnabled(true);
            mBadgeScope.setSelected(true);
        }
        // OSBC and OSK never show an icon, overriding both the overdue and the not-qualified icon
        // set above.
        if (surveyCodeBR.getUseCode().equals("OSBC") || surveyCodeBR.getUseCode().equals("OSK")) {
            mOverdueIcon.setVisibility(View.INVISIBLE);
        }
    }


    /*************
     * Disables qualified Periodical codes whose planned date is out of range
     *************/
    private void disableRowViewForApplicableSurveyCode(RefSurveyCode surveyCodeBR, Job job) {
        // Only qualified Periodical codes are touched; for any other code neither the views nor
        // the item's disabled flag change here.
        if (surveyCodeBR.getType().equals("Periodical") && surveyCodeBR.getSurveyCode().getGroupQualified()) {
            // An out-of-range code is greyed out and marked disabled on the item, and an in-range
            // one is re-enabled and unmarked, so the flag follows the latest check.
            if (SurveyCodesManager.getInstance().isPeriodicalSurveyCodeNotInRange(surveyCodeBR, job, false)) {
                mCheckBox.setEnabled(false);
                mLayoutRow.setEnabled(false);
                mCheckBox.setAlpha(0.5f);
                mLabelCode.setAlpha(0.5f);
                mButtonScope.setEnabled(false);
                mButtonScope.setAlpha(0.5f);
                mBadgeScope.setEnabled(false);
                mBadgeScope.setSelected(false);
                surveyCodeBR.setDisabled(true);
            } else {
                mCheckBox.setEnabled(true);
                mLayoutRow.setEnabled(true);
                mCheckBox.setAlpha(1f);
                mLabelCode.setAlpha(1f);
                mButtonScope.setEnabled(true);
                mButtonScope.setAlpha(1f);
                mBadgeScope.setEnabled(true);
                mBadgeScope.setSelected(true);
                surveyCodeBR.setDisabled(false);
            }
        }
    }


/*****************
 Disabled AND groupQualified AND (planned Date not in Date Range OR CODE NOT applicable):
 activate control -> Enabled Checkbox, otherwise -> Disabled Checkbox
 *************/

    private void enableSelectionOfSurveyCodeForActivateControl(RefSurveyCode surveyCodeBR, boolean isActivateControl, Job job) {
        // The range test is called here for every type, not only Periodical, and the applicable
        // flag is a second way in. Codes that match neither branch keep the state set by the
        // earlier passes.
        if (surveyCodeBR.isDisabled() && isActivateControl && surveyCodeBR.getSurveyCode().getGroupQualified() && (SurveyCodesManager.getInstance().isPeriodicalSurveyCodeNotInRange(surveyCodeBR, job, false) || (!surveyCodeBR.getApplicable()))) {
            mCheckBox.setEnabled(true);
            mLayoutRow.setEnabled(true);
            mCheckBox.setAlpha(1f);
            mLabelCode.setAlpha(1f);
            mButtonScope.setEnabled(true);
            mButtonScope.setAlpha(1f);
            mBadgeScope.setEnabled(true);
            mBadgeScope.setSelected(true);
        } else if ((surveyCodeBR.isDisabled() && !isActivateControl && surveyCodeBR.getSurveyCode().getGroupQualified()) && (SurveyCodesManager.getInstance().isPeriodicalSurveyCodeNotInRange(surveyCodeBR, job, false) || (!surveyCodeBR.getApplicable()))) {
            mCheckBox.setEnabled(false);
            mLayoutRow.setEnabled(false);
            mCheckBox.setAlpha(0.5f);
            mLabelCode.setAlpha(0.5f);
            mButtonScope.setEnabled(false);
            mButtonScope.setAlpha(0.5f);
            mBadgeScope.setEnabled(false);
            mBadgeScope.setSelected(false);
        }
    }
}
