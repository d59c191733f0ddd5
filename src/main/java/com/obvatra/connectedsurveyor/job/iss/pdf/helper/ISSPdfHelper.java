/*
 * Builds the ordered queue of titles and data lists for one job's ISS content page. The
 * constructor resets the shared PdfUtils view list and then appends each section title followed by
 * its data: certificates, class and statutory surveys carried out, postponed surveys, new
 * recommendations, recommendations dealt with or postponed, existing recommendations, credited and
 * postponed CS/PMS items, and new and deleted memoranda. Most sections are skipped when empty, but
 * the surveys-carried-out and new-recommendations titles are always added. generateNewContentPage
 * then inserts a content page that is given this helper.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.helper;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.common.pdf.ItemsPdfHelper;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.iss.pdf.IssPDFManager;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.ISSCertificateBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.beans.IssSurveyBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.templates.IssContentPDF;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ISSPdfHelper  extends ItemsPdfHelper {
    
    /**
     * Pushed just before the dealt-with-or-postponed list, so a reader of the queue can tell that
     * list apart from the other OutstandingPII lists.
     */
    public final static String DEALT_WITH_AND_POSTPONED_FLAG = "DealtWithOrPostponedRec";
    Context mContext;
    public boolean isDealtWithOrPostponedRec;
    
    public ISSPdfHelper(Job job, Context context) {
        super();
        
        mContext = context;
        mJob = job;
        // PdfUtils holds the view list statically, so it is replaced with an empty list here;
        // otherwise pages from an earlier PDF would carry over.
        PdfUtils.setViews(new ArrayList<>());
        setObjectsToDraw(new ArrayDeque<>());
        
        List<ISSCertificateBean> certificates = IssPDFManager.getISSCertificates(job);
        // A title is queued only together with its data, so an empty certificate list leaves no
        // heading.
        if (!certificates.isEmpty()) {
            getObjectsToDraw().add(mContext.getString(R.string.iss_certificate_title));
            getObjectsToDraw().add(certificates);
        }
    
        // This title is added unconditionally, so it appears even when there are neither class nor
        // statutory surveys.
        getObjectsToDraw().add(mContext.getString(R.string.surveys_carried_out));
    
        Collection<List<IssSurveyBean>> classSurveysBeanList = IssPDFManager.getIssSurveyBeanList(job, false);
        if (!classSurveysBeanList.isEmpty()) {
            // The "subtitle :" prefix sets subtitles apart from unprefixed section titles. addAll
            // queues each survey group as its own List element rather than as one nested
            // collection.
            getObjectsToDraw().add("subtitle :" + mContext.getString(R.string.class_cert));
            getObjectsToDraw().addAll(classSurveysBeanList);
        }
    
        Collection<List<IssSurveyBean>> statutorySurveysBeanList = IssPDFManager.getIssSurveyBeanList(job, true);
        if (!statutorySurveysBeanList.isEmpty()) {
            getObjectsToDraw().add("subtitle :" + mContext.getString(R.string.statutory_cert));
            getObjectsToDraw().addAll(statutorySurveysBeanList);
        }
    
        List<RefSurveyCode> postponedSurveys = IssPDFManager.getPostponedSurveys(job.getJobNumber());
        if (postponedSurveys.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.surveys_postponed));
            getObjectsToDraw().add(postponedSurveys);
        }
    
        List<OutstandingPII> newRecommendations = IssPDFManager.getNewRecommendations(job.getJobNumber());
        // This title is always queued; when the list is empty, a "normal :" line with the
        // no-recommendation text takes the data's place.
        getObjectsToDraw().add(mContext.getString(R.string.new_recommendations_issued));
        if (newRecommendations.size() > 0) {
            getObjectsToDraw().add(newRecommendations);
        } else {
            getObjectsToDraw().add("normal :" + mContext.getString(R.string.no_recommendation));
        }

        List<OutstandingPII> recommendationsDealtWithOrPostponed = IssPDFManager
                .getRecommendationsDealtWithOrPostponed(job.getJobNumber());
        if (recommendationsDealtWithOrPostponed.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.recommendations_dealt_with));
            getObjectsToDraw().add(DEALT_WITH_AND_POSTPONED_FLAG);
            getObjectsToDraw().add(recommendationsDealtWithOrPostponed);
        }
    
        // Existing recommendations are limited to the ASMS ids of the certificate parts selected
        // on this job; if no part is selected, an empty id list is passed.
        final List<RefCertificatePart> refCertificateParts = DBCertificatePartManager.getInstance()
            .getListRefCertificatePartSelected(job.getJobNumber());
    
        final List<String> asmsIds = new LinkedList<>();
        for (RefCertificatePart part : refCertificateParts) {
            asmsIds.add(part.getAsmsId());
        }
    
        List<OutstandingPII> recommendations = IssPDFManager.getExistingRecommendations(job.getJobNumber(), asmsIds);
    
        if (recommendations.size() > 0) {
          getObjectsToDraw().add(mContext.getString(R.string.existing_recommendations));
          getObjectsToDraw().add(recommendations);
        }
        
        List<CertificatePartViewBean> doneAndNotPostponedCSPMSItems = IssPDFManager.getDoneAndNotPostponedCSPMSItems(
            job);
        if (doneAndNotPostponedCSPMSItems.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.credit_cs_pms_items));
            getObjectsToDraw().add(doneAndNotPostponedCSPMSItems);
        }
    
        List<CertificatePartViewBean> postponedCSPMSItems = IssPDFManager.getPostponedCSPMSItems(job);
        if (postponedCSPMSItems.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.postponed_cs_pms_items));
            getObjectsToDraw().add(postponedCSPMSItems);
        }
    
        List<Memoranda> newMemorandas = IssPDFManager.getNewMemorandas(job.getJobNumber());
        if (newMemorandas.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.new_memo_issued));
            getObjectsToDraw().add(newMemorandas);
        }
    
        List<Memoranda> deletedMemos = IssPDFManager.getDeletedMemos(job.getJobNumber());
        if (deletedMemos.size() > 0) {
            getObjectsToDraw().add(mContext.getString(R.string.deleted_memo));
            getObjectsToDraw().add(deletedMemos);
        }
    
    }
    
    /**
     * Bumps the page count and inserts the content page at index 1, right after the first view.
     * addAll(1, ...) throws IndexOutOfBoundsException unless the shared view list already holds at
     * least one view, so a first page must be added after construction.
     */
    public void generateNewContentPage(Context context, boolean isDraft) {
        
        List newViews = new ArrayList<>();
        IssContentPDF issContentPDF = new IssContentPDF(context, mJob, isDraft, this);
        newViews.add(issContentPDF);
        
        setPagesNumber(getPagesNumber() + 1);
        PdfUtils.getViews().addAll(1, newViews);
    }

}
