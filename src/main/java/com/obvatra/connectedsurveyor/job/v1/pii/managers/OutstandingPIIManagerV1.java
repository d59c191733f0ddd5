package com.obvatra.connectedsurveyor.job.v1.pii.managers;

import com.obvatra.connectedsurveyor.core.v1.database.managers.DBOutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.job.v1.pii.utils.ListOutstandingPIIUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

/**
 * Class to manages {@link OutstandingPIIV1}
 */
public class OutstandingPIIManagerV1 {

    /**
     * Instance of our self, no one elses
     */
    private static OutstandingPIIManagerV1 ourInstance = new OutstandingPIIManagerV1();

    /**
     * Retrieves our self
     *
     * @return retrieves our self
     */
    public static OutstandingPIIManagerV1 getInstance() {
        // The single instance is created eagerly when the class loads, so every caller shares it.
        return ourInstance;
    }

    /**
     * Checks if at least one linked survey codes has been selected for pii, for each outstanding pii
     * Meaning at least one linked survey codes has to be select to allow to select outstanding pii
     *
     * @param outstandingPIIList - list of outstanding pii to check linked survey codes
     * @return true if there is at least one linked survey codes
     */
    public boolean isLinkedSurveyCodesSelectedForPII(List<OutstandingPIIV1> outstandingPIIList) {

        //checks that method isSurveyCodesSelectedForPIIByCertificatePart return true for at least one outstanding pii
        return !CollectionUtils.select(outstandingPIIList,
                new Predicate<OutstandingPIIV1>() {
                    @Override
                    public boolean evaluate(OutstandingPIIV1 outstandingPII) {
                        // This returns true as soon as one PII's certificate part has a survey
                        // code selected for PII. An empty input list gives false.
                        return SurveyCodesManagerV1.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(outstandingPII.getRefCertificatePart());
                    }
                }).isEmpty();
    }

    /**
     * Gets all outstanding pii for the given certificate part
     *
     * @param outstandingPIIList - list to check
     * @param certificatePart    - certificate part
     * @return list of outstanding pii for the given certificate part
     */
    public List<OutstandingPIIV1> getListOutstandingPIIByCertificatePart(List<OutstandingPIIV1> outstandingPIIList, final RefCertificatePartV1 certificatePart) {

        List<OutstandingPIIV1> list = new ArrayList<>();
        // The returned list is a new ArrayList, so sorting it leaves the caller's list unchanged.
        // Certificate parts are matched with equals, and getRefCertificatePart must not be null.
        list.addAll(CollectionUtils.select(outstandingPIIList,
                new Predicate<OutstandingPIIV1>() {
                    @Override
                    public boolean evaluate(OutstandingPIIV1 outstandingPII) {
                        return outstandingPII.getRefCertificatePart().equals(certificatePart);
                    }
                }));

        // sorts the list
        ListOutstandingPIIUtilsV1.sortListPII(list);

        return list;
    }

    /**
     * Checks if linked survey codes has changed, linked outstanding pii as to be put as non dealt with
     *
     * @param lmcJobNumber - current lmc job number
     */
    public void checkSelectedPiiAfterSurveyCodeChange(String lmcJobNumber) {

        // gets list of pii for previous jobs
        List<OutstandingPIIV1> listOutstandingPII = DBOutstandingPIIManagerV1.getInstance().getListOutstandingPIIForPreviousJobs(lmcJobNumber);

        // Only PII that actually change state are collected, so unchanged rows are never written
        // back.
        List<OutstandingPIIV1> listToUpdate = new LinkedList<>();

        // for each pii outstanding, checks which have to be "unselected" if linked survey codes has been unselected for pii
        for (OutstandingPIIV1 outstandingPII : listOutstandingPII) {

            // it has for "unselect" outstanding pii if dealt with is true and for certificate part,
            // no "linked survey codes" has selected for been pii
            if (Boolean.TRUE.equals(outstandingPII.getDealtWith())
                    && !SurveyCodesManagerV1.getInstance().isSurveyCodesSelectedForPIIByCertificatePart(outstandingPII.getRefCertificatePart())) {

                // puts dealt with as false
                outstandingPII.setDealtWith(false);

                // puts pii in list to update
                listToUpdate.add(outstandingPII);

            }
        }

        // if list is not empty, it means that there is at least one pii outstanding to "unselect" so update in db list of outstanding pii
        if (!listToUpdate.isEmpty()) {
            // All changed PII are written in one call, and the database is not touched at all when
            // nothing changed.
            DBOutstandingPIIManagerV1.getInstance().updateOutstandingPII(listToUpdate);
        }
    }

}
