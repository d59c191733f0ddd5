/*
 * Applies checklist rules to job items and shows the results on screen widgets. The tab and status
 * helpers turn an item's status, mergeable status or yes/no answer into tab selections and
 * coloured strips, mostly without firing tab listeners. updateChildren works out which children
 * are active from the parent's selected proposition, moves ISM100-specific children between
 * UNTICKED and NON_APPLICABLE, and can post ItemChangedEventV1 on the EventBus. Other helpers read
 * survey codes and compartments through the DB manager singletons: they lock the mergeable tabs,
 * build a survey code label or refuse a Done update. The rest read the doneInJob text and sort
 * CS/PMS items in place, and no state is kept beyond the constants.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCompartmentManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.FoldableItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemCombinedViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemYesNoViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has only static members, so callers use it as a utility and never create it.
 */
public class ItemBusinessRulesV1 {

    private static final String LOG_TAG = "ItemBusinessRulesV1";
    /**
     * A doneInJob value that starts with M_DASH, or equals UNKNOWN ignoring case, is handled as
     * one group by every doneInJob check below.
     */
    private static final String UNKNOWN = "Unknown Previous Job";
    private static final String M_DASH = "M-";

    /**
     * The tab layout is locked only when the item is mergeable, every linked survey code is
     * "Complete" and the item is not PREVIOUS. Tab 1 is then forced only for a LATER item without
     * updateUi.
     */
    public static void updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(ItemViewBeanV1 item, boolean updateUi, String jobId, CSTabLayout tabLayoutMergeableStatus) {

        // check is item mergeable
        if (item.isMergeable() && isAllSurveyCodeHasMergeableStatusComplete(item, jobId) && item.getMergeableStatus() != MergeableStatusV1.PREVIOUS) {
            // This method never enables the layout again, and when the condition fails the enabled
            // state is left as it was.
            tabLayoutMergeableStatus.setEnabled(false);
            // select last done
            if (item.getMergeableStatus() == MergeableStatusV1.LATER && !updateUi) {
                // Tab 1 is the same tab that DONE selects in displayViewForMergeableStatus, and
                // selecting it here runs no tab listener.
                tabLayoutMergeableStatus.selectTabWithoutTriggeringListener(1);
            }
        }
    }

    /**
     * Tab mapping: LATER selects tab 2, DONE tab 1 and PREVIOUS tab 0; any other value, including
     * null, changes nothing. LATER and DONE clear tabLayoutSelected only when its tab 2 is
     * selected. PREVIOUS clears it unless forceUnselect is true, so true keeps the current
     * selection.
     */
    public static void displayViewForMergeableStatus(MergeableStatusV1 value, CSTabLayout tabLayoutMergeableStatus, CSTabLayout tabLayoutSelected, boolean forceUnselect) {
        if (value == MergeableStatusV1.LATER) {
            // select work as done but not merged
            tabLayoutMergeableStatus.selectTabWithoutTriggeringListener(2);
            // cancel previous job
            if (tabLayoutSelected.getSelectedTabPosition() == 2) {
                // Unlike the mergeable layout, this layout is cleared with selectTab rather than
                // selectTabWithoutTriggeringListener.
                tabLayoutSelected.selectTab(-1);
            }
        } else if (value == MergeableStatusV1.DONE) {
            // select previous scenario
            tabLayoutMergeableStatus.selectTabWithoutTriggeringListener(1);
            // cancel previous job
            if (tabLayoutSelected.getSelectedTabPosition() == 2) {
                tabLayoutSelected.selectTab(-1);
            }
        } else if (value == MergeableStatusV1.PREVIOUS) {
            tabLayoutMergeableStatus.selectTabWithoutTriggeringListener(0);
            // reset job when we have scenario 1
            if (!forceUnselect)
                tabLayoutSelected.selectTab(-1);
        }
    }

