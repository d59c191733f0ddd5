package com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCSItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBOutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.utils.ListSurveyCodesUtilsV1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class SurveyCodesManagerV1 {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static SurveyCodesManagerV1 ourInstance = new SurveyCodesManagerV1();

    public static SurveyCodesManagerV1 getInstance() {
        return ourInstance;
    }

    /**
     * @param refSurveyCodesV1
     * @return the mySelection list of refSurveyCodes
     */
    public List<RefSurveyCodeV1> getMySelectionSurveyCodes(List<RefSurveyCodeV1> refSurveyCodesV1) {
        // Copies into a fresh list so the sort below never reorders the caller's list.
        List<RefSurveyCodeV1> mySelectionSurveysCodes = new ArrayList<>();

        // A survey code with no SurveyCode record counts as not selected, as isSurveyCodeSelected
        // shows.
        mySelectionSurveysCodes.addAll(CollectionUtils.select(refSurveyCodesV1, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return isSurveyCodeSelected(refSurveyCodeV1);
            }
        }));

        ListSurveyCodesUtilsV1.sortByRefSurveyCodeOrder(mySelectionSurveysCodes);

        return mySelectionSurveysCodes;
    }

    /**
     * Request DB to get all survey codes with a selected status = true for a specific job number
     * @param jobNumber
     * @return A list of RefSurveyCodeV1
     */
    public List<RefSurveyCodeV1> getSurveyCodeSelected(String jobNumber) {
        List<RefSurveyCodeV1> refSurveyCodesV1 = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByJobNumber(jobNumber);

        // The cast relies on CollectionUtils.select returning an ArrayList; the result is a new
        // list, separate from the one read from the database.
        return (List<RefSurveyCodeV1>) CollectionUtils.select(refSurveyCodesV1, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return isSurveyCodeSelected(refSurveyCodeV1);
            }
        });
    }

    /**
     * @param refSurveyCodeV1
     * @return true if the surveyCode is selected
     */
    private boolean isSurveyCodeSelected(RefSurveyCodeV1 refSurveyCodeV1) {
        // Null-safe: a reference code with no attached SurveyCode is treated as unselected instead
        // of failing.
        if (refSurveyCodeV1.getSurveyCode() != null)
            return refSurveyCodeV1.getSurveyCode().getSelected();
        return false;
    }

    /**
     * Check if at least one Survey Code is Selected for the job
     * @return true  if at least one Survey Code is selected
     *         false if Survey Code is not select for the given job
     */
    public boolean isHasAtLeastOneSurveyCodeSelected(String jobNumber) {
        List<RefSurveyCodeV1> selectedSurveyCodeList = getSurveyCodeSelected(jobNumber);

        // True when at least one code of the job passes isSurveyCodeSelected.
        return !selectedSurveyCodeList.isEmpty();
    }

    /**
     * @param refCertificatePartV1
     * @return true if the certificate part has a surveyCode selected, false otherwise
     */
    public boolean isSurveyCodesSelectedForPIIByCertificatePart(RefCertificatePartV1 refCertificatePartV1) {
        List<RefSurveyCodeV1> refSurveyCodeV1List = refCertificatePartV1.getRefSurveys();

        // Unlike isSurveyCodeSelected, this predicate reads getSurveyCode() directly, so every
        // code of the part needs a SurveyCode here.
        return !CollectionUtils.select(refSurveyCodeV1List, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return (refSurveyCodeV1.getSurveyCode().getSelected());
            }
        }).isEmpty();
    }

    /**
     * Get list of surveyCode to do for a given job (OSBC and OSK use codes excluded) :
     * - Periodical surveyCodes in window, overdue or overdue soon.
     * - Occasional or Continuous surveyCodes overdue or overdue soon.
     * - Change of flag surveyCodes when the ship flag has changed.
     *
     * @param refSurveyCodeV1List
     * @param job
     * @param controlIsDesactivate
     */
    public List<RefSurveyCodeV1> getListToDoSurveyCodes(List<RefSurveyCodeV1> refSurveyCodeV1List, final JobV1 job, final boolean controlIsDesactivate) {
        // OSBC and OSK codes are never listed. controlIsDesactivate set to true bypasses the
        // applicable flag for every type. Periodical codes qualify when in window, overdue or
        // overdue soon. Occasional and Continuous codes qualify only when overdue or overdue soon.
        // Change of flag codes qualify only when the ship's initial and current flag ids differ.
        // getUseCode and getType must be non-null because equals is called on them.
        List<RefSurveyCodeV1> toDoCodes = new ArrayList<>();

        toDoCodes.addAll(CollectionUtils.select(refSurveyCodeV1List, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return !refSurveyCodeV1.getUseCode().equals("OSBC") && !refSurveyCodeV1.getUseCode().equals("OSK") && (
                        (isPeriodicalSurveyCodeForToDoList(refSurveyCodeV1, job) && (controlIsDesactivate || refSurveyCodeV1.getApplicable())) ||
                                (refSurveyCodeV1.getType().equals("Occasional")
                                        && (controlIsDesactivate || refSurveyCodeV1.getApplicable()) &&
                                        (isOverdueSurveyCode(refSurveyCodeV1, job) || isOverdueSoon(refSurveyCodeV1, job)))
                                ||
                                (
                                        refSurveyCodeV1.getType().equals("Continuous")
                                                && (controlIsDesactivate || refSurveyCodeV1.getApplicable()) &&
                                                (isOverdueSurveyCode(refSurveyCodeV1, job) || isOverdueSoon(refSurveyCodeV1, job)))
                                ||
                                (refSurveyCodeV1.getType().equals("Change of flag") &&
                                        isChangeOfFlagSurveyCodeForToDoList(refSurveyCodeV1, job) &&
                                        (controlIsDesactivate || refSurveyCodeV1.getApplicable())
                                )
                );
            }
        }));

        // The to-do list keeps the reference survey code order, like the certificates list.
        ListSurveyCodesUtilsV1.sortByRefSurveyCodeOrder(toDoCodes);

        return toDoCodes;
    }

    public List<RefSurveyCodeV1> getListCertificatesSurveyCodes(List<RefSurveyCodeV1> refSurveyCodeV1List, JobV1 job, final boolean controlIsDesactivate) {
        // Only filters on applicability, unless the control is deactivated. The job argument is
        // not read.
        List<RefSurveyCodeV1> refSurveyCodeV1ListTemp = new ArrayList<>();

        refSurveyCodeV1ListTemp.addAll(CollectionUtils.select(refSurveyCodeV1List, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return controlIsDesactivate || refSurveyCodeV1.getApplicable();
            }
        }));

        ListSurveyCodesUtilsV1.sortByRefSurveyCodeOrder(refSurveyCodeV1ListTemp);

        return refSurveyCodeV1ListTemp;
    }

    /**
     * For a surveycode of type Ocassional and which has a scope, return the list of scopable surveycode which it
     * can scope.
     * In particulary the list of scopable surveycode is a list of surveycode which :
     * - The autorized tab code.
     * - Neither made ​​the scope of the current surveycode.
     * - Nor made ​​the scope of another surveycode of the current certificat part.
     *
     * @param refSurveyCodeV1
     * @return
     */
    public List<RefSurveyCodeV1> getListSurveyCodeScopableForOcasionalType(final RefSurveyCodeV1 refSurveyCodeV1) {
        // Candidates come from the same certificate part as the current code.
        List<RefSurveyCodeV1> refSurveysCodes = refSurveyCodeV1.getRefCertificatePart().getRefSurveys();

        // A candidate must be scopable and must not be the current code. It is kept when the
        // current code already scopes it, so existing choices stay visible. Otherwise it is kept
        // only if no other code of the part has it in its selected scope, which stops one code
        // from being scoped twice.
        List<RefSurveyCodeV1> scopableRefSurveysCodes = new ArrayList<>(CollectionUtils.select(refSurveysCodes, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(final RefSurveyCodeV1 refSurveyCode) {
                // si le surveycode ne peut pas scoper alors on ne l'ajoute pas
                if (!refSurveyCode.getScopable())
                    return false;

                // si le surveycode est le surveycode courant alors on ne l'ajoute pas
                if (refSurveyCode.getUseCode().equals(refSurveyCodeV1.getUseCode()))
                    return false;

                // si le surveycode a été scopé par le surveycode courant alors on l'ajoute
                List<String> scopedTabCodes = SurveyCodesManagerV1.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(refSurveyCodeV1.getSurveyCode().getSelectedScope());
                // This check must come before the neighbour scan. Otherwise a code scoped by the
                // current one would also be found as scoped by itself and dropped.
                if (scopedTabCodes.contains(refSurveyCode.getUseCode()))
                    return true;

                // si le surveycode n'a été scopé par aucun de ses voisins alors on l'ajoute
                return CollectionUtils.select(refSurveyCodeV1.getRefCertificatePart().getRefSurveys(), new Predicate<RefSurveyCodeV1>() {
                    @Override
                    public boolean evaluate(RefSurveyCodeV1 subRefSurveyCodeV1) {
                        // faut pas tenir compte du surveycode parent qui est déjà traité dans les conditions du dessus
                        if (refSurveyCodeV1.equals(subRefSurveyCodeV1))
                            return false;

                        // Each neighbour must have a SurveyCode because its selected scope is read
                        // without a null check.
                        List<String> scopedTabCodes = SurveyCodesManagerV1.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(subRefSurveyCodeV1.getSurveyCode().getSelectedScope());
                        return scopedTabCodes.contains(refSurveyCode.getUseCode());
                    }
                }).isEmpty();
            }
        }));

        return scopableRefSurveysCodes;
    }

    /**
     * @param stringScopeSelectedSurveyCode
     * @return List of code which is scoped in stringScopeSelectedSurveyCode parameter
     */
    public ArrayList<String> getListUseCodeFromSurveyCodeScopeSelectedOf(String stringScopeSelectedSurveyCode) {
        // Null and "" both give an empty, modifiable list, so callers can call contains without a
        // null check.
        if (stringScopeSelectedSurveyCode == null || stringScopeSelectedSurveyCode.equals(""))
            return new ArrayList<>();

        // Pattern.quote makes the comma literal. The result is wrapped in an ArrayList, so it can
        // grow, unlike the fixed-size Arrays.asList view. Example: "A,B,,C" gives [A, B, "", C].
        // Trailing empty parts are dropped by split, and spaces are kept.
        return new ArrayList<>(Arrays.asList(stringScopeSelectedSurveyCode.split(Pattern.quote(","))));
    }

    /**
     * update the scopeSelected string with all scopable tabcodes
     *
     * @param surveyCodeV1
     * @param scopableRefSurveysCodes
     */
    public void updateScopeSelectedOfSurveyCode(SurveyCodeV1 surveyCodeV1, List<String> scopableRefSurveysCodes) {
        // Builds the comma-joined form that getListUseCodeFromSurveyCodeScopeSelectedOf reads
        // back. Example: [A, B, C] gives "A,B,C". An empty list stores "", which reads back as no
        // scope.
        String selectedScope = "";
        for (String tabCode : scopableRefSurveysCodes) {
            if (selectedScope.isEmpty())
                selectedScope = tabCode;
            else
                selectedScope += "," + tabCode;
        }

        // The object is changed before the database update, so it carries the new scope even if
        // the update fails.
        surveyCodeV1.setSelectedScope(selectedScope);

        DBSurveyCodesManagerV1.getInstance().updateSurveyCode(surveyCodeV1);
    }

    /**
     * Same filter as getListCertificatesSurveyCodes, but sorted alphabetically, not by reference
     * order.
     */
    public List<RefSurveyCodeV1> getListSurveysCodes(List<RefSurveyCodeV1> refSurveyCodeV1List, JobV1 job, final boolean controlIsDesactivate) {
        List<RefSurveyCodeV1> surveysCodes = new ArrayList<>();

        surveysCodes.addAll(CollectionUtils.select(refSurveyCodeV1List, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCodeV1) {
                return controlIsDesactivate || refSurveyCodeV1.getApplicable();
            }
        }));

        ListSurveyCodesUtilsV1.sortByAlphabeticOrder(surveysCodes);

        return surveysCodes;
    }


    /**
     * Status 3 (in window) and -1 have no icon and return -1, so callers must check for -1 before
     * using the value as a drawable.
     */
    public int getOverdueIcon(RefSurveyCodeV1 refSurveyCode, JobV1 job) {
        switch (getInstance().getNumberMonthToOverdue(refSurveyCode, job)) {
            case 0:
                return R.drawable.ic_overdue;
            case 1:
                return R.drawable.ic_overdue_one_month;
            case 2:
                return R.drawable.ic_overdue_notinrange;
            default:
                return -1;
        }
    }

    /**
     * Maps every status from getNumberMonthToOverdue to a string resource. Only -1 has no resource
     * and is passed through.
     */
    public int getOverdueStatus(RefSurveyCodeV1 refSurveyCode, JobV1 job) {
        switch (getInstance().getNumberMonthToOverdue(refSurveyCode, job)) {
            case 0:
                return R.string.overdue;
            case 1:
                return R.string.overdue_soon;
            case 2:
                return R.string.not_in_range;
            case 3:
                return R.string.within_windows;
            default:
                return -1;
        }
    }

    // =======================  UTILS  ===========================================


    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true if the Change of Flag surveyCode is to do :
     * - the initial flag of the ship differs from its current flag
     */
    private boolean isChangeOfFlagSurveyCodeForToDoList(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // Both flag ids must be non-null, since equals is called on the initial id.
        return refSurveyCodeV1.getType().equals("Change of flag") &&
                !job.getShipInitialFlagId().equals(job.getShipCurrentFlagId());
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true if the Periodical surveyCode is to do :
     * - Periodical surveys that are in window, overdue or overdue soon.
     */
    private boolean isPeriodicalSurveyCodeForToDoList(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // Overdue is checked inside each of the other two tests as well, so a periodical code
        // matches when any one of the three holds.
        return refSurveyCodeV1.getType().equals("Periodical") &&
                (isInWindowSurveyCode(refSurveyCodeV1, job) ||
                        isOverdueSurveyCode(refSurveyCodeV1, job) ||
                        isOverdueSoon(refSurveyCodeV1, job));
    }

    /**
     * Every date rule compares against this value. The survey end date is used first, then the
     * start date, then the current time. So a job without dates is judged against the day the
     * check runs.
     */
    private long getRefDateFromJob(JobV1 job) {
        long referenceDate;

        if (job.getSurveyEndDate() != null)
            referenceDate = job.getSurveyEndDate().getTime();
        else if (job.getSurveyStartDate() != null)
            referenceDate = job.getSurveyStartDate().getTime();
        else
            referenceDate = new Date().getTime();

        return referenceDate;
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true if the surveyCode is overdue :
     * - Periodical: the reference date of the job is after the due date plus the range after.<br>
     * - Continuous: one of the CS items has a due post date before the reference date.<br>
     * - Occasional: one of the outstanding PIIs has a limit date before the reference date.<br>
     */
    public boolean isOverdueSurveyCode(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // Read before the type check, so every type needs a SurveyCode, even though only
        // Periodical uses the due date.
        Date dueDate = refSurveyCodeV1.getSurveyCode().getDueDate();

        if (refSurveyCodeV1.getType().equals("Periodical")) {
            // Strictly after due date plus rangeAfter months; a missing range counts as 0.
            // Example: due 1 March, rangeAfter 3 gives a limit of 1 June, so only a reference date
            // later than 1 June is overdue.
            return (dueDate != null && getRefDateFromJob(job) > addNbMonthsAndReturnTimeMillis(dueDate, (refSurveyCodeV1.getRangeAfter() != null ? refSurveyCodeV1.getRangeAfter() : 0)));
        } else if (refSurveyCodeV1.getType().equals("Continuous")) {
            // Hits the database once per CS item and recomputes the reference date on each pass.
            List<RefCSItemV1> refCSItems = DBCSItemManagerV1.getInstance().getRefCSItemsByCertificatePartId(refSurveyCodeV1.getCertificatePartIntegrationId(), job.getJobNumber());

            for (RefCSItemV1 refCSItemV1 : refCSItems) {
                CSItemV1 csItemV1 = DBCSItemManagerV1.getInstance().getCSItemsByCsItemAsmsId(refCSItemV1.getCsItemAsmsId(), job.getJobNumber());
                // si la limite de tous les enfants à une duedate postérieur à la date de référence alors return false
                if (csItemV1 != null && csItemV1.getDuePostDate() != null && csItemV1.getDuePostDate().getTime() < getRefDateFromJob(job)) {
                    // A single CS item with a due post date before the reference date makes the
                    // whole code overdue.
                    return true;
                }
            }

        } else if (refSurveyCodeV1.getType().equals("Occasional")) {

            List<OutstandingPIIV1> outstandingPIIs = DBOutstandingPIIManagerV1.getInstance().getOutstandingPIIByCertificatePartId(refSurveyCodeV1.getCertificatePartIntegrationId(), job.getJobNumber());

            for (OutstandingPIIV1 outstandingPIIV1 : outstandingPIIs) {
                // si la limite de toutes les pii à une duedate postérieure à la date de référence alors return false
                if (outstandingPIIV1 != null && outstandingPIIV1.getLimitDate() != null && outstandingPIIV1.getLimitDate().getTime() < getRefDateFromJob(job)) {
                    // A single outstanding PII past its limit date makes the code overdue. Other
                    // types, such as Change of flag, are never overdue.
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Calendar.add clamps to the end of the month. Example: 31 January plus 1 month gives 28 or 29
     * February, in the device's default time zone.
     */
    private long addNbMonthsAndReturnTimeMillis(long date, int nbMonths) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        calendar.add(Calendar.MONTH, nbMonths);

        return calendar.getTime().getTime();
    }

    private long addNbMonthsAndReturnTimeMillis(Date date, int nbMonths) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, nbMonths);

        return calendar.getTime().getTime();
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true  if the reference date of the job is within the window of the surveyCode and it is not overdue.
     * false otherwise.
     */
    public boolean isInWindowSurveyCode(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // Not overdue is required first, so this never overlaps with overdue.
        Date dueDate = refSurveyCodeV1.getSurveyCode().getDueDate();

        if (refSurveyCodeV1.getType().equals("Periodical")) {

            // Both bounds are inclusive. Example: due 1 March, rangeBefore 3, rangeAfter 3 gives a
            // window from 1 December to 1 June. A missing range counts as 0.
            return (dueDate != null && !isOverdueSurveyCode(refSurveyCodeV1, job) &&
                    addNbMonthsAndReturnTimeMillis(dueDate, -(refSurveyCodeV1.getRangeBefore() != null ? refSurveyCodeV1.getRangeBefore() : 0)) <= getRefDateFromJob(job) &&
                    getRefDateFromJob(job) <= addNbMonthsAndReturnTimeMillis(dueDate, (refSurveyCodeV1.getRangeAfter() != null ? refSurveyCodeV1.getRangeAfter() : 0)));

        } else if (refSurveyCodeV1.getType().equals("Continuous")) {

            // Occasional and other types are never in window.
            List<RefCSItemV1> refCSItems = DBCSItemManagerV1.getInstance().getRefCSItemsByCertificatePartId(refSurveyCodeV1.getCertificatePartIntegrationId(), job.getJobNumber());

            for (RefCSItemV1 refCSItemV1 : refCSItems) {
                CSItemV1 csItemV1 = DBCSItemManagerV1.getInstance().getCSItemsByCsItemAsmsId(refCSItemV1.getCsItemAsmsId(), job.getJobNumber());
                //si la borne basse <= référence <= borne haute alors return true.
                if (csItemV1 != null && csItemV1.getDuePostDate() != null && addNbMonthsAndReturnTimeMillis(csItemV1.getDuePostDate(), -1) < getRefDateFromJob(job) && getRefDateFromJob(job) <= csItemV1.getDuePostDate().getTime()) {
                    return !isOverdueSurveyCode(refSurveyCodeV1, job);
                }
            }
        }

        return false;
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true  if the reference date has reached the last month before the limit but the surveyCode is not already overdue.
     * false otherwise.
     */
    private boolean isOverdueSoon(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // Overdue soon means reaching the last month before the limit, but only while the code is
        // not overdue.
        Date dueDate = refSurveyCodeV1.getSurveyCode().getDueDate();

        if (refSurveyCodeV1.getType().equals("Periodical")) {
            // The threshold is rangeAfter minus 1 months after the due date. Example: due 1 March,
            // rangeAfter 3 means soon from 1 May. With no rangeAfter the threshold is the due date
            // itself, not one month before it, so on the due date the code is soon and overdue
            // right after.
            return (dueDate != null && !isOverdueSurveyCode(refSurveyCodeV1, job) &&
                    getRefDateFromJob(job) >= addNbMonthsAndReturnTimeMillis(dueDate, (refSurveyCodeV1.getRangeAfter() != null ? refSurveyCodeV1.getRangeAfter() - 1 : 0)));

        } else if (refSurveyCodeV1.getType().equals("Continuous")) {
            List<RefCSItemV1> refCSItems = DBCSItemManagerV1.getInstance().getRefCSItemsByCertificatePartId(refSurveyCodeV1.getCertificatePartIntegrationId(), job.getJobNumber());

            for (RefCSItemV1 refCSItemV1 : refCSItems) {
                CSItemV1 csItemV1 = DBCSItemManagerV1.getInstance().getCSItemsByCsItemAsmsId(refCSItemV1.getCsItemAsmsId(), job.getJobNumber());

                // The first CS item within a month of its due post date decides the result, even
                // if that item is already past due. That is why overdue is checked again on the
                // whole code.
                if (csItemV1 != null && csItemV1.getDuePostDate() != null && getRefDateFromJob(job) >= addNbMonthsAndReturnTimeMillis(csItemV1.getDuePostDate().getTime(), -1)) {
                    //Can be overdueSoon and overdue
                    return !isOverdueSurveyCode(refSurveyCodeV1, job);
                }
            }
        } else if (refSurveyCodeV1.getType().equals("Occasional")) {
            List<OutstandingPIIV1> outstandingPIIs = DBOutstandingPIIManagerV1.getInstance().getOutstandingPIIByCertificatePartId(refSurveyCodeV1.getCertificatePartIntegrationId(), job.getJobNumber());

            for (OutstandingPIIV1 outstandingPIIV1 : outstandingPIIs) {
                // Same one-month rule as for CS items, applied to the PII limit date.
                if (outstandingPIIV1 != null && outstandingPIIV1.getLimitDate() != null && getRefDateFromJob(job) >= addNbMonthsAndReturnTimeMillis(outstandingPIIV1.getLimitDate(), -1)) {
                    //Can be overdueSoon and overdue
                    return !isOverdueSurveyCode(refSurveyCodeV1, job);
                }
            }

        }

        return false;
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return true if the surveyCode is not in the range :
     * - an applicable Periodical surveyCode with a due date which is neither in window, overdue nor overdue soon.
     */
    public boolean isPeriodicalSurveyCodeNotInRange(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {

        // Requires the code to be applicable whatever the control setting, and needs a due date. A
        // periodical code with no due date has none of the statuses.
        return refSurveyCodeV1.getType().equals("Periodical") &&
                refSurveyCodeV1.getApplicable() &&
                refSurveyCodeV1.getSurveyCode().getDueDate() != null &&
                !isInWindowSurveyCode(refSurveyCodeV1, job) &&
                !isOverdueSurveyCode(refSurveyCodeV1, job) &&
                !isOverdueSoon(refSurveyCodeV1, job);
    }

    /**
     * @param refSurveyCodeV1
     * @param job
     * @return 0 if the surveyCode is overdue, 1 if overdue soon, 2 if not in range, 3 if in window, -1 otherwise
     */
    public int getNumberMonthToOverdue(RefSurveyCodeV1 refSurveyCodeV1, JobV1 job) {
        // The order matters. Overdue wins over every other status, and overdue soon wins over not
        // in range and in window. Statuses 0 to 2 feed both getOverdueIcon and getOverdueStatus.
        if (isOverdueSurveyCode(refSurveyCodeV1, job))
            return 0;

        if (isOverdueSoon(refSurveyCodeV1, job))
            return 1;

        if (isPeriodicalSurveyCodeNotInRange(refSurveyCodeV1, job))
            return 2;

        if (isInWindowSurveyCode(refSurveyCodeV1, job))
            return 3;

        return -1;
    }

    /**
     * The scope selector of a scoped survey is the surveycode that selected the scope of the current survey scopeModel.
     *
     * @param surveyAsmsId of the scoped surveyCode to retrieve the scope selector
     * @param jobNumber
     * @return scope selector of surveyCode.
     */
    public String getScopeSelectorAsmsIdForScopedSurveyAsmsId(String surveyAsmsId, String jobNumber) {
        // get the selected surveycode in db
        RefSurveyCodeV1 refSurveyCodeV1 = DBSurveyCodesManagerV1.getInstance().getSurveyCodeByAsmsIds(surveyAsmsId, jobNumber);
        // Returns the first candidate whose selected scope lists this code's use code. It returns
        // null when none does, or when the list is empty.
        List<SurveyCodeV1> surveyCodeV1s = DBSurveyCodesManagerV1.getInstance().
                getScopeSelectorAsmsIdForScopedSurveyAsmsId(refSurveyCodeV1, jobNumber);

        for (SurveyCodeV1 surveyCodeV1 : surveyCodeV1s) {

            // Matches by use code, since scope strings hold use codes, and returns the selector's
            // asms id.
            List<String> scopedTabCodes = SurveyCodesManagerV1.getInstance().getListUseCodeFromSurveyCodeScopeSelectedOf(surveyCodeV1.getSelectedScope());
            if (scopedTabCodes.contains(refSurveyCodeV1.getUseCode()))
                return surveyCodeV1.getAsmsId();
        }

        return null;
    }

    /**
     * @param jobNumber
     * @return the list of surveyCodes that are selected or partially selected (i.e. one of the other surveycode has
     * scoped this surveycode).
     */
    public List<RefSurveyCodeV1> getSurveyCodeSelectedOrSelectedAsScope(String jobNumber) {
        //get selected surveycode by jobNumber
        List<RefSurveyCodeV1> selectedRefSurveyCodes = DBSurveyCodesManagerV1.getInstance().getSelectedSurveyCodesForJobNumber(jobNumber);
        //get a list of surveyCode which is scoped
        List<String> scopedSelectedScope = new LinkedList<>();
        //iterate over the selected codes to fill the scoped codes
        for (RefSurveyCodeV1 refSurveyCodeV1 : selectedRefSurveyCodes) {
            //avoid field null and string empty.
            if (refSurveyCodeV1.getSurveyCode().getSelectedScope() == null
                    || refSurveyCodeV1.getSurveyCode().getSelectedScope().equals(""))
                continue;
            //split the selectedScope by , delimeter
            String[] codes = refSurveyCodeV1.getSurveyCode().getSelectedScope().split(",");
            // Keeps each use code once, in first-seen order, even when several selected codes
            // scope it.
            for (String code : codes) {
                if (scopedSelectedScope.contains(code))
                    continue;
                scopedSelectedScope.add(code);
            }
        }
        //get the list of surveyCode of scoped surveycode
        List<RefSurveyCodeV1> scopedRefSurveyCodes = DBSurveyCodesManagerV1.getInstance().getRefSurveyCodesForUseCodes(jobNumber, scopedSelectedScope);
        //iterate over the scoped list and merge them with selectedRefSurveyCode according to only
        //one surveycode which can appear.
        for (RefSurveyCodeV1 scopedRefSurveyCodeV1 : scopedRefSurveyCodes) {
            // Uses RefSurveyCodeV1.equals, so a code that is both selected and scoped appears only
            // once. The selected codes stay first in the list.
            if (selectedRefSurveyCodes.contains(scopedRefSurveyCodeV1))
                continue;
            // Adds to the list returned by the database manager, so that list must be modifiable.
            selectedRefSurveyCodes.add(scopedRefSurveyCodeV1);
        }

        return selectedRefSurveyCodes;
    }

    /**
     * This function returns the scope asms ids
     *
     * @param surveyAsmsId of the selected surveycode for which the scoped surveycodes are requested
     * @param jobNumber
     * @return the scoped survey asms id according to the scope selected string of the surveycode.
     */
    public List<String> getSurveyCodeIdsScope(String surveyAsmsId, String jobNumber) {
        // Holds asms ids, while the lookup below works on use codes taken from the scope string.
        List<String> scopedSurveyCodes = new LinkedList<>();
        //this instruction can throw a null pointer execption
        String scope = DBSurveyCodesManagerV1.getInstance().getSurveyCodeByAsmsIds(surveyAsmsId, jobNumber).getSurveyCode().getSelectedScope();
        //get a list of surveyCode scoped by the current selected surveycode according to the
        //selected scope string.
        List<String> scopedSelectedScope = new LinkedList<>();
        //avoid field scope null and string empty.
        if (scope != null && !scope.equals("")) {
            // Unlike getListUseCodeFromSurveyCodeScopeSelectedOf, this split does not quote the
            // comma. The result is the same, since a comma has no special meaning in a regex.
            String[] codes = scope.split(",");
            for (String code :
                    codes) {
                // Skips repeated use codes so each one is looked up once.
                if (scopedSelectedScope.contains(code))
                    continue;
                scopedSelectedScope.add(code);
            }
        }

        //get the list of surveyCode of scoped surveycode
        List<RefSurveyCodeV1> scopedRefSurveyCodes = DBSurveyCodesManagerV1.
                getInstance().getRefSurveyCodesForUseCodes(scopedSelectedScope, jobNumber);
        // The argument order differs from the call in getSurveyCodeSelectedOrSelectedAsScope, so
        // the list comes before the job number here.
        for (RefSurveyCodeV1 scopedRefSurveyCodeV1 : scopedRefSurveyCodes) {
            if (scopedSurveyCodes.contains(scopedRefSurveyCodeV1))
                continue;
            // Only the asms id of each scoped code is returned, in the order the database gives
            // them.
            scopedSurveyCodes.add(scopedRefSurveyCodeV1.getAsmsId());
        }

        return scopedSurveyCodes;
    }
}
