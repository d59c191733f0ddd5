/*
 * Builds the view beans for a job's checklist, CS and PMS screens from reference data and stored
 * answers, and writes edited beans back to storage. Report loading works through nested calls from
 * report to chapter, subchapter and item. It passes down one scope survey-code list fetched once
 * per job, and drops any level left with no children. The item, CS and PMS conversions insert a
 * stored row when the job has none yet, so loading a screen also writes to the database. The
 * update methods reverse the string and enum mappings used on load, and table items keep their
 * values as separate cells keyed by row and column.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCSItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCertificateManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBChapterManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBPMSItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBReportManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSubchapterManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and one constant, so it keeps no state between calls; all persistent
 * state lives behind the database managers and in the beans it returns.
 */
public class ItemManagerV1 {

    /**
     * Tag passed to the debug logger when an item status reaches the default branch on save.
     */
    private static final String LOG_TAG = "ItemManagerV1";

    /**
     * Loads the job's reports and converts each one, keeping a report only if at least one chapter
     * is left after filtering below it. The scope survey codes are read once here and handed to
     * every level, because both the item query and the mergeable decision depend on them.
     */
    public static ArrayList<ReportViewBeanV1> getReportsForJobNumber(JobV1 job) {
        List<RefReportV1> refReportsList = DBReportManagerV1.getInstance().getRefReportListByJobNumber(job.getJobNumber());
        ArrayList<ReportViewBeanV1> reportsViewList = new ArrayList<>();

        List<RefSurveyCodeV1> scopeSurveyCodesForJob = SurveyCodesManagerV1.getInstance().getSurveyCodeSelectedOrSelectedAsScope(job.getJobNumber());

        for (RefReportV1 refReport : refReportsList) {
            ReportViewBeanV1 currentReportViewBean = convertRefReportToReportView(refReport, job, scopeSurveyCodesForJob);
            // Emptiness propagates upward: an item-less subchapter is dropped, a chapter whose
            // subchapters were all dropped is dropped, and here a report with no chapters left is
            // dropped.
            if (!currentReportViewBean.getChapters().isEmpty()) {
                reportsViewList.add(currentReportViewBean);
            }
        }

        return reportsViewList;
    }

    /**
     * The report's Asms id serves both as the bean id and as the key for loading its chapters.
     */
    private static ReportViewBeanV1 convertRefReportToReportView(RefReportV1 refReport, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob) {
        ReportViewBeanV1 reportViewBean = new ReportViewBeanV1();
        reportViewBean.setId(refReport.getReportAsmsId());
        reportViewBean.setName(refReport.getName());
        reportViewBean.setType(refReport.getType());
        reportViewBean.setChapters(getChaptersForReportId(refReport.getReportAsmsId(), job, scopeSurveyCodesForJob));
        return reportViewBean;
    }

    /**
     * Chapters are fetched by report id and job number, converted in query order, and kept only
     * when at least one subchapter survives item filtering.
     */
    private static List<ChapterViewBeanV1> getChaptersForReportId(long reportId, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob) {
        List<ChapterViewBeanV1> chaptersViewList = new LinkedList<>();

        List<RefChapterV1> chapters = DBChapterManagerV1.getInstance().getRefChapterByReportAsmsId(reportId, job.getJobNumber());
        for (RefChapterV1 refChapterV1 : chapters) {
            ChapterViewBeanV1 chapterViewBean = convertRefChapterToChapterViewBean(refChapterV1, job, scopeSurveyCodesForJob);
            if (!chapterViewBean.getSubchapters().isEmpty()) {
                chaptersViewList.add(chapterViewBean);
            }
        }

        return chaptersViewList;
    }

    private static ChapterViewBeanV1 convertRefChapterToChapterViewBean(RefChapterV1 refChapterV1, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob) {
        ChapterViewBeanV1 chapterViewBean = new ChapterViewBeanV1();
        chapterViewBean.setId(refChapterV1.getId());
        chapterViewBean.setName(refChapterV1.getName());
        // Android's getIdentifier returns 0 when no drawable with that name exists, so each of the
        // two logos separately falls back to the default chapter icon when its asset-specific
        // drawable is missing.
        int logoId = CSApplication.getInstance().getResources().getIdentifier("ic_chapter_" + refChapterV1.getAssetId(), "drawable", CSApplication.getInstance().getPackageName());
        int fcLogoId = CSApplication.getInstance().getResources().getIdentifier("ic_fc_" + refChapterV1.getAssetId(), "drawable", CSApplication.getInstance().getPackageName());
        chapterViewBean.setLogoId(logoId == 0 ? R.drawable.ic_chapter_by_default : logoId);
        chapterViewBean.setFcLogoId(fcLogoId == 0 ? R.drawable.ic_chapter_by_default : fcLogoId);
        // The chapter name is passed down so that every item bean can carry it.
        chapterViewBean.setSubchapters(getSubchaptersForChapterAsmsId(refChapterV1, job, scopeSurveyCodesForJob));
        return chapterViewBean;
    }

