/*
 * Binds one checklist item onto a row view and turns taps on that row into changes to the item and
 * EventBus events. The constructor binds the views once, tints the to-be-reported icon and builds
 * the two tab strips; compile is then called for each item the row shows and resets, fills and
 * wires every view from that item's state. Tab and click handlers change the item's status,
 * mergeable status, done-in-job number or bookmark flag, then post ItemChangedEvent (plus
 * NotifyDataSetChangedEvent when children exist) so the rest of the app persists and redraws.
 * Display and permission rules are delegated to ItemBusinessRules, and compartment availability is
 * read from DBCompartmentManager for the job number stored at construction.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.utils.DrawableUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.ToolTipUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemAlphaNumericViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemCombinedViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemFixedLengthTableViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemVariableLengthTableViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemYesNoViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.dialog.DoneInPreviousJobDialog;
import com.obvatra.connectedsurveyor.job.checklist.dialog.NotaDialog;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;
import com.obvatra.connectedsurveyor.job.checklist.events.AccessItemDetailEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.AnnexClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.NotifyDataSetChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemHolder {

    private static final String LOG_TAG = "ItemHolder";
    /**
     * Job number given at construction; every ItemBusinessRules and DBCompartmentManager lookup in
     * this row is scoped to it.
     */
    private String mJobNumber;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.subtitle)
    TextView titleComplement;

    @Bind(R.id.to_be_reported)
    ImageView toBeReported;

    @Bind(R.id.has_annex)
    ImageView hasAnnex;

    @Bind(R.id.bookmark)
    ImageView bookmark;

    @Bind(R.id.see_detail_image)
    ImageView seeDetailImage;

    @Bind(R.id.see_detail)
    TextView seeDetail;

    @Bind(R.id.description)
    TextView description;

    @Bind(R.id.nota)
    TextView nota;

    @Bind(R.id.color_strip)
    View strip;

    @Bind(R.id.mergeable_container)
    View mergeableContainer;

    @Bind(R.id.mergeable_separator)
    View mergeableSeparator;

    @Bind(R.id.mergeable_status)
    CSTabLayout mergeableTabs;

    @Bind(R.id.item_result)
    CSTabLayout itemResult;

    @Bind(R.id.item_result_space)
    Space itemResultSpace;

    @Bind(R.id.remark)
    TextView remark;

    @Bind(R.id.remark_container)
    View remarkContainer;

    @Bind(R.id.annex)
    TextView annex;

    @Bind(R.id.done_in_job_container)
    View doneInJobContainer;

    @Bind(R.id.done_in_job)
    TextView doneInJob;

    @Bind(R.id.container)
    View container;

    @Bind(R.id.bottom_container)
    View bottomContainer;

    /**
     * ButterKnife.bind must run first, since every bound field is null until then and the icon
     * tint and tab setup below read them.
     */
    public ItemHolder(View itemView, final Activity activity, String jobNumber) {

        mJobNumber = jobNumber;

        ButterKnife.bind(this, itemView);

        Drawable toBeReportedDrawable = toBeReported.getDrawable();
        int iconColor;
        // API 23 added the theme-aware getColor overload; older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            iconColor = activity.getApplicationContext().getResources().getColor(R.color.blue_dark_bis, null);
        } else {
            iconColor = activity.getApplicationContext().getResources().getColor(R.color.blue_dark_bis);
        }

        toBeReported.setImageDrawable(DrawableUtils.changeColor(toBeReportedDrawable, iconColor));

        // Returning false leaves the long press unconsumed, so after the tooltip the normal click
        // on release can still reach the view.
        toBeReported.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToolTipUtils.showItemToolTip(activity, toBeReported, activity.getString(R.string.to_be_reported));
                return false;
            }
        });

        hasAnnex.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToolTipUtils.showItemToolTip(activity, hasAnnex, activity.getString(R.string.has_annex));
                return false;
            }
        });


        setupMergeableTabs(activity);

        setupStatusTabs(activity);
    }

    /**
     * Adds three tabs whose constructor strings "Previous", "Done" and "Not done" must stay equal
     * to the literals the mergeable listener in compile compares with getTag(); setText only sets
     * the localized label. Their order gives the indexes used elsewhere: 1 is Done (disabled for
     * compartment annexes) and 2 is Not done (selected when leaving NA).
     */
    private void setupMergeableTabs(Activity activity)  {

        TextTabItem previousTab = new TextTabItem(activity, "Previous", false, true, false);
        TextTabItem doneTab = new TextTabItem(activity, "Done", false, false, false);
        TextTabItem laterTab = new TextTabItem(activity, "Not done", false, false, true);

        previousTab.setText(activity.getString(R.string.previous));
        doneTab.setText(activity.getString(R.string.done));
        laterTab.setText(activity.getString(R.string.later));

        mergeableTabs.addTab(previousTab);
        mergeableTabs.addTab(doneTab);
        mergeableTabs.addTab(laterTab);
    }

    /**
     * Builds the result tabs at indexes 0, 1, 2 for "WR", "SR" and "NA"; the status listener maps
     * these tags to CONFORM, NOT_CONFORM and NON_APPLICABLE. compile removes and re-adds the NA
     * tab per item, so index 2 is only read after checking that three tabs exist.
     */
    private void setupStatusTabs(Activity activity)  {

        TextTabItem wrTab = new TextTabItem(activity, "WR", false, true, false);
        TextTabItem srTab = new TextTabItem(activity, "SR", false, false, false);
        TextTabItem naTab = new TextTabItem(activity, "NA", false, false, true);

        wrTab.setText(activity.getString(R.string.wr));
        srTab.setText(activity.getString(R.string.sr));
        naTab.setText(activity.getString(R.string.na));

        itemResult.addTab(wrTab);
        itemResult.addTab(srTab);
        itemResult.addTab(naTab);

    }

    /**
     * Shows the remark link only for NOT_CONFORM items that have no done-in-job number; every
     * other status hides it with INVISIBLE so the row keeps its space. The strip colour and tab
     * selections are then set by ItemBusinessRules, which receives both tab layouts. hasRemark is
     * passed on to that call and not used here.
     */
    private void selectAndDisplayViewForStatus(ItemStatus status, boolean hasRemark, Activity activity, boolean hasDoneInJob, String asmsId) {

        switch (status) {
            case NON_APPLICABLE:
                remark.setVisibility(View.INVISIBLE);
                break;
            case CONFORM:
                remark.setVisibility(View.INVISIBLE);
                break;
            case NOT_CONFORM:
                if (hasDoneInJob) {
                    remark.setVisibility(View.INVISIBLE);
                } else {
                    remark.setVisibility(View.VISIBLE);
                }
                break;
            case UNTICKED:
                remark.setVisibility(View.INVISIBLE);
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
        ItemBusinessRules.selectAndDisplayViewForStatus(status, hasRemark, activity, strip, itemResult, mergeableTabs, mJobNumber, asmsId);
    }

    /**
     * Rebuilds the whole row for one item, so each view must be set in both branches. The order
     * matters: reset, fill content, attach listeners, then apply enablement, visibility and
     * read-only rules last so they override what earlier steps turned on.
     */
    public void compile(final Activity activity, final ItemViewBean item, final ArrayList<ItemViewBean> items, final int position, boolean isOnLastLine) {

        // Listeners from an earlier call still capture that call's item; clearing them first keeps
        // the programmatic tab changes below from writing into the wrong item.
        mergeableTabs.setOnTabSelectedListener(null);

        mergeableTabs.setBeforeTabSelectedListener(null);

        // A compartment-annex item disables the Done tab further down; re-enabling it here keeps
        // that state from carrying over to the next item bound to this row.
        mergeableTabs.getTabs().get(1).setEnabled(true);

        itemResult.setOnTabSelectedListener(null);

        itemResult.setEnabled(true);

        mergeableTabs.setEnabled(true);

        // Items with a zero parent answer or flagged as an active child are shown and open their
        // detail on tap; any other item collapses to GONE.
        if (item.getParentAnswer() == 0 || item.isActiveChild()) {
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AccessItemDetailEvent(items, position));
                }
            });

            // Swallows clicks so they don't open the item detail
            bottomContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            container.setVisibility(View.GONE);
        }

        title.setText(item.getName());
        titleComplement.setText(ItemBusinessRules.getSurveyCodeStringForItemDetail(item, activity, true, mJobNumber));

        if (item.isToBeReported()) {
            toBeReported.setVisibility(View.VISIBLE);
        } else {
            toBeReported.setVisibility(View.INVISIBLE);
        }

        if (!ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())) {
            hasAnnex.setVisibility(View.VISIBLE);
        } else {
            hasAnnex.setVisibility(View.INVISIBLE);
        }

        // Only these five detail types have data to fill in, so only they show the
        // complete/to-complete hint; every other type clears the text and hides the icon.
        if (item instanceof ItemCombinedViewBean || item instanceof ItemVariableLengthTableViewBean
                || item instanceof ItemAlphaNumericViewBean || item instanceof ItemYesNoViewBean
                || item instanceof ItemFixedLengthTableViewBean ) {
            seeDetailImage.setVisibility(View.VISIBLE);
            if (isInfoComplete(item)) {
                seeDetailImage.setImageResource(R.drawable.ic_info_completed);
                seeDetail.setText(activity.getResources().getString(R.string.info_complete));
                seeDetail.setTextColor(activity.getResources().getColor(R.color.green_text));
            } else {
                seeDetailImage.setImageResource(R.drawable.ic_info_to_complete);
                seeDetail.setText(activity.getResources().getString(R.string.info_to_complete));
                seeDetail.setTextColor(activity.getResources().getColor(R.color.red_dark));
            }
        } else {
            seeDetail.setText(null);
            seeDetailImage.setVisibility(View.GONE);
        }

        // bookmark and unbookmark set the icon and install click handlers that call each other, so
        // only the current state needs picking here.
        if (item.isBookmarked()) {
            bookmark(activity, bookmark, item);
        } else {
            unbookmark(activity, bookmark, item);
        }

        // Keeps the NA tab in step with the item. Example: a row that last showed an NA-capable
        // item has 3 tabs; binding an item where isNa is false removes index 2 and shows the
        // spacer in its place. The reverse case re-creates the tab with the same tag and label.
        if (!item.isNa() && itemResult.getTabs().size() == 3) {
            itemResult.removeTab(2);
            itemResultSpace.setVisibility(View.VISIBLE);
        } else if (item.isNa() && itemResult.getTabs().size() == 2) {
            TextTabItem naTab = new TextTabItem(activity, "NA", false, false, true);
            naTab.setText(activity.getString(R.string.na));
            itemResult.addTab(naTab);
            itemResultSpace.setVisibility(View.GONE);
        }

        if (itemResult.getTabs().size() > 2) {
            itemResult.getTabs().get(2).setEnabled(true);
        }

        // Passing -1 before the status is applied, without firing the listener, so nothing from
        // the previous item stays selected when ItemBusinessRules sets the tabs for this one.
        itemResult.selectTabWithoutTriggeringListener(-1);

        // hasDoneInJob is only true for mergeable items that already carry a done-in-job number;
        // that is the one case where a NOT_CONFORM item keeps its remark link hidden.
        selectAndDisplayViewForStatus(item.getStatus(), item.getRemark() != null && !item.getRemark().isEmpty(), activity, item.getDoneInJob() != null && item.isMergeable(), item.getAsmsId());

        itemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {

                // Stays UNTICKED if the tag matches none of the three literals.
                ItemStatus status = ItemStatus.UNTICKED;

                if ("NA".equals(tab.getTag())) {
                    status = ItemStatus.NON_APPLICABLE;
                    // Choosing NA on a mergeable item drops any done-in-job number and resets the
                    // mergeable status to NONE. checkPreviousDoneInJob runs before the status is
                    // set, so it sees the old status on the item and the new one as its argument.
                    if (item.isMergeable()) {
                        item.setDoneInJob(null);
                        doneInJobContainer.setVisibility(View.GONE);
                        ItemBusinessRules.checkPreviousDoneInJob(item, MergeableStatus.NONE);
                        item.setMergeableStatus(MergeableStatus.NONE);
                    }
                } else if ("SR".equals(tab.getTag())) {
                    status = ItemStatus.NOT_CONFORM;
                    // Re-selects the SR and WR tabs without firing the listener again.
                    itemResult.selectTabWithoutTriggeringListener(1);
                } else if ("WR".equals(tab.getTag())) {
                    status = ItemStatus.CONFORM;
                    itemResult.selectTabWithoutTriggeringListener(0);
                }

                item.setStatus(status);

                EventBus.getDefault().post(new ItemChangedEvent(item));

                updateChildren(item);

                // SR comes after the ItemChangedEvent so the remark flow opened by
                // RemarkClickedEvent starts from the saved NOT_CONFORM status.
                if ("SR".equals(tab.getTag())) {
                    EventBus.getDefault().post(new RemarkClickedEvent(item, false));
                }

                ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, true, mJobNumber, mergeableTabs);
            }

            @Override
            public void onTabUnselected(TabItem tab) {

                if ("NA".equals(tab.getTag())) {
                    // Leaving NA on a mergeable item whose mergeable status is NONE or LATER moves
                    // it to the Not done tab (index 2) and records LATER.
                    if (item.isMergeable() && (item.getMergeableStatus() == MergeableStatus.NONE || item.getMergeableStatus() == MergeableStatus.LATER)) {
                        mergeableTabs.selectTabWithoutTriggeringListener(2);
                        item.setMergeableStatus(MergeableStatus.LATER);
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                    }
                }

                // A selected position of -1 means the user cleared the result rather than
                // switching to another tab; only then does the status go back to UNTICKED.
                if (itemResult.getSelectedTabPosition() == -1) {
                    item.setStatus(ItemStatus.UNTICKED);
                    EventBus.getDefault().post(new ItemChangedEvent(item));
                    updateChildren(item);
                }

                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                }
            }

            @Override
            public void onTabReselected(TabItem tab) {

                if ("NA".equals(tab.getTag())) {
                    if (item.isMergeable() && (item.getMergeableStatus() == MergeableStatus.NONE || item.getMergeableStatus() == MergeableStatus.LATER)) {
                        mergeableTabs.selectTabWithoutTriggeringListener(2);
                        item.setMergeableStatus(MergeableStatus.LATER);
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                    }
                }

                // Tapping the selected tab again clears the result, except for the specific ISM100
                // children, which keep their status.
                if (!item.isSpecificChildOfISM100()) {
                    item.setStatus(ItemStatus.UNTICKED);

                    EventBus.getDefault().post(new ItemChangedEvent(item));

                    updateChildren(item);
                }

                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                }
            }
        });

        String descriptionText = item.getDescription();
        String descriptionWithSeeDetail;
        // Cuts long descriptions to the length in the integer resource and appends "..." and the
        // see-detail label. Example: with a limit of 100, a 150-character description shows its
        // first 100 characters followed by the suffix; a 100-character one is shown whole. The
        // result is parsed as HTML.
        if (descriptionText.length() > activity.getResources().getInteger(R.integer.length_desc_checklist_item_general_tabs)) {
            descriptionWithSeeDetail = descriptionText.substring(0, activity.getResources().getInteger(R.integer.length_desc_checklist_item_general_tabs));
            descriptionWithSeeDetail += "..." + activity.getApplicationContext().getString(R.string.see_detail);
        } else {
            descriptionWithSeeDetail = descriptionText;
        }
        description.setText(Html.fromHtml(descriptionWithSeeDetail));

        // Without a note the view is collapsed by setting its height to 0, not by changing
        // visibility.
        if (item.getNota() != null) {
            nota.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            nota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftKyeboard(activity, nota);
                    new NotaDialog(activity, item.getNota()).show();
                }
            });
        } else {
            nota.getLayoutParams().height = 0;
        }

        // Alpha and the remark click handler are restored on every bind because the read-only
        // branch at the end dims the link and removes the handler.
        remark.setAlpha(1f);

        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(activity, remark);
                EventBus.getDefault().post(new RemarkClickedEvent(item, false));
            }
        });

        annex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(activity, annex);
                EventBus.getDefault().post(new AnnexClickedEvent(item, item.getAnnexType()));
            }
        });

        if (ItemBusinessRules.isAnnexActive(item.getAnnexType())) {
            annex.setVisibility(View.VISIBLE);
        } else {
            annex.setVisibility(View.INVISIBLE);
        }

        // Re-enabled and reset here because the non-editable annex branch below and the read-only
        // rule disable them for particular items.
        itemResult.setEnabled(true);
        doneInJobContainer.setVisibility(View.GONE);
        if (item.isMergeable()) {
            if (item.getDoneInJob() != null) {
                doneInJobContainer.setVisibility(View.VISIBLE);
                doneInJob.setText(item.getDoneInJob());
            }

            ItemBusinessRules.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);

            // The mergeable tabs can only be edited for items whose annex is null/boiler or
            // active; any other annex type disables both tab layouts and shows an information
            // dialog on click instead.
            if (ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType()) || ItemBusinessRules.isAnnexActive(item.getAnnexType())) {
                // Runs before a mergeable tab changes; returning false cancels the change and
                // tells the user why via the compartments-not-done dialog.
                mergeableTabs.setBeforeTabSelectedListener(new CSTabLayout.BeforeTabSelectedListener() {
                    @Override
                    public boolean canChangeSelectedTab(TabItem tab) {
                        if (!ItemBusinessRules.canUpdateMergeableStatus(item, mJobNumber, tab.getTag())) {
                            new InformationDialog(activity, R.string.info_compartments_not_done, activity.getString(R.string.info_compartments_not_done_title)).show();
                            return false;
                        }
                        return true;
                    }
                });

                mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabItem tab) {
                        // The dialog returns its answer asynchronously, so the mergeable status is
                        // captured now. A null job number restores that earlier status; any other
                        // value is stored on the item and becomes PREVIOUS.
                        if ("Previous".equals(tab.getTag())) {
                            final MergeableStatus statusBeforeChange = item.getMergeableStatus();
                            new DoneInPreviousJobDialog(activity, new DoneInPreviousJobDialog.DoneInPreviousJobListener() {
                                @Override
                                public void doneInPreviousJob(String jobNumber) {
                                    if (jobNumber == null) {
                                        afterSelect(statusBeforeChange);
                                    } else {
                                        item.setDoneInJob(jobNumber);
                                        afterSelect(MergeableStatus.PREVIOUS);
                                    }
                                }
                            }, mJobNumber).show();
                        } else if ("Done".equals(tab.getTag())) {
                            item.setDoneInJob(null);
                            afterSelect(MergeableStatus.DONE);
                        } else if ("Not done".equals(tab.getTag())) {
                            item.setDoneInJob(null);
                            afterSelect(MergeableStatus.LATER);
                        } else {
                            item.setDoneInJob(null);
                            afterSelect(MergeableStatus.NONE);
                        }
                    }

                    // Shared ending for every mergeable choice: checkPreviousDoneInJob sees the
                    // old status on the item and the new one as argument, then the status is
                    // saved, both tab layouts refreshed and the change posted.
                    private void afterSelect(MergeableStatus status) {
                        ItemBusinessRules.checkPreviousDoneInJob(item, status);
                        item.setMergeableStatus(status);
                        ItemBusinessRules.displayViewForMergeableStatus(status, mergeableTabs, itemResult, false);
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                    }

                    @Override
                    public void onTabUnselected(TabItem tab) {
                        // Only an unselect that leaves no tab selected resets the mergeable status
                        // to NONE; switching directly to another tab is handled by onTabSelected.
                        if (mergeableTabs.getSelectedTabPosition() == -1) {
                            ItemBusinessRules.checkPreviousDoneInJob(item, MergeableStatus.NONE);
                            item.setMergeableStatus(MergeableStatus.NONE);
                            EventBus.getDefault().post(new ItemChangedEvent(item));
                        }
                    }

                    @Override
                    public void onTabReselected(TabItem tab) {
                    }
                });


                // Compartment annexes cannot be marked Done from the list, so tab 1 is disabled.
                if (ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
                    mergeableTabs.getTabs().get(1).setEnabled(false);
                }
            } else {
                mergeableTabs.setEnabled(false);
                mergeableTabs.setOnTabSelectedListener(null);
                mergeableTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InformationDialog(activity, R.string.info_annex_not_available_in_app).show();
                    }
                });

                itemResult.setEnabled(false);
                itemResult.setOnTabSelectedListener(null);
                itemResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InformationDialog(activity, R.string.info_annex_not_available_in_app).show();
                    }
                });
            }

            mergeableContainer.setVisibility(View.VISIBLE);
            mergeableSeparator.setVisibility(View.VISIBLE);
        } else {
            mergeableContainer.setVisibility(View.GONE);
            mergeableSeparator.setVisibility(View.GONE);
        }

        // Skipped when the annex branch above disabled the result tabs. WR and SR are locked for
        // items marked done in a previous job, and each is also locked for its own ISM100 child
        // case.
        if (itemResult.isEnabled()) {
            itemResult.getTabs().get(0).setEnabled(!item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatus.PREVIOUS);

            itemResult.getTabs().get(1).setEnabled(!ItemBusinessRules.isIsm100ChildType2WithYesNo(item) && item.getMergeableStatus() != MergeableStatus.PREVIOUS);

            if (itemResult.getTabs().size() > 2) {
                // NA is also locked when a mergeable item with an active annex already has
                // compartments done in a previous job for this job and item.
                boolean doneJobConditions = item.isMergeable()
                        && ItemBusinessRules.isAnnexActive(item.getAnnexType())
                        && !DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty();

                itemResult.getTabs().get(2).setEnabled(!item.isSpecificChildOfISM100() && !doneJobConditions);
            }
        }

        // A detail item that is still unticked and has no data yet hides its result tabs, so it
        // has to be filled in before it can be rated.
        if (isInstanceOfViewBean(item) && (!isInfoComplete(item) && item.getStatus() == ItemStatus.UNTICKED)) {
            itemResult.setVisibility(View.GONE);
        } else {
            // The item named ISM100 never shows result or mergeable tabs; its answer is shown on
            // the colour strip instead.
            if (item.getName().equals("ISM100")) {
                mergeableContainer.setVisibility(View.GONE);
                mergeableSeparator.setVisibility(View.GONE);
                itemResult.setVisibility(View.GONE);
                ItemBusinessRules.displayViewForIsm100Answer(strip, activity, item);
            } else {
                itemResult.setVisibility(View.VISIBLE);
            }
        }

        // The separator is dropped only when neither remark nor annex link nor result tabs are
        // shown, so it never sits above an empty area.
        if (remark.getVisibility() == View.VISIBLE || annex.getVisibility() == View.VISIBLE) {
            remarkContainer.setVisibility(View.VISIBLE);

        } else {
            remarkContainer.setVisibility(View.GONE);
            if (itemResult.getVisibility() == View.GONE) {
                mergeableSeparator.setVisibility(View.GONE);
            }
        }

        // The ISM100 yes/no item whose selected proposition is anything other than 1 gets the
        // large bottom margin, like the last row of the list.
        if (isOnLastLine
                || (item.getName().equals("ISM100")
                && item instanceof ItemYesNoViewBean
                && (((ItemYesNoViewBean) item).getSelectedProposition() != 1))) {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        } else {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_1);
        }

        // With all four bottom sections GONE the bottom container is hidden and the colour strip
        // is aligned to the spacer instead. The old ALIGN_BOTTOM rule is removed before the new
        // one is added, then the params are set again so the change is applied.
        if (remarkContainer.getVisibility() == View.GONE
                && itemResult.getVisibility() == View.GONE
                && doneInJobContainer.getVisibility() == View.GONE
                && mergeableContainer.getVisibility() == View.GONE) {
            bottomContainer.setVisibility(View.GONE);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) strip.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.bottom_container_space);
            strip.setLayoutParams(layoutParams);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) strip.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.bottom_container);
            strip.setLayoutParams(layoutParams);
        }

        // For compartment annexes, NA stays available only while no compartment is selected in
        // this job (mergeable items: selected-and-done) and none was done in a previous job. These
        // lines apply only when the NA tab (index 2) is present.
        if (itemResult.getTabs().size() > 2 && !item.isMergeable() && ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
            itemResult.getTabs().get(2).setEnabled(
                    DBCompartmentManager.getInstance().getSelectedInJobCompartments(mJobNumber, item.getAsmsId()).isEmpty()
                    && DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
        }

        if (itemResult.getTabs().size() > 2 && item.isMergeable() && ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
            itemResult.getTabs().get(2).setEnabled(
                    DBCompartmentManager.getInstance().getSelectedInJobAndDoneCompartments(mJobNumber, item.getAsmsId()).isEmpty()
                    && DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
        }

        // Run once more without a user action so the mergeable tabs reflect the survey code's
        // state after every rule above.
        ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);

        // Applied last so it overrides every earlier enable call and the remark listener; the
        // remark link stays visible but dimmed and inert.
        if (item.isReadOnly()) {
            itemResult.setEnabled(false);
            mergeableTabs.setEnabled(false);
            remark.setOnClickListener(null);
            remark.setAlpha(0.5f);
        }
    }

    /**
     * Lists the same five detail types as the check in compile, and is used to decide whether
     * result tabs wait for detail data.
     */
    private boolean isInstanceOfViewBean(ItemViewBean item) {
        return item instanceof ItemCombinedViewBean || item instanceof ItemVariableLengthTableViewBean
                || item instanceof ItemAlphaNumericViewBean || item instanceof ItemYesNoViewBean
                || item instanceof ItemFixedLengthTableViewBean;
    }

    /**
     * Items without children post nothing; otherwise the children are updated and the whole list
     * is told to redraw, since their rows depend on this item's status.
     */
    private void updateChildren(ItemViewBean item) {
        if (!item.getChildren().isEmpty()) {
            ItemBusinessRules.updateChildren(item, true);
            EventBus.getDefault().post(new NotifyDataSetChangedEvent());
        }
    }

    /**
     * Type-specific completeness test. Yes/no needs a nonzero selected proposition; alphanumeric
     * needs a non-empty result; combined needs both. Tables count as complete once any cell is
     * filled, and every other type is reported as incomplete.
     */
    private boolean isInfoComplete(ItemViewBean item) {

        if (item instanceof ItemYesNoViewBean) {
            return ((ItemYesNoViewBean) item).getSelectedProposition() != 0;
        }

        if (item instanceof ItemAlphaNumericViewBean) {
            return (((ItemAlphaNumericViewBean) item).getResult() != null && ((ItemAlphaNumericViewBean) item).getResult().length() > 0);
        }

        if (item instanceof ItemCombinedViewBean) {
            return (((ItemCombinedViewBean) item).getResult() != null && ((ItemCombinedViewBean) item).getResult().length() > 0 && ((ItemCombinedViewBean) item).getSelectedProposition() != 0);
        }

        if (item instanceof ItemFixedLengthTableViewBean) {
            return isTableComplete(((ItemFixedLengthTableViewBean) item).getValues());
        }

        if (item instanceof ItemVariableLengthTableViewBean) {
            return isTableComplete(((ItemVariableLengthTableViewBean) item).getResult());
        }

        return false;
    }

    /**
     * Returns true at the first non-null, non-empty cell. Example: [["", null], ["", "3"]] is
     * complete because of "3"; an empty table or one with only blank cells returns false.
     */
    private boolean isTableComplete(List<List<String>> result) {

        for (List<String> tableRow : result) {
            for (String tableColumn : tableRow) {
                if (tableColumn != null && !tableColumn.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returning true from the long click consumes it, so showing the tooltip does not also toggle
     * the bookmark when the finger lifts.
     */
    private void bookmark(final Activity activity, final ImageView imageView, final ItemViewBean item) {
        imageView.setImageResource(R.drawable.ic_bookmarked);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToolTipUtils.showItemToolTip(activity, imageView, activity.getString(R.string.bookmarked));
                return true;
            }
        });
        // Clearing the flag, swapping the icon and handlers via unbookmark and posting the change
        // keep the view and item in step without rebinding the row.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(activity, imageView);
                item.setBookmarked(false);
                unbookmark(activity, imageView, item);
                EventBus.getDefault().post(new ItemChangedEvent(item));
            }
        });
    }

    /**
     * Mirror of bookmark: its click sets the flag, calls bookmark to swap icon and handlers back,
     * and posts the change.
     */
    private void unbookmark(final Activity activity, final ImageView imageView, final ItemViewBean item) {
        imageView.setImageResource(R.drawable.ic_unbookmarked);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToolTipUtils.showItemToolTip(activity, imageView, activity.getString(R.string.unbookmarked));
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(activity, imageView);
                item.setBookmarked(true);
                bookmark(activity, imageView, item);
                EventBus.getDefault().post(new ItemChangedEvent(item));
            }
        });
    }
}
