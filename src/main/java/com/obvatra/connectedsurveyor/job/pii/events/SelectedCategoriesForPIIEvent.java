/*
 * Carries, by reference, the list of reference categories chosen for a PII; the list is stored as
 * given, with no copy.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategory;

import java.util.List;

public class SelectedCategoriesForPIIEvent {

    public List<RefPIICategory> mPiiCategoriesRefPIICategoryParts;

    public SelectedCategoriesForPIIEvent(List<RefPIICategory> piiCategoriesRefPIICategoryParts) {
        mPiiCategoriesRefPIICategoryParts = piiCategoriesRefPIICategoryParts;
    }
}
