/*
 * Builds the view beans for a mergeable-items PDF from the job's reference data, one bean per
 * selected mergeable survey code, ordered by use code. Each bean walks report, chapter, subchapter
 * and item for that single code, and every level drops entries whose child list comes out empty.
 * The walk also creates a job Item row for any reference item that has none yet. While items and
 * compartments are converted, the job numbers they were completed in collect in the shared
 * mListJobsNumbersDoneIn. That list is turned into the bean's job references and then cleared
 * before the next survey code starts.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.managers;

import com.obvatra.connectedsurveyor.core.database.managers.DBChapterManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPreviousJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefPortManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBReportManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSubchapterManager;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJob;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefReport;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefUse;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.AnnexCompartmentViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ItemSubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.JobReferenceViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ReportCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.SubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PdfListItemsManager {

    /**
     * Job numbers gathered during one bean's build, kept in first-seen order without duplicates by
     * addJobNumberToListOfDoneInJob; it is read and then cleared only in getListItemsViewBean.
     */
    List<String> mListJobsNumbersDoneIn = new LinkedList<>();
    /**
     * Day/month/year formatter for survey dates, shared by every method of the singleton.
     */
    private SimpleDateFormat sdf;

    /**
     * Eagerly created single instance, so the shared list and formatter above belong to the whole
     * application.
     */
    private static PdfListItemsManager ourInstance = new PdfListItemsManager();

    public static PdfListItemsManager getInstance() {
        return ourInstance;
    }

    private PdfListItemsManager() {
        sdf = new SimpleDateFormat("dd/MM/yyyy");
    }

    /**
     * Returns one bean per selected mergeable survey code; isDone picks Done/Previous items and
     * done compartments, otherwise Not done items and selected, not-done compartments.
     */
    public List<PdfItemViewBean> getListItemsViewBean(Job job, boolean isDone) {
        List<PdfItemViewBean> listPdfItemViews = new LinkedList<>();
        List<RefSurveyCode> mergeableSurveyCodeSelected = SurveyCodesManager.getInstance().getMergeableSurveyCodeSelected(job.getJobNumber());
        // Orders the codes by the natural order of their use code, which sets the order of the
        // returned beans.
        Collections.sort(mergeableSurveyCodeSelected, new Comparator<RefSurveyCode>() {
            @Override
            public boolean equals(Object obj) {
                return false;
            }

            @Override
            public int compare(RefSurveyCode refSurveyCode, RefSurveyCode t1) {
                return refSurveyCode.getUseCode().compareTo(t1.getUseCode());
            }
        });
        for (RefSurveyCode refSurveyCode : mergeableSurveyCodeSelected) {
            PdfItemViewBean pdfItemViewBean = new PdfItemViewBean();
            pdfItemViewBean.setTitle(refSurveyCode.getDescription());
            pdfItemViewBean.setRegisterNumber(job.getShipRegisterNumber());
            pdfItemViewBean.setShipName(job.getShipName());
            pdfItemViewBean.setIMONumber(job.getShipIMONumber());
            pdfItemViewBean.setJobNumber(job.getJobNumber());
            pdfItemViewBean.setSurveyDate(getSurveyDate(job));
            pdfItemViewBean.setPort(getPort(job));
            pdfItemViewBean.setSurveyor(getLeadSurveyor(job.getSurveyorList()));
            pdfItemViewBean.setGenerationDate(MyJobsDateUtils.formatDate(new Date(),"dd/MM/yyyy",Locale.ENGLISH));
            // Besides building the reports, this call fills mListJobsNumbersDoneIn, so it must run
            // before the job references are built on the line that reads that list.
            List<ReportCreditedItemViewBean> reports = getReportsForJobNumber(job, isDone, refSurveyCode);
            List<ChapterCreditedItemViewBean> chapters = new LinkedList<>();
            // Chapters from all reports are flattened into one list; the report grouping itself is
            // not kept in the bean.
            for (ReportCreditedItemViewBean reportCreditedItemViewBean : reports) {
                chapters.addAll(reportCreditedItemViewBean.getChapters());
            }
            pdfItemViewBean.setChapterCreditedItemViewBeanList(chapters);
            // Reads only what this survey code's walk added, because the list was cleared at the
            // end of the previous iteration.
            pdfItemViewBean.setListJobReferenceViewBean(getListJobReferenceViewBean(mListJobsNumbersDoneIn,job));
            listPdfItemViews.add(pdfItemViewBean);
            // Clearing here keeps job numbers from one survey code out of the next bean's
            // references.
            mListJobsNumbersDoneIn.clear();
        }
        return listPdfItemViews;
    }

    /**
     * Wraps the single survey code in a list because the item query below takes a list of codes;
     * reports whose chapters all came out empty are left out.
     */
    public ArrayList<ReportCreditedItemViewBean> getReportsForJobNumber(Job job, boolean isDone, RefSurveyCode refSurveyCode) {
        List<RefReport> reports = DBReportManager.getInstance().getRefReportListByJobNumber(job.getJobNumber());
        ArrayList<ReportCreditedItemViewBean> reportViews = new ArrayList<>();
        List<RefSurveyCode> surveyCodes = new LinkedList<>();
        surveyCodes.add(refSurveyCode);
        for (RefReport report : reports) {
            ReportCreditedItemViewBean newReport = convertRefReportToReportView(report, job, surveyCodes, isDone);
            if (!newReport.getChapters().isEmpty()) {
                reportViews.add(newReport);
            }
        }
        return reportViews;
    }

    private ReportCreditedItemViewBean convertRefReportToReportView(RefReport report, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        ReportCreditedItemViewBean newReport = new ReportCreditedItemViewBean();
        newReport.setId(report.getReportAsmsId());
        newReport.setName(report.getName());
        newReport.setType(report.getType());

        newReport.setChapters(getChaptersForReportId(report.getReportAsmsId(), job, surveyCodes, isDone));
        return newReport;
    }


    /**
     * Chapters are looked up by the report's ASMS id within this job, and a chapter is kept only
     * when at least one subchapter survived.
     */
    private List<ChapterCreditedItemViewBean> getChaptersForReportId(long reportAsmsId, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        List<RefChapter> chapters = DBChapterManager.getInstance().getRefChapterByReportAsmsId(reportAsmsId, job.getJobNumber());
        List<ChapterCreditedItemViewBean> chapterViews = new LinkedList<>();
        for (RefChapter chapter : chapters) {
            ChapterCreditedItemViewBean newChapter = convertRefChapterToChapterViewBean(chapter, job, surveyCodes, isDone);
            if (!newChapter.getSubChapterCreditedItemViewBeanList().isEmpty()) {
                chapterViews.add(newChapter);
            }
        }
        return chapterViews;
    }


    private ChapterCreditedItemViewBean convertRefChapterToChapterViewBean(RefChapter chapter, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        ChapterCreditedItemViewBean newChapter = new ChapterCreditedItemViewBean();
        newChapter.setName(chapter.getName());
        newChapter.setSubChapterCreditedItemViewBeanList(getSubchaptersForChapterAsmsId(chapter, job, surveyCodes, isDone));
        return newChapter;
    }


    /**
     * The subchapter lookup uses the chapter's local id, not an ASMS id; subchapters without any
     * listed item are dropped.
     */
    private List<SubChapterCreditedItemViewBean> getSubchaptersForChapterAsmsId(RefChapter chapter, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        List<RefSubChapter> refSubchapterByChapterId = DBSubchapterManager.getInstance().getRefSubchapterByChapterId(chapter.getId());
        List<SubChapterCreditedItemViewBean> subchapterViews = new LinkedList<>();
        for (RefSubChapter subchapter : refSubchapterByChapterId) {
            SubChapterCreditedItemViewBean newSubchapter = convertRefSubchapterToSubchapterViewBean(subchapter, job, surveyCodes, isDone);
            if (!newSubchapter.getItemSubChapterCreditedItemViewBeanList().isEmpty()) {
                subchapterViews.add(newSubchapter);
            }
        }

        return subchapterViews;
    }

    private SubChapterCreditedItemViewBean convertRefSubchapterToSubchapterViewBean(RefSubChapter subchapter, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        SubChapterCreditedItemViewBean newSubchapter = new SubChapterCreditedItemViewBean();
        newSubchapter.setName(subchapter.getName());
        newSubchapter.setItemSubChapterCreditedItemViewBeanList(getItemsForSubchapterAsmsId(subchapter, job, surveyCodes, isDone));
        return newSubchapter;
    }

    /**
     * Reference items are filtered by subchapter ASMS id, job number, the given survey codes and
     * the ship's current flag id.
     */
    private List<ItemSubChapterCreditedItemViewBean> getItemsForSubchapterAsmsId(RefSubChapter subchapter, Job job, List<RefSurveyCode> surveyCodes, boolean isDone) {
        List<RefItem> refItemList =
                DBItemManager.getInstance().getRefItemsForSubchapterAsmsIdAndJobNumberAndRefSurveyCodesAndFlagId(subchapter.getSubChapterAsmsId(), job.getJobNumber(), surveyCodes, job.getShipCurrentFlagId());
        List<ItemSubChapterCreditedItemViewBean> itemViews = new LinkedList<>();
        for (RefItem refItem : refItemList) {
            // look up the job's Item linked to this Ref Item
            Item item = DBItemManager.getInstance().getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(), job.getJobNumber());
            if (item == null) {
                // no Item yet for this Ref Item in the job: create and store one
                Item newItem = new Item();
                newItem.setJobNumber(job.getJobNumber());
                newItem.setItemAsmsId(refItem.getItemAsmsId());
                // The returned id is set on the new Item so it matches the stored row; the new
                // Item gets no mergeable status, so only the annex checks in isItemToAddInList can
                // list it.
                Long savedId = DBItemManager.getInstance().insertItem(newItem);
                newItem.setId(savedId);
                item = newItem;
            }
            boolean addInList = isItemToAddInList(isDone,refItem,item,job);
            if (addInList) {
                ItemSubChapterCreditedItemViewBean itemView = convertItemRefToItemView(refItem, item, job, isDone);
                itemViews.add(itemView);
            }
        }
        return itemViews;
    }

    /**
     * Builds the compartment annex first because whether it is non-empty decides what
     * getCompleteInJob returns for items that are neither Done nor Previous.
     */
    private ItemSubChapterCreditedItemViewBean convertItemRefToItemView(RefItem refItem, Item item, Job job, boolean isDone) {
        ItemSubChapterCreditedItemViewBean itemView = new ItemSubChapterCreditedItemViewBean();
        itemView.setCode(refItem.getCode());
        itemView.setDescription(refItem.getDescription());
        itemView.setAnnexCompartmentViewBean(getCompartmentCreditedItemViewBeanList(refItem, job,isDone));
        String jobNumberItemDoneIn = getCompleteInJob(item,job,itemView.getAnnexCompartmentViewBean() != null && !itemView.getAnnexCompartmentViewBean().isEmpty());
        // When the item was completed in the current job, its date is the current job's end date;
        // any other value, including an empty string or the not-completed marker, goes to the
        // previous-job lookup and sets a date only if a record with a date is found.
        if(jobNumberItemDoneIn.equals(job.getJobNumber())){
            itemView.setSurveyDate(getSurveyDate(job));
        } else {
            PreviousJob previousJob = DBPreviousJobManager.getInstance().getPreviousJobByJobNumber(job.getJobNumber(), jobNumberItemDoneIn);
            if (previousJob != null && previousJob.getSurveyDate() != null) {
                itemView.setSurveyDate(sdf.format(previousJob.getSurveyDate()));
            }
        }
        // The coefficient is always the fixed text 0.0 for item rows.
        itemView.setCoef("0.0");
        itemView.setCompletedInJob(jobNumberItemDoneIn);
        // Records the completing job for the reference table; empty values and the not-completed
        // marker are filtered out inside the helper.
        addJobNumberToListOfDoneInJob(itemView.getCompletedInJob());
        return itemView;
    }

    private String getPort(Job job) {
        return DBRefPortManager.getInstance().getPortNameByAsmsIdAndJobNumber(job.getPortId(), job.getJobNumber());
    }

    /**
     * Makes one reference per collected job number, skipping the unknown previous job marker
     * case-insensitively. For the current job, place of survey gets the port name and " : " in
     * front when a port id is set, so port P and place Q give "P : Q". A previous job without a
     * stored record yields a reference holding only its job number.
     */
    private List<JobReferenceViewBean> getListJobReferenceViewBean(List<String> jobs, final Job currentJob) {
        List<JobReferenceViewBean> jobsViewBean = new LinkedList<>();
        // Local formatter with the same pattern, shadowing the field.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        for (String jobNumber : jobs) {
            if(!"Unknown Previous Job".equalsIgnoreCase(jobNumber)){
                JobReferenceViewBean newJobReference = new JobReferenceViewBean();
                newJobReference.setJobNumber(jobNumber);
                if (currentJob.getJobNumber().equals(jobNumber)) {
                    newJobReference.setSurveyDate(getSurveyDate(currentJob));
                    String portSuffix = "";
                    if(currentJob.getPortId() != null && !currentJob.getPortId().isEmpty()) {
                        portSuffix = DBRefPortManager.getInstance().getPortNameByAsmsIdAndJobNumber(currentJob.getPortId(), currentJob.getJobNumber()) + " : ";
                    }
                    newJobReference.setPlaceOfSurvey(portSuffix + currentJob.getPlaceOfSurvey());
                    // The loop does not stop at a match, so with several SUR surveyors the last
                    // one wins, unlike getLeadSurveyor which returns the first.
                    for (Surveyor surveyor : currentJob.getSurveyorList()) {
                        if (surveyor.getRoles() != null && surveyor.getRoles().contains("SUR")) {
                            newJobReference.setSurveyor(surveyor.getFirstName() + " " + surveyor.getLastName());
                        }
                    }
                } else {
                    final PreviousJob previousJob = DBPreviousJobManager.getInstance().getPreviousJobByJobNumber(currentJob.getJobNumber(), jobNumber);
                    if (previousJob != null) {
                        if (previousJob.getSurveyDate() != null) {
                            newJobReference.setSurveyDate(sdf.format(previousJob.getSurveyDate()));
                        }
                        newJobReference.setPlaceOfSurvey(previousJob.getPlaceOfSurvey());
                        newJobReference.setSurveyor(previousJob.getSurveyorName());
                    }
                }
                jobsViewBean.add(newJobReference);
            }
        }
        // Puts the current job first and the others in string order: with current J2 and collected
        // J3, J1, J2 the result is J2, J1, J3. The list holds no duplicates, so two entries never
        // both equal the current job.
        Collections.sort(jobsViewBean, new Comparator<JobReferenceViewBean>() {
            @Override
            public int compare(JobReferenceViewBean jobReference, JobReferenceViewBean t1) {
                if( jobReference.getJobNumber().equals(currentJob.getJobNumber())|| t1.getJobNumber().equals(currentJob.getJobNumber())){
                    return jobReference.getJobNumber().equals(currentJob.getJobNumber())? -1:1;
                }
                return jobReference.getJobNumber().compareTo(t1.getJobNumber());
            }
        });
        return jobsViewBean;
    }

    /**
     * Every route requires the reference item not to be excluded for mergeable; the status check
     * is tried before the annex check, which queries compartments.
     */
    private boolean isItemToAddInList(boolean isDone, RefItem refItem, Item item, Job currentJob) {
        boolean addInList = false;
        if(isDone){
            if (isMergeableItemsWithDoneORPreviousState(refItem,item) || isMergeableItemsWithAnnexDoneOrPrevious(refItem,currentJob)) {
                addInList = true;
            }
        } else {
            if (isMergeableItemsWithLaterState(refItem,item) ||isMergeableItemsWithAnnexSelected(refItem, currentJob)){
                addInList = true;
            }
        }
        return addInList;
    }

    /**
     * The compartment queries key on the reference item's job number, while the date decision
     * below uses the passed job. With isDone the current-job done compartments come first, then
     * those done in previous jobs, before sorting.
     */
    private List<AnnexCompartmentViewBean> getCompartmentCreditedItemViewBeanList(RefItem refItem, Job job, boolean isDone) {
        LinkedList<Compartment> allCompartments = new LinkedList<>();
        if (isDone){
            List<Compartment> compartments = DBCompartmentManager.getInstance().getSelectedInJobAndDoneCompartments(refItem.getJobNumber(), refItem.getItemAsmsId());
            allCompartments.addAll(compartments);
            List<Compartment> previousCompartments = DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(refItem.getJobNumber(), refItem.getItemAsmsId());
            allCompartments.addAll(previousCompartments);
        } else {
            List<Compartment> compartments = DBCompartmentManager.getInstance().getSelectedInJobAndNotDoneCompartments(refItem.getJobNumber(), refItem.getItemAsmsId());
            allCompartments.addAll(compartments);
        }

        // Sorts by final frame descending, then initial frame descending, then position code
        // ascending with set codes before missing ones, then id ascending. For example, final
        // 12/initial 3 comes before final 10/initial 5. Frames are unboxed, so both must be
        // non-null.
        Collections.sort(allCompartments, new Comparator<Compartment>() {
            @Override
            public int compare(Compartment compartment1, Compartment compartment2) {
                if(!compartment1.getFinalFrame().equals(compartment2.getFinalFrame())){
                    return Integer.compare(compartment2.getFinalFrame(), compartment1.getFinalFrame());
                } else if(!compartment1.getInitialFrame().equals(compartment2.getInitialFrame())){
                    return Integer.compare(compartment2.getInitialFrame(),compartment1.getInitialFrame());
                } else if( compartment1.getPositionCode() != null && compartment2.getPositionCode() != null && !compartment1.getPositionCode().equals(compartment2.getPositionCode())){
                    return compartment1.getPositionCode().compareTo(compartment2.getPositionCode());
                }else if(compartment1.getPositionCode() != null && compartment2.getPositionCode() == null ){
                    return -1;
                }else if(compartment1.getPositionCode() == null && compartment2.getPositionCode() != null ){
                    return 1;
                }
                return compartment1.getId().compareTo(compartment2.getId());
            }
        });
        List<AnnexCompartmentViewBean> listCompartmentView = new LinkedList<AnnexCompartmentViewBean>();
        // Maps each use id to its name so a compartment's note shows its use name; a use code with
        // no match leaves the note null.
        Map<String, String> useDescription = new HashMap<>();
        List<RefUse> refUses = DBCompartmentManager.getInstance().getRefUses(refItem.getJobNumber());
        for(RefUse use : refUses){
            useDescription.put(use.getUseId(), use.getName());
        }
        for (Compartment compartment : allCompartments) {
            AnnexCompartmentViewBean compartmentCreditedItemViewBean = new AnnexCompartmentViewBean();
            compartmentCreditedItemViewBean.setName(compartment.getIdentification());
            compartmentCreditedItemViewBean.setUse(compartment.getUseCode());
            compartmentCreditedItemViewBean.setNote(useDescription.get(compartment.getUseCode()));
            compartmentCreditedItemViewBean.setInitialFrame(compartment.getInitialFrame()+"");
            compartmentCreditedItemViewBean.setFinalFrame(compartment.getFinalFrame()+"");
            // The item-to-compartment link is dereferenced directly, so one must exist for every
            // listed compartment; its done-in job is also added to the reference list.
            compartmentCreditedItemViewBean.setDoneInJob(DBCompartmentManager.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(refItem.getItemAsmsId(),compartment.getCompartmentAsmsId(),refItem.getJobNumber()).getDoneInJob());
            addJobNumberToListOfDoneInJob(compartmentCreditedItemViewBean.getDoneInJob());
            // A compartment done in a previous job gets that job's date, as the item rows do.
            if (!isDone || job.getJobNumber().equals(compartmentCreditedItemViewBean.getDoneInJob())) {
                compartmentCreditedItemViewBean.setSurveyDate(getSurveyDate(job));
            } else {
                // Leaves the date unset when the previous job or its survey date is missing.
                PreviousJob previousJob = DBPreviousJobManager.getInstance().getPreviousJobByJobNumber(job.getJobNumber(), compartmentCreditedItemViewBean.getDoneInJob());
                if (previousJob != null && previousJob.getSurveyDate() != null) {
                    compartmentCreditedItemViewBean.setSurveyDate(sdf.format(previousJob.getSurveyDate()));
                }
            }
            // Compartment rows also carry the fixed 0.0 coefficient.
            compartmentCreditedItemViewBean.setCoef("0.0");
            listCompartmentView.add(compartmentCreditedItemViewBean);
        }
        return listCompartmentView;
    }





    /**
     * Formats the job's survey end date, or returns an empty string when it has none.
     */
    private String getSurveyDate(Job job) {
        return job.getSurveyEndDate() != null ? sdf.format(job.getSurveyEndDate()) : "";
    }

    /**
     * Returns the first surveyor whose roles contain SUR, or null when none does or the list is
     * empty.
     */
    private Surveyor getLeadSurveyor(List<Surveyor> SurveyorList) {
        for (Surveyor surveyor : SurveyorList) {
            if (surveyor.getRoles() != null && surveyor.getRoles().contains("SUR")) {
                return surveyor;
            }
        }
        return null;
    }

    /**
     * Ignores null, empty and the not-completed marker and keeps only the first occurrence of a
     * job number; the unknown previous job marker is not filtered here but in
     * getListJobReferenceViewBean.
     */
    private void addJobNumberToListOfDoneInJob(String doneInJob) {
        if (doneInJob != null && !doneInJob.isEmpty() && !doneInJob.equals("Not yet completed") && !mListJobsNumbersDoneIn.contains(doneInJob)) {
            mListJobsNumbersDoneIn.add(doneInJob);
        }
    }

    /**
     * Done or Previous items report their previous job number unless it is null, empty or the unknown
     * marker; a Done item with no previous job reports the current job. A Previous item with a
     * null, empty or unknown previous job, or any other status without annex, gives an empty string.
     */
    private String getCompleteInJob(Item item, Job job, boolean annexSelected) {
        if("Done".equalsIgnoreCase(item.getMergeableStatus()) || "Previous".equalsIgnoreCase(item.getMergeableStatus())){
            if(item.getPreviouslyDoneInJob() !=null && !item.getPreviouslyDoneInJob().isEmpty() && !item.getPreviouslyDoneInJob().equals("Unknown Previous Job")){
                return item.getPreviouslyDoneInJob();
            } else if("Done".equalsIgnoreCase(item.getMergeableStatus())&& (item.getPreviouslyDoneInJob() == null || item.getPreviouslyDoneInJob().isEmpty())){
                return job.getJobNumber();
            }
        } else if(annexSelected){
            // Any other status with compartments listed reports this marker, which
            // addJobNumberToListOfDoneInJob skips.
            return "Not yet completed";
        }
        return "";
    }

    /**
     * Status comparison ignores case, so DONE or previous also match.
     */
    private boolean isMergeableItemsWithDoneORPreviousState(RefItem refItem, Item item) {
        return !refItem.getExcludeForMergeable() &&
                ("Done".equalsIgnoreCase(item.getMergeableStatus()) || "Previous".equalsIgnoreCase(item.getMergeableStatus()));
    }

    /**
     * Only the exact text Not done, ignoring case, counts as still to be done.
     */
    private boolean isMergeableItemsWithLaterState(RefItem refItem, Item item) {
        return !refItem.getExcludeForMergeable() &&
                "Not done".equalsIgnoreCase(item.getMergeableStatus());
    }

    /**
     * True when the item's annex is active and it has compartments done in this job or in a
     * previous job; the previous-job query runs only when the first list is empty.
     */
    private boolean isMergeableItemsWithAnnexDoneOrPrevious(RefItem refItem, Job job) {
        if (!refItem.getExcludeForMergeable() && ItemBusinessRules.isAnnexActive(refItem.getAnnexType())) {
            List<Compartment> compartments = DBCompartmentManager.getInstance().getSelectedInJobAndDoneCompartments(job.getJobNumber(), refItem.getItemAsmsId());
            if (!compartments.isEmpty()) {
                return true;
            }
            List<Compartment> previousCompartments = DBCompartmentManager.getInstance().getDoneInPreviousJobCompartments(job.getJobNumber(), refItem.getItemAsmsId());
            return !previousCompartments.isEmpty();
        }
        return false;
    }

    /**
     * True when the item's annex is active and the job has selected compartments for it that are
     * not done yet.
     */
    private boolean  isMergeableItemsWithAnnexSelected(RefItem refItem, Job job) {
        if(!refItem.getExcludeForMergeable() && ItemBusinessRules.isAnnexActive(refItem.getAnnexType())){
            List<Compartment> compartments = DBCompartmentManager.getInstance().getSelectedInJobAndNotDoneCompartments(job.getJobNumber(),refItem.getItemAsmsId());
            return !compartments.isEmpty();
        }
        return false;
    }
}
