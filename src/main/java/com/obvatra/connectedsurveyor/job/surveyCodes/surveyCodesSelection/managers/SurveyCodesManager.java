/*
 * Sorts and classifies a job's reference survey codes, and reads and writes their scope
 * selections. One set of methods filters a list of reference codes into the selected list, the
 * to-do list, the certificate list and an alphabetic list. Another set works out each code's due
 * state against a reference date taken from the job: overdue, overdue soon, not in range or in
 * window. Periodical codes use the survey code's due or postponed date with the range months.
 * Continuous codes use the part's CS items and Occasional codes the part's outstanding PII. A
 * scope selection is stored as comma-joined use codes in the SurveyCode and saved through
 * DBSurveyCodesManager.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.list.JobViewBean;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.ListSurveyCodesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class SurveyCodesManager {

    /**
     * Created eagerly when the class loads and handed out by getInstance; it is the only field, so
     * callers share no other state through this object.
     */
    private static SurveyCodesManager ourInstance = new SurveyCodesManager();

    public static SurveyCodesManager getInstance() {
        return ourInstance;
    }

    /**
     * Keeps only codes whose linked SurveyCode is marked selected, then sorts by the reference
     * order. A code with no SurveyCode is left out. The result is a new list, so the caller's list
     * is neither filtered nor reordered.
     */
    public List<RefSurveyCode> getMySelectionSurveyCodes(List<RefSurveyCode> pRefSurveyCodeList) {
        List<RefSurveyCode> result = new ArrayList<>();

        result.addAll(CollectionUtils.select(pRefSurveyCodeList, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pRefSurveyCode) {
                return isSurveyCodeSelected(pRefSurveyCode); }}));

        ListSurveyCodesUtils.sortByRefSurveyCodeOrder(result);

        return result;
    }

    /**
     * Goes straight to the database for the job, unlike getMySelectionSurveyCodes, which filters a
     * list already in memory.
     */
    public List<RefSurveyCode> getSurveyCodeSelected(String jobNumber) {
        return DBSurveyCodesManager.getInstance().getSelectedSurveyCodesForJobNumber(jobNumber);
    }

    /**
     * A missing SurveyCode counts as not selected rather than being read.
     */
    private boolean isSurveyCodeSelected(RefSurveyCode pRefSurveyCode) {
        boolean result = false;

        if (pRefSurveyCode.getSurveyCode() != null) {
            result = pRefSurveyCode.getSurveyCode().getSelected();
        }
        return result;
    }

    /**
     * Calls the database on every use; true as soon as the job has one selected code.
     */
    public boolean isHasAtLeastOneSurveyCodeSelected(String jobNumber) {
        return !getSurveyCodeSelected(jobNumber).isEmpty();
    }

    /**
     * True when any reference survey of the part has its SurveyCode selected. Every reference
     * survey of the part is read through getSurveyCode without a null check, so each is expected
     * to carry one.
     */
    public boolean isSurveyCodesSelectedForPIIByCertificatePart(RefCertificatePart pRefCertificatePart) {
        return !CollectionUtils.select(pRefCertificatePart.getRefSurveys(), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pRefSurveyCode) {
                return pRefSurveyCode.getSurveyCode().getSelected();
            }
        }).isEmpty();
    }

    /**
     * Builds the to-do list: a code must not have an excluded use code and must meet at least one
     * of five type rules. Each rule uses the due date and ignores postponed dates. When
     * pIsControlDesactivated is true, each rule skips its check of the code's applicable flag. The
     * result is sorted by the reference order.
     */
    public List<RefSurveyCode> getListToDoSurveyCodes(List<RefSurveyCode> pRefSurveyCodeList,
                                                       Job pCurrentJob, boolean pIsControlDesactivated) {
        List<RefSurveyCode> result = new ArrayList<>();

        result.addAll(CollectionUtils.select(pRefSurveyCodeList, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pRefSurveyCode) {
                // The use-code test runs first, so an excluded code never reaches the date rules.
                // Those rules can query the CS item and outstanding PII tables.
                return isValidUseCodeInToDoList(pRefSurveyCode) &&
                        (isPeriodicalSurveyCodeInToDoList(pRefSurveyCode, pCurrentJob, pIsControlDesactivated) ||
                        isOccasionalSurveyCodeInToDoList(pRefSurveyCode, pCurrentJob, pIsControlDesactivated) ||
                        isContinousSurveyCodeInToDoList(pRefSurveyCode, pCurrentJob, pIsControlDesactivated) ||
                        isChangeOfFlagSurveyCodeInToDoList(pRefSurveyCode, pCurrentJob, pIsControlDesactivated) ||
                        isUnderConversion(pRefSurveyCode, pCurrentJob, pIsControlDesactivated)); }}));

        ListSurveyCodesUtils.sortByRefSurveyCodeOrder(result);

        return result;
    }

    /**
     * Periodical codes count when they are in window, overdue or overdue soon.
     */
    private boolean isPeriodicalSurveyCodeInToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean pIsControlDesactivated) {
        return isPeriodicalSurveyCodeForToDoList(pRefSurveyCode, pCurrentJob) && (pIsControlDesactivated || pRefSurveyCode.getApplicable());
    }

    /**
     * Occasional codes count only when overdue or overdue soon. isInWindowSurveyCode is never true
     * for this type, so it is not tested.
     */
    private boolean isOccasionalSurveyCodeInToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean pIsControlDesactivated) {
        return pRefSurveyCode.getType().equals("Occasional") && (pIsControlDesactivated || pRefSurveyCode.getApplicable())
                && (isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, false) || isOverdueSoon(pRefSurveyCode, pCurrentJob, false));
    }

    /**
     * Continuous codes count only when overdue or overdue soon. A code whose CS items are merely
     * in their one-month window still enters through the overdue-soon test, since that test has no
     * upper bound.
     */
    private boolean isContinousSurveyCodeInToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean pIsControlDesactivated) {
        return pRefSurveyCode.getType().equals("Continuous") && (pIsControlDesactivated || pRefSurveyCode.getApplicable())
                && (isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, false) || isOverdueSoon(pRefSurveyCode, pCurrentJob, false));
    }

    /**
     * The type is also checked inside isChangeOfFlagSurveyCodeForToDoList, so the check here adds
     * nothing beyond what that helper already does.
     */
    private boolean isChangeOfFlagSurveyCodeInToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean pIsControlDesactivated) {
        return pRefSurveyCode.getType().equals("Change of flag") && isChangeOfFlagSurveyCodeForToDoList(pRefSurveyCode, pCurrentJob)
                && (pIsControlDesactivated || pRefSurveyCode.getApplicable());
    }

    /**
     * The type is not checked, so a code of any type enters the list when both it and the job are
     * flagged for conversion. A null flag on either side counts as false.
     */
    private boolean isUnderConversion(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean pIsControlDesactivated) {
        return ((pRefSurveyCode.getIsConversion() != null && pRefSurveyCode.getIsConversion())
                && (pCurrentJob.getIsConversion() != null && pCurrentJob.getIsConversion()))
                && (pIsControlDesactivated || pRefSurveyCode.getApplicable());
    }

    /**
     * Rejects the use codes OSBC and OSK. The use code is compared by calling equals on it, so it
     * must not be null.
     */
    public boolean isValidUseCodeInToDoList(RefSurveyCode pRefSurveyCode) {
        return !pRefSurveyCode.getUseCode().equals("OSBC") && !pRefSurveyCode.getUseCode().equals("OSK");
    }

    /**
     * Keeps the codes that are applicable, or all of them when controls are switched off, sorted
     * by the reference order.
     */
    public List<RefSurveyCode> getListCertificatesSurveyCodes(List<RefSurveyCode> pRefSurveyCodeList, boolean pIsControlDesactivated) {
        List<RefSurveyCode> result = new ArrayList<>();

        result.addAll(CollectionUtils.select(pRefSurveyCodeList, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pRefSurveyCode) {
                return (pIsControlDesactivated || pRefSurveyCode.getApplicable() );  }}));

        ListSurveyCodesUtils.sortByRefSurveyCodeOrder(result);

        return result;
    }

    /**
     * Offers the scopable codes of the same certificate part, leaving out the code's own use code.
     * A use code is offered if this code's scope already lists it, or if no other code of the part
     * lists it. For example, in a part where this code's scope is "B", another code's scope is
     * "C", and B and C are both scopable, B is offered and C is not.
     */
    public List<RefSurveyCode> getListSurveyCodeScopableForOcasionalType(RefSurveyCode pRefSurveyCode) {
        return new ArrayList<>(CollectionUtils.select(pRefSurveyCode.getRefCertificatePart().getRefSurveys(), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pPossibleRefSurveyCodeScoped) {
                return pPossibleRefSurveyCodeScoped.getScopable() && !pPossibleRefSurveyCodeScoped.getUseCode().equals(pRefSurveyCode.getUseCode())
                        && (getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(pRefSurveyCode.getSurveyCode().getSelectedScope()).contains(pPossibleRefSurveyCodeScoped.getUseCode())
                                || CollectionUtils.select(pRefSurveyCode.getRefCertificatePart().getRefSurveys(), new Predicate<RefSurveyCode>() {
                            @Override
                            public boolean evaluate(RefSurveyCode pRefSurveyCodeScopedCurrently) {
                                // The code itself is skipped here because its own scope is already
                                // covered by the first test. Without this skip, its own choices
                                // would count as taken and disappear from its list.
                                return !pRefSurveyCode.equals(pRefSurveyCodeScopedCurrently) &&
                                        getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(pRefSurveyCodeScopedCurrently.getSurveyCode().getSelectedScope())
                                                .contains(pPossibleRefSurveyCodeScoped.getUseCode());
                            }
                        }).isEmpty()); }}));
    }

    /**
     * Splits on a literal comma, so "A,B" gives [A, B]. A null or empty scope gives an empty list.
     * String.split drops trailing empty pieces but keeps inner ones, so "A,,B" gives [A, , B]. The
     * list returned is always a new, mutable ArrayList.
     */
    public ArrayList<String> getListUseCodeFromSurveyCodeScopeSelectedOf(String pSelectedScope) {
        if (pSelectedScope != null && !pSelectedScope.equals("")) {
            return new ArrayList<>(Arrays.asList(pSelectedScope.split(Pattern.quote(","))));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Joins the use codes with commas, so [A, B] is stored as "A,B", then sets the scope and saves
     * the SurveyCode at once. An empty list stores "". Empty strings at the head of the list
     * vanish, because the builder stays empty until a non-empty value arrives.
     */
    public void updateScopeSelectedOfSurveyCode(SurveyCode surveyCode, List<String> pNewSelectedUseCode) {

        StringBuilder builder = new StringBuilder();

        for (String pNewSelectedUseCodeValue : pNewSelectedUseCode) {
            if (builder.length() == 0) {
                builder = new StringBuilder(pNewSelectedUseCodeValue);
            } else {
                builder.append(",").append(pNewSelectedUseCodeValue);
            }
        }

        surveyCode.setSelectedScope(builder.toString());
        DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode);
    }

    /**
     * Applies the same filter as getListCertificatesSurveyCodes but sorts alphabetically instead
     * of by the reference order.
     */
    public List<RefSurveyCode> getListSurveysCodes(List<RefSurveyCode> pRefSurveyCodeList, boolean pIsControlDesactivated) {
        List<RefSurveyCode> result = new ArrayList<>();

        result.addAll(CollectionUtils.select(pRefSurveyCodeList, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode pRefSurveyCode) {
                return (pIsControlDesactivated || pRefSurveyCode.getApplicable() );  }}));

        ListSurveyCodesUtils.sortByAlphabeticOrder(result);

        return result;
    }

    /**
     * Turns the state from getNumberMonthToOverdue into an icon. The in-window state (3) and the
     * no-state value (-1) both give -1, so those codes show no icon.
     */
    public int getOverdueIcon(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        int numberMonthToOverdue = getInstance().getNumberMonthToOverdue(pRefSurveyCode, pCurrentJob, usePostponedsDates);
        switch (numberMonthToOverdue) {
            case 0 :
                return R.drawable.ic_overdue;
            case 1 :
                return R.drawable.ic_overdue_one_month;
            case 2 :
                return R.drawable.ic_overdue_notinrange;
            default :
                return -1;
        }
    }

    /**
     * Turns the same state into a string resource: 0 overdue, 1 overdue soon, 2 not in range, 3
     * within window, otherwise -1.
     */
    public int getOverdueStatus(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        int numberMonthToOverdue = getInstance().getNumberMonthToOverdue(pRefSurveyCode, pCurrentJob, usePostponedsDates);
        switch (numberMonthToOverdue) {
            case 0 :
                return R.string.overdue;
            case 1 :
                return R.string.overdue_soon;
            case 2 :
                return R.string.not_in_range;
            case 3 :
                return R.string.within_windows;
            default :
                return -1;
        }
    }

    private boolean isChangeOfFlagSurveyCodeForToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob) {
        // A flag change is detected by comparing the job's initial and current flag ids. The
        // initial id is the one equals is called on, so it must not be null.
        return pRefSurveyCode.getType().equals("Change of flag") && !pCurrentJob.getShipInitialFlagId().equals(pCurrentJob.getShipCurrentFlagId());
    }

    /**
     * The three state tests ignore postponed dates here, because the to-do list works from due
     * dates only.
     */
    private boolean isPeriodicalSurveyCodeForToDoList(RefSurveyCode pRefSurveyCode, Job pCurrentJob) {
        return pRefSurveyCode.getType().equals("Periodical") &&
                (isInWindowSurveyCode(pRefSurveyCode, pCurrentJob, false)
                        || isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, false)
                        || isOverdueSoon(pRefSurveyCode, pCurrentJob, false));
    }

    /**
     * Picks the date the states are measured against: the survey end date, else the start date,
     * else the current time. A job with neither date therefore gets a different value on each
     * call.
     */
    public long getRefDateFromJob(Job pJob) {
        if (pJob.getSurveyEndDate() != null) {
            return pJob.getSurveyEndDate().getTime();
        } else if (pJob.getSurveyStartDate() != null) {
            return pJob.getSurveyStartDate().getTime();
        } else {
            return new Date().getTime();
        }
    }

    /**
     * Same choice of reference date as the Job overload, for a JobViewBean.
     */
    public long getRefDateFromJob(JobViewBean pJob) {
        if (pJob.getSurveyEndDate() != null) {
            return pJob.getSurveyEndDate().getTime();
        } else if (pJob.getSurveyStartDate() != null) {
            return pJob.getSurveyStartDate().getTime();
        } else {
            return new Date().getTime();
        }
    }

    /**
     * For Periodical codes, the date is the postponed date when asked for and present, otherwise
     * the due date. The code is overdue once the reference date is strictly after that date plus
     * rangeAfter months (0 if null). With rangeAfter 3, it is still not overdue on the day exactly
     * three months after the due date. A null date means not overdue. Continuous and Occasional
     * codes ignore this date and look at their items instead. Any other type is never overdue.
     */
    public boolean isOverdueSurveyCode(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        Date lDate = null;
        if (usePostponedsDates) {
            lDate = pRefSurveyCode.getSurveyCode().getPostponedDate();
        }
        if (!usePostponedsDates || lDate == null) {
            lDate =  pRefSurveyCode.getSurveyCode().getDueDate();
        }

        if (pRefSurveyCode.getType().equals("Periodical")) {
            return !(lDate == null || getRefDateFromJob(pCurrentJob) <= addNbMonthsAndReturnTimeMillis(lDate, pRefSurveyCode.getRangeAfter() != null ?
                    pRefSurveyCode.getRangeAfter() : 0));
        } else if (pRefSurveyCode.getType().equals("Continuous")) {
            // Continuous codes are overdue when any CS item of the certificate part has its date
            // strictly before the reference date. That date is the item's postponed date when
            // asked for and set, otherwise its due post date. Items with no matching CSItem are
            // skipped.
            List<RefCSItem> lRefCSItems = DBCSItemManager.getInstance().
                    getRefCSItemsByCertificatePartId(pRefSurveyCode.getCertificatePartIntegrationId(), pCurrentJob.getJobNumber());
            for (RefCSItem lRefCSItem : lRefCSItems) {
                CSItem lCSItem = DBCSItemManager.getInstance().
                        getCSItemsByCsItemAsmsId(lRefCSItem.getCsItemAsmsId(), pCurrentJob.getJobNumber());
                if (lCSItem != null) {
                    Date lApplicablePostponedDate = null;
                    if (usePostponedsDates && lCSItem.getAppPostponedDate() != null) {
                        lApplicablePostponedDate = lCSItem.getAppPostponedDate();
                    }
                    if (lApplicablePostponedDate == null) {
                        lApplicablePostponedDate = lCSItem.getDuePostDate();
                    }
                    if (lApplicablePostponedDate != null && lApplicablePostponedDate.getTime() < getRefDateFromJob(pCurrentJob)) {
                        return true;
                    }
                }
            }
        } else if (pRefSurveyCode.getType().equals("Occasional")) {
            // Occasional codes are overdue when any outstanding PII of the part has a limit date
            // strictly before the reference date. Null entries and entries with no limit date are
            // skipped.
            List<OutstandingPII> lOutstandingPIIS = DBOutstandingPIIManager.getInstance().
                    getOutstandingPIIByCertificatePartId(pRefSurveyCode.getCertificatePartIntegrationId(), pCurrentJob.getJobNumber());
            for (OutstandingPII lOutstandingPII : lOutstandingPIIS) {
                if (lOutstandingPII != null && lOutstandingPII.getLimitDate() != null &&
                        lOutstandingPII.getLimitDate().getTime() < getRefDateFromJob(pCurrentJob)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calendar.add clamps the day of month, so the 31st plus one month lands on the last day of a
     * shorter month. Negative counts move back in time. The default time zone and locale of
     * Calendar.getInstance are used.
     */
    public long addNbMonthsAndReturnTimeMillis(long pDate, int pNbMonths) {
        Calendar lCalendar = Calendar.getInstance();
        lCalendar.setTime(new Date(pDate));
        lCalendar.add(Calendar.MONTH, pNbMonths);
        return lCalendar.getTime().getTime();
    }

    /**
     * Same arithmetic as the millisecond overload, starting from a Date.
     */
    public long addNbMonthsAndReturnTimeMillis(Date pDate, int pNbMonths) {
        Calendar lCalendar = Calendar.getInstance();
        lCalendar.setTime(pDate);
        lCalendar.add(Calendar.MONTH, pNbMonths);
        return lCalendar.getTime().getTime();
    }

    /**
     * For Periodical codes, the code is in window when it has a date, is not overdue and the
     * reference date lies between the date minus rangeBefore months and the date plus rangeAfter
     * months, both ends inclusive. With rangeBefore 3 and rangeAfter 3, that is three months
     * either side of the date. Occasional and other types are never in window.
     */
    public boolean isInWindowSurveyCode(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        Date lDate = null;
        if (usePostponedsDates) {
            lDate = pRefSurveyCode.getSurveyCode().getPostponedDate();
        }
        if (!usePostponedsDates || lDate == null) {
            lDate = pRefSurveyCode.getSurveyCode().getDueDate();
        }

        if (pRefSurveyCode.getType().equals("Periodical")) {
            return !(!isNotNullDueDateAndNotIsOverdueSurveyCode(lDate, pRefSurveyCode, pCurrentJob, usePostponedsDates) ||
                    (addNbMonthsAndReturnTimeMillis(lDate,
                            -(pRefSurveyCode.getRangeBefore() != null ? pRefSurveyCode.getRangeBefore() : 0)) > getRefDateFromJob(pCurrentJob) ||
                            getRefDateFromJob(pCurrentJob) > addNbMonthsAndReturnTimeMillis(lDate,
                                    pRefSurveyCode.getRangeAfter() != null ? pRefSurveyCode.getRangeAfter() : 0)));
        } else if (pRefSurveyCode.getType().equals("Continuous")) {
            // For Continuous codes, the first CS item whose date is less than one month after the
            // reference date decides the answer (the reference date may not be after that date).
            // The answer is then "not overdue" for the whole code, using every item. Items after
            // that first match are not checked.
            List<RefCSItem> lRefCSItems = DBCSItemManager.getInstance().
                    getRefCSItemsByCertificatePartId(pRefSurveyCode.getCertificatePartIntegrationId(), pCurrentJob.getJobNumber());
            for (RefCSItem lRefCSItem : lRefCSItems) {
                CSItem lCSItem = DBCSItemManager.getInstance().
                        getCSItemsByCsItemAsmsId(lRefCSItem.getCsItemAsmsId(), pCurrentJob.getJobNumber());
                Date lApplicablePostponedDate = null;
                if (usePostponedsDates && lCSItem != null && lCSItem.getAppPostponedDate() != null) {
                    lApplicablePostponedDate = lCSItem.getAppPostponedDate();
                }
                if (lApplicablePostponedDate == null && lCSItem != null) {
                    lApplicablePostponedDate = lCSItem.getDuePostDate();
                }
                if (lCSItem != null && lApplicablePostponedDate != null
                        && addNbMonthsAndReturnTimeMillis(lApplicablePostponedDate, -1) < getRefDateFromJob(pCurrentJob)
                        && getRefDateFromJob(pCurrentJob) <= lApplicablePostponedDate.getTime()) {
                    return !isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates);
                }
            }
        }
        return false;
    }

    /**
     * Checks the date for null before the overdue test runs.
     */
    private boolean isNotNullDueDateAndNotIsOverdueSurveyCode(Date pDueDate, RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        return !(pDueDate == null) && !isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates);
    }

    /**
     * For Periodical codes, the code is overdue soon when it has a date, is not overdue, and the
     * reference date has reached the date plus rangeAfter minus one months. With rangeAfter 3,
     * that spans from two to three months after the date. With a null rangeAfter the threshold is
     * the date itself, and with rangeAfter 0 it is one month before it.
     */
    private boolean isOverdueSoon(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        Date lDate = null;
        if (usePostponedsDates) {
            lDate = pRefSurveyCode.getSurveyCode().getPostponedDate();
        }
        if (!usePostponedsDates || lDate == null) {
            lDate = pRefSurveyCode.getSurveyCode().getDueDate();
        }

        if (pRefSurveyCode.getType().equals("Periodical")) {
            return !(lDate == null || isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates) ||
                    getRefDateFromJob(pCurrentJob) < addNbMonthsAndReturnTimeMillis(lDate,
                            pRefSurveyCode.getRangeAfter() != null ? pRefSurveyCode.getRangeAfter() - 1 : 0));
        } else if (pRefSurveyCode.getType().equals("Continuous")) {
            // For Continuous codes, the first CS item whose date minus one month is at or before
            // the reference date decides. The answer is "not overdue" for the whole code, so a
            // code whose items are long past due gets false here and is reported as overdue
            // instead.
            List<RefCSItem> lRefCSItems = DBCSItemManager.getInstance().
                    getRefCSItemsByCertificatePartId(pRefSurveyCode.getCertificatePartIntegrationId(), pCurrentJob.getJobNumber());
            for (RefCSItem lRefCSItem : lRefCSItems) {
                CSItem lCSItem = DBCSItemManager.getInstance().
                        getCSItemsByCsItemAsmsId(lRefCSItem.getCsItemAsmsId(), pCurrentJob.getJobNumber());
                Date lApplicablePostponedDate = null;
                if (usePostponedsDates && lCSItem != null && lCSItem.getAppPostponedDate() != null) {
                    lApplicablePostponedDate = lCSItem.getAppPostponedDate();
                }
                if (lApplicablePostponedDate == null && lCSItem != null) {
                    lApplicablePostponedDate = lCSItem.getDuePostDate();
                }
                if (lCSItem != null && lApplicablePostponedDate != null &&
                        getRefDateFromJob(pCurrentJob) >= addNbMonthsAndReturnTimeMillis(lApplicablePostponedDate.getTime(), -1)) {
                    return !isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates);
                }
            }
        } else if (pRefSurveyCode.getType().equals("Occasional")) {
            // For Occasional codes, the first outstanding PII within one month of its limit date,
            // or past it, decides in the same way.
            List<OutstandingPII> lOutstandingPIIS = DBOutstandingPIIManager.getInstance().
                    getOutstandingPIIByCertificatePartId(pRefSurveyCode.getCertificatePartIntegrationId(), pCurrentJob.getJobNumber());
            for (OutstandingPII lOutstandingPII : lOutstandingPIIS) {
                if (lOutstandingPII != null && lOutstandingPII.getLimitDate() != null && getRefDateFromJob(pCurrentJob) >=
                        addNbMonthsAndReturnTimeMillis(lOutstandingPII.getLimitDate(), -1)) {
                    return !isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates);
                }
            }
        }
        return false;
    }

    /**
     * Only applicable Periodical codes with a date can be not in range. These are codes that are
     * neither in window, overdue nor overdue soon, for example when the reference date is earlier
     * than the date minus rangeBefore months.
     */
    public boolean isPeriodicalSurveyCodeNotInRange(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        Date lDate = null;
        if (usePostponedsDates) {
            lDate = pRefSurveyCode.getSurveyCode().getPostponedDate();
        }
        if (!usePostponedsDates || lDate == null) {
            lDate = pRefSurveyCode.getSurveyCode().getDueDate();
        }

        return pRefSurveyCode.getType().equals("Periodical") && pRefSurveyCode.getApplicable() &&
                lDate != null && isPeriodicalSurveyCodeNotInRangeNotInOtherState(pRefSurveyCode, pCurrentJob, usePostponedsDates);
    }

    /**
     * Runs all three state tests, so for Continuous and Occasional codes it can query the item
     * tables several times. It is only reached for Periodical codes.
     */
    private boolean isPeriodicalSurveyCodeNotInRangeNotInOtherState(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        return !isInWindowSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates)
                && !isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates)
                && !isOverdueSoon(pRefSurveyCode, pCurrentJob, usePostponedsDates);
    }

    /**
     * The tests are checked in order, and the first true one wins: overdue 0, overdue soon 1, not
     * in range 2, in window 3, else -1. The order matters because the tests overlap. A Periodical
     * code two and a half months past its date with rangeAfter 3 is both in window and overdue
     * soon, and it gets 1. Each call can run the same database lookups several times.
     */
    public int getNumberMonthToOverdue(RefSurveyCode pRefSurveyCode, Job pCurrentJob, boolean usePostponedsDates) {
        return isOverdueSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates) ? 0 :
                (isOverdueSoon(pRefSurveyCode, pCurrentJob, usePostponedsDates) ? 1 :
                        (isPeriodicalSurveyCodeNotInRange(pRefSurveyCode, pCurrentJob, usePostponedsDates) ? 2 :
                                (isInWindowSurveyCode(pRefSurveyCode, pCurrentJob, usePostponedsDates) ? 3 : -1)));
    }

    /**
     * Finds the selected code whose scope lists this code's use code and returns its asms id. The
     * first match in database order wins. Null means no code scopes it. The code looked up by
     * asmsId must exist, since its use code is read directly.
     */
    public String getScopeSelectorAsmsIdForScopedSurveyAsmsId(String asmsId, String jobNumber) {
        RefSurveyCode refSurveyCode = DBSurveyCodesManager.getInstance().getSurveyCodeByAsmsIds(asmsId, jobNumber);
        List<SurveyCode> listSurveyCodeSelected = DBSurveyCodesManager.getInstance().getScopeSelectorAsmsIdForScopedSurveyAsmsId(refSurveyCode, jobNumber);
        for (SurveyCode surveyCode : listSurveyCodeSelected) {
            if (getListUseCodeFromSurveyCodeScopeSelectedOf(surveyCode.getSelectedScope()).contains(refSurveyCode.getUseCode())) {
                return surveyCode.getAsmsId();
            }
        }
        return null;
    }

    /**
     * Returns the job's selected codes plus every code pulled in by their scopes. The scoped use
     * codes are gathered without repeats.
     */
    public List<RefSurveyCode> getSurveyCodeSelectedOrSelectedAsScope(String jobNumber) {
        List<RefSurveyCode> listSurveyCodeSelected = DBSurveyCodesManager.getInstance().getSelectedSurveyCodesForJobNumber(jobNumber);
        List<String> listUseCodeAlreadySelected = new LinkedList<>();

        /* We will get all scope for each selected survey code */
        for (RefSurveyCode selectedSurveyCode : listSurveyCodeSelected) {
            if (selectedSurveyCode.getSurveyCode().getSelectedScope() != null && !selectedSurveyCode.getSurveyCode().getSelectedScope().equals("")) {
                // This splits on the same comma as getListUseCodeFromSurveyCodeScopeSelectedOf.
                // The pieces are not trimmed, so "A, B" yields " B", which will not match the use
                // code "B".
                for (String selectedCurrentSurveyCodeScopes : selectedSurveyCode.getSurveyCode().getSelectedScope().split(",")) {
                    if (!listUseCodeAlreadySelected.contains(selectedCurrentSurveyCodeScopes)) {
                        listUseCodeAlreadySelected.add(selectedCurrentSurveyCodeScopes);
                    }
                }
            }
        }

        /* Now we will add all Survey code to the selection list */
        for (RefSurveyCode refCurrentSurveyCode : DBSurveyCodesManager.getInstance().getRefSurveyCodesForUseCodes(jobNumber, listUseCodeAlreadySelected)) {
            // The list returned by the database is extended in place and returned. A scoped code
            // that is also selected is kept once, by RefSurveyCode equality.
            if (!listSurveyCodeSelected.contains(refCurrentSurveyCode)) {
                listSurveyCodeSelected.add(refCurrentSurveyCode);
            }
        }

        return listSurveyCodeSelected;
    }

    /**
     * From the selected and scoped codes, keeps the mergeable ones whose merge status is null or
     * is neither "Complete" nor "Completion". The inner parentheses make the status test apply
     * only to mergeable codes.
     */
    public List<RefSurveyCode> getMergeableSurveyCodeSelected(String jobNumber) {
        List<RefSurveyCode> listMergeableSurveyCodesSelected = new LinkedList<>();

        /* We will check all useCode selected and its scope to find all mergeable */
        List<RefSurveyCode> listSurveyCodesSelectedOrSelectedAsScope = getInstance().getSurveyCodeSelectedOrSelectedAsScope(jobNumber);
        for (RefSurveyCode refSurveyCode : listSurveyCodesSelectedOrSelectedAsScope) {
            if (refSurveyCode.getMergeable() &&
                    (refSurveyCode.getSurveyCode().getMergeableStatus() == null ||
                    !refSurveyCode.getSurveyCode().getMergeableStatus().equals("Complete") &&
                    !refSurveyCode.getSurveyCode().getMergeableStatus().equals("Completion")))
                listMergeableSurveyCodesSelected.add(refSurveyCode);
        }
        return listMergeableSurveyCodesSelected;
    }

    /**
     * Returns the asms ids of the codes listed in the given code's scope, with no repeats, in
     * database order. An empty or null scope queries with an empty list. The code looked up by
     * asmsId must exist and carry a SurveyCode.
     */
    public List<String> getSurveyCodeIdsScope(String asmsId, String jobNumber) {
        List<String> listAlreadyCheckedSurveyCodeIds = new LinkedList<>();
        RefSurveyCode lSurveyCode = DBSurveyCodesManager.getInstance().getSurveyCodeByAsmsIds(asmsId, jobNumber);
        String selectedScope = lSurveyCode.getSurveyCode().getSelectedScope();

        List<String> selectedCurrentSurveyCodeScope = new LinkedList<>();
        if (selectedScope != null && !selectedScope.equals("")) {
            for (String selectedCurrentSurveyCodeScopes : selectedScope.split(",")) {
                if (!selectedCurrentSurveyCodeScope.contains(selectedCurrentSurveyCodeScopes)) {
                    selectedCurrentSurveyCodeScope.add(selectedCurrentSurveyCodeScopes);
                }
            }
        }

        for (RefSurveyCode refCurrentSurveyCode : DBSurveyCodesManager.getInstance().getRefSurveyCodesForUseCodes(selectedCurrentSurveyCodeScope, jobNumber)) {
            if (!listAlreadyCheckedSurveyCodeIds.contains(refCurrentSurveyCode.getAsmsId())) {
                listAlreadyCheckedSurveyCodeIds.add(refCurrentSurveyCode.getAsmsId());
            }
        }

        return listAlreadyCheckedSurveyCodeIds;
    }
}
