/*
 * Shows one checklist item row from an ItemViewBeanV1 and turns taps on that row into changes to
 * the bean plus EventBus events. The constructor binds the views, tints the to-be-reported icon,
 * adds tooltips and builds both tab rows once. compile is then called with an item: it first
 * clears listeners and re-enables tabs so that settings from an earlier compile on the same holder
 * do not carry over, then applies the item's state. Selecting a result tab (WR, SR, NA) sets the
 * item status; selecting a mergeable tab (Previous, Done, Not done) sets the mergeable status.
 * Each of these changes posts ItemChangedEventV1. ItemBusinessRulesV1 supplies the display and
 * status rules, and DBCompartmentManagerV1 compartment lists decide whether the NA tab is enabled.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.obvatra.connectedsurveyor.core.utils.DrawableUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.ToolTipUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCompartmentManagerV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemAlphaNumericViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemCombinedViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemFixedLengthTableViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemVariableLengthTableViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemYesNoViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.NotaDialogV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.AccessItemDetailEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.AnnexClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.NotifyDataSetChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.RemarkClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.InformationDialogV1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the bound views of one item row together with the job number that every business-rule and
 * compartment lookup needs.
 */
public class ItemHolderV1 {

    private final static String LOG_TAG = "ItemHolderV1";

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
    /**
     * Tabs in order Previous, Done, Not done (indexes 0, 1, 2); listeners compare the tab tags,
     * not the displayed text.
     */
    @Bind(R.id.mergeable_status)
    CSTabLayout mergeableTabs;
    /**
     * Tabs in order WR, SR and optionally NA (indexes 0, 1, 2); compile removes or re-adds index 2
     * per item.
     */
    @Bind(R.id.item_result)
    CSTabLayout itemResult;
    /**
     * Shown only while the NA tab is absent, to take up the space that tab would use.
     */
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
    @Bind(R.id.done_in_job_status)
    TextView doneInJobStatus;

    @Bind(R.id.container)
    View container;
    @Bind(R.id.bottom_container)
    View bottomContainer;

    /**
     * Passed unchanged to ItemBusinessRulesV1 and DBCompartmentManagerV1 queries together with the
     * item's asmsId.
     */
    private String mJobNumber;