    /**
     * Builds the chapter's subchapters in three passes: convert and drop empty ones, attach
     * children to parents across the whole chapter, then apply child rules and sort. Linking runs
     * over all subchapters before any rule is applied because a child and its parent may sit in
     * different subchapters. Parents in other chapters are not searched.
     */
    private static List<SubchapterViewBeanV1> getSubchaptersForChapterAsmsId(RefChapterV1 refChapter, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob) {
        List<RefSubChapterV1> subchaptersRef = DBSubchapterManagerV1.getInstance().getRefSubchapterByChapterId(refChapter.getId());
        List<SubchapterViewBeanV1> subchapters = new LinkedList<>();
        for (RefSubChapterV1 refSubchapterV1 : subchaptersRef) {
            SubchapterViewBeanV1 subchapterViewBean = convertRefSubchapterToSubchapterViewBean(refSubchapterV1, job, scopeSurveyCodesForJob, refChapter.getName());
            if (!subchapterViewBean.getItems().isEmpty()) {
                subchapters.add(subchapterViewBean);
            }
        }
        // Attach each child item to its parent item, searching across all subchapters of the chapter
        for (SubchapterViewBeanV1 subchapterViewBean : subchapters) {
            for (ItemViewBeanV1 itemViewBeanV1 : subchapterViewBean.getItems()) {
                // Only items that declare a parent Asms id are linked. The scan compares Asms ids
                // with equals over every item of the chapter, so the child is appended to the
                // children list of each item carrying that id.
                if (itemViewBeanV1.getParentAsmsId() != null) {
                    for (SubchapterViewBeanV1 subchapterViewBean2 : subchapters) {
                        for (ItemViewBeanV1 itemViewBeanV12 : subchapterViewBean2.getItems()) {
                            if (itemViewBeanV12.getAsmsId().equals(itemViewBeanV1.getParentAsmsId())) {
                                // A child of the item coded ISM100 is made non-mergeable whatever
                                // its own survey codes say. It is additionally marked as a
                                // specific child when its parent answer criterion is 1.
                                if ("ISM100".equals(itemViewBeanV12.getName())) {
                                    itemViewBeanV1.setMergeable(false);
                                    if (itemViewBeanV1.getParentAnswer() == 1)
                                        itemViewBeanV1.setSpecificChildOfISM100(true);
                                }
                                itemViewBeanV12.getChildren().add(itemViewBeanV1);
                            }
                        }
                    }
                }
            }
        }
        for (SubchapterViewBeanV1 subchapterViewBean : subchapters) {
            for (ItemViewBeanV1 itemViewBeanV1 : subchapterViewBean.getItems()) {
                // Runs only after the linking pass has finished, so the rule sees complete
                // children lists for every item in the chapter.
                ItemBusinessRulesV1.updateChildren(itemViewBeanV1, false);
            }
            // Sorting uses plain String order on the item code, so for example A10 comes before
            // A2. This reorders only the subchapter's top-level list; children lists keep their
            // linking order.
            Collections.sort(subchapterViewBean.getItems(), new Comparator<ItemViewBeanV1>() {
                @Override
                public int compare(ItemViewBeanV1 o1, ItemViewBeanV1 o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }
        return subchapters;
    }

    /**
     * Copies the subchapter id and name, then builds its items, which receive both the subchapter
     * name and the chapter name.
     */
    private static SubchapterViewBeanV1 convertRefSubchapterToSubchapterViewBean(RefSubChapterV1 refSubChapterV1, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob, String refChapterV1Name) {
        SubchapterViewBeanV1 subchapterViewBeanV1 = new SubchapterViewBeanV1();
        subchapterViewBeanV1.setId(refSubChapterV1.getId());
        subchapterViewBeanV1.setName(refSubChapterV1.getName());
        subchapterViewBeanV1.setItems(getItemsForSubchapterAsmsId(refSubChapterV1, job, scopeSurveyCodesForJob, refChapterV1Name));
        return subchapterViewBeanV1;
    }

    private static List<ItemViewBeanV1> getItemsForSubchapterAsmsId(RefSubChapterV1 refSubChapter, JobV1 job, List<RefSurveyCodeV1> scopeSurveyCodesForJob, String refChapterName) {
        // The query itself filters reference items by subchapter Asms id, job number, scope survey
        // codes and the ship's current flag id. The items are converted in query order, and the
        // caller sorts them afterwards.
        List<RefItemV1> refItemsForJobNumber = DBItemManagerV1.getInstance().getRefItemsForSubchapterAsmsIdAndJobNumberAndRefSurveyCodesAndFlagId(refSubChapter.getSubChapterAsmsId(), job.getJobNumber(), scopeSurveyCodesForJob, job.getShipCurrentFlagId());
        List<ItemViewBeanV1> itemsViewListV1 = new LinkedList<>();
        for (RefItemV1 refItem : refItemsForJobNumber) {
            itemsViewListV1.add(convertItemRefToItemView(refItem, job, refSubChapter.getName(), refChapterName, scopeSurveyCodesForJob));
        }
        return itemsViewListV1;
    }

    /**
     * Merges one reference item with the job's stored answer into a bean whose subclass is chosen
     * by the reference type code. The type decides which answer fields are read from the stored
     * row. The common fields, survey-code links, mergeability and status are then set on whichever
     * bean was built.
     */
    private static ItemViewBeanV1 convertItemRefToItemView(RefItemV1 refItem, JobV1 job, String subChapterName, String chapterName, List<RefSurveyCodeV1> scopeSurveyCodesForJob) {
        ItemViewBeanV1 itemViewBeanV1;
        ItemV1 item = DBItemManagerV1.getInstance().getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(), job.getJobNumber());

        // The first time an item is shown for a job, an empty stored row is inserted and its
        // generated id is kept. updateItemFromItemView later looks the row up by that id.
        if (item == null) {
            item = new ItemV1();
            item.setJobNumber(job.getJobNumber());
            item.setItemAsmsId(refItem.getItemAsmsId());
            item.setId(DBItemManagerV1.getInstance().insertItem(item));
        }

        // Type codes are compared with equals on the constant, so a null or unknown type falls
        // through to the plain base bean. Type 01 produces the same base bean, with no answer
        // fields.
        if ("01".equals(refItem.getType())) {
            itemViewBeanV1 = new ItemViewBeanV1();
        } else if ("02".equals(refItem.getType())) {
            // Labels 1 and 2 are added as given, while labels 3 and 4 are added only when
            // non-empty, so the bean holds two to four propositions. The stored selection is
            // applied only when one was saved.
            itemViewBeanV1 = new ItemYesNoViewBeanV1();
            ((ItemYesNoViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio1Label());
            ((ItemYesNoViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio2Label());
            if (refItem.getRadio3Label() != null && !refItem.getRadio3Label().isEmpty())
                ((ItemYesNoViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio3Label());
            if (refItem.getRadio4Label() != null && !refItem.getRadio4Label().isEmpty())
                ((ItemYesNoViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio4Label());
            if (item.getSelectedRadioBtn() != null) {
                ((ItemYesNoViewBeanV1) itemViewBeanV1).setSelectedProposition(item.getSelectedRadioBtn());
            }
        } else if ("03".equals(refItem.getType())) {
            // Text items take the labels shown before and after the field from the reference, and
            // the typed result from the stored row.
            itemViewBeanV1 = new ItemAlphaNumericViewBeanV1();
            ((ItemAlphaNumericViewBeanV1) itemViewBeanV1).setFieldTitle(refItem.getTextPreviousLabel());
            ((ItemAlphaNumericViewBeanV1) itemViewBeanV1).setFieldUnit(refItem.getTextAfterLabel());
            ((ItemAlphaNumericViewBeanV1) itemViewBeanV1).setResult(item.getResult());
        } else if ("04".equals(refItem.getType())) {
            // Combines the yes/no propositions of type 02 with the text field of type 03, filled
            // from the same reference labels and stored fields.
            itemViewBeanV1 = new ItemCombinedViewBeanV1();
            ((ItemCombinedViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio1Label());
            ((ItemCombinedViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio2Label());
            if (refItem.getRadio3Label() != null && !refItem.getRadio3Label().isEmpty())
                ((ItemCombinedViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio3Label());
            if (refItem.getRadio4Label() != null && !refItem.getRadio4Label().isEmpty())
                ((ItemCombinedViewBeanV1) itemViewBeanV1).getPropositions().add(refItem.getRadio4Label());

            if (item.getSelectedRadioBtn() != null) {
                ((ItemCombinedViewBeanV1) itemViewBeanV1).setSelectedProposition(item.getSelectedRadioBtn());
            }
            ((ItemCombinedViewBeanV1) itemViewBeanV1).setFieldTitle(refItem.getTextPreviousLabel());
            ((ItemCombinedViewBeanV1) itemViewBeanV1).setFieldUnit(refItem.getTextAfterLabel());
            ((ItemCombinedViewBeanV1) itemViewBeanV1).setResult(item.getResult());
        } else if ("05".equals(refItem.getType())) {
            // Fixed tables take their row headers from the reference lines sorted by number. They
            // take column headers and field types from the reference columns, also sorted by
            // number.
            itemViewBeanV1 = new ItemFixedLengthTableViewBeanV1();
            List<RefTableLineV1> lines = getSortedLinesForRefItemId(refItem.getId());
            for (RefTableLineV1 line : lines) {
                ((ItemFixedLengthTableViewBeanV1) itemViewBeanV1).getFieldTitles().add(line.getHeader());
            }
            List<RefTableColumnV1> columns = getSortedColumnsForItemId(refItem.getId());
            if (columns.size() >= 1) {
                for (RefTableColumnV1 column : columns) {
                    ((ItemFixedLengthTableViewBeanV1) itemViewBeanV1).getTableTitles().add(column.getHeader());
                    ((ItemFixedLengthTableViewBeanV1) itemViewBeanV1).getTableFieldTypes().add(column.getType());
                }
            }

            // Cells are sorted by column then row, so the list reads one column at a time; the
            // index arithmetic below depends on this order.
            List<CellV1> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), job.getJobNumber(), true);

            // With no stored cells, the values list stays empty instead of being filled with
            // nulls.
            if (!cells.isEmpty()) {
                // Each outer pass builds one column's list of line values, and at least one pass
                // runs even when no columns are defined. Values are read by position lines*pass+y:
                // with 2 lines and 3 columns, pass 1 and y 0 read index 2, the first cell of
                // column 1. Positions past the end become null. The mapping holds when each column
                // stores one cell per line.
                for (int row = 0; row < Math.max(1, columns.size()); row++) {
                    List<String> r = new LinkedList<>();
                    for (int y = 0; y < lines.size(); y++) {
                        if (cells.size() > lines.size() * row + y) {
                            r.add(cells.get(lines.size() * row + y).getValue());
                        } else {
                            r.add(null);
                        }
                    }
                    ((ItemFixedLengthTableViewBeanV1) itemViewBeanV1).getValues().add(r);
                }
            }
        } else if ("06".equals(refItem.getType())) {
            itemViewBeanV1 = new ItemVariableLengthTableViewBeanV1();
            // A reference maximum of 0 is turned into Integer.MAX_VALUE, so the table has no upper
            // row limit. The minimum is copied as given.
            if (refItem.getTableNumberMax() == 0) {
                ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).setMaxSize(Integer.MAX_VALUE);
            } else {
                ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).setMaxSize(refItem.getTableNumberMax());
            }
            ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).setMinSize(refItem.getTableNumberMin());
            ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).setCountTitle(refItem.getNumberLineLabel());
            // Variable tables have no reference lines; their columns supply both header titles and
            // field types.
            List<RefTableColumnV1> columns = getSortedColumnsForItemId(refItem.getId());
            for (RefTableColumnV1 column : columns) {
                ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).getFieldTitles().add(column.getHeader());
                ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).getTableFieldTypes().add(column.getType());
            }

            // Sorted by row then column, so each run of columns.size() consecutive cells forms one
            // row.
            List<CellV1> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), job.getJobNumber(), false);

            if (!cells.isEmpty()) {
                // The row count is the larger of the reference minimum and the highest stored row
                // plus one, taken from the last cell after sorting. With minimum 2, three columns
                // and only row 0 stored, row 1 reads indexes 3 to 5, which are all past the end,
                // so that row is all nulls.
                for (int row = 0; row < Math.max(refItem.getTableNumberMin(), cells.get(cells.size() - 1).getRow() + 1); row++) {
                    List<String> r = new LinkedList<>();
                    for (int y = 0; y < columns.size(); y++) {
                        if (cells.size() > columns.size() * row + y) {
                            r.add(cells.get(columns.size() * row + y).getValue());
                        } else {
                            r.add(null);
                        }
                    }
                    ((ItemVariableLengthTableViewBeanV1) itemViewBeanV1).getResult().add(r);
                }
            }
        } else {
            itemViewBeanV1 = new ItemViewBeanV1();
        }
        // The bean id is the stored row's id, which the update methods use for lookups. The
        // displayed name is the reference item code.
        itemViewBeanV1.setId(item.getId());
        itemViewBeanV1.setAsmsId(item.getItemAsmsId());
        itemViewBeanV1.setName(refItem.getCode());
        // Bookmark and done-in-job are copied only when present, and done-in-job only when
        // non-empty. Otherwise the bean keeps its own defaults.
        if (item.getBookmarked() != null) {
            itemViewBeanV1.setBookmarked(item.getBookmarked());
        }
        itemViewBeanV1.setNa(refItem.getNaAvailable());
        itemViewBeanV1.setSubchapterName(subChapterName);
        itemViewBeanV1.setChapterName(chapterName);
        itemViewBeanV1.setDescription(refItem.getDescription());
        if (item.getPreviouslyDoneInJob() != null && !item.getPreviouslyDoneInJob().isEmpty())
            itemViewBeanV1.setDoneInJob(item.getPreviouslyDoneInJob());
        itemViewBeanV1.setAnnexType(refItem.getAnnexType());

