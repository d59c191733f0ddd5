/*
 * Orders outstanding PII records for display and builds their printable number string. Records are
 * ordered by part order, part id, newPII, limit date, job creation number and PII number. Records
 * missing newPII or a limit date go after those that have one.
 */
package com.obvatra.connectedsurveyor.job.pii.utils;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OutstandingPIIUtils {

    public static void sortListPII(List<OutstandingPII> listPII) {

        // Sorts in place. Collections.sort is stable, so records that tie on every key keep their
        // input order. A null order, id, job creation number or PII number throws a
        // NullPointerException.
        Collections.sort(listPII, new Comparator<OutstandingPII>() {
            @Override
            public int compare(OutstandingPII o1, OutstandingPII o2) {

                int result = o1.getRefCertificatePart().getOrder().compareTo(o2.getRefCertificatePart().getOrder());

                if (result != 0) {
                    return result;
                }

                // compare certificate part id
                result = o1.getRefCertificatePart().getId().compareTo(o2.getRefCertificatePart().getId());

                if (result != 0) {
                    return result;
                }

                // A missing newPII sorts after a set one; two missing values are equal on this key.
                if (o1.getNewPII() != null && o2.getNewPII() != null) {
                    // compare newPII when both are set
                    result = o1.getNewPII().compareTo(o2.getNewPII());
                    if (result != 0) {
                        return result;
                    }
                } else if (o1.getNewPII() != null || o2.getNewPII() != null) {
                    // Example: o1 without newPII and o2 with one gives 1, which places o1 after
                    // o2.
                    return o1.getNewPII() == null ? 1 : -1;
                }

                // Missing limit dates sort the same way.
                if (o1.getLimitDate() != null && o2.getLimitDate() != null) {
                    // compare limit dates when both are set
                    result = o1.getLimitDate().compareTo(o2.getLimitDate());
                    if (result != 0) {
                        return result;
                    }
                } else if (o1.getLimitDate() != null || o2.getLimitDate() != null) {
                    return o1.getLimitDate() == null ? 1 : -1;
                }

                // Reached only when newPII and limit date both tie or are both missing.
                result = o1.getJobCreationNumber().compareTo(o2.getJobCreationNumber());
                if (result != 0) {
                    return result;
                }

                return o1.getPiiNumber().compareTo(o2.getPiiNumber());
            }
        });
    }


    public static String getPiiNumber(String jobNumber, OutstandingPII outstandingPII) {
        // Example: job J1, letter code A, number 3 and type Obs give J1-A3O. An empty type makes
        // substring throw StringIndexOutOfBoundsException.
        return jobNumber + "-" + (outstandingPII.getRefCertificatePart().getLetterCode() != null ? outstandingPII.getRefCertificatePart().getLetterCode() : "") + outstandingPII.getNumber() + outstandingPII.getType().substring(0, 1);

    }
}
