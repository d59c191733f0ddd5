package com.obvatra.connectedsurveyor.job.v1.pii.utils;

import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class utils that manage list of certificate part
 */
public class ListOutstandingPIIUtilsV1 {

    /**
     * Sorts list of outstanding pii
     *
     * @param list - list of  outstanding pii to sort
     */
    public static void sortListPII(List<OutstandingPIIV1> list) {
        // The list is sorted in place: by certificate part order, then part id, then limit date,
        // then job creation number.
        Collections.sort(list, new Comparator<OutstandingPIIV1>() {

            @Override
            public int compare(OutstandingPIIV1 o1, OutstandingPIIV1 o2) {
                // first, tries to compare the certificate part orders
                int compareTo = o1.getRefCertificatePart().getOrder().compareTo(o2.getRefCertificatePart().getOrder());
                if (compareTo != 0) {
                    return compareTo;
                }

                // then tries to compare the certificate part ids
                compareTo = o1.getRefCertificatePart().getId().compareTo(o2.getRefCertificatePart().getId());
                if (compareTo != 0) {
                    return compareTo;
                }

                // then tries to compare the limit dates
                if (o1.getLimitDate() != null && o2.getLimitDate() != null) {
                    // Limit dates are compared only when both are present. An item with a limit
                    // date is placed before one without it; when both are absent or equal, the
                    // comparison falls through to the job creation number.
                    compareTo = o1.getLimitDate().compareTo(o2.getLimitDate());
                    if (compareTo != 0) {
                        return compareTo;
                    }
                } else if (o1.getLimitDate() != null || o2.getLimitDate() != null) {
                    return o1.getLimitDate() != null ? -1 : 1;
                }

                // then tries to compare the job creation numbers
                compareTo = o1.getJobCreationNumber().compareTo(o2.getJobCreationNumber());
                // When the job creation numbers are equal, the result is 0 and the stable sort
                // keeps the existing order.
                if (compareTo != 0) {
                    return compareTo;
                }

                // default: 0
                return 0;
            }
        });
    }

}
