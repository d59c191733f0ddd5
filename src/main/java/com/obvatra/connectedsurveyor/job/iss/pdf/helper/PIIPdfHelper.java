/*
 * Builds the drawing queue for a PDF of a job's outstanding items that have not been dealt with.
 * initData loads these items for the certificate parts selected on the job and sorts them into
 * class and statutory lists according to their certificate's use code. The constructor then queues
 * a titled section for each non-empty list and always ends with an "endOfDoc" marker.
 * genNewPIIContent appends a content page, which is given this helper, to the shared PdfUtils view
 * list.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.helper;

import android.content.Context;

import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.common.pdf.ItemsPdfHelper;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.iss.pdf.templates.PiiContentPDF;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PIIPdfHelper extends ItemsPdfHelper {
    
    private List<OutstandingPII> mClassPIIs = new ArrayList<>();
    private List<OutstandingPII> mStatutoryPIIs = new ArrayList<>();
    
    public PIIPdfHelper(Job job){
        super();
        
        mJob = job;
        PdfUtils.setViews(new ArrayList<>());
        // initData has to run before the size checks below, because they read the two lists it
        // fills.
        initData();
        setObjectsToDraw(new ArrayDeque<>());
        
        if(mClassPIIs.size() > 0){
            getObjectsToDraw().add("Class Items");
            getObjectsToDraw().add(mClassPIIs);
        }
        
        if(mStatutoryPIIs.size() > 0) {
            getObjectsToDraw().add("Statutory Items");
            getObjectsToDraw().add(mStatutoryPIIs);
        }
        // The end marker is added even when both groups are empty, so the queue always holds at
        // least this entry.
        getObjectsToDraw().add("endOfDoc");
    }
    
    private void initData() {
        
        final List<RefCertificatePart> refCertificateParts = DBCertificatePartManager.getInstance().getListRefCertificatePartSelected(mJob.getJobNumber());
        final List<String> asmsIds = new LinkedList<>();
        for (RefCertificatePart part : refCertificateParts) {
            asmsIds.add(part.getAsmsId());
        }
      
        List<OutstandingPII> notDealtWithOutstandingPII = DBOutstandingPIIManager.getInstance()
            .getListOutstandingPIINotDealtWith(mJob.getJobNumber(), asmsIds);
        
        if(notDealtWithOutstandingPII.size() > 0){
            for (OutstandingPII item : notDealtWithOutstandingPII) {

                // Each item needs a certificate found by job number and its part's certificate
                // integration id; a null result would throw on getUseCode.
                RefCertificate certificate = DBCertificateManager.getInstance().getRefCertificateByJobNumberAndAsmsId(mJob.getJobNumber(),
                    item.getRefCertificatePart().getCertificateIntegrationId());
                if (InfocardUtils.isStatutory(certificate.getUseCode())) {
                    mStatutoryPIIs.add(item);
                } else {
                    mClassPIIs.add(item);
                }
            }
        }
    }
    
    public void genNewPIIContent(Context context, boolean isDraft) {

        List newViews = new ArrayList<>();
        PiiContentPDF issContentPDF = new PiiContentPDF(context, mJob, isDraft, false, this);
        newViews.add(issContentPDF);
        
        setPagesNumber(getPagesNumber() + 1);
        // This appends the page to the end of the shared view list, so, unlike the index-based
        // insert, it needs no view to be present beforehand.
        PdfUtils.getViews().addAll(newViews);
    }
}
