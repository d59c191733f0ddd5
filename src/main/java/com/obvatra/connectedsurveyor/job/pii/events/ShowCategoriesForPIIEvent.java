/*
 * Carries, by reference, the list of category rows of a PII that subscribers should display.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;

import java.util.List;

public class ShowCategoriesForPIIEvent {

    public List<PiiCategory> mPiiCategories;

    public ShowCategoriesForPIIEvent(List<PiiCategory> piiCategories) {
        mPiiCategories = piiCategories;
    }
}