        boolean isItemLinkedToMergeableSurveyCode = false;

        // Links the item to the survey codes listed in its comma-separated surveys string. Each id
        // is compared unchanged to the scope codes' Asms ids, and the first match decides. A
        // mergeable code makes the item linkable for merge. The id goes to the selected list when
        // the code itself is selected, and to the via-scope list otherwise. Ids with no match are
        // ignored.
        if (refItem.getSurveys() != null) {
            String[] surveysArray = refItem.getSurveys().split(",");
            for (String surveyAsmsId : surveysArray) {
                boolean containsSurveyCodeUsedInAMerge = false;
                Iterator<RefSurveyCodeV1> scopeSurveyCodesForJobIterator = scopeSurveyCodesForJob.iterator();
                while (!containsSurveyCodeUsedInAMerge && scopeSurveyCodesForJobIterator.hasNext()) {
                    RefSurveyCodeV1 currentsurveyCode = scopeSurveyCodesForJobIterator.next();
                    if (currentsurveyCode.getAsmsId().equals(surveyAsmsId)) {
                        if (currentsurveyCode.getMergeable()) {
                            isItemLinkedToMergeableSurveyCode = true;
                        }
                        if (currentsurveyCode.getSurveyCode().getSelected()) {
                            itemViewBeanV1.getRefSurveyCodeSelectedAndLinkedAsmsIds().add(surveyAsmsId);
                        } else {
                            itemViewBeanV1.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().add(surveyAsmsId);
                        }
                        containsSurveyCodeUsedInAMerge = true;
                    }
                }
            }

            // For each id reached only through scope, looks up the Asms id of the survey code
            // whose scope selected it. That id is added once, and is skipped when it is already in
            // the for-their-scope list or in the directly selected list. A null lookup adds
            // nothing.
            for (String surveyCodeSelectedAsmsId : itemViewBeanV1.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds()) {
                String asmsIdofScopeSelectorOneOfSurveyCodeScoped = SurveyCodesManagerV1.getInstance().getScopeSelectorAsmsIdForScopedSurveyAsmsId(surveyCodeSelectedAsmsId, job.getJobNumber());
                if (asmsIdofScopeSelectorOneOfSurveyCodeScoped != null) {
                    if (!itemViewBeanV1.getRefSurveyCodeSelectedForTheirScopeAsmsIds().contains(asmsIdofScopeSelectorOneOfSurveyCodeScoped)
                            && !itemViewBeanV1.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(asmsIdofScopeSelectorOneOfSurveyCodeScoped)) {
                        itemViewBeanV1.getRefSurveyCodeSelectedForTheirScopeAsmsIds().add(SurveyCodesManagerV1.getInstance().getScopeSelectorAsmsIdForScopedSurveyAsmsId(surveyCodeSelectedAsmsId, job.getJobNumber()));
                    }
                }
            }
        }