    // display correspondent view
    public static void displayViewForIsm100Answer(View tabViewIsm100Answer, Activity context, ItemViewBeanV1 item) {
        // Item types other than the two answer beans keep 0, which falls into the invisible
        // branch.
        int selectedProposition = 0;

        // get selected proposition
        if (item instanceof ItemYesNoViewBeanV1) {
            selectedProposition = ((ItemYesNoViewBeanV1) item).getSelectedProposition();
        } else if (item instanceof ItemCombinedViewBeanV1) {
            selectedProposition = ((ItemCombinedViewBeanV1) item).getSelectedProposition();
        }

        // depending on selected proposition -> color
        // yes selected
        if (selectedProposition == 1) {
            // Propositions are counted from 1; 0 is the value updateChildren writes when it clears
            // a yes/no answer.
            tabViewIsm100Answer.setVisibility(View.VISIBLE);
            tabViewIsm100Answer.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
        }
        // no selected
        else if (selectedProposition == 2) {
            tabViewIsm100Answer.setVisibility(View.VISIBLE);
            tabViewIsm100Answer.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.green_light_rectangle_with_right_rounded_corners));
        }
        // generic case -> invisible
        else {
            // INVISIBLE hides the strip but still keeps its space in the layout, unlike GONE.
            tabViewIsm100Answer.setVisibility(View.INVISIBLE);
        }

    }

    // select correspondent proposition and display correspondent view
    public static void selectAndDisplayViewForStatus(ItemStatusV1 itemStatus, boolean isProxyClick, Activity context, View tabViewStatus,
                                                     CSTabLayout tabLayoutStatus, CSTabLayout filters, String jobId, String asmsId) {

        // Tab positions: CONFORM 0, NOT_CONFORM 1, NON_APPLICABLE 2, and UNTICKED -1 for no tab. A
        // null itemStatus makes the switch throw NullPointerException.
        switch (itemStatus) {
            case NON_APPLICABLE:
                tabLayoutStatus.selectTabWithoutTriggeringListener(2);
                tabViewStatus.setVisibility(View.VISIBLE);
                tabViewStatus.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.grey_darker_rectangle_with_right_rounded_corners));

                // unselect compartments if link on survey code
                // check value
                filters.selectTabWithoutTriggeringListener(-1);

                // The filter tabs are always cleared, but the stored compartment selection for
                // this item is removed only while the filters are visible, so a hidden filter
                // layout leaves the database as it was.
                if (filters.getVisibility() == View.VISIBLE) {
                    DBCompartmentManagerV1.getInstance().removeItemCompartmentsFromSelection(jobId, asmsId);
                }
                break;
            case CONFORM:
                tabLayoutStatus.selectTabWithoutTriggeringListener(0);
                tabViewStatus.setVisibility(View.VISIBLE);
                tabViewStatus.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.green_light_rectangle_with_right_rounded_corners));
                break;
            case NOT_CONFORM:
                tabLayoutStatus.selectTabWithoutTriggeringListener(1);
                tabViewStatus.setVisibility(View.VISIBLE);
                // A proxy click shows NOT_CONFORM in blue instead of light red.
                if (isProxyClick)
                    tabViewStatus.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
                else
                    tabViewStatus.setBackground(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.red_light_rectangle_with_right_rounded_corners));
                break;
            case UNTICKED:
                // With -1 no status tab stays selected, and the strip is hidden as for an
                // unanswered item.
                tabLayoutStatus.selectTabWithoutTriggeringListener(-1);
                tabViewStatus.setVisibility(View.INVISIBLE);
                break;
            default:
                // Any other enum constant only writes a debug log and leaves the widgets as they
                // were.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    // selection to display or not ism100 type
    public static boolean isYesOrNoItem(List<String> propositions) {
        // Needs exactly two entries, "Yes" then "No", ignoring case; the order matters, so ["No",
        // "Yes"] or a third entry returns false.
        boolean isHorizontalItem = false;
        if (propositions.size() == 2
                && propositions.get(0).equalsIgnoreCase("Yes")
                && propositions.get(1).equalsIgnoreCase("No")) {
            isHorizontalItem = true;
        }
        return isHorizontalItem;
    }

    // update list of childs
    public static boolean updateChildren(ItemViewBeanV1 parentItem, boolean isFromISM100Yes) {
        // update all childs and status
        boolean childActive = false;
        // loop on childs
        for (ItemViewBeanV1 childItem : parentItem.getChildren()) {
            // there is at least one selected child
            if (isChildActive(childItem.getParentAnswer(), parentItem)) {
                // The loop does not stop at the first active child, because every child's flag and
                // ISM100 state must be updated.
                childActive = true;
                childItem.setActiveChild(true);
            } else {
                childItem.setActiveChild(false);
            }

            // childs of ism100 child1 or child3 -> update active and inactive
            // clear answers if if goes from mandatory to inactive / yes / not conform
            if (childItem.isSpecificChildOfISM100()) {
                // Only ISM100-specific children that depend on parent answer 1 are forced. If the
                // parent selected 1, a NON_APPLICABLE child goes back to UNTICKED and other
                // statuses stay. If the parent selected 2 or nothing, the child becomes
                // NON_APPLICABLE.
                if (childItem.getParentAnswer() == 1) {
                    int selectedProposition = 0;
                    if (parentItem instanceof ItemYesNoViewBeanV1) {
                        selectedProposition = ((ItemYesNoViewBeanV1) parentItem).getSelectedProposition();
                    } else if (parentItem instanceof ItemCombinedViewBeanV1) {
                        selectedProposition = ((ItemCombinedViewBeanV1) parentItem).getSelectedProposition();
                    }

                    // move from not applicable to default untick value
                    if (selectedProposition == 1) {
                        if (childItem.getStatus() == ItemStatusV1.NON_APPLICABLE)
                            childItem.setStatus(ItemStatusV1.UNTICKED);
                    }
                    // go to not applicable because of ism100
                    else {
                        childItem.setStatus(ItemStatusV1.NON_APPLICABLE);

                        // clear if yes no
                        if (childItem instanceof ItemYesNoViewBeanV1) {
                            ItemYesNoViewBeanV1 yesNoChild = (ItemYesNoViewBeanV1) childItem;
                            // Only a child whose propositions are exactly Yes/No gets its answer
                            // reset to 0; other yes/no beans keep their answer.
                            if (isYesOrNoItem(yesNoChild.getPropositions()))
                                yesNoChild.setSelectedProposition(0);
                        }
                    }

                    // One event is posted for each forced child, and only when isFromISM100Yes is
                    // true; otherwise the changes stay on the beans with no notification.
                    if (isFromISM100Yes)
                        EventBus.getDefault().post(new ItemChangedEventV1(childItem));
                }
            }
        }
        return childActive;
    }

    /**
     * Same test updateChildren applies before clearing a child's answer: an ISM100-specific child
     * that is a yes/no bean with exactly Yes/No propositions.
     */
    public static boolean isIsm100ChildType2WithYesNo(ItemViewBeanV1 childItem) {
        return childItem.isSpecificChildOfISM100() && (childItem instanceof ItemYesNoViewBeanV1) && isYesOrNoItem(((ItemYesNoViewBeanV1) childItem).getPropositions());
    }

    /**
     * A parent that is neither answer bean never matches, so updateChildren marks all its children
     * inactive.
     */
    private static boolean compareChildParentAnswer(int parentAnswer, ItemViewBeanV1 item) {
        boolean isFound = false;
        if (item instanceof ItemYesNoViewBeanV1) {
            if (parentAnswer == ((ItemYesNoViewBeanV1) item).getSelectedProposition()) {
                isFound = true;
            }
        } else if (item instanceof ItemCombinedViewBeanV1) {
            if (parentAnswer == ((ItemCombinedViewBeanV1) item).getSelectedProposition()) {
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Example: a parent with proposition 2 selected, status UNTICKED and name "X" leaves a child
     * with parentAnswer 2 inactive. If the name is "ISM100" (case-sensitive), that child becomes
     * active.
     */
    public static boolean isChildActive(int parentAnswer, ItemViewBeanV1 item) {
        return compareChildParentAnswer(parentAnswer, item) && (ItemStatusV1.CONFORM == item.getStatus()
                || ItemStatusV1.NOT_CONFORM == item.getStatus()
                // an ISM100 parent activates its matching children whatever its status
                || item.getName().equals("ISM100"));
    }

    /**
     * Swaps each wanted child for the picker entry with the same asmsId. The result keeps the
     * order of subChildren and leaves out children that have no match, so it can be shorter than
     * subChildren.
     */
    public static List<ItemViewBeanV1> retrieveChilds(List<PickerItemV1> allSubChildren, List<ItemViewBeanV1> subChildren) {
        List<ItemViewBeanV1> newChilds = new LinkedList<>();
        for (ItemViewBeanV1 item : subChildren) {
            for (PickerItemV1 child : allSubChildren) {
                if (child instanceof ItemViewBeanV1) {
                    ItemViewBeanV1 newChild = (ItemViewBeanV1) child;
                    if (newChild.getAsmsId().equals(item.getAsmsId())) {
                        newChilds.add(newChild);
                        // Only the first matching picker entry is used for each wanted child.
                        break;
                    }
                }
            }
        }
        return newChilds;
    }

    /**
     * Works like retrieveChilds, but searches the items of each foldable in list order.
     */
    public static List<ItemViewBeanV1> retrieveChildsFromFoldable(List<FoldableItemViewBeanV1> foldables, List<ItemViewBeanV1> subChildren) {
        List<ItemViewBeanV1> newChilds = new LinkedList<>();
        for (ItemViewBeanV1 item : subChildren) {
            for (FoldableItemViewBeanV1 foldable : foldables) {
                for (PickerItemV1 child : foldable.getItems()) {
                    if (child instanceof ItemViewBeanV1) {
                        ItemViewBeanV1 newChild = (ItemViewBeanV1) child;
                        if (newChild.getAsmsId().equals(item.getAsmsId())) {
                            newChilds.add(newChild);
                            // This break leaves only the current foldable's item loop; the search
                            // goes on with the next foldable.
                            break;
                        }
                    }
                }
            }
        }
        return newChilds;
    }

    // true mean display / false mean not highlight
    public static boolean isItemActive(ItemViewBeanV1 item) {
        // An item with parentAnswer 0 is always active; others depend on activeChild, which
        // updateChildren sets, so call that first after answers change.
        return item.getParentAnswer() == 0 || item.isActiveChild();
    }

    // true if all status are complete
    public static boolean isAllSurveyCodeHasMergeableStatusComplete(ItemViewBeanV1 item, String jobId) {
        // Starts true, so an item with no linked survey codes counts as complete, and
        // updateMergeableTabs... then locks a mergeable item.
        boolean allStatusAreCompleted = true;

        // retrieve all asmsIds for selected and linked
        List<String> allAsmsIds = new LinkedList<>(item.getRefSurveyCodeSelectedAndLinkedAsmsIds());
        // retrieve all asmsIds for selected in their scope
        allAsmsIds.addAll(item.getRefSurveyCodeSelectedForTheirScopeAsmsIds());

        // retrieve all correspondent survey codes
        List<RefSurveyCodeV1> surveyCodes = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByAsmsIds(allAsmsIds, jobId);

        // A null status counts as not complete, and the check against "Complete" is
        // case-sensitive; the first failure ends the loop.
        for (RefSurveyCodeV1 refSurveyCode : surveyCodes) {
            if (refSurveyCode.getSurveyCode().getMergeableStatus() == null || !refSurveyCode.getSurveyCode().getMergeableStatus().equals("Complete")) {
                allStatusAreCompleted = false;
                break;
            }
        }

        return allStatusAreCompleted;
    }

    /**
     * Builds a label of the item's survey codes, sorted by order. Each code shows its use code
     * and, where matched, the with_scope_of text listing its scope entries. With isThree the label
     * stops after the third code and ends in "...".
     */
    public static String getSurveyCodeStringForItemDetail(ItemViewBeanV1 item, Context context, boolean isThree, String jobId) {
        String value = "";
        // retrieve all asmsIds for selected and linked
        List<String> allAsmsIds = new LinkedList<>(item.getRefSurveyCodeSelectedAndLinkedAsmsIds());
        // retrieve all asmsIds for seleted in their scope
        allAsmsIds.addAll(item.getRefSurveyCodeSelectedForTheirScopeAsmsIds());
        // retrieve all correspondent survey codes
        List<RefSurveyCodeV1> surveyCodes = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByAsmsIds(allAsmsIds, jobId);
        List<String> selectedCompartments = new LinkedList<>();

        // retrieve all correspondent asms ids
        List<String> allAsmsIds2 = item.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds();
        // Scope entries are kept only if they match a use code of the codes linked via scope, so
        // those use codes are gathered first.
        List<RefSurveyCodeV1> surveyCodes2 = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByAsmsIds(allAsmsIds2, jobId);
        for (RefSurveyCodeV1 code : surveyCodes2) {
            selectedCompartments.add(code.getUseCode());
        }

        // Sorts, in place, the list the DB manager returned, by ascending getOrder.
        Collections.sort(surveyCodes, new Comparator<RefSurveyCodeV1>() {
            @Override
            public int compare(RefSurveyCodeV1 o1, RefSurveyCodeV1 o2) {
                return o1.getOrder().compareTo(o2.getOrder());
            }
        });

        int mod = 0;
        for (RefSurveyCodeV1 code : surveyCodes) {
            value += code.getUseCode() + " ";

            String compartments = "";
            if (code.getSurveyCode().getSelectedScope() != null) {

                // loop on retrieved compartments
                for (String compartment : code.getSurveyCode().getSelectedScope().split(",")) {
                    // The scope text is split on "," with no trimming, so an entry must equal a
                    // use code exactly, including spaces and case.
                    if (selectedCompartments.contains(compartment))
                        compartments += compartment + " - ";
                }

                // add spacer after with scope of for example

                if (!compartments.isEmpty())
                    value += context.getString(R.string.with_scope_of, compartments.substring(0, compartments.length() - 2));
            }
            // Scope text is added only when at least one entry matched; removing the last two
            // characters of "C1 - C2 - " leaves "C1 - C2 ". Every code then gets ", ".
            value += ", ";

            // limit to three survey codes and then add three dots
            mod++;
            // Example: codes A, B, C, D with isThree give "A , B , C , ", which is trimmed to "A ,
            // B , C " plus "...".
            if (mod == 3 && isThree) {
                return value.substring(0, value.length() - 2) + "...";
            }
        }
        // Both branches remove the final ", ", so one code A gives "A "; with no codes the empty
        // value is returned unchanged.
        if (surveyCodes.size() > 1) {
            return value.substring(0, value.length() - 2);
        } else if (value.length() > 2)
            return value.substring(0, value.length() - 2);

        return value;
    }

    /**
     * Reads the item's current mergeable status, so call it before the new status is stored.
     * doneInJob is cleared only when leaving PREVIOUS and the value is one that
     * isDoneInJobWithCorrectJob rejects; any other value is kept.
     */
    public static void checkPreviousDoneInJob(ItemViewBeanV1 item, MergeableStatusV1 newMergeableStatus) {

        // conditions to delete done in job
        if (item.getMergeableStatus() == MergeableStatusV1.PREVIOUS
                && newMergeableStatus != MergeableStatusV1.PREVIOUS
                && item.getDoneInJob() != null
                && (item.getDoneInJob().startsWith(M_DASH)
                || item.getDoneInJob().equalsIgnoreCase(UNKNOWN)))
            item.setDoneInJob(null);
    }

    /**
     * Null returns false; any other value passes unless it starts with M_DASH or equals UNKNOWN
     * ignoring case.
     */
    public static boolean isDoneInJobWithCorrectJob(String doneInJob) {
        if (doneInJob == null)
            return false;

        return !doneInJob.startsWith(M_DASH) && !doneInJob.equalsIgnoreCase(UNKNOWN);
    }

    /**
     * For a PREVIOUS item with non-null doneInJob, exactly one of this method and
     * isDoneInJobWithDisplayingMergeableStatus is true; for other statuses both are false.
     */
    public static boolean isDoneInJobWithoutDisplayingMergeableStatus(ItemViewBeanV1 item) {
        if (item.getDoneInJob() == null)
            return false;

        return item.getMergeableStatus() == MergeableStatusV1.PREVIOUS
                && !item.getDoneInJob().startsWith(M_DASH)
                && !item.getDoneInJob().equalsIgnoreCase(UNKNOWN);
    }

    /**
     * True only for a PREVIOUS item whose doneInJob starts with M_DASH or equals UNKNOWN, which is
     * the same case checkPreviousDoneInJob clears.
     */
    public static boolean isDoneInJobWithDisplayingMergeableStatus(ItemViewBeanV1 item) {
        if (item.getDoneInJob() == null)
            return false;

        return item.getMergeableStatus() == MergeableStatusV1.PREVIOUS
                && (item.getDoneInJob().startsWith(M_DASH)
                || item.getDoneInJob().equalsIgnoreCase(UNKNOWN));
    }

    /**
     * Exact, case-sensitive match against three annex codes; null returns false.
     */
    public static boolean isAnnexActive(String annexCode) {
        return "TK-IEX".equals(annexCode) || "TK-SRV".equals(annexCode) || "TK-TST".equals(annexCode);
    }

    /**
     * Unlike isAnnexActive, null returns true and the code is compared ignoring case.
     */
    public static boolean isAnnexNullOrBoiler(String annexCode) {
        return annexCode == null || "BOI-SUR".equalsIgnoreCase(annexCode);
    }

    /**
     * Only an exact "Done" on an item with an active annex is checked. Example: with one
     * compartment selected in the job but not done, false is returned. Any other value, or an
     * inactive annex, always passes.
     */
    public static boolean canUpdateMergeableStatus(ItemViewBeanV1 item, String jobId, String value) {
        if ("Done".equals(value) && isAnnexActive(item.getAnnexType())) {
            List<CompartmentV1> compartments = DBCompartmentManagerV1.getInstance().getSelectedInJobAndNotDoneCompartments(jobId, item.getAsmsId());
            if (!compartments.isEmpty()) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * With sortedBy 0, items are ordered by due date, then number, then letter and name for
     * comment items. Any other value orders by number, then letter, name and due date. Items
     * without a due date come first, as ItemManagerV1 lists them.
     */
    public static void sortCSPMSItems(List<AbstractCsPmsItemViewBeanV1> items, final int sortedBy) {

        // Sorts the caller's list in place; Collections.sort is stable, so items that compare as 0
        // keep their input order.
        Collections.sort(items, new Comparator<AbstractCsPmsItemViewBeanV1>() {
            @Override
            public int compare(AbstractCsPmsItemViewBeanV1 item1, AbstractCsPmsItemViewBeanV1 item2) {
                // sort by work request
                if (sortedBy == 0) {

                    // check if the due date is not null
                    if (item1.getDueDate() == null || item2.getDueDate() == null)
                        return item1.getDueDate() == null ? (item2.getDueDate() == null ? 0 : -1) : 1;

                    // first due date
                    int first = item1.getDueDate().compareTo(item2.getDueDate());
                    // Items with the same due date are then ordered by number.
                    if (first != 0)
                        return first;

                    // second job pool number
                    int second = ((Long) item1.getNumber()).compareTo(item2.getNumber());
                    if (second != 0)
                        return second;

                    // third letter if comment item
                    if (item1 instanceof CsItemViewBeanV1
                            && item2 instanceof CsItemViewBeanV1
                            && ((CsItemViewBeanV1) item1).getLetter() != null
                            && ((CsItemViewBeanV1) item2).getLetter() != null) {
                        // Letters and names are compared only when both items are comment items
                        // with letters. Otherwise a tie on the earlier keys falls through to 0.
                        int third = ((CsItemViewBeanV1) item1).getLetter().compareTo(((CsItemViewBeanV1) item2).getLetter());
                        // Same letters lead to the name, which then decides the order even when
                        // the names are equal.
                        if (third != 0)
                            return third;
                        // third name
                        return item1.getName().compareTo(item2.getName());
                    }

                    // Items tied on due date and number that are not both comment items with
                    // letters stay in input order.
                    return 0;
                }

                // order by job pool number
                // second job pool number
                int first = ((Long) item1.getNumber()).compareTo(item2.getNumber());
                // In this mode the number comes first, and the due date is used only as the last
                // key for comment items.
                if (first != 0)
                    return first;

                // second letter if comment item
                if (item1 instanceof CsItemViewBeanV1
                        && item2 instanceof CsItemViewBeanV1
                        && ((CsItemViewBeanV1) item1).getLetter() != null
                        && ((CsItemViewBeanV1) item2).getLetter() != null) {
                    int second = ((CsItemViewBeanV1) item1).getLetter().compareTo(((CsItemViewBeanV1) item2).getLetter());
                    if (second != 0)
                        return second;

                    // second name
                    int third = item1.getName().compareTo(item2.getName());
                    // When letter and name are equal, an item without a due date comes before one
                    // with a due date.
                    if (third != 0)
                        return third;

                    // check if the due date is not null
                    if (item1.getDueDate() == null || item2.getDueDate() == null)
                        return item1.getDueDate() == null ? (item2.getDueDate() == null ? 0 : -1) : 1;

                    // third due date
                    int fourth = item1.getDueDate().compareTo(item2.getDueDate());
                    return fourth;
                }

                // Items with the same number that are not both comment items with letters keep
                // their order, and their due date is never used.
                return 0;
            }
        });
    }

}
