/*
 * Backs a list of reference survey codes with selectable rows and keeps each code's selected flag
 * in step with the database, informing other screens through EventBus. A selection change sets the
 * flag on each SurveyCodeV1 and persists it through DBSurveyCodesManagerV1. It then posts
 * UpdateListMySelectionEventV1 and, in most paths, a SelectAllToDoCodesEventV1, and refreshes the
 * list. getView redraws each row from the shared item list, the tab tag, the activate-control flag
 * and the job, and routes checkbox taps back into those selection methods. The rule checks for
 * LURS, change of flag and CSH/INT only post dialog events and never undo a selection.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.SelectAllToDoCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogAddScopesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogInformationForCodesCSHAndINTEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogInformationForLURSEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSelectedChangeOfFlagCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSurveyCodesDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.UpdateListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;

public class SurveyCodesAdapterV1 extends BaseAdapter {

    //region Attributes
    private List<RefSurveyCodeV1> mItems;
    /**
     * Holds one of the TAG_ constants and selects the tab behaviour. TO_DO is the only tab where
     * isAllSelected can be true. SURVEYS hides section headers. CERTIFICATES and SURVEYS also
     * apply the periodical range check to rows.
     */
    private int mTags;
    private Context mContext;
    /**
     * Is read only in getView, where it is combined with the tab so that it never applies in the
     * TO_DO tab.
     */
    private boolean isActivateControl;
    /**
     * The job passed to the overdue, range and flag checks; the change-of-flag rule compares its
     * initial and current ship flag ids.
     */
    private JobV1 mJob;

    /**
     * Obtained once in the constructor from the context's layout inflater service and reused for
     * every new row.
     */
    private LayoutInflater inflater;

    /**
     * Tab identifiers stored in mTags. The code compares them only for equality, so the numbers
     * themselves carry no order.
     */
    public static final int TAG_TO_DO = 0;
    public static final int TAG_CERTIFICATES = 1;
    public static final int TAG_SURVEYS = 2;
    //endregion

    //region Constructor

    public SurveyCodesAdapterV1(Context context, List<RefSurveyCodeV1> listSurveyCode, int tag, boolean isActivateControl, JobV1 job) {
        // The list is kept by reference rather than copied, so items and their selected flags are
        // shared with whoever supplied them.
        this.mItems = listSurveyCode;
        this.mTags = tag;
        this.mContext = context;
        this.mJob = job;
        this.isActivateControl = isActivateControl;
        inflater = (LayoutInflater) this.mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }
    //endregion

    //region Public Methods

    public void setListSurveyCodes(List<RefSurveyCodeV1> list, int tag) {
        // Swaps both the list and the tab together, because isAllSelected reads both. The
        // select-all event is posted after the refresh so that it reflects the new list.
        this.mItems = list;
        this.mTags = tag;
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
        notifyDataSetChanged();
        EventBus.getDefault().post(new SelectAllToDoCodesEventV1(isAllSelected()));
    }

    /**
     * Only stores the flag and does not refresh, so rows show the new state the next time getView
     * runs.
     */
    public void activateControlIsModified(boolean isActivateControl){
        this.isActivateControl = isActivateControl;
    }

    /**
     * Marks and persists the code before notifying, so listeners and the redraw already see it
     * selected. The rule checks run last against the updated list.
     */
    public void addSelectedCodeToSelections(RefSurveyCodeV1 codeV1) {
        codeV1.getSurveyCode().setSelected(true);
        DBSurveyCodesManagerV1.getInstance().updateSurveyCode(codeV1.getSurveyCode());
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
        notifyDataSetChanged();
        EventBus.getDefault().post(new SelectAllToDoCodesEventV1(isAllSelected()));
        isSurveyCodesLURSSelected(codeV1);
        isSurveyCodeWithTypeChangeOfFlagSelected(codeV1);
        // The CSH/INT check only runs when the picked code is one of the pair, and passing false
        // lets it post the dialog once both are selected.
        if (codeV1.getUseCode().equals("CSH") || codeV1.getUseCode().equals("INT")) {
            isSurveyCodesCSHAndINTSelected(false);
        }
    }

    //region Uncheck Codes Survey
    public void removeCodeFromSelection(RefSurveyCodeV1 codeV1) {
        // Mirrors addSelectedCodeToSelections but runs none of the rule checks, since those only
        // react to codes being selected.
        codeV1.getSurveyCode().setSelected(false);
        DBSurveyCodesManagerV1.getInstance().updateSurveyCode(codeV1.getSurveyCode());
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
        notifyDataSetChanged();
        EventBus.getDefault().post(new SelectAllToDoCodesEventV1(isAllSelected()));
    }
    //endregion

    //region getCount Codes

    public int getCountAllRefSurveyCodesSelected() {
        // Counts selected items in the current list, whether or not they are qualified or
        // disabled.
        return CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return object.getSurveyCode().getSelected();
            }
        }).size();
    }

    /**
     * Excludes selected codes so that a disabled code that is already selected is counted by the
     * selected count and not here.
     */
    public int getCountAllRefSurveyCodesDisabled() {
        return CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return object.isDisabled() && !object.getSurveyCode().getSelected();
            }
        }).size();
    }

    /**
     * Counts items whose survey code is not group qualified, whether selected or not.
     */
    public int getCountAllNoQualified() {
        return CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return !object.getSurveyCode().getGroupQualified();
            }
        }).size();
    }

    public boolean isAllSelected() {
        // A disabled or unqualified row cannot be checked here, so those rows count as done. For
        // example, 10 items with 6 selected, 2 unqualified and unselected, and 2 disabled and
        // unselected give 6+2+2 = 10, which is true in the TO_DO tab. Any other tab always yields
        // false.
        return mTags == TAG_TO_DO && (getCountAllRefSurveyCodesSelected() + getCountAllNoQualified() + getCountAllRefSurveyCodesDisabled() == getCount());
    }
    //endregion

    //region   Logic Allert
    //? LURS selected while overdue periodical codes are still unselected
    public void isSurveyCodesLURSSelected(RefSurveyCodeV1 codeV1) {
        // Collects periodical codes that are applicable, qualified, still unselected and overdue
        // for the job. This runs for every selected code, but the result is used only when the
        // code is LURS.
        Collection<RefSurveyCodeV1> list = CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return object.getType().equals("Periodical") && object.getApplicable() && object.getSurveyCode().getGroupQualified() && !object.getSurveyCode().getSelected() && SurveyCodesManagerV1.getInstance().isOverdueSurveyCode(object, mJob);
            }
        });
        // The dialog needs both conditions: at least one such pending overdue code, and the
        // just-selected code being LURS.
        if (list.size() != 0 && codeV1.getUseCode().equals("LURS")) {
            EventBus.getDefault().post(new ShowDialogInformationForLURSEventV1());
        }
    }

    //? Change of flag and initial flag == current flag all survey code with Type = "Change of flag"
    public void isSurveyCodeWithTypeChangeOfFlagSelected(RefSurveyCodeV1 codeV1) {
        // A null code means bulk mode after check-all. It then looks for any selected, applicable
        // change-of-flag code and posts the event without a use code.
        if (codeV1 == null) {
            Collection<RefSurveyCodeV1> list = CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
                @Override
                public boolean evaluate(RefSurveyCodeV1 object) {
                    return object.getType().equals("Change of flag") && object.getApplicable() && object.getSurveyCode().getSelected();
                }
            });
            // The alert fires only while the ship's initial flag id equals its current flag id,
            // meaning no flag change is recorded on the job.
            if (list.size() != 0 && mJob.getShipInitialFlagId().equals(mJob.getShipCurrentFlagId())) {
                EventBus.getDefault().post(new ShowDialogSelectedChangeOfFlagCodesEventV1(null));
            }
        } else if (!codeV1.getUseCode().equals("LURS")) {
            if (codeV1.getType().equals("Change of flag") && mJob.getShipInitialFlagId().equals(mJob.getShipCurrentFlagId())) {
                EventBus.getDefault().post(new ShowDialogSelectedChangeOfFlagCodesEventV1(codeV1.getUseCode()));
            }
        }
    }

    //? CSH and INT both selected
    public boolean isSurveyCodesCSHAndINTSelected(final boolean isIgnoreAlert) {
        // Gathers the selected codes whose use code is CSH or INT.
        Collection<RefSurveyCodeV1> list = CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return (object.getUseCode().equals("CSH") && object.getSurveyCode().getSelected()) || (object.getUseCode().equals("INT") && object.getSurveyCode().getSelected());
            }
        });
        // Exactly two selected matches counts as the pair being selected, for example one CSH and
        // one INT. The return value is the same whether or not the alert is suppressed.
        if (list.size() == 2) {
            if (!isIgnoreAlert) {
                EventBus.getDefault().post(new ShowDialogInformationForCodesCSHAndINTEventV1());
            }
            return true;
        }
        return false;
    }

    public void uncheckSurveyCodesCshInt() {
        // Copies the matches into a new list, then clears and persists each CSH and INT code one
        // at a time, whether or not the row is disabled.
        List<RefSurveyCodeV1> list = new ArrayList<>();
        list.addAll(CollectionUtils.select(mItems, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 object) {
                return object.getUseCode().equals("CSH") || object.getUseCode().equals("INT");
            }
        }));

        for (RefSurveyCodeV1 code : list) {
            code.getSurveyCode().setSelected(false);
            DBSurveyCodesManagerV1.getInstance().updateSurveyCode(code.getSurveyCode());
        }
        // The select-all event is sent as false without recomputing, because at least one code was
        // just unselected.
        EventBus.getDefault().post(new SelectAllToDoCodesEventV1(false));
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
        notifyDataSetChanged();
    }

    //endregion

    //region Check All Survey Codes
    public void checkedAllItems() {
        // Takes the CSH/INT state before selecting anything, with the alert suppressed. This way
        // the dialog at the end appears only if check-all is what newly made both selected.
        boolean isSelectedCshInt = isSurveyCodesCSHAndINTSelected(true);
        List<SurveyCodeV1> list = new ArrayList<>();
        for (RefSurveyCodeV1 code : mItems) {
            // Only qualified, non-disabled codes are selected, and they are persisted in one batch
            // call.
            if (code.getSurveyCode().getGroupQualified() && !code.isDisabled()) {
                code.getSurveyCode().setSelected(true);
                list.add(code.getSurveyCode());
            }
        }
        DBSurveyCodesManagerV1.getInstance().updateSurveyCodes(list);
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
        notifyDataSetChanged();
        // Guards against a list where every item is disabled. For example, 3 disabled, unselected
        // items give isAllSelected true (0+0+3 = 3), but 3 equals getCount, so no select-all event
        // is sent. Nothing is posted when the check fails.
        if (isAllSelected() && getCountAllRefSurveyCodesDisabled() != getCount()) {
            EventBus.getDefault().post(new SelectAllToDoCodesEventV1(true));
        }
        // Runs the change-of-flag rule in bulk mode with null, because many codes may have changed
        // at once.
        isSurveyCodeWithTypeChangeOfFlagSelected(null);
        if (!isSelectedCshInt) {
            isSurveyCodesCSHAndINTSelected(false);
        }
    }

    public void unCheckedAllItems() {
        List<SurveyCodeV1> list = new ArrayList<>();
        for (RefSurveyCodeV1 code : mItems) {
            // Clears every non-disabled code, including unqualified ones that were selected, while
            // disabled codes keep their state.
            if (!code.isDisabled()) {
                code.getSurveyCode().setSelected(false);
                list.add(code.getSurveyCode());
            }
        }
        // Events are posted only when at least one code changed, but the list is refreshed either
        // way.
        if (list.size() != 0) {
            DBSurveyCodesManagerV1.getInstance().updateSurveyCodes(list);
            EventBus.getDefault().post(new UpdateListMySelectionEventV1());
            EventBus.getDefault().post(new SelectAllToDoCodesEventV1(false));
        }
        notifyDataSetChanged();
    }

    //endregion

    //endregion

    //region Override
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RefSurveyCodeV1 getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Reuses a recycled row and its holder from the view tag when available, and inflates and
        // binds a new row otherwise.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_survey_codes_v1, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RefSurveyCodeV1 item = getItem(position);

        if (mTags == TAG_SURVEYS) {
            viewHolder.mSectionHeader.setVisibility(View.GONE);
        } else {
            // Shows a header on the first row and wherever the certificate part's use code differs
            // from the previous row. For example, parts A, A, B put headers on rows 0 and 2, so
            // the items must arrive grouped by certificate part.
            if (position == 0 || !item.getRefCertificatePart().getUseCode().equals(getItem(position - 1).getRefCertificatePart().getUseCode())) {
                viewHolder.mSectionHeader.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSectionHeader.setVisibility(View.GONE);
            }
        }

        // The text is set even when the header is hidden, so a recycled row never shows a stale
        // header.
        viewHolder.mSectionHeader.setText(item.getRefCertificatePart().getUseCode());

        // The order matters. The qualification styling comes first, the range check may then
        // override it and write the disabled flag, and the activate-control step may re-enable the
        // row. The scope badge code further down reads the checkbox's enabled state that these
        // steps leave behind.
        disableRowViewForNonQualified(viewHolder, item);
        //disable rows for applicable surveyCodesV1
        if (mTags == TAG_SURVEYS || mTags == TAG_CERTIFICATES) {
            disableRowViewForApplicableSurveyCode(viewHolder, item, mJob);
        }

        // Activate control is ignored in the TO_DO tab by passing false there.
        enableSelectionOfSurveyCodeForActivateControl(viewHolder, item, isActivateControl && mTags != TAG_TO_DO, mJob);

        // Selected rows get a pink background and unselected rows a white one, set on every bind
        // so recycled rows do not keep the old colour.
        if (item.getSurveyCode().getSelected()) {
            viewHolder.mLayoutRow.setBackgroundResource(R.color.pink_lighter);
        } else {
            viewHolder.mLayoutRow.setBackgroundResource(R.color.white);
        }

        // The listener is replaced on every bind so a recycled checkbox acts on the item of its
        // current position.
        viewHolder.mCheckBox.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                // Ignores changes while the checkbox is not shown on screen, so only a visible
                // checkbox updates the selection.
                if (viewHolder.mCheckBox.isShown()) {
                    if (isChecked) {
                        addSelectedCodeToSelections(item);
                    } else {
                        removeCodeFromSelection(item);
                    }
                }
            }
        });

        viewHolder.mLayoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends row taps through the checkbox so that both paths reach the same listener.
                viewHolder.mCheckBox.performClick();
            }
        });

        viewHolder.mButtonScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogAddScopesEventV1(item));
            }
        });

        viewHolder.mButtonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogSurveyCodesDetailsEventV1(item));
            }
        });

        // The checkbox state is applied after the listener is attached and is driven by the stored
        // selected flag.
        if (item.getSurveyCode().getSelected()) {
            viewHolder.mCheckBox.setChecked(true, false);
            viewHolder.mLayoutRow.setSelected(true);

        } else {
            viewHolder.mLayoutRow.setSelected(false);
            viewHolder.mCheckBox.setChecked(false, false);
        }

        viewHolder.mLabelCode.setText(item.getUseCode());


        // Scope controls appear only for Occasional codes that have scopable survey codes, and
        // stay hidden but take up space for every other code.
        if (item.getType().equals("Occasional")) {
            if (!SurveyCodesManagerV1.getInstance().getListSurveyCodeScopableForOcasionalType(item).isEmpty()) {
                // The badge shows how many use codes the selected scope resolves to, or 0 when no
                // scope is stored.
                if (item.getSurveyCode().getSelectedScope() != null && !item.getSurveyCode().getSelectedScope().isEmpty()) {
                    viewHolder.mBadgeScope.setText(String.valueOf(SurveyCodesManagerV1.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(item.getSurveyCode().getSelectedScope()).size()));

                    // The scope button works only on an enabled checkbox whose code is selected;
                    // otherwise it is dimmed to half opacity.
                    if (viewHolder.mCheckBox.isEnabled() && item.getSurveyCode().getSelected()) {
                        viewHolder.mBadgeScope.setSelected(true);
                        viewHolder.mButtonScope.setEnabled(true);
                        viewHolder.mButtonScope.setAlpha(1f);
                    } else {
                        viewHolder.mBadgeScope.setSelected(false);
                        viewHolder.mButtonScope.setEnabled(false);
                        viewHolder.mButtonScope.setAlpha(0.5f);
                    }
                } else {
                    viewHolder.mBadgeScope.setText(String.valueOf(0));
                    viewHolder.mBadgeScope.setSelected(false);
                    if (viewHolder.mCheckBox.isEnabled() && item.getSurveyCode().getSelected()) {
                        viewHolder.mButtonScope.setEnabled(true);
                        viewHolder.mButtonScope.setAlpha(1f);
                    } else {
                        viewHolder.mButtonScope.setEnabled(false);
                        viewHolder.mButtonScope.setAlpha(0.5f);
                    }
                }
                viewHolder.mButtonScope.setVisibility(View.VISIBLE);
                viewHolder.mBadgeScope.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mButtonScope.setVisibility(View.INVISIBLE);
                viewHolder.mBadgeScope.setVisibility(View.INVISIBLE);
            }

        } else {
            viewHolder.mButtonScope.setVisibility(View.INVISIBLE);
            viewHolder.mBadgeScope.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    //endregion

    //region Private methods

    private void disableRowViewForNonQualified(ViewHolder viewHolder, RefSurveyCodeV1 codeV1) {

        // An unqualified code gets the not-qualified icon instead of an overdue icon.
        if (!codeV1.getSurveyCode().getGroupQualified()) {

            viewHolder.mOverdueIcon.setVisibility(View.VISIBLE);
            viewHolder.mOverdueIcon.setImageResource(R.drawable.ic_suveyorsnotqualified);

            // An unqualified code stays usable only if it is already selected, so that it can
            // still be unchecked. Otherwise the whole row is disabled and dimmed.
            if(!codeV1.getSurveyCode().getSelected()){
                viewHolder.mCheckBox.setEnabled(false);
                viewHolder.mLayoutRow.setEnabled(false);
                viewHolder.mCheckBox.setAlpha(0.5f);
                viewHolder.mLabelCode.setAlpha(0.5f);
                viewHolder.mButtonScope.setEnabled(false);
                viewHolder.mButtonScope.setAlpha(0.5f);
                viewHolder.mBadgeScope.setEnabled(false);
                viewHolder.mBadgeScope.setSelected(false);
            } else {
                viewHolder.mCheckBox.setEnabled(true);
                viewHolder.mLayoutRow.setEnabled(true);
                viewHolder.mCheckBox.setAlpha(1f);
                viewHolder.mLabelCode.setAlpha(1f);
                viewHolder.mButtonScope.setEnabled(true);
                viewHolder.mButtonScope.setAlpha(1f);
                viewHolder.mBadgeScope.setEnabled(true);
                viewHolder.mBadgeScope.setSelected(true);
            }
        } else {
            // A periodical code shows whatever icon the manager returns, and -1 means no icon.
            if (codeV1.getType().equals("Periodical")) {
                viewHolder.mOverdueIcon.setVisibility(View.VISIBLE);

                // The same lookup is repeated per type because each type treats the returned icon
                // differently.
                int resId = SurveyCodesManagerV1.getInstance().getOverdueIcon(codeV1, mJob);
                if (resId != -1) {
                    viewHolder.mOverdueIcon.setImageResource(resId);
                } else {
                    viewHolder.mOverdueIcon.setVisibility(View.INVISIBLE);
                }

            } else if (codeV1.getType().equals("Continuous")) {
                int resId = SurveyCodesManagerV1.getInstance().getOverdueIcon(codeV1, mJob);

                // Continuous and Occasional codes show only the two overdue drawables and hide any
                // other icon.
                if (resId != -1 && (resId == R.drawable.ic_overdue_one_month || resId == R.drawable.ic_overdue)) {
                    viewHolder.mOverdueIcon.setImageResource(resId);
                    viewHolder.mOverdueIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mOverdueIcon.setVisibility(View.INVISIBLE);
                }

            } else if (codeV1.getType().equals("Occasional")) {
                int resId = SurveyCodesManagerV1.getInstance().getOverdueIcon(codeV1, mJob);

                if (resId != -1 && (resId == R.drawable.ic_overdue_one_month || resId == R.drawable.ic_overdue)) {
                    viewHolder.mOverdueIcon.setImageResource(resId);
                    viewHolder.mOverdueIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mOverdueIcon.setVisibility(View.INVISIBLE);
                }

            } else {
                viewHolder.mOverdueIcon.setVisibility(View.INVISIBLE);
            }
            // Every qualified code starts enabled here, and the later steps in getView may still
            // disable it.
            viewHolder.mCheckBox.setEnabled(true);
            viewHolder.mLayoutRow.setEnabled(true);
            viewHolder.mCheckBox.setAlpha(1f);
            viewHolder.mLabelCode.setAlpha(1f);
            viewHolder.mButtonScope.setEnabled(true);
            viewHolder.mButtonScope.setAlpha(1f);
            viewHolder.mBadgeScope.setEnabled(true);
            viewHolder.mBadgeScope.setSelected(true);

        }

        //region No overdue icon for OSBC and OSK codes
        if (codeV1.getUseCode().equals("OSBC") || codeV1.getUseCode().equals("OSK")) {
            viewHolder.mOverdueIcon.setVisibility(View.INVISIBLE);
        }
        //endregion

    }

    private void disableRowViewForApplicableSurveyCode(ViewHolder viewHolder, RefSurveyCodeV1 codeV1, JobV1 job) {
        // Only qualified periodical codes are checked, so all other codes keep whatever disabled
        // flag they already had.
        if (codeV1.getType().equals("Periodical") && codeV1.getSurveyCode().getGroupQualified()) {
            if (SurveyCodesManagerV1.getInstance().isPeriodicalSurveyCodeNotInRange(codeV1, job)) {
                viewHolder.mCheckBox.setEnabled(false);
                viewHolder.mLayoutRow.setEnabled(false);
                viewHolder.mCheckBox.setAlpha(0.5f);
                viewHolder.mLabelCode.setAlpha(0.5f);
                viewHolder.mButtonScope.setEnabled(false);
                viewHolder.mButtonScope.setAlpha(0.5f);
                viewHolder.mBadgeScope.setEnabled(false);
                viewHolder.mBadgeScope.setSelected(false);

                // The disabled flag is written during row binding, and the count methods,
                // check-all and uncheck-all read the value last written here.
                codeV1.setDisabled(true);
            } else {
                viewHolder.mCheckBox.setEnabled(true);
                viewHolder.mLayoutRow.setEnabled(true);
                viewHolder.mCheckBox.setAlpha(1f);
                viewHolder.mLabelCode.setAlpha(1f);
                viewHolder.mButtonScope.setEnabled(true);
                viewHolder.mButtonScope.setAlpha(1f);
                viewHolder.mBadgeScope.setEnabled(true);
                viewHolder.mBadgeScope.setSelected(true);
                codeV1.setDisabled(false);
            }
        }
    }

    private void enableSelectionOfSurveyCodeForActivateControl(ViewHolder viewHolder, RefSurveyCodeV1 codeV1, boolean isActivateControl, JobV1 job) {
        // Acts only on qualified codes marked disabled that are out of range or not applicable.
        // With activate control on, the row is re-enabled; with it off, the row is disabled. Any
        // other code keeps the state set by the earlier steps.
        if (codeV1.isDisabled() && isActivateControl && codeV1.getSurveyCode().getGroupQualified() && (SurveyCodesManagerV1.getInstance().isPeriodicalSurveyCodeNotInRange(codeV1, job) || !codeV1.getApplicable())) {
            viewHolder.mCheckBox.setEnabled(true);
            viewHolder.mLayoutRow.setEnabled(true);
            viewHolder.mCheckBox.setAlpha(1f);
            viewHolder.mLabelCode.setAlpha(1f);
            viewHolder.mButtonScope.setEnabled(true);
            viewHolder.mButtonScope.setAlpha(1f);
            viewHolder.mBadgeScope.setEnabled(true);
            viewHolder.mBadgeScope.setSelected(true);
        } else if (codeV1.isDisabled() && !isActivateControl && codeV1.getSurveyCode().getGroupQualified() && (SurveyCodesManagerV1.getInstance().isPeriodicalSurveyCodeNotInRange(codeV1, job) || !codeV1.getApplicable())) {
            viewHolder.mCheckBox.setEnabled(false);
            viewHolder.mLayoutRow.setEnabled(false);
            viewHolder.mCheckBox.setAlpha(0.5f);
            viewHolder.mLabelCode.setAlpha(0.5f);
            viewHolder.mButtonScope.setEnabled(false);
            viewHolder.mButtonScope.setAlpha(0.5f);
            viewHolder.mBadgeScope.setEnabled(false);
            viewHolder.mBadgeScope.setSelected(false);
        }
    }

    //endregion

    //region class ViewHolder

    class ViewHolder {

        @Bind(R.id.ContentRow)
        RelativeLayout mLayoutRow;
        @Bind(R.id.textViewHeaderSection)
        TextView mSectionHeader;
        @Bind(R.id.textViewLabelCode)
        TextView mLabelCode;
        @Bind(R.id.scope_code)
        TextView mButtonScope;
        @Bind(R.id.textViewBadgeScope)
        TextView mBadgeScope;
        @Bind(R.id.details_code)
        TextView mButtonDetail;
        @Bind(R.id.imageViewOverdue)
        ImageView mOverdueIcon;
        @Bind(R.id.checkBox)
        AnimCheckBox mCheckBox;

        /**
         * Binding once per inflated row lets recycled rows reuse these field references from the
         * view tag.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    //endregion

}
