/*
 * Sorts lists of RefSurveyCode in place with Collections.sort. Periodic-survey codes are ordered
 * by their certificate part's order, then by the part's id, then by the code's own order.
 * Occasional-survey codes are ordered by use code alone.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils;

import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSurveyCodesUtils {

    public static void sortByRefSurveyCodeOrder(List<RefSurveyCode> listForPeriodicSurvey) {
        Collections.sort(listForPeriodicSurvey, new Comparator<RefSurveyCode>() {
            @Override
            public int compare(RefSurveyCode k1, RefSurveyCode k2) {
                int byRefCertificatePartOrder = k1.getRefCertificatePart().getOrder().compareTo(k2.getRefCertificatePart().getOrder());
                if (byRefCertificatePartOrder != 0)
                    return byRefCertificatePartOrder;
                // The part id breaks ties between different parts that share an order value, so
                // codes of one part stay together before the comparison falls back to each code's
                // own order.
                int byRefCP = k1.getRefCertificatePart().getId().compareTo(k2.getRefCertificatePart().getId());
                if (byRefCP != 0)
                    return byRefCP;
                return k1.getOrder().compareTo(k2.getOrder());
            }
        });
    }

    public static void sortByAlphabeticOrder(List<RefSurveyCode> listForOccasionalSurvey) {
        Collections.sort(listForOccasionalSurvey, new Comparator<RefSurveyCode>() {
            @Override
            public int compare(RefSurveyCode o1, RefSurveyCode o2) {
                return o1.getUseCode().compareTo(o2.getUseCode());
            }
        });

    }
}
