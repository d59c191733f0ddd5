/*
 * Sorts lists of survey codes in place with Collections.sort, either by certificate part and then
 * the code's position within it, or by use code. Both methods change the list passed in and return
 * nothing, and a null order, part or use code on a compared item throws when compareTo is called
 * on it.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.utils;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Allows to sort the survey codes in alphabetical or certificate part order.
 */
public class ListSurveyCodesUtilsV1 {

    // Sort survey codes by certificate part order.
    public static void sortByRefSurveyCodeOrder(List<RefSurveyCodeV1> itemsToSort) {

        Collections.sort(itemsToSort, new Comparator<RefSurveyCodeV1>() {
            @Override
            public int compare(RefSurveyCodeV1 o1, RefSurveyCodeV1 o2) {

                // Ties on part order fall through to part id and only then to the code's own
                // order, so two parts sharing an order value stay in separate groups. Example:
                // part A has order 1 and id 5, part B has order 1 and id 3, so every B code comes
                // before every A code.
                int order = o1.getRefCertificatePart().getOrder().compareTo(o2.getRefCertificatePart().getOrder());
                if (order != 0) return order;

                order = o1.getRefCertificatePart().getId().compareTo(o2.getRefCertificatePart().getId());
                if (order != 0) return order;

                return o1.getOrder().compareTo(o2.getOrder());
            }
        });
    }

    // Sort the survey codes in alphabetical order.
    public static void sortByAlphabeticOrder(List<RefSurveyCodeV1> itemsToSort) {

        // Collections.sort is stable, so codes with equal use codes keep their previous relative
        // order.
        Collections.sort(itemsToSort, new Comparator<RefSurveyCodeV1>() {
            @Override
            public int compare(RefSurveyCodeV1 o1, RefSurveyCodeV1 o2) {

                return o1.getUseCode().compareTo(o2.getUseCode());
            }
        });
    }
}