    /**
     * view must contain every id bound below; activity supplies resources and the context for
     * tooltips and tabs.
     */
    public ItemHolderV1(View view, final Activity activity, String jobNumber) {

        this.mJobNumber = jobNumber;
        // Must run before any field is touched, since every bound field is null until binding
        // fills it.
        ButterKnife.bind(this, view);

        //Make "to be reported icon" always blue dark bis
        Drawable drawableToBeReported = toBeReported.getDrawable();
        // On Android M and later the theme-aware getColor overload is used; older versions use the
        // one-argument form.
        int color = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? activity.getApplicationContext().getResources().getColor(R.color.blue_dark_bis, null) : activity.getApplicationContext().getResources().getColor(R.color.blue_dark_bis);
        drawableToBeReported = DrawableUtils.changeColor(drawableToBeReported, color);
        toBeReported.setImageDrawable(drawableToBeReported);
        toBeReported.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToolTipUtils.showItemToolTip(activity, toBeReported, activity.getString(R.string.to_be_reported));
                // Returning false leaves the long press unconsumed, unlike the bookmark icon's
                // long-click handlers, which return true.
                return false;
            }
        });

        hasAnnex.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToolTipUtils.showItemToolTip(activity, hasAnnex, activity.getString(R.string.has_annex));
                return false;
            }
        });

        // Tabs are created only here; compile later changes just the NA tab of itemResult and
        // never rebuilds the rows.
        setupMergeableTabs(activity);
        setupStatusTabs(activity);
    }

    /**
     * The tag strings are what compile's mergeable listeners compare against; the shown labels
     * come from string resources and can differ. Only the first and last tabs differ in their
     * boolean flags.
     */
    private void setupMergeableTabs(Activity activity) {

        TextTabItem previous = new TextTabItem(activity, "Previous", false, true, false);
        TextTabItem done = new TextTabItem(activity, "Done", false, false, false);
        TextTabItem notDone = new TextTabItem(activity, "Not done", false, false, true);
        previous.setText(activity.getString(R.string.previous));
        done.setText(activity.getString(R.string.done));
        notDone.setText(activity.getString(R.string.later));
        mergeableTabs.addTab(previous);
        mergeableTabs.addTab(done);
        mergeableTabs.addTab(notDone);
    }

    /**
     * The tab order fixes the indexes the listener relies on: WR is 0, SR is 1 and NA is 2, which
     * removeTab(2) and selectTabWithoutTriggeringListener use.
     */
    private void setupStatusTabs(Activity activity) {

        TextTabItem wr = new TextTabItem(activity, "WR", false, true, false);
        TextTabItem sr = new TextTabItem(activity, "SR", false, false, false);
        TextTabItem na = new TextTabItem(activity, "NA", false, false, true);
        wr.setText(activity.getString(R.string.wr));
        sr.setText(activity.getString(R.string.sr));
        na.setText(activity.getString(R.string.na));
        itemResult.addTab(wr);
        itemResult.addTab(sr);
        itemResult.addTab(na);
    }

    /**
     * Controls only the remark link here, then delegates the rest of the display (strip, result
     * tabs, mergeable tabs) to ItemBusinessRulesV1. isDoneInJob is true when the item has a
     * done-in-job value and is mergeable.
     */
    private void selectAndDisplayViewForStatus(ItemStatusV1 status, boolean hasRemark, Activity activity, boolean isDoneInJob, String asmsId) {

        switch (status) {

            // INVISIBLE rather than GONE keeps the remark's space in the layout; the
            // remarkContainer check near the end treats it as not shown.
            case NON_APPLICABLE:
                remark.setVisibility(View.INVISIBLE);
                break;
            case CONFORM:
                remark.setVisibility(View.INVISIBLE);
                break;
            case NOT_CONFORM:
                // A not-conform item offers the remark link unless the item was done in a job, in
                // which case the remark is reached from the done-in-job status instead.
                if (isDoneInJob) {
                    remark.setVisibility(View.INVISIBLE);
                } else {
                    remark.setVisibility(View.VISIBLE);
                }
                break;
            case UNTICKED:
                remark.setVisibility(View.INVISIBLE);
                break;
            // Any other status only logs, leaving the remark visibility from the previous compile.
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
        ItemBusinessRulesV1.selectAndDisplayViewForStatus(status, hasRemark, activity, strip, itemResult, mergeableTabs, mJobNumber, asmsId);
    }

    /**
     * Binds item to the row. items and position are handed to AccessItemDetailEventV1 when the row
     * is tapped; showDashedLine picks the larger bottom margin.
     */
    public void compile(final Activity activity, final ItemViewBeanV1 item, final ArrayList<ItemViewBeanV1> items, final int position, final boolean showDashedLine) {

        // Listeners are removed before tabs are re-enabled and reselected, so those resets cannot
        // fire the callbacks installed for a previous item. The Done tab is re-enabled because an
        // annex-active item disables it further down.
        mergeableTabs.setOnTabSelectedListener(null);
        mergeableTabs.setBeforeTabSelectedListener(null);
        ArrayList<TabItem> tabItems = mergeableTabs.getTabs();
        tabItems.get(1).setEnabled(true);

        itemResult.setOnTabSelectedListener(null);
        itemResult.setEnabled(true);
        mergeableTabs.setEnabled(true);

        // The row body shows for a top-level item (parent answer 0) or an active child; for other
        // items the container is GONE, but the rest of compile still runs.
        if (item.getParentAnswer() == 0 || item.isActiveChild()) {

            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new AccessItemDetailEventV1(items, position));
                }
            });
            // Giving bottomContainer a listener makes it clickable, so taps on the tab area are
            // consumed there and never reach the container's detail handler.
            bottomContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Do nothing to prevent from accessing item detail
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }

        title.setText(item.getName());
        titleComplement.setText(ItemBusinessRulesV1.getSurveyCodeStringForItemDetail(item, activity, true, mJobNumber));

        if (item.isToBeReported()) {
            toBeReported.setVisibility(View.VISIBLE);
        } else {
            toBeReported.setVisibility(View.INVISIBLE);
        }

        if (!(ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType()))) {
            hasAnnex.setVisibility(View.VISIBLE);
        } else {
            hasAnnex.setVisibility(View.INVISIBLE);
        }

        // Only these five bean types carry extra information, so only they show the complete or
        // to-complete indicator.
        if (item instanceof ItemCombinedViewBeanV1 || item instanceof ItemVariableLengthTableViewBeanV1 || item instanceof ItemAlphaNumericViewBeanV1 || item instanceof ItemYesNoViewBeanV1 || item instanceof ItemFixedLengthTableViewBeanV1) {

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
            // For any other type the detail text is cleared and its icon is removed from the
            // layout.
            if (item.getDescription().length() > activity.getResources().getInteger(R.integer.length_desc_checklist_item_general_tabs)) {
                seeDetail.setText(null);
                seeDetailImage.setVisibility(View.GONE);
            } else {
                seeDetail.setText(null);
                seeDetailImage.setVisibility(View.GONE);
            }
        }

        // bookmark and unbookmark set the icon and install click handlers that toggle the flag and
        // swap to the other state.
        if (item.isBookmarked()) {
            bookmark(activity, bookmark, item);
        } else {
            unbookmark(activity, bookmark, item);
        }


        //Show 2 tabs (WR, SR) or 3 tabs (WR, SR, NA)
        if (!item.isNa() && itemResult.getTabs().size() == 3) {
            // The tab count carries over between compile calls, so the NA tab is removed only when
            // present. Example: the previous item had NA and this one does not, so there are 3
            // tabs, index 2 is dropped and the space takes its place.
            itemResult.removeTab(2);
            itemResultSpace.setVisibility(View.VISIBLE);
        } else if (item.isNa() && itemResult.getTabs().size() == 2) {
            // The re-added tab uses the same tag and flags as in setupStatusTabs, so the "NA" tag
            // match in the listener still works.
            TextTabItem na = new TextTabItem(activity, "NA", false, false, true);
            na.setText(activity.getString(R.string.na));
            itemResult.addTab(na);
            itemResultSpace.setVisibility(View.GONE);
        }

        // NA may have been disabled by an earlier compile, so it is re-enabled before this item's
        // rules decide again.
        if (itemResult.getTabs().size() > 2) {
            itemResult.getTabs().get(2).setEnabled(true);
        }

        // -1 clears any selection left from a previous item; the status-based selection then comes
        // from ItemBusinessRulesV1.
        itemResult.selectTabWithoutTriggeringListener(-1);
        ItemStatusV1 currentStatus = item.getStatus();
        boolean hasRemark = item.getRemark() != null && !item.getRemark().isEmpty();
        selectAndDisplayViewForStatus(currentStatus, hasRemark, activity, item.getDoneInJob() != null && item.isMergeable(), item.getAsmsId());
        final ItemViewBeanV1 finalItem = item;
        // Installed only after the initial selection above, so that selection does not write back
        // to the item.
        itemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                // A tag matching none of the three keeps UNTICKED.
                ItemStatusV1 status = ItemStatusV1.UNTICKED;
                if ("NA".equals(tab.getTag())) {
                    status = ItemStatusV1.NON_APPLICABLE;
                    // Choosing NA on a mergeable item resets its mergeable status to NONE;
                    // checkPreviousDoneInJob is called with NONE while the bean still holds its
                    // old value.
                    if (finalItem.isMergeable()) {
                        ItemBusinessRulesV1.checkPreviousDoneInJob(finalItem, MergeableStatusV1.NONE);
                        finalItem.setMergeableStatus(MergeableStatusV1.NONE);
                    }
                } else if ("SR".equals(tab.getTag())) {
                    status = ItemStatusV1.NOT_CONFORM;
                    itemResult.selectTabWithoutTriggeringListener(1);
                } else if ("WR".equals(tab.getTag())) {
                    status = ItemStatusV1.CONFORM;
                    itemResult.selectTabWithoutTriggeringListener(0);
                }
                // The status is stored before ItemChangedEventV1 is posted; children are updated
                // only afterwards, from the new status.
                finalItem.setStatus(status);
                EventBus.getDefault().post(new ItemChangedEventV1(finalItem));
                updateChildren(finalItem);

                // Choosing SR also opens remark entry for the item.
                if ("SR".equals(tab.getTag())) {
                    EventBus.getDefault().post(new RemarkClickedEventV1(finalItem, false));
                }
                // Selection passes true here, while the unselect, reselect and end-of-compile
                // calls pass false.
                ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(finalItem, true, mJobNumber, mergeableTabs);
            }

            @Override
            public void onTabUnselected(TabItem tab) {
                // Leaving NA on a mergeable item whose status is NONE or LATER silently selects
                // Not done (index 2) and stores LATER.
                if ("NA".equals(tab.getTag()) &&
                        finalItem.isMergeable() &&
                        (finalItem.getMergeableStatus() == MergeableStatusV1.NONE || finalItem.getMergeableStatus() == MergeableStatusV1.LATER)) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    finalItem.setMergeableStatus(MergeableStatusV1.LATER);
                    EventBus.getDefault().post(new ItemChangedEventV1(finalItem));
                }

                // The status falls back to UNTICKED only when no tab is selected after the change;
                // moving to another tab is handled by onTabSelected.
                if (itemResult.getSelectedTabPosition() == -1) {
                    ItemStatusV1 status = ItemStatusV1.UNTICKED;
                    finalItem.setStatus(status);
                    EventBus.getDefault().post(new ItemChangedEventV1(finalItem));
                    updateChildren(finalItem);
                }
                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(finalItem, false, mJobNumber, mergeableTabs);
                }
            }


            @Override
            public void onTabReselected(TabItem tab) {
                // Same Not done fallback as for unselecting NA.
                if ("NA".equals(tab.getTag()) &&
                        finalItem.isMergeable() &&
                        (finalItem.getMergeableStatus() == MergeableStatusV1.NONE || finalItem.getMergeableStatus() == MergeableStatusV1.LATER)) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    finalItem.setMergeableStatus(MergeableStatusV1.LATER);
                    EventBus.getDefault().post(new ItemChangedEventV1(finalItem));
                }

                // Tapping the selected tab again resets the status to UNTICKED, except for a
                // specific child of ISM100, whose status stays.
                if (!finalItem.isSpecificChildOfISM100()) {
                    ItemStatusV1 status = ItemStatusV1.UNTICKED;
                    finalItem.setStatus(status);
                    EventBus.getDefault().post(new ItemChangedEventV1(finalItem));
                    updateChildren(finalItem);
                }

                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(finalItem, false, mJobNumber, mergeableTabs);
                }
            }
        });

        String desc = item.getDescription();
        // Long descriptions are cut at the resource limit. Example: with a limit of 100 and a
        // 150-character description, the first 100 characters, then "...", then the see-detail
        // string are rendered as HTML.
        if (item.getDescription().length() > activity.getResources().getInteger(R.integer.length_desc_checklist_item_general_tabs)) {
            desc = item.getDescription().substring(0, activity.getResources().getInteger(R.integer.length_desc_checklist_item_general_tabs)) + "..." + activity.getApplicationContext().getString(R.string.see_detail);
        }
        description.setText(Html.fromHtml(desc));

        if (item.getNota() != null) {
            // Without a nota the row is collapsed to height 0 instead of hidden; with one it wraps
            // its content and opens a NotaDialogV1 on tap.
            nota.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            nota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideSoftKyeboard(activity, nota);
                    new NotaDialogV1(activity, item.getNota()).show();
                }
            });
        } else {
            nota.getLayoutParams().height = 0;
        }

        // Both listeners capture this compile's item, so they are replaced on every call.
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(activity, remark);
                EventBus.getDefault().post(new RemarkClickedEventV1(item, false));
            }
        });
        annex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(activity, annex);
                EventBus.getDefault().post(new AnnexClickedEventV1(item));
            }
        });

        //Annex
        if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
            annex.setVisibility(View.VISIBLE);
        } else {
            annex.setVisibility(View.INVISIBLE);
        }

        // Re-enabled again here; only the mergeable item with an unsupported annex below disables
        // it.
        itemResult.setEnabled(true);

        // Three layouts: done in job without a mergeable status shows only the done-in-job row;
        // done in job with a mergeable status shows that row plus the mergeable tabs; otherwise
        // there is either a mergeable-only row or neither.
        if (ItemBusinessRulesV1.isDoneInJobWithoutDisplayingMergeableStatus(item)) {

            doneInJobContainer.setVisibility(View.VISIBLE);
            doneInJob.setText(item.getDoneInJob());
            updateDoneInJobStatus(item, activity);
            mergeableContainer.setVisibility(View.GONE);
            mergeableSeparator.setVisibility(View.GONE);

        } else if (ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) {

            doneInJobContainer.setVisibility(View.VISIBLE);
            doneInJob.setText(item.getDoneInJob());
            updateDoneInJobStatus(item, activity);

            mergeableContainer.setVisibility(View.VISIBLE);
            mergeableSeparator.setVisibility(View.GONE);

            // The mergeable tabs stay interactive only when the annex is null, boiler or active;
            // any other annex gets disabled tabs that show an information dialog on tap.
            if (ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType()) || ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {

                // The stored mergeable status is displayed before the listener is attached, so
                // showing it does not post an event.
                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);
                mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabItem tab) {
                        // Tags map to PREVIOUS, DONE and LATER; anything else gives NONE.
                        MergeableStatusV1 status = MergeableStatusV1.NONE;
                        if ("Previous".equals(tab.getTag())) {
                            status = MergeableStatusV1.PREVIOUS;
                        } else if ("Done".equals(tab.getTag())) {
                            status = MergeableStatusV1.DONE;
                        } else if ("Not done".equals(tab.getTag())) {
                            status = MergeableStatusV1.LATER;
                        }

                        // checkPreviousDoneInJob sees the new status before the bean is updated,
                        // then the display is refreshed and the change is posted.
                        ItemBusinessRulesV1.checkPreviousDoneInJob(item, status);
                        item.setMergeableStatus(status);
                        ItemBusinessRulesV1.displayViewForMergeableStatus(status, mergeableTabs, itemResult, false);
                        EventBus.getDefault().post(new ItemChangedEventV1(item));
                    }

                    @Override
                    public void onTabUnselected(TabItem tab) {

                        // Clears the mergeable status only when no mergeable tab remains selected.
                        if (mergeableTabs.getSelectedTabPosition() == -1) {
                            item.setMergeableStatus(MergeableStatusV1.NONE);
                            EventBus.getDefault().post(new ItemChangedEventV1(item));
                        }
                    }

                    @Override
                    public void onTabReselected(TabItem tab) {
                    }
                });
                // For an active annex the Done tab (index 1) is disabled; the reset at the top of
                // compile re-enables it for the next item.
                if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                    mergeableTabs.getTabs().get(1).setEnabled(false);
                }
            } else {
                // Unsupported annex: the tabs show the stored status but are disabled, and a tap
                // opens the information dialog.
                mergeableTabs.setEnabled(false);
                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);
                mergeableTabs.setOnTabSelectedListener(null);
                mergeableTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new InformationDialogV1(activity, R.string.info_annex_not_available_in_app).show();
                    }
                });
            }

        } else {

            // Not done in job: a mergeable item still gets its mergeable tabs, shown with a
            // separator.
            if (item.isMergeable()) {

                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);

                if (ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType()) || ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {

                    mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabItem tab) {
                            MergeableStatusV1 status = MergeableStatusV1.NONE;
                            if ("Previous".equals(tab.getTag())) {
                                status = MergeableStatusV1.PREVIOUS;
                            } else if ("Done".equals(tab.getTag())) {
                                status = MergeableStatusV1.DONE;
                            } else if ("Not done".equals(tab.getTag())) {
                                status = MergeableStatusV1.LATER;
                            }

                            ItemBusinessRulesV1.checkPreviousDoneInJob(item, status);
                            item.setMergeableStatus(status);
                            ItemBusinessRulesV1.displayViewForMergeableStatus(status, mergeableTabs, itemResult, false);
                            EventBus.getDefault().post(new ItemChangedEventV1(item));
                        }

                        @Override
                        public void onTabUnselected(TabItem tab) {

                            if (mergeableTabs.getSelectedTabPosition() == -1) {

                                // Unlike the done-in-job variant, this clears through
                                // checkPreviousDoneInJob with NONE before storing it.
                                ItemBusinessRulesV1.checkPreviousDoneInJob(item, MergeableStatusV1.NONE);
                                item.setMergeableStatus(MergeableStatusV1.NONE);
                                EventBus.getDefault().post(new ItemChangedEventV1(item));
                            }
                        }

                        @Override
                        public void onTabReselected(TabItem tab) {
                        }
                    });

                    if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                        mergeableTabs.getTabs().get(1).setEnabled(false);
                    }
                } else {
                    // Unsupported annex on a plain mergeable item: both tab rows are disabled and
                    // either one shows the information dialog on tap.
                    mergeableTabs.setEnabled(false);
                    mergeableTabs.setOnTabSelectedListener(null);
                    mergeableTabs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new InformationDialogV1(activity, R.string.info_annex_not_available_in_app).show();
                        }
                    });

                    itemResult.setEnabled(false);
                    itemResult.setOnTabSelectedListener(null);
                    itemResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new InformationDialogV1(activity, R.string.info_annex_not_available_in_app).show();
                        }
                    });
                }

                // The separator is visible only in this mergeable, not-done-in-job case, and may
                // be hidden again near the end.
                doneInJobContainer.setVisibility(View.GONE);
                mergeableContainer.setVisibility(View.VISIBLE);
                mergeableSeparator.setVisibility(View.VISIBLE);

            } else {

                doneInJobContainer.setVisibility(View.GONE);
                mergeableContainer.setVisibility(View.GONE);
                mergeableSeparator.setVisibility(View.GONE);

            }
        }

        //Disable conform and not conform tabs for Ism100Child2WithYesNo
        if (itemResult.isEnabled()) {

            // Runs only while the result row is enabled. WR is disabled for a specific child of
            // ISM100 or a PREVIOUS mergeable status; SR is disabled for an ISM100 type-2 child
            // with yes/no or a PREVIOUS status.
            itemResult.getTabs().get(0).setEnabled(!item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatusV1.PREVIOUS);
            itemResult.getTabs().get(1).setEnabled(!ItemBusinessRulesV1.isIsm100ChildType2WithYesNo(item) && item.getMergeableStatus() != MergeableStatusV1.PREVIOUS);
            if (itemResult.getTabs().size() > 2) {

                // NA is disabled for a specific child of ISM100, or for a mergeable active-annex
                // item that has compartments done in a previous job.
                boolean hasDoneInPreviousCompartments = false;
                if(item.isMergeable() && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType()) && !DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty()){
                    hasDoneInPreviousCompartments = true;
                }
                itemResult.getTabs().get(2).setEnabled(!item.isSpecificChildOfISM100() && !hasDoneInPreviousCompartments);
            }
        }

        // The first matching case wins: a detail-type item with incomplete info and UNTICKED
        // status, or a mergeable item done in a job, hides the result row. An item named ISM100
        // also hides the mergeable rows and shows its answer through the strip.
        if ((item instanceof ItemCombinedViewBeanV1 || item instanceof ItemVariableLengthTableViewBeanV1 || item instanceof ItemAlphaNumericViewBeanV1 || item instanceof ItemYesNoViewBeanV1 || item instanceof ItemFixedLengthTableViewBeanV1) && !isInfoComplete(item) && item.getStatus() == ItemStatusV1.UNTICKED) {
            itemResult.setVisibility(View.GONE);
        } else if (item.getDoneInJob() != null && item.isMergeable()) {
            itemResult.setVisibility(View.GONE);
        } else if (item.getName().equals("ISM100")) {
            mergeableContainer.setVisibility(View.GONE);
            mergeableSeparator.setVisibility(View.GONE);
            itemResult.setVisibility(View.GONE);
            ItemBusinessRulesV1.displayViewForIsm100Answer(strip, activity, item);
        } else {
            itemResult.setVisibility(View.VISIBLE);
        }

        // INVISIBLE counts as not shown, so the container appears only when remark or annex is
        // VISIBLE; with the result row also gone, the separator is hidden.
        if (remark.getVisibility() == View.VISIBLE || annex.getVisibility() == View.VISIBLE) {
            remarkContainer.setVisibility(View.VISIBLE);
        } else {
            remarkContainer.setVisibility(View.GONE);
            if (itemResult.getVisibility() == View.GONE) {
                mergeableSeparator.setVisibility(View.GONE);
            }
        }

        // The dashed line always gets the large margin. Otherwise the small margin is used, except
        // for an ISM100 yes/no item whose selected proposition is not 1, which gets the large one.
        if (showDashedLine) {
            //Margin bottom for view dashed line
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        } else if (!item.getName().equals("ISM100") || !(item instanceof ItemYesNoViewBeanV1) || ((ItemYesNoViewBeanV1) item).getSelectedProposition() == 1) {
            //Margin bottom of container
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_1);
        } else {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        }

        // With all four bottom rows GONE the bottom container is hidden and the strip is aligned
        // to a spacer instead. removeRule clears the previous anchor before the new one is added.
        if (remarkContainer.getVisibility() == View.GONE && itemResult.getVisibility() == View.GONE && doneInJobContainer.getVisibility() == View.GONE && mergeableContainer.getVisibility() == View.GONE) {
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

        // These two blocks apply only when the NA tab (index 2) is present. They run after the
        // checks above and can override the NA enabling set there.
        if (itemResult.getTabs().size() > 2 && !item.isMergeable() && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
            // Non-mergeable item: NA is enabled only when the job has no selected compartments and
            // no compartments done in a previous job.
            itemResult.getTabs().get(2).setEnabled(DBCompartmentManagerV1.getInstance().getSelectedInJobCompartments(mJobNumber, item.getAsmsId()).isEmpty() && DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
        }

        if (itemResult.getTabs().size() > 2 && item.isMergeable() && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
            // Mergeable item: NA is enabled only when there are no selected-and-done compartments
            // and none done in a previous job.
            itemResult.getTabs().get(2).setEnabled(!DBCompartmentManagerV1.getInstance().getSelectedInJobAndDoneCompartments(mJobNumber, item.getAsmsId()).isEmpty() || !DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty() ? false : true);
        }

        // Final sync of the mergeable tabs, after every visibility and enabled change above.
        ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
    }

    /**
     * Shows the item's status as text. With a non-empty remark the text gets a highlight colour
     * and opens the remark with the true flag; otherwise the listener is removed so a tap left
     * over from an earlier item does nothing.
     */
    private void updateDoneInJobStatus(ItemViewBeanV1 item, Activity activity) {

        doneInJobStatus.setText(ItemStatusV1.toString(activity, item.getStatus()));

        if (item.getRemark() != null && !item.getRemark().isEmpty()) {

            doneInJobStatus.setTextColor(activity.getResources().getColor(R.color.selector_change_flag));
            doneInJobStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new RemarkClickedEventV1(item, true));
                }
            });
        } else {

            doneInJobStatus.setTextColor(activity.getResources().getColor(R.color.black_light));
            doneInJobStatus.setOnClickListener(null);
        }
    }

    /**
     * Update all children of an item according to his status
     */
    private void updateChildren(ItemViewBeanV1 item) {
        // Children are updated only when present, and NotifyDataSetChangedEventV1 is posted after
        // ItemBusinessRulesV1 has changed them.
        if (!item.getChildren().isEmpty()) {

            ItemBusinessRulesV1.updateChildren(item, true);
            EventBus.getDefault().post(new NotifyDataSetChangedEventV1());
        }
    }

    /**
     * Yes/no needs a proposition other than 0; alphanumeric needs non-empty text; combined needs
     * both. Example: a combined result "12" with proposition 0 is incomplete. Tables need one
     * filled cell, and any other type counts as incomplete.
     */
    private boolean isInfoComplete(ItemViewBeanV1 item) {

        boolean isComplete;
        if (item instanceof ItemYesNoViewBeanV1) {
            ItemYesNoViewBeanV1 yesNo = (ItemYesNoViewBeanV1) item;
            isComplete = yesNo.getSelectedProposition() != 0;
        } else if (item instanceof ItemAlphaNumericViewBeanV1) {
            ItemAlphaNumericViewBeanV1 alphaNumeric = (ItemAlphaNumericViewBeanV1) item;
            isComplete = alphaNumeric.getResult() != null && alphaNumeric.getResult().length() > 0;
        } else if (item instanceof ItemCombinedViewBeanV1) {
            ItemCombinedViewBeanV1 combined = (ItemCombinedViewBeanV1) item;
            isComplete = combined.getResult() != null && combined.getResult().length() > 0 && combined.getSelectedProposition() != 0;
        } else if (item instanceof ItemFixedLengthTableViewBeanV1) {
            ItemFixedLengthTableViewBeanV1 table = (ItemFixedLengthTableViewBeanV1) item;
            List<List<String>> values = table.getValues();
            isComplete = isTableComplete(values);
        } else if (item instanceof ItemVariableLengthTableViewBeanV1) {
            ItemVariableLengthTableViewBeanV1 table = (ItemVariableLengthTableViewBeanV1) item;
            List<List<String>> values = table.getResult();
            isComplete = isTableComplete(values);
        } else {
            isComplete = false;
        }
        return isComplete;
    }

    /**
     * One non-null, non-empty cell anywhere is enough; an empty table or all-blank cells gives
     * false. The break leaves only the inner loop, but the result cannot go back to false.
     */
    private boolean isTableComplete(List<List<String>> table) {

        boolean isFilled = false;
        for (List<String> line : table) {
            for (String value : line) {
                if (value != null && !value.isEmpty()) {
                    isFilled = true;
                    break;
                }
            }
        }
        return isFilled;
    }

    /**
     * Sets the bookmarked icon and a click handler that clears the flag, switches to unbookmark's
     * handlers and posts the change, so the two methods alternate on each tap. The long click
     * returns true so it is consumed.
     */
    private void bookmark(final Activity activity, final ImageView image, final ItemViewBeanV1 item) {
        image.setImageResource(R.drawable.ic_bookmarked);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToolTipUtils.showItemToolTip(activity, image, activity.getString(R.string.bookmarked));
                return true;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyboardUtils.hideSoftKyeboard(activity, image);
                item.setBookmarked(false);
                unbookmark(activity, image, item);
                EventBus.getDefault().post(new ItemChangedEventV1(item));
            }
        });
    }

    /**
     * Mirror of bookmark: a tap sets the flag, installs bookmark's handlers and posts
     * ItemChangedEventV1.
     */
    private void unbookmark(final Activity activity, final ImageView image, final ItemViewBeanV1 item) {

        image.setImageResource(R.drawable.ic_unbookmarked);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToolTipUtils.showItemToolTip(activity, image, activity.getString(R.string.unbookmarked));
                return true;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(activity, image);
                item.setBookmarked(true);
                bookmark(activity, image, item);
                EventBus.getDefault().post(new ItemChangedEventV1(item));
            }
        });
    }
}
