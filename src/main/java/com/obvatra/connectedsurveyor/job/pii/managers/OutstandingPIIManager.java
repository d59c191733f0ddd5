/*
 * Filters, sorts and summarizes a job's outstanding PII records through one shared instance. A
 * record is in scope when SurveyCodesManager reports survey codes selected for its certificate
 * part. Filtered lists are copied into new ArrayLists and ordered by
 * OutstandingPIIUtils.sortListPII, so the caller's list keeps its order. After a survey code
 * change, records that are marked dealt with but whose part lost its selection are reset and
 * written back in one batch through DBOutstandingPIIManager. Status icons come from overdue and
 * dealt-with checks made against the job's reference date.
 */
package com.obvatra.connectedsurveyor.job.pii.managers;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategory;
import com.obvatra.connectedsurveyor.job.list.JobViewBean;
import com.obvatra.connectedsurveyor.job.pii.utils.OutstandingPIIUtils;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class OutstandingPIIManager {

    /**
     * Created eagerly when the class loads; the class has no other fields, so every caller shares
     * this object and nothing needs resetting.
     */
    private static OutstandingPIIManager ourInstance = new OutstandingPIIManager();

    public static OutstandingPIIManager getInstance() {
        return ourInstance;
    }


    public boolean isLinkedSurveyCodesSelectedForPII(List<OutstandingPII> listPII) {

        // True when at least one record's part has survey codes selected, and false for an empty
        // list. The select builds the full matching collection rather than stopping at the first
        // match.
        return !CollectionUtils.select(listPII, new Predicate<OutstandingPII>() {
            @Override
            public boolean evaluate(OutstandingPII pii) {
                return SurveyCodesManager.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(pii.getRefCertificatePart());
            }
        }).isEmpty();

    }


    public List<OutstandingPII> getListOutstandingPIIByCertificatePart(List<OutstandingPII> listPII, final RefCertificatePart refCertificatePart) {
        List<OutstandingPII> listPIISelect = new ArrayList<>();
        listPIISelect.addAll(CollectionUtils.select(listPII, new Predicate<OutstandingPII>() {
            @Override
            public boolean evaluate(OutstandingPII pii) {
                // Calls equals on each record's part, so a record with a null part throws a
                // NullPointerException.
                return pii.getRefCertificatePart().equals(refCertificatePart);
            }
        }));

        // The in-place sort works on the copy, so the caller's list keeps its original order.
        OutstandingPIIUtils.sortListPII(listPIISelect);

        return listPIISelect;
    }


    /**
     * Applies the same filter as isLinkedSurveyCodesSelectedForPII, but returns the matching
     * records sorted instead of only testing whether any exist.
     */
    public List<OutstandingPII> getListOutstandingPIIForCurrentScope(List<OutstandingPII> listPII) {
        List<OutstandingPII> listPIISelect = new ArrayList<>();
        listPIISelect.addAll(CollectionUtils.select(listPII, new Predicate<OutstandingPII>() {
            @Override
            public boolean evaluate(OutstandingPII pii) {
                return SurveyCodesManager.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(pii.getRefCertificatePart());
            }
        }));

        OutstandingPIIUtils.sortListPII(listPIISelect);

        return listPIISelect;
    }

    public void checkSelectedPiiAfterSurveyCodeChange(String jobNumber) {

        List<OutstandingPII> listPII = DBOutstandingPIIManager.getInstance().getListOutstandingPII(jobNumber);
        List<OutstandingPII> listPIISelectToUpdate = new LinkedList<>();

        for (OutstandingPII pii : listPII) {
            // Boolean.TRUE.equals treats a null flag as not dealt with and avoids an unboxing
            // NullPointerException.
            if (Boolean.TRUE.equals(pii.getDealtWith())) {
                if (!SurveyCodesManager.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(pii.getRefCertificatePart())) {
                    pii.setDealtWith(false);
                    // Both fields are reset together, so a reset record carries no leftover
                    // dealt-with marker.
                    pii.setDealWithInJob(null);
                    listPIISelectToUpdate.add(pii);
                }
            }
        }

        // Skips the database write when no record changed.
        if (!listPIISelectToUpdate.isEmpty()) {
            DBOutstandingPIIManager.getInstance().updateOutstandingPII(listPIISelectToUpdate);
        }
    }


    /**
     * An overdue, unresolved record takes priority over completion. Example: one record dealt with
     * and another, not dealt with, whose limit date is before the reference date gives
     * ic_info_to_complete. When every record is dealt with the result is ic_info_completed, and
     * otherwise it is ic_exclamation. An empty list counts as all dealt with, so it gets
     * ic_info_completed.
     */
    public int getResIdByState(List<OutstandingPII> listPII, Job job) {

        int resId;

        if (isAtLeastOneOutstandingPIIOverdue(listPII, job) && !isAllOutstandingPIIDealtWith(listPII)) {
            resId = R.drawable.ic_info_to_complete;
        } else if (isAllOutstandingPIIDealtWith(listPII)) {
            resId = R.drawable.ic_info_completed;
        } else {
            resId = R.drawable.ic_exclamation;
        }

        return resId;
    }

    /**
     * Makes the same icon choice as the Job overload, but takes the reference date from the list
     * bean.
     */
    public int getResIdByState(List<OutstandingPII> listPII, JobViewBean job) {

        int resId;

        if (isAtLeastOneOutstandingPIIOverdue(listPII, job) && !isAllOutstandingPIIDealtWith(listPII)) {
            resId = R.drawable.ic_info_to_complete;
        } else if (isAllOutstandingPIIDealtWith(listPII)) {
            resId = R.drawable.ic_info_completed;
        } else {
            resId = R.drawable.ic_exclamation;
        }

        return resId;
    }


    private boolean isAtLeastOneOutstandingPIIOverdue(List<OutstandingPII> listPII, JobViewBean job) {

        for (OutstandingPII pii : listPII) {
            // Looks up the reference date again for each record, and returns as soon as one record
            // is overdue.
            if (isPiiOverdue(pii, SurveyCodesManager.getInstance().getRefDateFromJob(job))) {
                return true;
            }
        }
        return false;
    }

    private boolean isAtLeastOneOutstandingPIIOverdue(List<OutstandingPII> listPII, Job job) {

        for (OutstandingPII pii : listPII) {
            if (isPiiOverdue(pii, SurveyCodesManager.getInstance().getRefDateFromJob(job))) {
                return true;
            }
        }
        return false;
    }

    private boolean isPiiOverdue(OutstandingPII pii, long refDate) {
        // A record is overdue only when its limit date is strictly before refDate and its flag is
        // null or false. A record with no limit date is never overdue. Example: limit 1000,
        // refDate 2000 and a null flag give true, while refDate 1000 gives false.
        return (pii.getLimitDate() != null && pii.getLimitDate().getTime() < refDate && (pii.getDealtWith() == null || !pii.getDealtWith()));
    }


    public List<PiiCategory> getCategoriesLinkedToPII(OutstandingPII pii) {
        return DBOutstandingPIIManager.getInstance().getListPIICategoryByJobNumberAndOutstandingPiiId(pii.getJobNumber(), pii.getId());
    }


    public List<RefPIICategory> getListRefPIICategoryByGroup(String groupCode, String certificatePartId) {
        return DBOutstandingPIIManager.getInstance().getListRefPIICategoryByGroup(groupCode, certificatePartId);
    }

    public int getLastNumberForNewPII(String jobNumber, String certificatePartId, String jobCreationNumber) {

        List<OutstandingPII> listNewPIISelect = DBOutstandingPIIManager.getInstance().getListNewOutstandingPIIByCertificatePartId(jobNumber, certificatePartId, jobCreationNumber);

        int lastNumber;

        if (listNewPIISelect.size() == 0) {
            lastNumber = 0;
        } else {
            OutstandingPII lastPiiNotUpgraded = listNewPIISelect.get(listNewPIISelect.size() - 1);
            // Takes the number of the final record, in the order the query returned them; a null
            // number would throw on intValue.
            lastNumber = lastPiiNotUpgraded.getNumber().intValue();
        }

        return lastNumber;

    }

    /**
     * Returns true for an empty list; a null flag counts as not dealt with.
     */
    private boolean isAllOutstandingPIIDealtWith(List<OutstandingPII> list) {
        for (OutstandingPII pii : list) {
            if (pii.getDealtWith() == null || !pii.getDealtWith()) {
                return false;
            }
        }
        return true;
    }


    public OutstandingPII getParentOutstandingPII(OutstandingPII pii) {
        // Checks the extend link first: when defNumExtend is set, the extend parent is fetched
        // even if defNumUpgraded is also set. Returns null when neither link is set.
        return pii.getDefNumExtend() != null ?
                DBOutstandingPIIManager.getInstance().getParentExtendOutstandingPII(pii.getDefNumExtend(), pii.getJobNumberExtend())
                : pii.getDefNumUpgraded() != null ?
                DBOutstandingPIIManager.getInstance().getParentUpgradeOutstandingPII(pii.getDefNumUpgraded(), pii.getJobNumberUpgraded())
                : null;
    }

}
