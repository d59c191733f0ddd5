/*
 * Static rules behind the checklist item screens. Some methods set tab selections, backgrounds and
 * visibility from an item's status, mergeable status or Yes/No answer. Others decide which child
 * items are active from the parent's selected proposition, build the survey code summary text, and
 * check or clear "done in job" values. The rest classify annex types, gate a "Done" mergeable
 * status on database checks, and sort CS/PMS items. Every method reads its inputs fresh, so no
 * state is shared between calls apart from the constants, the database manager singletons and the
 * default EventBus.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTransverseSectionTableManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.FoldableItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemCombinedViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemYesNoViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemBusinessRules {

    private static final String LOG_TAG = "ItemBusinessRules";

    /**
     * A doneInJob value equal to this, ignoring case, is treated like an "M-" prefixed one: it is
     * rejected as a job reference and cleared when the PREVIOUS status is dropped.
     */
    public static final String UNKNOWN = "Unknown Previous Job";
    private static final String M_DASH = "M-";

    /**
     * Locks the mergeable tabs only when the item is mergeable and every linked survey code is
     * Complete. A null mergeable status also counts as "not PREVIOUS" here. An item with no survey
     * codes passes the completeness check, so its tabs get locked too.
     */
    public static void updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(ItemViewBean itemViewBean, boolean updateUi, String jobId, CSTabLayout mergeableTabLayout) {
        if (itemViewBean.isMergeable()) {
            if (ItemBusinessRules.isAllSurveyCodeHasMergeableStatusComplete(itemViewBean, jobId)) {
                if (itemViewBean.getMergeableStatus() != MergeableStatus.PREVIOUS) {
                    mergeableTabLayout.setEnabled(false);// lock tab menu
                    if (itemViewBean.getMergeableStatus() == MergeableStatus.LATER && !updateUi) {
                        // Position 1 is the tab displayViewForMergeableStatus selects for DONE, so
                        // a LATER item is shown as done without firing the tab listener.
                        mergeableTabLayout.selectTabWithoutTriggeringListener(1); // select done
                    }
                }
            }
        }
    }

    /**
     * Maps LATER to mergeable tab 2, DONE to 1 and PREVIOUS to 0; any other value, null included,
     * changes nothing. The condition tabs are cleared through selectTab rather than the
     * listener-free variant.
     */
    public static void displayViewForMergeableStatus(MergeableStatus mergeableStatus, CSTabLayout itemMergeableTabMenuTblView, CSTabLayout itemConditionTabMenuTblView, boolean keepOpen) {
        if (mergeableStatus == MergeableStatus.LATER) {
            itemMergeableTabMenuTblView.selectTabWithoutTriggeringListener(2);
            // For LATER and DONE only condition position 2 is cleared; positions 0 and 1 stay
            // selected.
            if (itemConditionTabMenuTblView.getSelectedTabPosition() == 2) {
                itemConditionTabMenuTblView.selectTab(-1);// disable view
            }
        } else if (mergeableStatus == MergeableStatus.DONE) {
            itemMergeableTabMenuTblView.selectTabWithoutTriggeringListener(1);
            if (itemConditionTabMenuTblView.getSelectedTabPosition() == 2) {
                itemConditionTabMenuTblView.selectTab(-1);// disable view
            }
        } else if (mergeableStatus == MergeableStatus.PREVIOUS) {
            itemMergeableTabMenuTblView.selectTabWithoutTriggeringListener(0);
            if (!keepOpen) {
                itemConditionTabMenuTblView.selectTab(-1);// disable view
            }
        }
    }

    /**
     * Colours the answer marker for Yes/No and Combined beans. Proposition 1 gives blue, 2 gives
     * green, and anything else hides the view.
     */
    public static void displayViewForIsm100Answer(View view, Activity baseItemDetailActivity, ItemViewBean itemViewBean) {
        // Starts at 0 so that any other bean type falls through to the hidden case.
        int selectedProposition = 0;

        if (itemViewBean instanceof ItemYesNoViewBean) {
            selectedProposition = ((ItemYesNoViewBean) itemViewBean).getSelectedProposition();
        } else if (itemViewBean instanceof ItemCombinedViewBean) {
            selectedProposition = ((ItemCombinedViewBean) itemViewBean).getSelectedProposition();
        }

        if (selectedProposition == 1) { //Yes
            view.setVisibility(View.VISIBLE);
            view.setBackground(ContextCompat.getDrawable(baseItemDetailActivity.getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
        } else if (selectedProposition == 2) {//No
            view.setVisibility(View.VISIBLE);
            view.setBackground(ContextCompat.getDrawable(baseItemDetailActivity.getApplicationContext(), R.drawable.green_light_rectangle_with_right_rounded_corners));
        } else {
            view.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps status to tab position: UNTICKED to -1, CONFORM to 0, NOT_CONFORM to 1 and
     * NON_APPLICABLE to 2. NOT_CONFORM is blue on the previous tab and red otherwise. A null
     * status throws a NullPointerException at the switch, as any switch on a null enum does.
     */
    public static void selectAndDisplayViewForStatus(ItemStatus status, boolean isPreviousTab, Activity activity, View statusView, CSTabLayout tabMenuTblView, CSTabLayout itemMergeableTabMenuTblView, String mJobId, String mFoldableItemAsmsId) {
        switch (status) {
            case UNTICKED:
                tabMenuTblView.selectTabWithoutTriggeringListener(-1);//TODO constant
                statusView.setVisibility(View.INVISIBLE);
                break;
            case NON_APPLICABLE:
                tabMenuTblView.selectTabWithoutTriggeringListener(2);//TODO constant
                statusView.setVisibility(View.VISIBLE);
                statusView.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.grey_darker_rectangle_with_right_rounded_corners));
                // NON_APPLICABLE also clears the mergeable tab selection, since such an item has
                // no mergeable state to show.
                itemMergeableTabMenuTblView.selectTabWithoutTriggeringListener(-1);
                // The database side effect follows UI state: compartments are removed from the
                // selection only while the mergeable tabs are visible.
                if (itemMergeableTabMenuTblView.getVisibility() == View.VISIBLE) {
                    DBCompartmentManager.getInstance().removeItemCompartmentsFromSelection(mJobId, mFoldableItemAsmsId);
                }
                break;
            case CONFORM:
                tabMenuTblView.selectTabWithoutTriggeringListener(0);//TODO constant
                statusView.setVisibility(View.VISIBLE);
                statusView.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(),
                        R.drawable.green_light_rectangle_with_right_rounded_corners));
                break;
            case NOT_CONFORM:
                tabMenuTblView.selectTabWithoutTriggeringListener(1); //TODO constant
                statusView.setVisibility(View.VISIBLE);
                if (isPreviousTab) {
                    statusView.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(),
                            R.drawable.blue_rectangle_with_right_rounded_corners));
                } else {
                    statusView.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(),
                            R.drawable.red_light_rectangle_with_right_rounded_corners));
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    // Check if item with Yes/No proposition
    public static boolean isYesOrNoItem(List<String> propositions) {
        // Order matters and case does not: ["YES", "no"] passes, while ["No", "Yes"] and any list
        // of another size fail. The size check runs first, so get() is never reached on a shorter
        // list.
        return propositions.size() == 2 && propositions.get(0).equalsIgnoreCase("Yes") && propositions.get(1).equalsIgnoreCase("No");
    }

    /**
     * Marks each child active when its parentAnswer equals this parent's selected proposition and
     * the parent is CONFORM, NOT_CONFORM or named "ISM100". Returns true if at least one child
     * became active, so an item without children gives false. isInscope only decides whether
     * change events are posted.
     */
    public static boolean updateChildren(ItemViewBean item, boolean isInscope) {
        boolean isInscopeReturnValue = false;

        for (ItemViewBean itemViewBean : item.getChildren()) {
            if (isChildActive(itemViewBean.getParentAnswer(), item)) {
                itemViewBean.setActiveChild(true);
                isInscopeReturnValue = true;
            } else {
                itemViewBean.setActiveChild(false);
            }

            // ISM100 type 2 => Close if parent answer is No
            if (itemViewBean.isSpecificChildOfISM100() && itemViewBean.getParentAnswer() == 1) {
                int selectedProposition = 0;

                if (item instanceof ItemYesNoViewBean) {
                    selectedProposition = ((ItemYesNoViewBean) item).getSelectedProposition();
                } else if (item instanceof ItemCombinedViewBean) {
                    selectedProposition = ((ItemCombinedViewBean) item).getSelectedProposition();
                }

                // Answer 1 reopens only a NON_APPLICABLE child as UNTICKED and leaves other
                // statuses alone. Any other answer, or a parent bean without a selected
                // proposition, forces NON_APPLICABLE. For example, a parent answering 2 sets the
                // child to NON_APPLICABLE and resets a Yes/No child's selection to 0.
                if (selectedProposition == 1) {//YES
                    if (itemViewBean.getStatus() == ItemStatus.NON_APPLICABLE) {
                        itemViewBean.setStatus(ItemStatus.UNTICKED);
                    }
                } else {// ISM100 type 1 || ISM100 type 2 => Close
                    itemViewBean.setStatus(ItemStatus.NON_APPLICABLE);
                    if (itemViewBean instanceof ItemYesNoViewBean && isYesOrNoItem(((ItemYesNoViewBean) itemViewBean).getPropositions())) {
                        ((ItemYesNoViewBean) itemViewBean).setSelectedProposition(0);
                    }
                }

                // Events are posted only for these ISM100 status changes; the activeChild flags
                // set above are not announced.
                if (isInscope) {
                    EventBus.getDefault().post(new ItemChangedEvent(itemViewBean));
                }

            }

        }

        return isInscopeReturnValue;
    }

    public static boolean isIsm100ChildType2WithYesNo(ItemViewBean itemViewBean) {
        // Adds two conditions to the ISM100-child check: the bean must be a Yes/No bean, and its
        // propositions must be exactly Yes then No.
        return itemViewBean.isSpecificChildOfISM100() && itemViewBean instanceof ItemYesNoViewBean && isYesOrNoItem(((ItemYesNoViewBean) itemViewBean).getPropositions());
    }

    /**
     * Only Yes/No and Combined beans carry a selected proposition, so children of any other bean
     * type never match and stay inactive.
     */
    private static boolean compareChildParentAnswer(int parentAnswer, ItemViewBean itemViewBean) {
        if (itemViewBean instanceof ItemYesNoViewBean && parentAnswer == ((ItemYesNoViewBean) itemViewBean).getSelectedProposition()) {
            return true;
        }
        if (itemViewBean instanceof ItemCombinedViewBean && parentAnswer == ((ItemCombinedViewBean) itemViewBean).getSelectedProposition()) {
            return true;
        }
        return false;
    }

    public static boolean isChildActive(int parentAnswer, ItemViewBean item) {
        // Example: parentAnswer 1, parent selection 1 and status UNTICKED gives an active child
        // only when the parent is named "ISM100". The name test is case-sensitive.
        return compareChildParentAnswer(parentAnswer, item) && (ItemStatus.CONFORM == item.getStatus() || ItemStatus.NOT_CONFORM == item.getStatus() || item.getName().equals("ISM100"));
    }

    /**
     * For each child, adds the first ItemViewBean in items with the same asmsId, so the result
     * holds the list's instances rather than the given children. The result follows the order of
     * childs. Children without a match are dropped, and repeated children appear repeatedly.
     */
    public static List<ItemViewBean> retrieveChilds(List<PickerItem> items, List<ItemViewBean> childs) {

        List<ItemViewBean> res = new LinkedList<>();

        for (ItemViewBean child : childs) {
            for (PickerItem parent : items) {
                if (parent instanceof ItemViewBean && ((ItemViewBean) parent).getAsmsId().equals(child.getAsmsId())) {
                    res.add(((ItemViewBean) parent));
                    break;
                }
            }
        }
        return res;
    }

    public static List<ItemViewBean> retrieveChildsFromFoldable(List<FoldableItemViewBean> items, List<ItemViewBean> childs) {
        List<ItemViewBean> res = new LinkedList<>();

        for (ItemViewBean child : childs) {
            // The break leaves only the inner loop. A child whose asmsId appears in several
            // foldable groups is therefore added once per group.
            for (FoldableItemViewBean parent : items) {
                for (PickerItem itemViewBean : parent.getItems()) {
                    if (itemViewBean instanceof ItemViewBean && ((ItemViewBean) itemViewBean).getAsmsId().equals(child.getAsmsId())) {
                        res.add(((ItemViewBean) itemViewBean));
                        break;
                    }

                }

            }
        }
        return res;
    }

    public static boolean isItemActive(ItemViewBean item) {
        // A parentAnswer of 0 makes the item active whatever activeChild flag updateChildren left
        // on it.
        return item.getParentAnswer() == 0
                || item.isActiveChild();
    }

    public static boolean isAllSurveyCodeHasMergeableStatusComplete(ItemViewBean itemViewBean, String jobId) {
        // Copies the first id list, so appending the scope ids does not modify the bean's own
        // list.
        List<String> surveyCodeAsmsIds = new LinkedList<>(itemViewBean.getRefSurveyCodeSelectedAndLinkedAsmsIds());
        surveyCodeAsmsIds.addAll(itemViewBean.getRefSurveyCodeSelectedForTheirScopeAsmsIds());

        boolean isAllSurveyCodeHasMergeableStatusComplete = true;
        for (RefSurveyCode code : DBSurveyCodesManager.getInstance().getAllSurveyCodeByAsmsIds(surveyCodeAsmsIds, jobId)) {
            // The match is exact and case-sensitive, and the loop stops at the first code that is
            // null or not "Complete". An empty result stays true.
            if (code.getSurveyCode().getMergeableStatus() == null || !code.getSurveyCode().getMergeableStatus().equals("Complete")) {
                isAllSurveyCodeHasMergeableStatusComplete = false;
                break;
            }
        }
        return isAllSurveyCodeHasMergeableStatusComplete;
    }

    /**
     * Builds text such as "C1 , C2 " from the item's survey codes in ascending order. Each code
     * adds its use code, a space, optional scope text and ", ". Truncation after three codes can
     * be requested.
     */
    public static String getSurveyCodeStringForItemDetail(ItemViewBean itemViewBean, Context context, boolean displayFirstThreeElement, String jobId) {
        StringBuilder res = new StringBuilder();

        List<String> allSurveyCodeAsmsIds = new LinkedList<>(itemViewBean.getRefSurveyCodeSelectedAndLinkedAsmsIds());
        allSurveyCodeAsmsIds.addAll(itemViewBean.getRefSurveyCodeSelectedForTheirScopeAsmsIds());

        List<RefSurveyCode> surveyCodes = DBSurveyCodesManager.getInstance().getAllSurveyCodeByAsmsIds(allSurveyCodeAsmsIds, jobId);
        // Only scope codes whose use code is among the codes linked via scope are shown in the
        // scope text.
        List<RefSurveyCode> allSurveyCodesLinkedViaScope = DBSurveyCodesManager.getInstance().getAllSurveyCodeByAsmsIds(itemViewBean.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds(), jobId);
        List<String> listOfUsecode = new LinkedList<>();

        for (RefSurveyCode refSurveyCode : allSurveyCodesLinkedViaScope) {
            listOfUsecode.add(refSurveyCode.getUseCode());
        }

        // Sorts the list returned by the manager in place. getOrder() must be non-null for every
        // code.
        Collections.sort(surveyCodes, new Comparator<RefSurveyCode>() {
            @Override
            public int compare(RefSurveyCode lhs, RefSurveyCode rhs) {
                return lhs.getOrder().compareTo(rhs.getOrder());
            }
        });

        int i = 0;
        for (final RefSurveyCode surveyCode : surveyCodes) {
            res.append(surveyCode.getUseCode());
            res.append(" ");

            // Add survey code's selected scope

            if (surveyCode.getSurveyCode().getSelectedScope() != null) {

                StringBuilder scopeListText = new StringBuilder();

                // Splits on bare commas without trimming, so "X, Y" yields " Y", which matches
                // only a use code stored with that leading space.
                String[] codes = surveyCode.getSurveyCode().getSelectedScope().split(",");
                for (String code : codes) {
                    if (listOfUsecode.contains(code)) {
                        scopeListText.append(code);
                        scopeListText.append(" - ");
                    }
                }

                if (scopeListText.length() > 0) {
                    // Strips two of the three characters of the trailing " - ", so "X - Y - "
                    // becomes "X - Y " with its trailing space.
                    String scopeList = scopeListText.substring(0, scopeListText.length() - 2);
                    res.append(context.getString(R.string.with_scope_of, scopeList));
                }
            }

            res.append(", ");

            i++;
            // Example with truncation: "C1 , C2 , C3 , " becomes "C1 , C2 , C3 ...". The ellipsis
            // appears even when there are exactly three codes.
            if (i == 3 && displayFirstThreeElement) {
                return res.substring(0, res.length() - 2) + "...";
            }
        }

        // Remove last 2 char ', '
        if (res.length() > 2) {
            return res.substring(0, res.length() - 2);
        } else {
            // Each code appends at least three characters, so this branch returns only the empty
            // string for an item with no codes.
            return res.toString();
        }
    }

    public static void checkPreviousDoneInJob(ItemViewBean itemViewBean, MergeableStatus mergeableStatus) {
        // When clearing merge status => remove "Done in job" data
        if (itemViewBean.getMergeableStatus() == MergeableStatus.PREVIOUS
                && mergeableStatus != MergeableStatus.PREVIOUS
                && itemViewBean.getDoneInJob() != null) {
            // Only placeholder values are cleared: an "M-" prefix (case-sensitive) or UNKNOWN (any
            // case). A real job reference survives leaving PREVIOUS.
            if (itemViewBean.getDoneInJob().startsWith(M_DASH) || itemViewBean.getDoneInJob().equalsIgnoreCase(UNKNOWN)) {
                itemViewBean.setDoneInJob(null);
            }
        }
    }

    /**
     * Returns true only for non-null values that neither start with "M-" nor equal UNKNOWN
     * ignoring case; "M-12" and "unknown previous job" both give false.
     */
    public static boolean isDoneInJobWithCorrectJob(String doneInJob) {
        boolean isDoneInJobHasCorrectFormat = true;
        if (doneInJob == null) {
            return false;
        }
        if (doneInJob.startsWith(M_DASH) || doneInJob.equalsIgnoreCase(UNKNOWN)) {
            isDoneInJobHasCorrectFormat = false;
        }
        return isDoneInJobHasCorrectFormat;
    }

    public static boolean isAnnexActive(String annexType) {
        // Calling equals on the literals makes a null annexType return false instead of throwing.
        return isAnnexCompartment(annexType)
                ||"TRA-SEC".equals(annexType)
                || "HAT-COV".equals(annexType)
                || "HAT-OPT".equals(annexType);
    }

    public static boolean isAnnexCompartment(String annexType) {
        return "TK-IEX".equals(annexType)
                || "TK-SRV".equals(annexType)
                || "TK-TST".equals(annexType)
                || "TK-CUS".equals(annexType);
    }

    public static boolean isAnnexNullOrBoiler(String annexType) {
        // This test ignores case, while the other annex tests here are case-sensitive.
        return annexType == null || "BOI-SUR".equalsIgnoreCase(annexType);
    }

    /**
     * "Done" (exact case) is refused for compartment annexes while any compartment is selected in
     * the job and not done. For TRA-SEC it is refused while any transverse section is not done.
     * Any other status or annex type is allowed without a database query.
     */
    public static boolean canUpdateMergeableStatus(ItemViewBean itemViewBean, String jobId, String selectedMergeableStatus) {
        // Done
        if("Done".equals(selectedMergeableStatus) && isAnnexCompartment(itemViewBean.getAnnexType())) {
            return DBCompartmentManager.getInstance().getSelectedInJobAndNotDoneCompartments(jobId, itemViewBean.getAsmsId()).isEmpty();
        }

        // Done
        if("Done".equals(selectedMergeableStatus) && "TRA-SEC".equals(itemViewBean.getAnnexType())) {
            return DBTransverseSectionTableManager.getInstance().getTransverseSectionsNotDoneForItemAsmsId(itemViewBean.getAsmsId(), jobId).isEmpty();
        }

        return true;
    }

    public static void sortCSPMSItems(List<AbstractCsPmsItemViewBean> csPmsItems, final int sortedBy) {
        // Sorts in place. Collections.sort is stable, so pairs the comparator calls equal keep
        // their input order.
        Collections.sort(csPmsItems, new Comparator<AbstractCsPmsItemViewBean>() {
            @Override
            public int compare(AbstractCsPmsItemViewBean lhs, AbstractCsPmsItemViewBean rhs) {

                // 0 => sort by due date first; items without a due date come first, as ItemManager
                // lists them
                if (sortedBy == 0) {
                    if (lhs.getDueDate() != null && rhs.getDueDate() != null) {
                        int compareDueDate = lhs.getDueDate().compareTo(rhs.getDueDate());
                        if (compareDueDate != 0) {
                            return compareDueDate;
                        } else {
                            int compareCSItemNumber = Long.valueOf(lhs.getNumber()).compareTo(Long.valueOf(rhs.getNumber()));
                            if (compareCSItemNumber != 0) {
                                return compareCSItemNumber;
                            } else if (lhs instanceof CsItemViewBean && rhs instanceof CsItemViewBean
                                    && ((CsItemViewBean) lhs).getLetter() != null && ((CsItemViewBean) rhs).getLetter() != null) {
                                int compareLetter = ((CsItemViewBean) lhs).getLetter().compareTo(((CsItemViewBean) rhs).getLetter());
                                if (compareLetter != 0) {
                                    return compareLetter;
                                } else {
                                    int compareName = lhs.getName().compareTo(rhs.getName());
                                    return compareName;
                                }
                            } else {
                                return 0;
                            }
                        }
                    } else if (lhs.getDueDate() != null) {
                        // A dated lhs sorts after an undated rhs, which puts undated items first.
                        return 1;
                    } else if (rhs.getDueDate() != null) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    // Any other sortedBy value orders by number first, then letter, name and due
                    // date. When letters are missing or the items are not CS items, equal numbers
                    // keep their order.
                    int compareCSItemNumber = Long.valueOf(lhs.getNumber()).compareTo(Long.valueOf(rhs.getNumber()));
                    if (compareCSItemNumber != 0) {
                        return compareCSItemNumber;
                    } else if (lhs instanceof CsItemViewBean && rhs instanceof CsItemViewBean
                            && ((CsItemViewBean) lhs).getLetter() != null && ((CsItemViewBean) rhs).getLetter() != null) {
                        int compareLetter = ((CsItemViewBean) lhs).getLetter().compareTo(((CsItemViewBean) rhs).getLetter());
                        if (compareLetter != 0) {
                            return compareLetter;
                        } else {
                            int compareName = lhs.getName().compareTo(rhs.getName());
                            if (compareName != 0) {
                                return compareName;
                            } else {
                                // Due dates are the last tie-breaker here, with undated items
                                // placed first as in mode 0.
                                if (lhs.getDueDate() != null && rhs.getDueDate() != null) {
                                    int dueDateCompare = lhs.getDueDate().compareTo(rhs.getDueDate());
                                    if (dueDateCompare != 0) {
                                        return dueDateCompare;
                                    } else {
                                        return 0;
                                    }
                                } else if (lhs.getDueDate() != null) {
                                    return 1;
                                } else if (rhs.getDueDate() != null) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        }
                    } else {
                        return 0;
                    }
                }
            }
        });
    }
}