        // An item is non-mergeable when it is excluded in the reference, coded ISM100, or neither
        // linked to a mergeable survey code nor done in a job accepted by ItemBusinessRulesV1.
        // Otherwise the stored status string is matched case-insensitively: Previous, Not done and
        // Done give PREVIOUS, LATER and DONE. Any other value, including null, gives NONE.
        if (refItem.getExcludeForMergeable() || "ISM100".equals(refItem.getCode()) || (!isItemLinkedToMergeableSurveyCode && !ItemBusinessRulesV1.isDoneInJobWithCorrectJob(item.getPreviouslyDoneInJob()))) {
            itemViewBeanV1.setMergeable(false);
        } else {
            itemViewBeanV1.setMergeable(true);
            if ("Previous".equalsIgnoreCase(item.getMergeableStatus())) {
                itemViewBeanV1.setMergeableStatus(MergeableStatusV1.PREVIOUS);
            } else if ("Not done".equalsIgnoreCase(item.getMergeableStatus())) {
                itemViewBeanV1.setMergeableStatus(MergeableStatusV1.LATER);
            } else if ("Done".equalsIgnoreCase(item.getMergeableStatus())) {
                itemViewBeanV1.setMergeableStatus(MergeableStatusV1.DONE);
            } else {
                itemViewBeanV1.setMergeableStatus(MergeableStatusV1.NONE);
            }
        }

        itemViewBeanV1.setNota(refItem.getNota());
        itemViewBeanV1.setRemark(item.getRemark());
        // Stored codes WR, SR and NA map to conform, not conform and non-applicable. Any other
        // value, including the NONE that save writes for unticked items, reads back as UNTICKED.
        if ("WR".equals(item.getItemStatus())) {
            itemViewBeanV1.setStatus(ItemStatusV1.CONFORM);
        } else if ("SR".equals(item.getItemStatus())) {
            itemViewBeanV1.setStatus(ItemStatusV1.NOT_CONFORM);
        } else if ("NA".equals(item.getItemStatus())) {
            itemViewBeanV1.setStatus(ItemStatusV1.NON_APPLICABLE);
        } else {
            itemViewBeanV1.setStatus(ItemStatusV1.UNTICKED);
        }
        itemViewBeanV1.setToBeReported(refItem.getToBeReported());
        // The parent id and the answer number linked to the child are set only for items that have
        // a parent; getSubchaptersForChapterAsmsId uses both to attach children.
        if (refItem.getParentItemAsmsId() != null) {
            itemViewBeanV1.setParentAsmsId(refItem.getParentItemAsmsId());
            itemViewBeanV1.setParentAnswer(refItem.getParentRadioNumberCriteria());
        }
        itemViewBeanV1.setLanguage(job.getReportLanguage());


        // An item marked to do later but ticked non-applicable is shown with no merge status. Save
        // writes NONE as Not done, so such an item reloads as LATER and is reset here again on
        // every load.
        if (itemViewBeanV1.getMergeableStatus() == MergeableStatusV1.LATER && itemViewBeanV1.getStatus() == ItemStatusV1.NON_APPLICABLE) {
            itemViewBeanV1.setMergeableStatus(MergeableStatusV1.NONE);
        }

