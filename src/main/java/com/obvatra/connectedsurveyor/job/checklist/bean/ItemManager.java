/*
 * Builds the job checklist's view beans from reference data and per-job database rows, and writes
 * user edits back to those rows. getReportsForJobNumber walks report, chapter, subchapter and item
 * in turn, converting each level and dropping any level that ends up empty; item conversion
 * inserts the per-job Item row when none exists, so reading also writes. CS and PMS items are
 * grouped per certificate part, kept only when a survey code is selected for that part, and sorted
 * by due date or by number. The update methods map bean values back to the stored text codes and
 * table cells that the converters read. The overdue helpers compare an item's postpone or due date
 * with the job's reference date to choose an icon or label.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBChapterManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPMSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBReportManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSubchapterManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefReport;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumn;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and one constant, so it keeps no state between calls; each result is
 * rebuilt from the database managers on every call.
 */
public class ItemManager {

	/**
	 * Tag passed to the debug logger when a saved item status falls outside the four mapped
	 * values.
	 */
	private static final String LOG_TAG = ItemManager.class.getSimpleName();

	/**
	 * methods in this class are broken down as following :
	 * -> first, we get Links refChapter/refSubChapter and return the expected object
	 * -> second, we get some extra info linked to association stored in database
	 * -> third, we are building corresponding attached java view bean
	 */

	public static ArrayList<ReportViewBean> getReportsForJobNumber(Job job) {
		// Entry point of the checklist build. The survey codes are read once here and passed down
		// through every level, so item loading and survey linking all use the same selection.
		List<RefReport> refReports = DBReportManager.getInstance().getRefReportListByJobNumber(job.getJobNumber());
		ArrayList<ReportViewBean> reportViews = new ArrayList<>();
		// Holds codes selected directly or selected as part of a scope; each item's
		// comma-separated survey list is later matched against these by asms id.
		List<RefSurveyCode> refSurveys = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(job
				.getJobNumber());
		for (RefReport refReport : refReports) {
			ReportViewBean reportViewBean = convertRefReportToReportView(refReport, job, refSurveys);
			// Emptiness cascades upward: item-less subchapters are dropped, then subchapter-less
			// chapters, then chapter-less reports here, so only reports with at least one item are
			// returned.
			if (!reportViewBean.getChapters().isEmpty()) {
				reportViews.add(reportViewBean);
			}
		}
		return reportViews;
	}
	
	private static ReportViewBean convertRefReportToReportView(RefReport refReport, Job currentJob,
															   List<RefSurveyCode> refSurveys) {

		ReportViewBean reportView = new ReportViewBean();
		// The report's asms id serves both as the bean id and as the key used to fetch its
		// chapters.
		reportView.setId(refReport.getReportAsmsId());
		reportView.setName(refReport.getName());
		reportView.setType(refReport.getType());
		reportView.setChapters(getChaptersForReportId(refReport.getReportAsmsId(), currentJob, refSurveys));

		return reportView;
	}

	private static List<ChapterViewBean> getChaptersForReportId(long reportAsmsId, Job currentJob,
																List<RefSurveyCode> refSurveys) {
		// Chapters are fetched per report and job number, and each is converted in full, items
		// included, before the empty check.
		List<RefChapter> refChapters = DBChapterManager.getInstance().getRefChapterByReportAsmsId(reportAsmsId,
				currentJob.getJobNumber());
		List<ChapterViewBean> chapterViews = new LinkedList<>();

		for (RefChapter refChapter : refChapters) {
			ChapterViewBean chapterView = convertRefChapterToChapterViewBean(refChapter, currentJob, refSurveys);
			if (!chapterView.getSubchapters().isEmpty()) {
				chapterViews.add(chapterView);
			}
		}

		return chapterViews;
	}

	private static ChapterViewBean convertRefChapterToChapterViewBean(RefChapter refChapter, Job currentJob,
																	  List<RefSurveyCode> refSurveys) {
		ChapterViewBean chapterViewBean = new ChapterViewBean();
		chapterViewBean.setId(refChapter.getId());
		chapterViewBean.setName(refChapter.getName());
		// getIdentifier resolves a drawable by name at run time; for example asset id 7 gives the
		// name ic_chapter_7. It returns 0 when no such drawable exists, which the lines below
		// replace with the default icon.
		int logoId = CSApplication.getInstance().getResources().getIdentifier("ic_chapter_" + refChapter.getAssetId(),
				"drawable", CSApplication.getInstance().getPackageName());
		// Second icon variant under the ic_fc_ prefix, with the same fallback to the default
		// drawable when the lookup yields 0.
		int logoRedId = CSApplication.getInstance().getResources().getIdentifier("ic_fc_" + refChapter.getAssetId(),
				"drawable", CSApplication.getInstance().getPackageName());
		chapterViewBean.setLogoId(logoId == 0 ? R.drawable.ic_chapter_by_default : logoId);
		chapterViewBean.setFcLogoId(logoRedId == 0 ? R.drawable.ic_chapter_by_default : logoRedId);
		chapterViewBean.setSubchapters(getSubchaptersForChapterAsmsId(refChapter, currentJob, refSurveys));
		return chapterViewBean;
	}

