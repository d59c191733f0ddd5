/*
 * Bundles a search text with an ItemFilter and lists of report and certificate part beans, all
 * stored as given in final public fields; ItemFilter's filterReports and filterCertificates take
 * lists of these same bean types.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;

import java.util.ArrayList;

public class ItemSearchEvent {

    public final String mTextSearched;

    public final ItemFilter mItemFilter;

    public final ArrayList<ReportViewBean> mReports;

    public final ArrayList<CertificatePartViewBean> mCertificates;

    public ItemSearchEvent(String textSearched, ItemFilter itemFilter, ArrayList<ReportViewBean> reports, ArrayList<CertificatePartViewBean> certificates) {
        mTextSearched = textSearched;
        mItemFilter = itemFilter;
        mReports = reports;
        mCertificates = certificates;
    }

}