        return itemViewBeanV1;
    }

    /**
     * Sorts the reference lines in place by number, so the list returned by the manager must be
     * modifiable.
     */
    private static List<RefTableLineV1> getSortedLinesForRefItemId(long id) {
        List<RefTableLineV1> lines = DBItemManagerV1.getInstance().getTableLinesForRefItemId(id);
        Collections.sort(lines, new Comparator<RefTableLineV1>() {
            @Override
            public int compare(RefTableLineV1 o1, RefTableLineV1 o2) {
                return o1.getNumber().compareTo(o2.getNumber());
            }
        });
        return lines;
    }

    /**
     * Sorts reference columns in place by number; lists of zero or one column are returned as
     * fetched.
     */
    private static List<RefTableColumnV1> getSortedColumnsForItemId(long refItemId) {
        List<RefTableColumnV1> columns = DBItemManagerV1.getInstance().getTableColumnsForRefItemId(refItemId);

        if (columns.size() > 1) {
            Collections.sort(columns, new Comparator<RefTableColumnV1>() {
                @Override
                public int compare(RefTableColumnV1 o1, RefTableColumnV1 o2) {
                    return o1.getNumber().compareTo(o2.getNumber());
                }
            });
        }
        return columns;
    }

    /**
     * Loads one item's stored cells for a job and sorts them in place. With sortByColumn true the
     * order is column then row, used for fixed tables read column by column. Otherwise it is row
     * then column, used for variable tables read row by row. The read path takes values by
     * position in this list, so the order must match the table kind.
     */
    private static List<CellV1> getSortedCellsForItemAsmsId(String itemAsmsId, String jobNumber, boolean sortByColumn) {
        List<CellV1> cells = DBItemManagerV1.getInstance().getCellsForItemAsmsIdAndJobNumber(itemAsmsId, jobNumber);

        if (sortByColumn)
            Collections.sort(cells, new Comparator<CellV1>() {
                @Override
                public int compare(CellV1 o1, CellV1 o2) {
                    if (!o1.getColumn().equals(o2.getColumn())) {
                        return o1.getColumn().compareTo(o2.getColumn());
                    }
                    return o1.getRow().compareTo(o2.getRow());
                }
            });
        else {
            Collections.sort(cells, new Comparator<CellV1>() {
                @Override
                public int compare(CellV1 o1, CellV1 o2) {
                    if (!o1.getRow().equals(o2.getRow())) {
                        return o1.getRow().compareTo(o2.getRow());
                    }
                    return o1.getColumn().compareTo(o2.getColumn());
                }
            });
        }
        return cells;
    }

    /**
     * Copies the done state, the four checkbox results, the remark and the job number from the
     * bean onto the stored CS item with the bean's id, then saves it. Nothing happens when no row
     * has that id. Checkbox labels and tooltips are not written back, because they are read from
     * the certificate part.
     */
    public static void updateCSItemFromItemView(CsItemViewBeanV1 item, String jobNumber) {
        CSItemV1 CSItemV1 = DBCSItemManagerV1.getInstance().getCSItemsByCsItemId(item.getId());
        if (CSItemV1 != null) {
            CSItemV1.setDone(item.isDone());
            CSItemV1.setCsListHeaderResult1(item.isCheckbox1Checked());
            CSItemV1.setCsListHeaderResult2(item.isCheckbox2Checked());
            CSItemV1.setCsListHeaderResult3(item.isCheckbox3Checked());
            CSItemV1.setCsListHeaderResult4(item.isCheckbox4Checked());
            CSItemV1.setRemark(item.getRemark());
            CSItemV1.setJobNumber(jobNumber);
            DBCSItemManagerV1.getInstance().updateCSItem(CSItemV1);
        }
    }

    /**
     * Same pattern for PMS items; only the done state, the remark and the job number are written
     * back.
     */
    public static void updatePMSItemFromItemView(PmsItemViewBeanV1 item, String jobNumber) {
        PMSItemV1 pmsItem = DBPMSItemManagerV1.getInstance().getPMSItemForItemId(item.getId());
        if (pmsItem != null) {
            pmsItem.setDone(item.isDone());
            pmsItem.setRemark(item.getRemark());
            pmsItem.setJobNumber(jobNumber);
            DBPMSItemManagerV1.getInstance().updatePMSItem(pmsItem);
        }
    }

    /**
     * Writes one checklist item bean back to its stored row, found by the bean id. Merge status is
     * written only for mergeable items, and both LATER and NONE are stored as Not done. Status
     * reverses the load mapping, with UNTICKED stored as NONE. Answer fields are chosen by bean
     * subclass, and table subclasses save their cells through the helpers below.
     */
    public static void updateItemFromItemView(ItemViewBeanV1 item, String jobNumber) {
        ItemV1 ItemV1 = DBItemManagerV1.getInstance().getItemById(item.getId());
        if (ItemV1 != null) {
            ItemV1.setPreviouslyDoneInJob(item.getDoneInJob());
            ItemV1.setBookmarked(item.isBookmarked());
            if (item.isMergeable()) {
                switch (item.getMergeableStatus()) {
                    case PREVIOUS:
                        ItemV1.setMergeableStatus("Previous");
                        break;
                    case DONE:
                        ItemV1.setMergeableStatus("Done");
                        break;
                    case LATER:
                        ItemV1.setMergeableStatus("Not done");
                        break;
                    default:
                        ItemV1.setMergeableStatus("Not done");
                        break;
                }
            }
            ItemV1.setRemark(item.getRemark());
            switch (item.getStatus()) {
                case CONFORM:
                    ItemV1.setItemStatus("WR");
                    break;
                case NOT_CONFORM:
                    ItemV1.setItemStatus("SR");
                    break;
                case NON_APPLICABLE:
                    ItemV1.setItemStatus("NA");
                    break;
                case UNTICKED:
                    ItemV1.setItemStatus("NONE");
                    break;
                default:
                    LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                    break;
            }
            if (item instanceof ItemYesNoViewBeanV1) {
                ItemV1.setSelectedRadioBtn(((ItemYesNoViewBeanV1) item).getSelectedProposition());
            } else if (item instanceof ItemAlphaNumericViewBeanV1) {
                ItemV1.setResult(((ItemAlphaNumericViewBeanV1) item).getResult());
            } else if (item instanceof ItemCombinedViewBeanV1) {
                ItemV1.setSelectedRadioBtn(((ItemCombinedViewBeanV1) item).getSelectedProposition());
                ItemV1.setResult(((ItemCombinedViewBeanV1) item).getResult());
            } else if (item instanceof ItemFixedLengthTableViewBeanV1) {
                ItemManagerV1.updateFixedLengthTableCells(ItemV1, ((ItemFixedLengthTableViewBeanV1) item).getValues(), jobNumber);
            } else if (item instanceof ItemVariableLengthTableViewBeanV1) {
                ItemManagerV1.updateVariableLengthTableCells(ItemV1, ((ItemVariableLengthTableViewBeanV1) item).getResult(), jobNumber);
            }
        }
        DBItemManagerV1.getInstance().updateItem(ItemV1);
    }

    /**
     * Syncs a variable table's stored cells with result, where result.get(row).get(column) holds
     * one value. Out-of-range cells are deleted first. Every remaining position is then matched to
     * an existing cell by row and column, or given a new cell, and all of them are saved in one
     * call. Null values are kept as null cells.
     */
    private static void updateVariableLengthTableCells(ItemV1 item, List<List<String>> result, String jobNumber) {
        List<CellV1> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), jobNumber, false);
        List<CellV1> cellsToDelete = new LinkedList<>();
        for (CellV1 cell : cells) {
            // A cell is out of range when its row is at or past result's size, or its column is at
            // or past the first row's width. So result needs at least one row whenever stored
            // cells exist. For example, shrinking a three-column table from 3 rows to 2 deletes
            // the three cells of row 2.
            if (cell.getRow() >= result.size() || cell.getColumn() >= result.get(0).size()) {
                cellsToDelete.add(cell);
            }
        }
        DBItemManagerV1.getInstance().deleteCells(cellsToDelete);
        List<CellV1> cellsToSave = new LinkedList<>();
        for (int row = 0; row < result.size(); row++) {
            List<String> column = result.get(row);
            for (int y = 0; y < column.size(); y++) {
                CellV1 cellV1 = null;
                // Linear scan over the cells loaded before deletion; when several cells match, the
                // last one wins.
                for (CellV1 cell : cells) {
                    if (cell.getColumn() == y && cell.getRow() == row) {
                        cellV1 = cell;
                    }
                }
                if (cellV1 == null) {
                    cellV1 = new CellV1();
                    cellV1.setRow(row);
                    cellV1.setColumn(y);
                    cellV1.setJobNumber(jobNumber);
                    cellV1.setItemAsmsId(item.getItemAsmsId());
                }
                cellV1.setValue(column.get(y));
                cellsToSave.add(cellV1);
            }
        }
        DBItemManagerV1.getInstance().insertOrUpdateCells(cellsToSave);
    }

    /**
     * Same sync for fixed tables, but result is indexed column first, as convertItemRefToItemView
     * builds it: result.get(column).get(line). Cells whose column is at or past the number of
     * column lists, or whose row is at or past the first list's length, are deleted. The remaining
     * positions are then updated or created.
     */
    private static void updateFixedLengthTableCells(ItemV1 item, List<List<String>> result, String jobNumber) {
        List<CellV1> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), jobNumber, true);
        List<CellV1> cellsToDelete = new LinkedList<>();
        for (CellV1 cell : cells) {
            if (cell.getColumn() >= result.size() || cell.getRow() >= result.get(0).size()) {
                cellsToDelete.add(cell);
            }
        }
        DBItemManagerV1.getInstance().deleteCells(cellsToDelete);
        List<CellV1> cellsToSave = new LinkedList<>();
        for (int column = 0; column < result.size(); column++) {
            List<String> value = result.get(column);
            for (int r = 0; r < value.size(); r++) {
                CellV1 cellV1 = null;
                for (CellV1 cell : cells) {
                    if (cell.getColumn() == column && cell.getRow() == r) {
                        cellV1 = cell;
                    }
                }
                if (cellV1 == null) {
                    cellV1 = new CellV1();
                    cellV1.setRow(r);
                    cellV1.setColumn(column);
                    cellV1.setJobNumber(jobNumber);
                    cellV1.setItemAsmsId(item.getItemAsmsId());
                }
                cellV1.setValue(value.get(r));
                cellsToSave.add(cellV1);
            }
        }
        DBItemManagerV1.getInstance().insertOrUpdateCells(cellsToSave);
    }

    /**
     * Reports whether the job has CS or PMS work. It collects the distinct certificate part Asms
     * ids of the job's CS reference items and returns true as soon as one has a selected CS survey
     * code.
     */
    public static boolean isCsPmsActivatedForJobNumber(String jobNumber) {
        List<RefCSItemV1> refCsItemsForJobNumber = DBCSItemManagerV1.getInstance().getRefCsItemsForJobNumber(jobNumber);
        List<String> certificatePartsAsmsId = new LinkedList<>();
        for (RefCSItemV1 refCsItem : refCsItemsForJobNumber) {
            if (!certificatePartsAsmsId.contains(refCsItem.getCertificatePartAsmsId()))
                certificatePartsAsmsId.add(refCsItem.getCertificatePartAsmsId());
        }

        if (DBSurveyCodesManagerV1.getInstance().hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsId, jobNumber))
            return true;

        // Reached only when the CS check fails. The same list is cleared and refilled with the PMS
        // parts' distinct ids before the PMS survey-code check.
        List<RefPMSItemV1> refPmsItemsForJobNumber = DBPMSItemManagerV1.getInstance().getRefPmsItemsForJobNumber(jobNumber);
        certificatePartsAsmsId.clear();
        for (RefPMSItemV1 refPmsItem : refPmsItemsForJobNumber) {
            if (!certificatePartsAsmsId.contains(refPmsItem.getCertificatePartAsmsId()))
                certificatePartsAsmsId.add(refPmsItem.getCertificatePartAsmsId());
        }

        return DBSurveyCodesManagerV1.getInstance().hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsId, jobNumber);
    }

    /**
     * Returns the CS certificate parts followed by the PMS parts for the job. Each part carries
     * its sorted items and a fromCS flag telling which kind it is. The job is loaded through a new
     * DBJobManagerV1 instance.
     */
    public static ArrayList<CertificatePartViewBeanV1> getCsPmsCertificatesForJobNumber(String jobNumber) {
        ArrayList<CertificatePartViewBeanV1> certificates = new ArrayList<>();

        JobV1 job = new DBJobManagerV1().getJobForJobNumber(jobNumber);

        List<CertificatePartViewBeanV1> csItemsByCertificate = getCSItemsByCertificateForJobNumber(job);
        certificates.addAll(csItemsByCertificate);

        List<CertificatePartViewBeanV1> pmsItemsByCertificate = getPmsItemsByCertificateForJobNumber(job);
        certificates.addAll(pmsItemsByCertificate);

        return certificates;
    }

    /**
     * Groups CS item beans by certificate part Asms id in a LinkedHashMap, so parts keep the order
     * in which their first item was returned. Every reference item is converted, inserting missing
     * stored rows, before parts without a selected CS survey code are left out.
     */
    private static List<CertificatePartViewBeanV1> getCSItemsByCertificateForJobNumber(JobV1 job) {
        List<CertificatePartViewBeanV1> certificates = new LinkedList<>();
        LinkedHashMap<String, List<CsItemViewBeanV1>> certificatesToItemMap = new LinkedHashMap<>();

        List<RefCSItemV1> refCSItemV1s = DBCSItemManagerV1.getInstance().getRefCsItemsForJobNumber(job.getJobNumber());
        for (RefCSItemV1 refCSItemV1 : refCSItemV1s) {
            CsItemViewBeanV1 csItemViewBeanV1 = convertCSItemToItemView(refCSItemV1, job);
            List<CsItemViewBeanV1> l;
            if (certificatesToItemMap.containsKey(csItemViewBeanV1.getCertificateAsmsId())) {
                l = certificatesToItemMap.get(csItemViewBeanV1.getCertificateAsmsId());
            } else {
                l = new LinkedList<>();
                certificatesToItemMap.put(csItemViewBeanV1.getCertificateAsmsId(), l);
            }
            l.add(csItemViewBeanV1);
        }
        for (Map.Entry<String, List<CsItemViewBeanV1>> certificateAsmsIdToItems : certificatesToItemMap.entrySet()) {
            boolean hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId = DBSurveyCodesManagerV1.getInstance().hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId(certificateAsmsIdToItems.getKey(), job.getJobNumber());
            if (hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId) {
                // Orders items with no due date first, then by due date. Ties are broken by number
                // and then by letter, where a missing letter sorts before any letter. For example,
                // two undated items numbered 3, one with letter a and one without, come out as the
                // unlettered one, then 3a, then any dated items.
                Collections.sort(certificateAsmsIdToItems.getValue(), new Comparator<CsItemViewBeanV1>() {
                    @Override
                    public int compare(CsItemViewBeanV1 o1, CsItemViewBeanV1 o2) {
                        if (o1.getDueDate() == null && o2.getDueDate() == null) {
                            if (o1.getNumber() == o2.getNumber()) {
                                if (o1.getLetter() != null && o2.getLetter() != null) {
                                    return o1.getLetter().compareTo(o2.getLetter());
                                } else {
                                    return o1.getLetter() != null ? 1 : (o2.getLetter() != null ? -1 : 0);
                                }
                            }
                            return Long.compare(o1.getNumber(), o2.getNumber());
                        } else if (o1.getDueDate() == null) {
                            return -1;
                        } else if (o2.getDueDate() == null) {
                            return 1;
                        }
                        if (o1.getDueDate().equals(o2.getDueDate())) {
                            if (o1.getNumber() == o2.getNumber()) {
                                if (o1.getLetter() != null && o2.getLetter() != null) {
                                    return o1.getLetter().compareTo(o2.getLetter());
                                } else {
                                    return o1.getLetter() != null ? 1 : (o2.getLetter() != null ? -1 : 0);
                                }
                            }
                            return Long.compare(o1.getNumber(), o2.getNumber());
                        }
                        return o1.getDueDate().compareTo(o2.getDueDate());
                    }
                });
                CertificatePartViewBeanV1 cs = getCsCertificateForCertificatePartAsmsId(certificateAsmsIdToItems.getKey(), certificateAsmsIdToItems.getValue(), job);
                certificates.add(cs);
            }
        }
        return certificates;
    }

    /**
     * Same grouping and filtering as the CS variant, using the PMS survey-code check. Items are
     * ordered undated first, then by due date, with ties broken by number only.
     */
    private static List<CertificatePartViewBeanV1> getPmsItemsByCertificateForJobNumber(JobV1 job) {
        List<CertificatePartViewBeanV1> certificates = new LinkedList<>();
        LinkedHashMap<String, List<PmsItemViewBeanV1>> certificatesToPMSItemMap = new LinkedHashMap<>();

        List<RefPMSItemV1> refPMSItems = DBPMSItemManagerV1.getInstance().getRefPmsItemsForJobNumber(job.getJobNumber());
        for (RefPMSItemV1 refPMSItemV1 : refPMSItems) {
            PmsItemViewBeanV1 pmsItemViewBeanV1 = convertPMSItemToItemView(refPMSItemV1, job);
            List<PmsItemViewBeanV1> l;
            if (certificatesToPMSItemMap.containsKey(pmsItemViewBeanV1.getCertificateAsmsId())) {
                l = certificatesToPMSItemMap.get(pmsItemViewBeanV1.getCertificateAsmsId());
            } else {
                l = new LinkedList<>();
                certificatesToPMSItemMap.put(pmsItemViewBeanV1.getCertificateAsmsId(), l);
            }
            l.add(pmsItemViewBeanV1);
        }
        for (Map.Entry<String, List<PmsItemViewBeanV1>> certificatePartAsmsIdToPMSItems : certificatesToPMSItemMap.entrySet()) {
            boolean hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId = DBSurveyCodesManagerV1.getInstance().hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId(certificatePartAsmsIdToPMSItems.getKey(), job.getJobNumber());
            if (hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId) {
                Collections.sort(certificatePartAsmsIdToPMSItems.getValue(), new Comparator<PmsItemViewBeanV1>() {
                    @Override
                    public int compare(PmsItemViewBeanV1 o1, PmsItemViewBeanV1 o2) {
                        if (o1.getDueDate() == null && o2.getDueDate() == null) {
                            return Long.compare(o1.getNumber(), o2.getNumber());
                        } else if (o1.getDueDate() == null) {
                            return -1;
                        } else if (o2.getDueDate() == null) {
                            return 1;
                        }
                        if (o1.getDueDate().equals(o2.getDueDate())) {
                            return Long.compare(o1.getNumber(), o2.getNumber());
                        }
                        return o1.getDueDate().compareTo(o2.getDueDate());
                    }
                });
                CertificatePartViewBeanV1 pms = getPmsCertificateForCertificatePartAsmsId(certificatePartAsmsIdToPMSItems.getKey(), certificatePartAsmsIdToPMSItems.getValue(), job);
                certificates.add(pms);
            }
        }

        return certificates;
    }

    /**
     * Builds a PMS certificate part bean from the reference part looked up by Asms id and job
     * number. The logo is the drawable named ic_ plus the asset id, or the default chapter icon
     * when getIdentifier returns 0. The typed item list is passed through a raw List cast.
     */
    private static CertificatePartViewBeanV1 getPmsCertificateForCertificatePartAsmsId(String certificatePartAsmsId, List<PmsItemViewBeanV1> value, JobV1 job) {
        RefCertificatePartV1 refCertificatePart2 = DBCertificateManagerV1.getInstance().getRefCertificatePartByAsmsId(certificatePartAsmsId, job.getJobNumber());
        CertificatePartViewBeanV1 certificatePartViewBean1 = new CertificatePartViewBeanV1();
        certificatePartViewBean1.setName(refCertificatePart2.getName());
        certificatePartViewBean1.setId(refCertificatePart2.getId());
        int logoId1 = CSApplication.getInstance().getResources().getIdentifier("ic_" + refCertificatePart2.getAssetId(), "drawable", CSApplication.getInstance().getPackageName());
        certificatePartViewBean1.setLogoId(logoId1 == 0 ? R.drawable.ic_chapter_by_default : logoId1);
        certificatePartViewBean1.setItems((List) value);
        certificatePartViewBean1.setFromCS(false);
        return certificatePartViewBean1;
    }

    /**
     * Mirrors the PMS builder except that fromCS is set to true, which marks the part as CS in the
     * combined list built by getCsPmsCertificatesForJobNumber.
     */
    private static CertificatePartViewBeanV1 getCsCertificateForCertificatePartAsmsId(String certificatePartAsmsId, List<CsItemViewBeanV1> value, JobV1 job) {
        RefCertificatePartV1 refCertificatePart1 = DBCertificateManagerV1.getInstance().getRefCertificatePartByAsmsId(certificatePartAsmsId, job.getJobNumber());
        CertificatePartViewBeanV1 certificatePartViewBean = new CertificatePartViewBeanV1();
        certificatePartViewBean.setName(refCertificatePart1.getName());
        certificatePartViewBean.setId(refCertificatePart1.getId());
        int logoId = CSApplication.getInstance().getResources().getIdentifier("ic_" + refCertificatePart1.getAssetId(), "drawable", CSApplication.getInstance().getPackageName());
        certificatePartViewBean.setLogoId(logoId == 0 ? R.drawable.ic_chapter_by_default : logoId);
        certificatePartViewBean.setItems((List) value);
        certificatePartViewBean.setFromCS(true);
        return certificatePartViewBean;
    }

    private static PmsItemViewBeanV1 convertPMSItemToItemView(RefPMSItemV1 refPMSItemV1, JobV1 job) {
        // Finds the stored PMS row for the reference item, or inserts a new one marked not done.
        // The new row is confirmed in term only when the reference is credited in term and
        // getBvItem is false; Boolean.TRUE.equals treats a null credited flag as false.
        PMSItemV1 pmsItem = DBPMSItemManagerV1.getInstance().getPMSItemForItemAsmsId(refPMSItemV1.getPmsItemAsmsId(), refPMSItemV1.getJobNumber());

        if (pmsItem == null) {
            pmsItem = new PMSItemV1();
            pmsItem.setJobNumber(job.getJobNumber());
            pmsItem.setPmsItemAsmsId(refPMSItemV1.getPmsItemAsmsId());
            pmsItem.setDone(false);
            pmsItem.setConfirmedInTerm(Boolean.TRUE.equals(refPMSItemV1.getCreditedInTerm()) && !refPMSItemV1.getBvItem());
            pmsItem.setId(DBPMSItemManagerV1.getInstance().insert(pmsItem));
        }

        PmsItemViewBeanV1 pmsItemViewBeanV1 = new PmsItemViewBeanV1();
        pmsItemViewBeanV1.setId(pmsItem.getId());
        pmsItemViewBeanV1.setName(refPMSItemV1.getName());
        // The credited flag is copied only when set, so a null keeps the bean default. The due
        // date and done state come from the stored row, not from the reference.
        if (refPMSItemV1.getCreditedInTerm() != null) {
            pmsItemViewBeanV1.setCreditedInTerm(refPMSItemV1.getCreditedInTerm());
        }
        pmsItemViewBeanV1.setBVItem(refPMSItemV1.getBvItem());
        pmsItemViewBeanV1.setCertificateAsmsId(refPMSItemV1.getCertificatePartAsmsId());
        pmsItemViewBeanV1.setDueDate(pmsItem.getDuePostDate());
        pmsItemViewBeanV1.setDone(pmsItem.getDone());
        pmsItemViewBeanV1.setRemark(pmsItem.getRemark());
        pmsItemViewBeanV1.setNumber(refPMSItemV1.getNumber());
        pmsItemViewBeanV1.setLanguage(job.getReportLanguage());

        return pmsItemViewBeanV1;
    }

    private static CsItemViewBeanV1 convertCSItemToItemView(RefCSItemV1 refCSItemV1, JobV1 job) {
        // Finds or inserts the stored CS row, and a new row starts not done with all four header
        // results false.
        CSItemV1 csItem = DBCSItemManagerV1.getInstance().getCSItemForItemAsmsIdAndJobNumber(refCSItemV1.getCsItemAsmsId(), job.getJobNumber());

        if (csItem == null) {
            csItem = new CSItemV1();
            csItem.setJobNumber(job.getJobNumber());
            csItem.setCsItemAsmsId(refCSItemV1.getCsItemAsmsId());
            csItem.setDone(false);
            csItem.setCsListHeaderResult1(false);
            csItem.setCsListHeaderResult2(false);
            csItem.setCsListHeaderResult3(false);
            csItem.setCsListHeaderResult4(false);
            csItem.setId(DBCSItemManagerV1.getInstance().insert(csItem));
        }

        // The certificate part is looked up again for every item. It supplies the four checkbox
        // labels and tooltips, while the checked states come from the stored row.
        RefCertificatePartV1 certificatePartV1 = DBCertificateManagerV1.getInstance().getRefCertificatePartByAsmsId(refCSItemV1.getCertificatePartAsmsId(), job.getJobNumber());
        CsItemViewBeanV1 csItemViewBeanV1 = new CsItemViewBeanV1();
        csItemViewBeanV1.setSeenByCEPreviousJob(refCSItemV1.getSeenByCEPreviousJob());
        csItemViewBeanV1.setId(csItem.getId());
        csItemViewBeanV1.setName(refCSItemV1.getName());
        csItemViewBeanV1.setCertificateAsmsId(refCSItemV1.getCertificatePartAsmsId());
        csItemViewBeanV1.setDueDate(csItem.getDuePostDate());
        csItemViewBeanV1.setDone(csItem.getDone());
        csItemViewBeanV1.setCheckbox1(certificatePartV1.getCsListHeader1());
        csItemViewBeanV1.setCheckbox1Tooltip(certificatePartV1.getCsListHeader1Tooltip());
        csItemViewBeanV1.setCheckbox1Checked(csItem.getCsListHeaderResult1());
        csItemViewBeanV1.setCheckbox2(certificatePartV1.getCsListHeader2());
        csItemViewBeanV1.setCheckbox2Tooltip(certificatePartV1.getCsListHeader2Tooltip());
        csItemViewBeanV1.setCheckbox2Checked(csItem.getCsListHeaderResult2());
        csItemViewBeanV1.setCheckbox3(certificatePartV1.getCsListHeader3());
        csItemViewBeanV1.setCheckbox3Tooltip(certificatePartV1.getCsListHeader3Tooltip());
        csItemViewBeanV1.setCheckbox3Checked(csItem.getCsListHeaderResult3());
        csItemViewBeanV1.setCheckbox4(certificatePartV1.getCsListHeader4());
        csItemViewBeanV1.setCheckbox4Tooltip(certificatePartV1.getCsListHeader4Tooltip());
        csItemViewBeanV1.setCheckbox4Checked(csItem.getCsListHeaderResult4());
        csItemViewBeanV1.setRemark(csItem.getRemark());
        csItemViewBeanV1.setNumber(refCSItemV1.getNumber());
        csItemViewBeanV1.setLetter(refCSItemV1.getLetter());
        csItemViewBeanV1.setLanguage(job.getReportLanguage());

        return csItemViewBeanV1;
    }
}