	private static List<SubchapterViewBean> getSubchaptersForChapterAsmsId(RefChapter refChapter, Job currentJob,
																		   List<RefSurveyCode> refSurveys) {
		// Subchapters are loaded by chapter id, and the chapter name is passed down so that each
		// item records both its subchapter and chapter names.
		List<RefSubChapter> refSubchapters = DBSubchapterManager.getInstance().getRefSubchapterByChapterId
				(refChapter.getId());
		List<SubchapterViewBean> subchaptersViews = new LinkedList<>();

		for (RefSubChapter refSubChapter : refSubchapters) {
			SubchapterViewBean subchapterView = convertRefSubchapterToSubchapterViewBean(refSubChapter, currentJob,
					refSurveys, refChapter.getName());
			if (!subchapterView.getItems().isEmpty()) {
				subchaptersViews.add(subchapterView);
			}
		}

		// Parent linking runs only after every subchapter of the chapter is built, because a
		// child's parent may sit in another subchapter of the same chapter. A child stays in its
		// own subchapter list and is also added to its parent's children. Parents in other
		// chapters are never found.
		for (SubchapterViewBean subchaptersView : subchaptersViews) {
			for (ItemViewBean item : subchaptersView.getItems()) {
				if (item.getParentAsmsId() != null) {
					for (SubchapterViewBean subchaptersView2 : subchaptersViews) {
						addChildToItemParent(subchaptersView2, item);
					}
				}
			}
		}

		// Second pass, run after all children are attached, so updateChildren sees the complete
		// child lists. It is called with false on every item, and then the list is sorted.
		for (SubchapterViewBean subchaptersView : subchaptersViews) {
			for (ItemViewBean item : subchaptersView.getItems()) {
				ItemBusinessRules.updateChildren(item, false);
			}

			//sort by name
			Collections.sort(subchaptersView.getItems(), new Comparator<ItemViewBean>() {
				@Override
				public int compare(ItemViewBean lhs, ItemViewBean rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
		}
		return subchaptersViews;
	}

	private static void addChildToItemParent(SubchapterViewBean subchaptersView, ItemViewBean item) {
		// Every item in the scanned subchapter whose asms id equals the child's parent id receives
		// the child in its children list.
		for (ItemViewBean itemParent : subchaptersView.getItems()) {
			if (itemParent.getAsmsId().equals(item.getParentAsmsId())) {
				// Children of the item coded ISM100 are forced non-mergeable, which overrides what
				// conversion set; those expecting parent answer 1 also get the ISM100-specific
				// flag.
				if ("ISM100".equals(itemParent.getName())) {
					item.setMergeable(false);
					if (item.getParentAnswer() == 1) {
						item.setSpecificChildOfISM100(true);
					}
				}

				itemParent.getChildren().add(item);
			}
		}
	}

	private static SubchapterViewBean convertRefSubchapterToSubchapterViewBean(RefSubChapter refSubchapter, Job
			currentJob, List<RefSurveyCode> refSurveys, String chapterName) {
		SubchapterViewBean subchapterViewBean = new SubchapterViewBean();
		subchapterViewBean.setId(refSubchapter.getId());
		subchapterViewBean.setName(refSubchapter.getName());
		// The items are loaded before the bean is returned, so the caller can test the bean for
		// emptiness right away.
		subchapterViewBean.setItems(getItemsForSubchapterAsmsId(refSubchapter, currentJob, refSurveys,
				chapterName));
		return subchapterViewBean;
	}

	private static List<ItemViewBean> getItemsForSubchapterAsmsId(RefSubChapter refSubChapter, Job currentJob,
																  List<RefSurveyCode> refSurveys, String chapterName) {
		// The query takes the subchapter asms id, job number, selected survey codes and the ship's
		// current flag id. The order it returns holds only until the caller sorts by name.
		List<RefItem> refItems = DBItemManager.getInstance().getRefItemsForSubchapterAsmsIdAndJobNumberAndRefSurveyCodesAndFlagId
				(refSubChapter.getSubChapterAsmsId(), currentJob.getJobNumber(), refSurveys, currentJob.getShipCurrentFlagId());
		List<ItemViewBean> itemViewBeans = new LinkedList<>();

		for (RefItem refItem : refItems) {
			// Each reference item becomes one bean; conversion also inserts the job's Item row
			// when it is missing.
			itemViewBeans.add(convertItemRefToItemView(refItem, currentJob, refSubChapter.getName(), chapterName,
					refSurveys));
		}

		return itemViewBeans;
	}

	private static ItemViewBean convertItemRefToItemView(RefItem refItem, Job currentJob, String name, String
			chapterName, List<RefSurveyCode> refSurveys) {

		// Per-job answers live in Item rows keyed by reference asms id and job number. The
		// reference row supplies labels and layout, and the Item row supplies what was entered.
		Item item = DBItemManager.getInstance().getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(),
				currentJob.getJobNumber());


		ItemViewBean newItem = null;
		// The first display of an item in a job inserts an empty Item row and keeps its generated
		// id, so the bean's id refers to a stored row that updateItemFromItemView can load.
		if (item == null) {
			item = new Item();
			item.setJobNumber(currentJob.getJobNumber());
			item.setItemAsmsId(refItem.getItemAsmsId());
			item.setId(DBItemManager.getInstance().insertItem(item));
		}

		// The reference type code picks the bean class: 01 ItemViewBean, 02 ItemYesNoViewBean, 03
		// ItemAlphaNumericViewBean, 04 ItemCombinedViewBean, 05 ItemFixedLengthTableViewBean, 06
		// ItemVariableLengthTableViewBean. Any other code falls back to a plain ItemViewBean.
		if ("01".equals(refItem.getType())) {
			newItem = new ItemViewBean();

		} else if ("02".equals(refItem.getType())) {
			ItemYesNoViewBean itemYesNo = new ItemYesNoViewBean();
			newItem = itemYesNo;
			// Labels 1 and 2 are always added, even when null, while labels 3 and 4 are added only
			// when non-empty, so the list holds two to four propositions.
			itemYesNo.getPropositions().add(refItem.getRadio1Label());
			itemYesNo.getPropositions().add(refItem.getRadio2Label());
			if (refItem.getRadio3Label() != null && !refItem.getRadio3Label().isEmpty()) {
				itemYesNo.getPropositions().add(refItem.getRadio3Label());
			}
			if (refItem.getRadio4Label() != null && !refItem.getRadio4Label().isEmpty()) {
				itemYesNo.getPropositions().add(refItem.getRadio4Label());
			}

			// The stored selection is copied only when set; otherwise the bean keeps its own
			// default.
			if (item.getSelectedRadioBtn() != null) {
				itemYesNo.setSelectedProposition(item.getSelectedRadioBtn());
			}

		} else if ("03".equals(refItem.getType())) {
			ItemAlphaNumericViewBean itemAlphanum = new ItemAlphaNumericViewBean();
			newItem = itemAlphanum;

			// The text shown before and after the field become its title and unit. The saved
			// result is copied as is, null included.
			itemAlphanum.setFieldTitle(refItem.getTextPreviousLabel());
			itemAlphanum.setFieldUnit(refItem.getTextAfterLabel());
			itemAlphanum.setResult(item.getResult());

		} else if ("04".equals(refItem.getType())) {
			ItemCombinedViewBean itemCombined = new ItemCombinedViewBean();
			newItem = itemCombined;

			// Uses the same proposition rules as type 02 plus the text field of type 03, and
			// restores both the radio choice and the text result.
			itemCombined.getPropositions().add(refItem.getRadio1Label());
			itemCombined.getPropositions().add(refItem.getRadio2Label());
			if (refItem.getRadio3Label() != null && !refItem.getRadio3Label().isEmpty()) {
				itemCombined.getPropositions().add(refItem.getRadio3Label());
			}
			if (refItem.getRadio4Label() != null && !refItem.getRadio4Label().isEmpty()) {
				itemCombined.getPropositions().add(refItem.getRadio4Label());
			}

			if (item.getSelectedRadioBtn() != null) {
				itemCombined.setSelectedProposition(item.getSelectedRadioBtn());
			}

			itemCombined.setFieldTitle(refItem.getTextPreviousLabel());
			itemCombined.setFieldUnit(refItem.getTextAfterLabel());

			itemCombined.setResult(item.getResult());

		} else if ("05".equals(refItem.getType())) {
			ItemFixedLengthTableViewBean itemFixedLengthTable = new ItemFixedLengthTableViewBean();
			newItem = itemFixedLengthTable;

			// In fixed tables the lines, sorted by number, are the row headers, and each column
			// contributes a header and a field type.
			List<RefTableLine> refTableLines = getSortedLinesForRefItemId(refItem.getId());
			for (RefTableLine refTableLine : refTableLines) {
				itemFixedLengthTable.getFieldTitles().add(refTableLine.getHeader());
			}

			List<RefTableColumn> refTableColumns = getSortedColumnsForItemId(refItem.getId());
			if (refTableColumns.size() >= 1) {
				for (RefTableColumn refTableColumn : refTableColumns) {
					itemFixedLengthTable.getTableTitles().add(refTableColumn.getHeader());
					itemFixedLengthTable.getTableFieldTypes().add(refTableColumn.getType());
				}
			}

			// Column-first order lists every row of column 0, then of column 1, and so on, which
			// matches the per-column lists that updateFixedLengthTableCells writes.
			List<Cell> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), currentJob.getJobNumber(), true);
			if (!cells.isEmpty()) {
				for (int i = 0; i < Math.max(1, refTableColumns.size()); i++) {
					addValuesToItemFixedLengthTableViewBean(itemFixedLengthTable, cells, refTableLines, i);
				}
			}

		} else if ("06".equals(refItem.getType())) {
			ItemVariableLengthTableViewBean itemVariableLengthTable = new ItemVariableLengthTableViewBean();
			newItem = itemVariableLengthTable;

			// The count label comes from the reference, and the columns, in number order, give the
			// field titles and types.
			itemVariableLengthTable.setCountTitle(refItem.getNumberLineLabel());

			List<RefTableColumn> refTableColumns = getSortedColumnsForItemId(refItem.getId());
			for (RefTableColumn refTableColumn : refTableColumns) {
				itemVariableLengthTable.getFieldTitles().add(refTableColumn.getHeader());
				itemVariableLengthTable.getTableFieldTypes().add(refTableColumn.getType());
			}

			// Row-first order lists every column of row 0, then of row 1, so the last cell carries
			// the highest stored row.
			List<Cell> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), currentJob.getJobNumber(), false);
			if (!cells.isEmpty()) {
				// The row count is the larger of the reference minimum and the highest stored row
				// + 1. For example, minimum 3 with cells up to row 1 gives 3 rows, and row 2 is
				// all nulls because its indexes pass the end of the cell list. No rows are built
				// when no cell is stored.
				for (int i = 0; i < Math.max(refItem.getTableNumberMin(), cells.get(cells.size() - 1).getRow() + 1); i++) {
					addValuesToItemVariableLengthTableViewBean(itemVariableLengthTable, cells, refTableColumns, i);
				}
			}
		} else {
			newItem = new ItemViewBean();
		}
		// A reference maximum of 0 becomes Integer.MAX_VALUE, so any row count stays within it.
		if(refItem.getTableNumberMax() == 0){
			newItem.setMaxSize(Integer.MAX_VALUE);
		} else {
			newItem.setMaxSize(refItem.getTableNumberMax());
		}
		newItem.setMinSize(refItem.getTableNumberMin());
		newItem.setTransverseMinSize(refItem.getAnnexMinRowCount());
		// The bean carries the Item row id, used when saving, and the reference asms id, which the
		// parent linking matches against.
		newItem.setId(item.getId());
		newItem.setAsmsId(item.getItemAsmsId());
		// The bean name is the reference code; both the subchapter sort and the ISM100 check in
		// addChildToItemParent read it.
		newItem.setName(refItem.getCode());

		if (item.getBookmarked() != null) {
			newItem.setBookmarked(item.getBookmarked());
		}

		newItem.setNa(refItem.getNaAvailable());
		newItem.setSubchapterName(name);
		newItem.setChapterName(chapterName);
		newItem.setDescription(refItem.getDescription());

		// Only a non-empty previous-job value is copied; the raw row value also feeds the
		// mergeable test below.
		if (item.getPreviouslyDoneInJob() != null && !item.getPreviouslyDoneInJob().isEmpty()) {
			newItem.setDoneInJob(item.getPreviouslyDoneInJob());
		}

		newItem.setAnnexType(refItem.getAnnexType());

		List<RefSurveyCode> refSurveysLinksWithCurrentItem = new LinkedList<>();
		// The reference survey list is a comma-separated string of asms ids. Each id is matched
		// against the job's selected codes, which sorts it into the directly selected list or the
		// via-scope list and collects the mergeable codes.
		if (refItem.getSurveys() != null) {
			String[] split = refItem.getSurveys().split(",");

			for (String linkSurveyCodes : split) {
				addRefSurveyCodeSelectedToItem(refSurveys, linkSurveyCodes, refSurveysLinksWithCurrentItem, newItem);
			}

			// For each code reached only through a scope, looks up the code that selected that
			// scope and records it once. An id already recorded for its scope, or already directly
			// selected, is skipped. This must run after all ids are sorted, because it reads both
			// lists.
			for (String refSurveyCodeIdLinkedAlso : newItem.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds()) {
				String scopeSelectorAsmsIdForScopedSurveyAsmsId = SurveyCodesManager.getInstance()
						.getScopeSelectorAsmsIdForScopedSurveyAsmsId(refSurveyCodeIdLinkedAlso,
								currentJob.getJobNumber());
				if (scopeSelectorAsmsIdForScopedSurveyAsmsId != null) {
					if (!newItem.getRefSurveyCodeSelectedForTheirScopeAsmsIds().contains(scopeSelectorAsmsIdForScopedSurveyAsmsId)
					&& !newItem.getRefSurveyCodeSelectedAndLinkedAsmsIds().contains(scopeSelectorAsmsIdForScopedSurveyAsmsId)) {
						newItem.getRefSurveyCodeSelectedForTheirScopeAsmsIds().add(SurveyCodesManager.getInstance()
								.getScopeSelectorAsmsIdForScopedSurveyAsmsId(refSurveyCodeIdLinkedAlso, currentJob.getJobNumber()));
					}
				}
			}
		}
		newItem.setReadOnly(false);

		// Mergeable requires three things: the reference does not exclude the item, the item is
		// not ISM100 itself, and it is linked to at least one mergeable selected code or has a
		// previous-job value accepted by isDoneInJobWithCorrectJob.
		if (!refItem.getExcludeForMergeable() && !"ISM100".equals(refItem.getCode()) && (!refSurveysLinksWithCurrentItem.isEmpty()
				|| ItemBusinessRules.isDoneInJobWithCorrectJob(item.getPreviouslyDoneInJob()))) {
			newItem.setMergeable(true);
			// Stored text is matched case-insensitively: Previous gives PREVIOUS, Not done gives
			// LATER, Done gives DONE, and anything else, null included, gives NONE. These are the
			// strings updateItemFromItemView writes.
			if ("Previous".equalsIgnoreCase(item.getMergeableStatus())) {
				newItem.setMergeableStatus(MergeableStatus.PREVIOUS);
			} else if ("Not done".equalsIgnoreCase(item.getMergeableStatus())) {
				newItem.setMergeableStatus(MergeableStatus.LATER);
			} else if ("Done".equalsIgnoreCase(item.getMergeableStatus())) {
				newItem.setMergeableStatus(MergeableStatus.DONE);
			} else {
				newItem.setMergeableStatus(MergeableStatus.NONE);
			}
		} else {
			// Items that fail the test never have the mergeable status text of their row read.
			newItem.setMergeable(false);
		}

		newItem.setNota(refItem.getNota());
		newItem.setRemark(item.getRemark());


		// Stored status codes map as WR to CONFORM, SR to NOT_CONFORM and NA to NON_APPLICABLE.
		// Anything else, including the NONE written for unticked items and null, gives UNTICKED.
		if ("WR".equals(item.getItemStatus())) {
			newItem.setStatus(ItemStatus.CONFORM);
		} else if ("SR".equals(item.getItemStatus())) {
			newItem.setStatus(ItemStatus.NOT_CONFORM);
		} else if ("NA".equals(item.getItemStatus())) {
			newItem.setStatus(ItemStatus.NON_APPLICABLE);
		} else {
			newItem.setStatus(ItemStatus.UNTICKED);
		}


		newItem.setToBeReported(refItem.getToBeReported());

		// The parent id and the expected parent radio number are set only for child items; the
		// subchapter builder uses them to attach children and to flag ISM100 children expecting
		// answer 1.
		if (refItem.getParentItemAsmsId() != null) {
			newItem.setParentAsmsId(refItem.getParentItemAsmsId());
			newItem.setParentAnswer(refItem.getParentRadioNumberCriteria());
		}
		newItem.setLanguage(currentJob.getReportLanguage());

		// A non-applicable item is not shown as pending later. For example, a NONE status saved by
		// updateItemFromItemView is stored as Not done and reads back as LATER; for an NA item
		// this line turns it back into NONE.
		if (newItem.getMergeableStatus() == MergeableStatus.LATER && newItem.getStatus() == ItemStatus.NON_APPLICABLE) {
			newItem.setMergeableStatus(MergeableStatus.NONE);
		}


		return newItem;
	}

	private static void addRefSurveyCodeSelectedToItem(List<RefSurveyCode> refSurveys, String refSurveyCodeLinkedAsmsId, List<RefSurveyCode> refSurveysLinksWithCurrentItem, ItemViewBean newItem) {
		// Linear search for the first selected code whose asms id equals the linked id. An id that
		// is not among the selected codes leaves every list unchanged.
		Iterator<RefSurveyCode> iterator = refSurveys.iterator();
		boolean found = false;
		while (!found && iterator.hasNext()) {
			RefSurveyCode selectedSurveyCode = iterator.next();
			if (selectedSurveyCode.getAsmsId().equals(refSurveyCodeLinkedAsmsId)) {
				// Only mergeable codes count toward the item's mergeable test, and each code is
				// added once even when its id repeats in the item's survey string.
				if (selectedSurveyCode.getMergeable() && !refSurveysLinksWithCurrentItem.contains(selectedSurveyCode)) {
					refSurveysLinksWithCurrentItem.add(selectedSurveyCode);
				}
				// A directly selected code is recorded as selected and linked. A code present only
				// because its scope is selected goes to the via-scope list, which
				// convertItemRefToItemView resolves next.
				if (selectedSurveyCode.getSurveyCode().getSelected()) {
					newItem.getRefSurveyCodeSelectedAndLinkedAsmsIds().add(refSurveyCodeLinkedAsmsId);
				}
				else {
					newItem.getRefSurveyCodeSelectedViaScopeAndLinkedAsmsIds().add(refSurveyCodeLinkedAsmsId);
				}
				// Stops at the first match, so duplicate asms ids among the selected codes are
				// handled once.
				found = true;
			}
		}
	}

	private static void addValuesToItemVariableLengthTableViewBean(ItemVariableLengthTableViewBean
																		   itemVariableLengthTable, List<Cell>
																		   cells, List<RefTableColumn>
																		   refTableColumns, int i) {
		// Builds row i of a variable table with one value per column, read from the row-first cell
		// list at index columns × i + j; for example, 4 columns, row 2 and column 1 give index 9.
		// Positions past the end of the list become null, so every row has the full column count.
		List<String> listValues = new LinkedList<>();
		for (int j = 0; j < refTableColumns.size(); j++) {
			if (cells.size() > refTableColumns.size() * i + j) {
				listValues.add(cells.get(refTableColumns.size() * i + j).getValue());
			} else {
				listValues.add(null);
			}
		}
		itemVariableLengthTable.getResult().add(listValues);
	}

	private static void addValuesToItemFixedLengthTableViewBean(ItemFixedLengthTableViewBean
																		itemFixedLengthTable, List<Cell> cells,
																List<RefTableLine> refTableLines, int i) {
		// Builds column i of a fixed table with one value per line, read from the column-first
		// list at index lines × i + j; positions past the end become null.
		List<String> listValues = new LinkedList<>();
		for (int j = 0; j < refTableLines.size(); j++) {
			if (cells.size() > refTableLines.size() * i + j) {
				listValues.add(cells.get(refTableLines.size() * i + j).getValue());
			} else {
				listValues.add(null);
			}
		}
		itemFixedLengthTable.getValues().add(listValues);
	}

	private static List<RefTableLine> getSortedLinesForRefItemId(long refItemId) {
		// Lines are sorted by number so that the header order matches the row order the cell index
		// arithmetic assumes.
		List<RefTableLine> refTableLines = DBItemManager.getInstance().getTableLinesForRefItemId(refItemId);
		//trier par ordre
		Collections.sort(refTableLines, new Comparator<RefTableLine>() {
			@Override
			public int compare(RefTableLine lhs, RefTableLine rhs) {
				return lhs.getNumber().compareTo(rhs.getNumber());
			}
		});
		return refTableLines;
	}

	private static List<RefTableColumn> getSortedColumnsForItemId(long refItemId) {
		// Columns are sorted by number in ascending order; lists of zero or one entry are returned
		// as loaded.
		List<RefTableColumn> refTableColumns = DBItemManager.getInstance().getTableColumnsForRefItemId(refItemId);
		//trier par ordre
		if (refTableColumns.size() > 1) {
			Collections.sort(refTableColumns, new Comparator<RefTableColumn>() {
				@Override
				public int compare(RefTableColumn lhs, RefTableColumn rhs) {
					return lhs.getNumber().compareTo(rhs.getNumber());
				}
			});
		}
		return refTableColumns;
	}

	private static List<Cell> getSortedCellsForItemAsmsId(String itemAsmsId, String jobNumber, final boolean
			columnFirst) {
		// Loads every cell of an item for the job and sorts the list in place. With columnFirst
		// the order is column then row, used for fixed tables; otherwise it is row then column,
		// used for variable tables. The readers rely on these orders for their index arithmetic,
		// while the writers find cells by row and column.
		List<Cell> cells = DBItemManager.getInstance().getCellsForItemAsmsIdAndJobNumber(itemAsmsId, jobNumber);

		if (columnFirst) {
			Collections.sort(cells, new Comparator<Cell>() {
				@Override
				public int compare(Cell lhs, Cell rhs) {
					// Row and column are wrapper objects that compareTo is called on, so equality
					// is tested with equals.
					if (!lhs.getColumn().equals(rhs.getColumn())) {
						return lhs.getColumn().compareTo(rhs.getColumn());
					}
					return lhs.getRow().compareTo(rhs.getRow());
				}
			});
		} else {
			Collections.sort(cells, new Comparator<Cell>() {
				@Override
				public int compare(Cell lhs, Cell rhs) {
					if (!lhs.getRow().equals(rhs.getRow())) {
						return lhs.getRow().compareTo(rhs.getRow());
					}
					return lhs.getColumn().compareTo(rhs.getColumn());
				}
			});
		}
		return cells;
	}

	public static void updateCSItemFromItemView(CsItemViewBean itemViewBean, String jobNumber) {
		// Saves CS checklist edits onto the stored row found by id; when no row has that id,
		// nothing is written.
		CSItem csItemById = DBCSItemManager.getInstance().getCSItemsByCsItemId(itemViewBean.getId());

		if (csItemById != null) {
			csItemById.setDone(itemViewBean.isDone());
			csItemById.setCsListHeaderResult1(itemViewBean.isCheckbox1Checked());
			csItemById.setCsListHeaderResult2(itemViewBean.isCheckbox2Checked());
			csItemById.setCsListHeaderResult3(itemViewBean.isCheckbox3Checked());
			csItemById.setCsListHeaderResult4(itemViewBean.isCheckbox4Checked());
			csItemById.setRemark(itemViewBean.getRemark());
			// The job number is rewritten on every save from the caller's value.
			csItemById.setJobNumber(jobNumber);
			DBCSItemManager.getInstance().updateCSItem(csItemById);
		}
	}

	public static void updatePMSItemFromItemView(PmsItemViewBean itemViewBean, String jobNumber) {
		// PMS counterpart of the CS save: only the done flag, remark and job number are copied
		// back.
		PMSItem pmsItemById = DBPMSItemManager.getInstance().getPMSItemForItemId(itemViewBean.getId());

		if (pmsItemById != null) {
			pmsItemById.setDone(itemViewBean.isDone());
			pmsItemById.setRemark(itemViewBean.getRemark());
			pmsItemById.setJobNumber(jobNumber);
			DBPMSItemManager.getInstance().updatePMSItem(pmsItemById);
		}
	}

	public static void updateItemFromItemView(ItemViewBean itemViewBean, String jobNumber) {
		// Writes a checklist bean back to its Item row, shared fields first and then the subtype's
		// own answer.
		Item item = DBItemManager.getInstance().getItemById(itemViewBean.getId());

		if (item != null) {
			item.setPreviouslyDoneInJob(itemViewBean.getDoneInJob());
			item.setBookmarked(itemViewBean.isBookmarked());

			// Mergeable status is written only for mergeable beans, so a non-mergeable item keeps
			// whatever text its row already held.
			if (itemViewBean.isMergeable()) {
				String previousMergeableStatus = item.getMergeableStatus();

				// NONE has no case of its own; through the default it is stored as Not done, the
				// same as LATER.
				switch (itemViewBean.getMergeableStatus()) {
					case DONE:
						item.setMergeableStatus("Done");
						break;
					case LATER:
						item.setMergeableStatus("Not done");
						break;
					case PREVIOUS:
						item.setMergeableStatus("Previous");
						break;
					default:
						item.setMergeableStatus("Not done");
						break;
				}

				// Only a real change marks the job's credited and outstanding data for
				// regeneration, so saving the same status again does not. A row with no previous
				// status (null) always counts as changed.
				if (!item.getMergeableStatus().equals(previousMergeableStatus)) {
					DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(jobNumber);
				}
			}
			item.setRemark(itemViewBean.getRemark());

			// Reverses the load mapping: CONFORM to WR, NOT_CONFORM to SR, NON_APPLICABLE to NA,
			// and UNTICKED to NONE, which reads back as UNTICKED.
			switch (itemViewBean.getStatus()) {
				case CONFORM:
					item.setItemStatus("WR");
					break;
				case NOT_CONFORM:
					item.setItemStatus("SR");
					break;
				case NON_APPLICABLE:
					item.setItemStatus("NA");
					break;
				case UNTICKED:
					item.setItemStatus("NONE");
					break;
				default:
					LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
			}

			// Type-specific answers: the instanceof chain tests the classes in this fixed order,
			// and only the first matching branch runs.
			if (itemViewBean instanceof ItemYesNoViewBean) {
				ItemYesNoViewBean itemYesNo = (ItemYesNoViewBean) itemViewBean;
				item.setSelectedRadioBtn(itemYesNo.getSelectedProposition());

			} else if (itemViewBean instanceof ItemAlphaNumericViewBean) {
				ItemAlphaNumericViewBean itemAlphanum = (ItemAlphaNumericViewBean) itemViewBean;
				item.setResult(itemAlphanum.getResult());

			} else if (itemViewBean instanceof ItemCombinedViewBean) {
				ItemCombinedViewBean itemCombined = (ItemCombinedViewBean) itemViewBean;
				item.setSelectedRadioBtn(itemCombined.getSelectedProposition());
				item.setResult(itemCombined.getResult());

			} else if (itemViewBean instanceof ItemFixedLengthTableViewBean) {
				ItemFixedLengthTableViewBean itemFixedLengthTable = (ItemFixedLengthTableViewBean) itemViewBean;
				// Fixed-table values are lists per column and variable-table results are lists per
				// row; each goes to its own cell writer.
				updateFixedLengthTableCells(item, itemFixedLengthTable.getValues(), jobNumber);

			} else if (itemViewBean instanceof ItemVariableLengthTableViewBean) {
				ItemVariableLengthTableViewBean itemVariableLengthTable = (ItemVariableLengthTableViewBean) itemViewBean;
				updateVariableLengthTableCells(item, itemVariableLengthTable.getResult(), jobNumber);
			}

		}
		DBItemManager.getInstance().updateItem(item);

	}

	private static void updateVariableLengthTableCells(Item item, List<List<String>> variableLengthTableCells, String
			jobNumber) {
		// Syncs the stored cells with the edited rows: cells outside the new shape are deleted,
		// then every position is written. The width is taken from the first row.
		List<Cell> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), jobNumber, false);

		List<Cell> cellsToDelete = new LinkedList<>();
		for (Cell cell : cells) {
			// A cell is dropped when its row is at or past the row count, or its column is at or
			// past the first row's width; for example, shrinking from 5 rows to 3 deletes rows 3
			// and 4.
			if (cell.getRow() >= variableLengthTableCells.size() || cell.getColumn() >= variableLengthTableCells.get
					(0).size()) {
				cellsToDelete.add(cell);
			}
		}
		//Supprimer Celules
		DBItemManager.getInstance().deleteCells(cellsToDelete);

		//creer celluls
		List<Cell> cellsToInsert = new LinkedList<>();
		// Writes every position, nulls included, passing the loaded cell object when one exists at
		// that row and column. Otherwise it passes a new cell carrying the row, column, job number
		// and item asms id.
		for (int i = 0; i < variableLengthTableCells.size(); i++) {
			List<String> strings = variableLengthTableCells.get(i);
			for (int j = 0; j < strings.size(); j++) {
				//on check si la cell est deja en cours d'utilisation
				Cell cellToFill = null;
				// Scans all loaded cells for each position; when several share a position, the
				// last one in row-first order is used.
				for (Cell cell : cells) {
					if (cell.getColumn() == j && cell.getRow() == i) {
						cellToFill = cell;
					}
				}
				if (cellToFill == null) {
					cellToFill = new Cell();
					cellToFill.setRow(i);
					cellToFill.setColumn(j);
					cellToFill.setJobNumber(jobNumber);
					cellToFill.setItemAsmsId(item.getItemAsmsId());
				}

				cellToFill.setValue(strings.get(j));
				cellsToInsert.add(cellToFill);
			}
		}

		DBItemManager.getInstance().insertOrUpdateCells(cellsToInsert);
	}

	private static void updateFixedLengthTableCells(Item item, List<List<String>> fixedLengthTableCells, String
			jobNumber) {

		// Fixed-table version of the sync, where the outer list index is the column and the inner
		// index is the row, so the bounds checks and the new cell's setters are swapped compared
		// with the variable table.
		List<Cell> cells = getSortedCellsForItemAsmsId(item.getItemAsmsId(), jobNumber, true);
		List<Cell> cellsToDelete = new LinkedList<>();
		for (Cell cell : cells) {
			// Deletes cells whose column is at or past the number of column lists, or whose row is
			// at or past the length of the first column list.
			if (cell.getColumn() >= fixedLengthTableCells.size() || cell.getRow() >= fixedLengthTableCells.get(0)
					.size()) {
				cellsToDelete.add(cell);
			}
		}

		//Supprimer Celules
		DBItemManager.getInstance().deleteCells(cellsToDelete);

		//creer celluls
		List<Cell> cellsToInsert = new LinkedList<>();
		for (int i = 0; i < fixedLengthTableCells.size(); i++) {
			List<String> strings = fixedLengthTableCells.get(i);
			for (int j = 0; j < strings.size(); j++) {
				//get cell is already create
				Cell cellToFill = null;
				for (Cell cell : cells) {
					// Matches the column to outer index i and the row to inner index j, mirroring
					// the column-first read in addValuesToItemFixedLengthTableViewBean.
					if (cell.getColumn() == i && cell.getRow() == j) {
						cellToFill = cell;
					}
				}
				if (cellToFill == null) {
					cellToFill = new Cell();
					cellToFill.setRow(j);
					cellToFill.setColumn(i);
					cellToFill.setJobNumber(jobNumber);
					cellToFill.setItemAsmsId(item.getItemAsmsId());
				}

				cellToFill.setValue(strings.get(j));
				cellsToInsert.add(cellToFill);

			}
		}

		DBItemManager.getInstance().insertOrUpdateCells(cellsToInsert);
	}

	public static boolean isCsPmsActivatedForJobNumber(String jobNumber) {
		// Returns true as soon as a certificate part of the job's CS reference items has a
		// selected survey code, and only then skips the PMS check. Otherwise the same test is made
		// for PMS items with the PMS variant of the query.
		List<RefCSItem> refCsItemList = DBCSItemManager.getInstance().getRefCsItemsForJobNumber(jobNumber);

		List<String> certificatePartsAsmsIds = new LinkedList<>();
		for (RefCSItem refCSItem : refCsItemList){
			// Collects distinct certificate part ids through a list lookup, keeping first-seen
			// order.
			if(!certificatePartsAsmsIds.contains(refCSItem.getCertificatePartAsmsId())){
				certificatePartsAsmsIds.add(refCSItem.getCertificatePartAsmsId());
			}
		}

		boolean atLeastOneSurveyCodeSelectedForCertificatePartAsmsIds = DBSurveyCodesManager.getInstance()
				.hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsIds, jobNumber);

		if(atLeastOneSurveyCodeSelectedForCertificatePartAsmsIds){
			return true;
		}

		List<RefPMSItem> refPistList = DBPMSItemManager.getInstance().getRefPmsItemsForJobNumber(jobNumber);
		// The list is reused for the PMS ids, so it is cleared first to drop the CS ids.
		certificatePartsAsmsIds.clear();
		for (RefPMSItem refPMSItem : refPistList){
			if(!certificatePartsAsmsIds.contains(refPMSItem.getCertificatePartAsmsId())){
				certificatePartsAsmsIds.add(refPMSItem.getCertificatePartAsmsId());
			}
		}

		return DBSurveyCodesManager.getInstance()
				.hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsIds, jobNumber);
	}

	public static boolean isCsItemsActivatedForJobNumber(String jobNumber) {
		// The CS half of isCsPmsActivatedForJobNumber, run on its own.
		List<RefCSItem> refCsItemList = DBCSItemManager.getInstance().getRefCsItemsForJobNumber(jobNumber);

		List<String> certificatePartsAsmsIds = new LinkedList<>();
		for (RefCSItem refCSItem : refCsItemList){
			if(!certificatePartsAsmsIds.contains(refCSItem.getCertificatePartAsmsId())){
				certificatePartsAsmsIds.add(refCSItem.getCertificatePartAsmsId());
			}
		}

		boolean atLeastOneSurveyCodeSelectedForCertificatePartAsmsIds = DBSurveyCodesManager.getInstance()
				.hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsIds, jobNumber);

		return atLeastOneSurveyCodeSelectedForCertificatePartAsmsIds;
	}

	public static boolean isPmsItemsActivatedForJobNumber(String jobNumber) {
		// The PMS half of isCsPmsActivatedForJobNumber, run on its own; the clear below acts on a
		// list that is still empty.
		List<String> certificatePartsAsmsIds = new LinkedList<>();

		List<RefPMSItem> refPistList = DBPMSItemManager.getInstance().getRefPmsItemsForJobNumber(jobNumber);
		certificatePartsAsmsIds.clear();
		for (RefPMSItem refPMSItem : refPistList){
			if(!certificatePartsAsmsIds.contains(refPMSItem.getCertificatePartAsmsId())){
				certificatePartsAsmsIds.add(refPMSItem.getCertificatePartAsmsId());
			}
		}

		return DBSurveyCodesManager.getInstance()
				.hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(certificatePartsAsmsIds, jobNumber);
	}

	public static ArrayList<CertificatePartViewBean> getCsPmsCertificatesForJobNumber(String jobNumber) {
		// Builds the full certificate list, CS parts first and then PMS parts, from all the job's
		// reference items, sorted by due date first because sortByNumber is false. The job is
		// loaded from the database by its number.
		ArrayList<CertificatePartViewBean> cspmsCertificatePartViewBeans = new ArrayList<>();

		DBJobManager dbJobManager = new DBJobManager();
		Job job = dbJobManager.getJobForJobNumber(jobNumber);

		cspmsCertificatePartViewBeans.addAll(getCSItemsByCertificateForJobNumber(job,
				DBCSItemManager.getInstance().getRefCsItemsForJobNumber(job.getJobNumber()), false));

		cspmsCertificatePartViewBeans.addAll(getPmsItemsByCertificateForJobNumber(job,
				DBPMSItemManager.getInstance().getRefPmsItemsForJobNumber(job.getJobNumber()), false));



		return cspmsCertificatePartViewBeans;
	}

	public static ArrayList<CertificatePartViewBean> getDoneAndNotPostponedCsPmsCertificates(Job job) {
		ArrayList<CertificatePartViewBean> cspmsCertificatePartViewBeans = new ArrayList<>();

		// Only done and not-postponed items are included, sorted by number and letter.
		cspmsCertificatePartViewBeans.addAll(getCSItemsByCertificateForJobNumber(job,
				DBCSItemManager.getInstance().getDoneNotPostponedRefCsItems(job.getJobNumber()), true));

		cspmsCertificatePartViewBeans.addAll(getPmsItemsByCertificateForJobNumber(job,
				DBPMSItemManager.getInstance().getDoneNotPostponedRefPMSItems(job.getJobNumber()), true));

		return cspmsCertificatePartViewBeans;
	}

	public static ArrayList<CertificatePartViewBean> getPostponedCsPmsCertificates(Job job) {
		ArrayList<CertificatePartViewBean> cspmsCertificatePartViewBeans = new ArrayList<>();

		// Only postponed items are included, also sorted by number.
		cspmsCertificatePartViewBeans.addAll(getCSItemsByCertificateForJobNumber(job,
				DBCSItemManager.getInstance().getPostponedRefCsItems(job.getJobNumber()), true));

		cspmsCertificatePartViewBeans.addAll(getPmsItemsByCertificateForJobNumber(job,
				DBPMSItemManager.getInstance().getPostponedRefPMSItems(job.getJobNumber()), true));

		return cspmsCertificatePartViewBeans;
	}

	public static List<CertificatePartViewBean> getCSItemsByCertificateForJobNumber(Job job, List<RefCSItem>
			refCsItems, boolean sortByNumber) {

		// Groups converted items by certificate part, keeps only parts with a selected survey
		// code, then sorts each kept group and wraps it in a certificate bean.
		List<CertificatePartViewBean> certificatePartViewBeans = new LinkedList<>();

		// The LinkedHashMap keeps parts in the order their first item appears in refCsItems, and
		// that becomes the order of the returned certificates.
		Map<String, List<CsItemViewBean>> tempCSItemsListPerCertificates = new LinkedHashMap<>();

		for (RefCSItem refCSItem : refCsItems) {
			// Conversion happens before the survey-code check, so CS rows are created even for
			// items whose part is filtered out later.
			CsItemViewBean convertedItem = convertCSItemToItemView(refCSItem, job);
			List<CsItemViewBean> listCSItem;
			if (tempCSItemsListPerCertificates.containsKey(convertedItem.getCertificateAsmsId())) {
				listCSItem = tempCSItemsListPerCertificates.get(convertedItem.getCertificateAsmsId());
			} else {
				listCSItem = new LinkedList<>();
				tempCSItemsListPerCertificates.put(convertedItem.getCertificateAsmsId(), listCSItem);
			}
			listCSItem.add(convertedItem);
		}

		//create now the certificate view bean
		for (Map.Entry<String, List<CsItemViewBean>> tempCSItemsListPerCertificate : tempCSItemsListPerCertificates
				.entrySet()) {
			List<CsItemViewBean> itemsForCertificate = tempCSItemsListPerCertificate.getValue();

			// Makes one survey-code query per certificate part, not one per item.
			if (DBSurveyCodesManager.getInstance()
					.hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsId(tempCSItemsListPerCertificate.getKey(),
							job.getJobNumber())) {
				sortCsItemViewBean(itemsForCertificate, sortByNumber);

				CertificatePartViewBean certificatePartsCS = getCsCertificateForCertificatePartAsmsId
						(tempCSItemsListPerCertificate.getKey
								(), itemsForCertificate, job);
				certificatePartViewBeans.add(certificatePartsCS);
			}

		}
		return certificatePartViewBeans;
	}

	private static void sortCsItemViewBean(List<CsItemViewBean> itemsForCertificate, final boolean sortByNumber) {
		// Sorts in place, and the certificate bean receives this same list.
		Collections.sort(itemsForCertificate, new Comparator<CsItemViewBean>() {
			@Override
			public int compare(CsItemViewBean lhs, CsItemViewBean rhs) {
				// When not sorting by number, items with a date come after items without one and
				// are ordered by date, and ties fall back to number and letter. Equal numbers
				// compare by letter, and a missing letter comes before any letter.
				if (!sortByNumber) {
					// The date branch applies only when at least one side has a date; two undated
					// items fall through to the number and letter comparison.
					if (lhs.getDueDate() != null || rhs.getDueDate() != null) {
						if (lhs.getDueDate() == null) {
							return -1;
						}if (rhs.getDueDate() == null) {
							return 1;
						}
						if (!lhs.getDueDate().equals(rhs.getDueDate())) {
							return lhs.getDueDate().compareTo(rhs.getDueDate());
						} else {
							if(lhs.getNumber() == rhs.getNumber()){
								return compareLetters(lhs.getLetter(), rhs.getLetter());
							}
							return Long.compare(lhs.getNumber(), rhs.getNumber());
						}
					}
				}
				// For example, number ordering puts 3b, 3 and 2a in the order 2a, 3, 3b, because a
				// missing letter sorts first.
				if(lhs.getNumber() == rhs.getNumber()){
					return compareLetters(lhs.getLetter(), rhs.getLetter());
				}
				return Long.compare(lhs.getNumber(), rhs.getNumber());
			}
		});
	}

	private static <T extends Comparable<T>> int compareLetters(T lhs, T rhs) {
		// Null-tolerant comparison: two nulls are equal, a null sorts before any value, and
		// otherwise natural order applies.
		if (lhs == null) {
			return rhs == null ? 0 : -1;
		}
		if (rhs == null) {
			return 1;
		}
		return lhs.compareTo(rhs);
	}

	private static List<CertificatePartViewBean> getPmsItemsByCertificateForJobNumber(Job job, List<RefPMSItem>
			refPmsItems,
																					  final boolean sortByNumber) {

		List<CertificatePartViewBean> certificatePartViewBeans = new LinkedList<>();

		// Uses the same grouping as the CS version with the PMS survey-code query. PMS items have
		// no letter, so ties are broken by number only.
		Map<String, List<PmsItemViewBean>> tempPSTListPerCertificates = new LinkedHashMap<>();

		for (RefPMSItem refPMSItem : refPmsItems) {
			PmsItemViewBean convertedItem = convertPMSItemToItemView(refPMSItem, job);
			List<PmsItemViewBean> listPST;
			if (tempPSTListPerCertificates.containsKey(convertedItem.getCertificateAsmsId())) {
				listPST = tempPSTListPerCertificates.get(convertedItem.getCertificateAsmsId());
			} else {
				listPST = new LinkedList<>();
				tempPSTListPerCertificates.put(convertedItem.getCertificateAsmsId(), listPST);
			}
			listPST.add(convertedItem);
		}

		//create now the certificate view bean
		for (Map.Entry<String, List<PmsItemViewBean>> tempPSTListPerCertificate : tempPSTListPerCertificates
				.entrySet()) {
			List<PmsItemViewBean> itemsForCertificate = tempPSTListPerCertificate.getValue();
			if (DBSurveyCodesManager.getInstance()
					.hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId(tempPSTListPerCertificate
									.getKey(),
							job.getJobNumber())) {

				// Inline sort: undated items first, then by date, then by number; with
				// sortByNumber true the order is by number only.
				Collections.sort(itemsForCertificate, new Comparator<PmsItemViewBean>() {
					@Override
					public int compare(PmsItemViewBean lhs, PmsItemViewBean rhs) {
						if (!sortByNumber) {
							if (lhs.getDueDate() != null || rhs.getDueDate() != null) {
								if (lhs.getDueDate() == null) {
									return -1;
								}
								if (rhs.getDueDate() == null) {
									return 1;
								}
								if (!lhs.getDueDate().equals(rhs.getDueDate())) {
									return lhs.getDueDate().compareTo(rhs.getDueDate());
								} else {
									return Long.compare(lhs.getNumber(), rhs.getNumber());
								}
							}
						}
						return Long.compare(lhs.getNumber(), rhs.getNumber());
					}
				});

				CertificatePartViewBean certificatePartsCS = getPmsCertificateForCertificatePartAsmsId
						(tempPSTListPerCertificate.getKey
								(), itemsForCertificate, job);
				certificatePartViewBeans.add(certificatePartsCS);
			}

		}
		return certificatePartViewBeans;
	}

	public static List<PmsItemViewBean> getPmsItemsForJobNumber(Job job) {
		// Returns only items flagged as BV, across all certificate parts and without the
		// survey-code filter, sorted with undated items first, then by due date, then by number.
		// Every reference item is converted, so missing PMS rows are created even for items that
		// are not returned.
		List<RefPMSItem> refPistList = DBPMSItemManager.getInstance().getRefPmsItemsForJobNumber(job.getJobNumber());
		List<PmsItemViewBean> bvItems = new ArrayList<>();
		for (RefPMSItem refPISTItem : refPistList) {
			PmsItemViewBean pmsItemViewBean = convertPMSItemToItemView(refPISTItem, job);
			//add bv item
			if (pmsItemViewBean.isBVItem()) {
				bvItems.add(pmsItemViewBean);
			}
		}

		Collections.sort(bvItems, new Comparator<PmsItemViewBean>() {
			@Override
			public int compare(PmsItemViewBean lhs, PmsItemViewBean rhs) {
				if (lhs.getDueDate() != null || rhs.getDueDate() != null) {
					if (lhs.getDueDate() == null) {
						return -1;
					}
					if (rhs.getDueDate() == null) {
						return 1;
					}
					if (!lhs.getDueDate().equals(rhs.getDueDate())) {
						return lhs.getDueDate().compareTo(rhs.getDueDate());
					} else {
						return Long.compare(lhs.getNumber(), rhs.getNumber());
					}
				}
				return Long.compare(lhs.getNumber(), rhs.getNumber());
			}
		});
		return bvItems;
	}

	private static CertificatePartViewBean getPmsCertificateForCertificatePartAsmsId(String certificatePartAsmsId,
																					 List<PmsItemViewBean> itemsForCertificate, Job job) {

		// Builds the certificate header from reference data; the bean's asms id is set to the
		// certificate integration id, not to the part id passed in.
		RefCertificatePart refCertificatePartByAsmsId = DBCertificatePartManager.getInstance()
				.getRefCertificatePartByAsmsId(certificatePartAsmsId, job.getJobNumber());

		CertificatePartViewBean cspmsCertificatePartViewBean = new CertificatePartViewBean();
		cspmsCertificatePartViewBean.setName(refCertificatePartByAsmsId.getName());
		cspmsCertificatePartViewBean.setAsmsId(refCertificatePartByAsmsId.getCertificateIntegrationId());
		cspmsCertificatePartViewBean.setUseCode(refCertificatePartByAsmsId.getUseCode());
		cspmsCertificatePartViewBean.setId(refCertificatePartByAsmsId.getId());

		// The icon name is ic_ plus the asset id, falling back to the default chapter drawable
		// when the lookup returns 0.
		int logoId = CSApplication.getInstance().getResources()
				.getIdentifier("ic_" + refCertificatePartByAsmsId.getAssetId(), "drawable",
						CSApplication.getInstance().getPackageName());
		cspmsCertificatePartViewBean.setLogoId(logoId == 0 ? R.drawable.ic_chapter_by_default : logoId);
		cspmsCertificatePartViewBean.setItems((List) itemsForCertificate);
		// false marks the certificate as PMS for callers that read getFromCS-style flags on the
		// bean.
		cspmsCertificatePartViewBean.setFromCS(false);

		return cspmsCertificatePartViewBean;
	}

	private static CertificatePartViewBean getCsCertificateForCertificatePartAsmsId(String certificatePartAsmsId,
																					List<CsItemViewBean>
																							itemsForCertificate, Job
																							job) {

		RefCertificatePart refCertificatePartByAsmsId = DBCertificatePartManager.getInstance()
				.getRefCertificatePartByAsmsId(certificatePartAsmsId, job.getJobNumber());


		CertificatePartViewBean cspmsCertificatePartViewBean = new CertificatePartViewBean();
		cspmsCertificatePartViewBean.setName(refCertificatePartByAsmsId.getName());
		cspmsCertificatePartViewBean.setAsmsId(refCertificatePartByAsmsId.getCertificateIntegrationId());
		cspmsCertificatePartViewBean.setUseCode(refCertificatePartByAsmsId.getUseCode());
		cspmsCertificatePartViewBean.setId(refCertificatePartByAsmsId.getId());

		int logoId = CSApplication.getInstance().getResources()
				.getIdentifier("ic_" + refCertificatePartByAsmsId.getAssetId(), "drawable",
						CSApplication.getInstance().getPackageName());
		cspmsCertificatePartViewBean.setLogoId(logoId == 0 ? R.drawable.ic_chapter_by_default : logoId);
		cspmsCertificatePartViewBean.setItems((List) itemsForCertificate);
		// true marks the certificate as CS; apart from the item type, this is the only difference
		// from the PMS builder.
		cspmsCertificatePartViewBean.setFromCS(true);

		return cspmsCertificatePartViewBean;
	}

	private static PmsItemViewBean convertPMSItemToItemView(RefPMSItem refPistItem, Job job) {

		// The PMS row is looked up by asms id and the reference item's own job number. When it is
		// missing, a not-done row for the current job is inserted.
		PMSItem pmsItemUsedForAsmsId = DBPMSItemManager.getInstance().getPMSItemForItemAsmsId(refPistItem
				.getPmsItemAsmsId(), refPistItem.getJobNumber());
		if (pmsItemUsedForAsmsId == null) {
			pmsItemUsedForAsmsId = new PMSItem();
			pmsItemUsedForAsmsId.setJobNumber(job.getJobNumber());
			pmsItemUsedForAsmsId.setPmsItemAsmsId(refPistItem.getPmsItemAsmsId());
			pmsItemUsedForAsmsId.setDone(false);
			// getBvItem is unboxed here, so a null value throws; a null credited-in-term is not
			// confirmed.
			pmsItemUsedForAsmsId.setConfirmedInTerm(Boolean.TRUE.equals(refPistItem.getCreditedInTerm()) && !refPistItem.getBvItem());

			long insert = DBPMSItemManager.getInstance().insert(pmsItemUsedForAsmsId);
			pmsItemUsedForAsmsId.setId(insert);
		}

		PmsItemViewBean pmsItemViewBean = new PmsItemViewBean();
		pmsItemViewBean.setId(pmsItemUsedForAsmsId.getId());
		// Dates come from the per-job row, while name and number come from the reference. The due
		// date is the row's due post date, and it drives both sorting and overdue status.
		pmsItemViewBean.setPostPoneDate(pmsItemUsedForAsmsId.getPostponeDate());
		pmsItemViewBean.setName(refPistItem.getName());
		// creditedInTerm is copied only when the reference value is set, leaving the bean's
		// default otherwise.
		if (refPistItem.getCreditedInTerm() != null) {
			pmsItemViewBean.setCreditedInTerm(refPistItem.getCreditedInTerm());
		}

		pmsItemViewBean.setBVItem(refPistItem.getBvItem());
		pmsItemViewBean.setCertificateAsmsId(refPistItem.getCertificatePartAsmsId());
		pmsItemViewBean.setDueDate(pmsItemUsedForAsmsId.getDuePostDate());
		pmsItemViewBean.setDone(pmsItemUsedForAsmsId.getDone());

		pmsItemViewBean.setRemark(pmsItemUsedForAsmsId.getRemark());

		// The reference number is narrowed with intValue.
		pmsItemViewBean.setNumber(refPistItem.getNumber().intValue());
		pmsItemViewBean.setLanguage(job.getReportLanguage());

		return pmsItemViewBean;
	}

	private static CsItemViewBean convertCSItemToItemView(RefCSItem refCSItem, Job job) {

		// Uses the same lazy creation as PMS: a new CS row starts not done, with all four header
		// results false.
		CSItem csItemUsedForAsmsId = DBCSItemManager.getInstance().getCSItemForItemAsmsIdAndJobNumber(refCSItem
				.getCsItemAsmsId(), job.getJobNumber());
		if (csItemUsedForAsmsId == null) {
			csItemUsedForAsmsId = new CSItem();
			csItemUsedForAsmsId.setJobNumber(job.getJobNumber());
			csItemUsedForAsmsId.setCsItemAsmsId(refCSItem.getCsItemAsmsId());
			csItemUsedForAsmsId.setDone(false);
			csItemUsedForAsmsId.setCsListHeaderResult1(false);
			csItemUsedForAsmsId.setCsListHeaderResult2(false);
			csItemUsedForAsmsId.setCsListHeaderResult3(false);
			csItemUsedForAsmsId.setCsListHeaderResult4(false);
			long id = DBCSItemManager.getInstance().insert(csItemUsedForAsmsId);
			csItemUsedForAsmsId.setId(id);
		}

		// The certificate part supplies the four checkbox labels and tooltips, and the per-job row
		// supplies which of them are ticked.
		RefCertificatePart refCertificatePartByAsmsId = DBCertificatePartManager.getInstance()
				.getRefCertificatePartByAsmsId(refCSItem.getCertificatePartAsmsId(), job.getJobNumber());


		CsItemViewBean csItemViewBean = new CsItemViewBean();
		csItemViewBean.setSeenByCEPreviousJob(refCSItem.getSeenByCEPreviousJob());
		csItemViewBean.setId(csItemUsedForAsmsId.getId());
		csItemViewBean.setPostPoneDate(csItemUsedForAsmsId.getAppPostponedDate());
		csItemViewBean.setName(refCSItem.getName());
		csItemViewBean.setCertificateAsmsId(refCSItem.getCertificatePartAsmsId());
		csItemViewBean.setDueDate(csItemUsedForAsmsId.getDuePostDate());
		csItemViewBean.setDone(csItemUsedForAsmsId.getDone());
		csItemViewBean.setCheckbox1(refCertificatePartByAsmsId.getCsListHeader1());
		csItemViewBean.setCheckbox1Tooltip(refCertificatePartByAsmsId.getCsListHeader1Tooltip());
		csItemViewBean.setCheckbox1Checked(csItemUsedForAsmsId.getCsListHeaderResult1());
		csItemViewBean.setCheckbox2(refCertificatePartByAsmsId.getCsListHeader2());
		csItemViewBean.setCheckbox2Tooltip(refCertificatePartByAsmsId.getCsListHeader2Tooltip());
		csItemViewBean.setCheckbox2Checked(csItemUsedForAsmsId.getCsListHeaderResult2());
		csItemViewBean.setCheckbox3(refCertificatePartByAsmsId.getCsListHeader3());
		csItemViewBean.setCheckbox3Tooltip(refCertificatePartByAsmsId.getCsListHeader3Tooltip());
		csItemViewBean.setCheckbox3Checked(csItemUsedForAsmsId.getCsListHeaderResult3());
		csItemViewBean.setCheckbox4(refCertificatePartByAsmsId.getCsListHeader4());
		csItemViewBean.setCheckbox4Tooltip(refCertificatePartByAsmsId.getCsListHeader4Tooltip());
		csItemViewBean.setCheckbox4Checked(csItemUsedForAsmsId.getCsListHeaderResult4());

		csItemViewBean.setRemark(csItemUsedForAsmsId.getRemark());

		csItemViewBean.setNumber(refCSItem.getNumber().intValue());
		csItemViewBean.setLetter(refCSItem.getLetter());
		csItemViewBean.setLanguage(job.getReportLanguage());

		return csItemViewBean;
	}

	public static int getOverdueIcon(AbstractCsPmsItemViewBean itemViewBean, Job job) {
		// Status 0 gives the overdue icon, 1 the one-month icon and 2 the not-in-range icon; any
		// other value, 3 included, returns -1, meaning no icon.
		switch (getNumberMonthToOverdue(itemViewBean, job)) {
			case 0:
				return R.drawable.ic_overdue;
			case 1:
				return R.drawable.ic_overdue_one_month;
			case 2:
				return R.drawable.ic_overdue_notinrange;
			default:
				return -1;
		}
	}

	public static int getOverdueStatus(AbstractCsPmsItemViewBean itemViewBean, Job job) {
		// Maps the same statuses to label string ids; here status 3 also has a label, within
		// windows.
		switch (getNumberMonthToOverdue(itemViewBean, job)) {
			case 0:
				return R.string.overdue;
			case 1:
				return R.string.overdue_soon;
			case 2:
				return R.string.not_in_range;
			case 3:
				return R.string.within_windows;
			default:
				return -1;
		}
	}

	/**
	 * Overdue : postpone date (or due date) before the job reference date;
	 * overdue soon : job reference date within one month before the postpone date or due date;
	 * not in range : neither in window, overdue nor overdue soon;
	 * in window : job reference date within the month up to the postpone date or due date.
	 *
	 * @param cspmsItemViewBean : cspmsItemViewBean covered by the survey code
	 * @param job : job giving the reference date
	 * @return the status for this survey code, -1 if none applies
	 */
	private static int getNumberMonthToOverdue(AbstractCsPmsItemViewBean cspmsItemViewBean, Job job) {
		// The checks run from most to least urgent, and the first one that holds decides the
		// status.
		if (isOverdueSurveyCode(cspmsItemViewBean, job)) {
			return 0; // overdue
		} else if (isOverdueSoon(cspmsItemViewBean, job)) {
			return 1; // overdue soon
		} else if (isNotInRange(cspmsItemViewBean, job)) {
			return 2; // not in range
		} else if (isInWindowSurveyCode(cspmsItemViewBean, job)) {
			return 3;
		} else {
			return -1;
		}
	}

	private static boolean isOverdueSurveyCode(AbstractCsPmsItemViewBean surveyCodeViewBean, Job job) {
		// When a postpone date is set, it replaces the due date in every check; with neither date,
		// the item is never overdue.
		Date surveyCodeDate;
		if (surveyCodeViewBean.getPostPoneDate() != null) {
			surveyCodeDate = surveyCodeViewBean.getPostPoneDate();
		} else {
			surveyCodeDate = surveyCodeViewBean.getDueDate();
		}
		// Overdue means strictly before the job reference date, compared in epoch milliseconds.
		return surveyCodeDate != null && surveyCodeDate.getTime() < SurveyCodesManager.getInstance()
				.getRefDateFromJob(job);
	}

	private static boolean isOverdueSoon(AbstractCsPmsItemViewBean surveyCodeViewBean, Job job) {
		Date surveyCodeDate;
		if (surveyCodeViewBean.getPostPoneDate() != null) {
			surveyCodeDate = surveyCodeViewBean.getPostPoneDate();
		} else {
			surveyCodeDate = surveyCodeViewBean.getDueDate();
		}
		// Overdue soon means the reference date is at or after one month before the date, and the
		// item is not overdue. For example, with a due date ten days after the reference date, one
		// month earlier lies before the reference date and the due date has not passed, so the
		// status is 1.
		return surveyCodeDate != null && SurveyCodesManager.getInstance().getRefDateFromJob(job) >=
				addNbMonthsAndReturnTimeMillis(surveyCodeDate, -1) && !isOverdueSurveyCode
				(surveyCodeViewBean, job);
	}

	private static boolean isNotInRange(AbstractCsPmsItemViewBean surveyCodeViewBean, Job job) {
		// Covers everything that is not in window, overdue or overdue soon, including items with
		// no date at all.
		return !isInWindowSurveyCode(surveyCodeViewBean, job) && !isOverdueSurveyCode(surveyCodeViewBean, job)
				&& !isOverdueSoon(surveyCodeViewBean, job);
	}

	private static boolean isInWindowSurveyCode(AbstractCsPmsItemViewBean surveyCodeViewBean, Job job) {
		Date surveyCodeDate;
		if (surveyCodeViewBean.getPostPoneDate() != null) {
			surveyCodeDate = surveyCodeViewBean.getPostPoneDate();
		} else {
			surveyCodeDate = surveyCodeViewBean.getDueDate();
		}

		// In window runs from one month before the date, exclusive, up to the date itself,
		// inclusive, and excludes overdue items.
		return surveyCodeDate != null && addNbMonthsAndReturnTimeMillis(surveyCodeDate, -1) <
				SurveyCodesManager.getInstance().getRefDateFromJob(job)
				&& SurveyCodesManager.getInstance().getRefDateFromJob(job) <= surveyCodeDate.getTime() &&
				!isOverdueSurveyCode(surveyCodeViewBean, job);
	}

	private static long addNbMonthsAndReturnTimeMillis(Date date, int i) {
		// Calendar.MONTH arithmetic clamps the day, so one month back from the 31st lands on the
		// 30th when the previous month has 30 days. Calendar.getInstance uses the default time
		// zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, i);
		return cal.getTime().getTime();
	}


}
