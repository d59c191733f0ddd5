/*
 * Bundles what a search needs: the typed text, the active filter, and the reports and certificate
 * parts it applies to. All four are final fields set once, and both lists are stored by reference.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;

import java.util.ArrayList;

public class ItemSearchEventV1 {
    public final String mTextSearched;
    public final ItemFilterV1 mItemFilter;
    public final ArrayList<ReportViewBeanV1> mReports ;
    public final ArrayList<CertificatePartViewBeanV1> mCertificates ;

    public ItemSearchEventV1 (String textSearched,ItemFilterV1 itemFilter,ArrayList<ReportViewBeanV1> reports, ArrayList<CertificatePartViewBeanV1> certificates) {
        mTextSearched = textSearched;
        mItemFilter = itemFilter;
        mReports = reports;
        mCertificates = certificates;
    }
}
