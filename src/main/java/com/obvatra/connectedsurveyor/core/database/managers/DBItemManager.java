/*
 * Reads and writes checklist items, their reference definitions, table lines, columns and cells
 * through the greenDAO session from DBBaseManager. Several lookups keep a compiled Query in a
 * field: the first call builds it with the given arguments, and later calls rebind it to the
 * calling thread and replace its parameters, so parameter positions must follow the order of the
 * where conditions. Reference items are filtered by subchapter, job, selected survey codes and
 * flag, and the mergeable-status queries join RefItem and Item on ItemAsmsId within one job. The
 * NPSS credited list combines item statuses with compartment, transverse section and hatch cover
 * records read through other managers.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.CellDao;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumn;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumnDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLine;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLineDao;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DBItemManager extends DBBaseManager {

	/**
	 * Compiled queries reused across calls; each stays null until its lookup method first runs,
	 * then holds the query built from that first call's arguments.
	 */
	private Query<RefTableLine> linesQuery;
	private Query<RefTableColumn> columnsQuery;
	private Query<Item> mItemQuery;
	private Query<Cell> cellssQuery;


	private static DBItemManager instance;

	/**
	 * Lazily creates the manager on first call; later calls return the same instance, so every
	 * caller shares the cached queries.
	 */
	public static DBItemManager getInstance() {
		if (instance == null) {
			instance = new DBItemManager();
		}
		return instance;
	}


	public Item getItemById(long itemId) {
		QueryBuilder<Item> qb = getDaoSession().getItemDao().queryBuilder();
		qb.where(ItemDao.Properties.Id.eq(itemId));

		return qb.build().unique();
	}
	
	
	public List<RefTableLine> getTableLinesForRefItemId(long itemId) {
		Query<RefTableLine> query;
		if (linesQuery == null) {
			QueryBuilder<RefTableLine> qb = getDaoSession().getRefTableLineDao().queryBuilder();
			qb.where(RefTableLineDao.Properties.ParentItemId.eq(itemId));
			linesQuery = query = qb.build();
		} else {
			// forCurrentThread gives a copy of the query bound to this thread; parameter 0 is the
			// ParentItemId condition, the query's only one.
			query = linesQuery.forCurrentThread();
			query.setParameter(0, itemId);
		}
		
		return query.list();
	}
	
	
	public List<RefTableColumn> getTableColumnsForRefItemId(long itemId) {
		Query<RefTableColumn> query;
		if (columnsQuery == null) {
			QueryBuilder<RefTableColumn> qb = getDaoSession().getRefTableColumnDao().queryBuilder();
			qb.where(RefTableColumnDao.Properties.ParentItemId.eq(itemId));
			columnsQuery = query = qb.build();
		} else {
			query = columnsQuery.forCurrentThread();
			query.setParameter(0, itemId);
		}
		
		return query.list();
	}
	
	
	public List<Cell> getCellsForItemAsmsIdAndJobNumber(String itemAsmsId, String jobNumber){
		Query<Cell> query;
		if (cellssQuery == null) {
			QueryBuilder<Cell> qb = getDaoSession().getCellDao().queryBuilder();
			qb.where(CellDao.Properties.ItemAsmsId.eq(itemAsmsId), CellDao.Properties.JobNumber.eq(jobNumber));
			cellssQuery = query = qb.build();
		} else {
			query = cellssQuery.forCurrentThread();
			// Positions follow the where order: 0 is ItemAsmsId and 1 is JobNumber.
			query.setParameter(0, itemAsmsId);
			query.setParameter(1, jobNumber);
		}
		
		return query.list();
	}
	
	
	public void updateItem(Item item) {
		getDaoSession().getItemDao().update(item);
	}


	public void deleteCells(List<Cell> cells) {
		getDaoSession().getCellDao().deleteInTx(cells);
	}
	
	
	public void insertOrUpdateCells(List<Cell> cells) {
		getDaoSession().getCellDao().insertOrReplaceInTx(cells);
	}


	/**
	 * Also used by checkIfItemIsToAddForNPSS below; unique() returns null when no item matches and
	 * throws when several do.
	 */
	public Item getItemByAsmsIdAndJobNumber(String itemAsmsId, String jobNumber) {
		Query<Item> query;
		if (mItemQuery == null) {
			QueryBuilder<Item> qb = getDaoSession().getItemDao().queryBuilder();
			qb.where(ItemDao.Properties.ItemAsmsId.eq(itemAsmsId), ItemDao.Properties.JobNumber.eq(jobNumber));

			mItemQuery = query = qb.build();
		}else{
			query = mItemQuery.forCurrentThread();
			query.setParameter(0, itemAsmsId);
			query.setParameter(1, jobNumber);
		}
		
		return query.unique();
	}


	public long insertItem(Item item) {
		return getDaoSession().getItemDao().insert(item);
	}


	public List<RefItem> getRefItemsForSubchapterAsmsIdAndJobNumberAndRefSurveyCodesAndFlagId(String refSubchapterAsmsId,
			String jobNumber, List<RefSurveyCode> selectedRefSurveyCodes, String selectedFlagId) {

		QueryBuilder<RefItem> qb = getDaoSession().getRefItemDao().queryBuilder();
		qb.where(RefItemDao.Properties.SubChapterAsmsId.eq(refSubchapterAsmsId), RefItemDao.Properties.JobNumber.eq(jobNumber));

		List<WhereCondition> conditions = new ArrayList<>();
		for(RefSurveyCode refSurveyCode : selectedRefSurveyCodes){
			// LIKE with wildcards on both sides matches any Surveys value that contains the code
			// as a substring.
			conditions.add(RefItemDao.Properties.Surveys.like("%"+refSurveyCode.getAsmsId()+"%"));
		}

		WhereCondition[] whereArray = conditions.toArray(new WhereCondition[conditions.size()]);
		// whereOr needs at least two conditions, so the list is split by size: for three codes A,
		// B and C the query becomes subchapter AND job AND (A OR B OR C) AND (Flags null OR Flags
		// containing the flag id).
		if(conditions.size() > 2){
			qb.whereOr(whereArray[0], whereArray[1], Arrays.copyOfRange(whereArray, 2, whereArray.length));
			qb.whereOr(RefItemDao.Properties.Flags.isNull(), RefItemDao.Properties.Flags.like("%"+selectedFlagId+"%"));
		}else if(conditions.size() == 2){
			qb.whereOr(whereArray[0], whereArray[1]);
			qb.whereOr(RefItemDao.Properties.Flags.isNull(), RefItemDao.Properties.Flags.like("%"+selectedFlagId+"%"));
		}else if(conditions.size() == 1){
			// A single survey condition is ANDed directly, since whereOr takes at least two.
			qb.where(whereArray[0]);
			qb.whereOr(RefItemDao.Properties.Flags.isNull(), RefItemDao.Properties.Flags.like("%"+selectedFlagId+"%"));
		}

		// With no survey codes selected, neither the survey nor the flag condition was added, so
		// only subchapter and job filter the result.
		return qb.list();
	}

	public RefItem getRefItemForAsmsIdAndJobNumber(String itemAsmsId, String jobNumber){
		return getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.ItemAsmsId.eq(itemAsmsId), RefItemDao.Properties.JobNumber.eq(jobNumber)).unique();
	}

	public List<Item> getBookmarkedItemsForJobNumber(String jobNumber){
		return getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.eq(jobNumber), ItemDao.Properties.Bookmarked.eq(true)).list();
	}

	/**
	 * True when a non-excluded reference item of the survey code's job lists the survey and its
	 * item in the same job has mergeable status Previous or a PreviouslyDoneInJob value.
	 */
	public boolean hasItemPreviousOrDoneInPreviousJobRelatedToSurvey(RefSurveyCode refSurveyCode) {
		QueryBuilder<RefItem> qb = getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.Surveys.like("%"+refSurveyCode.getAsmsId()+"%"), RefItemDao.Properties.JobNumber.eq(refSurveyCode.getJobNumber()), RefItemDao.Properties.ExcludeForMergeable.eq(false));
		// The join links RefItem and Item on ItemAsmsId; the join's where and whereOr are ANDed,
		// giving job AND (Previous OR PreviouslyDoneInJob not null) on the Item side.
		qb.join(RefItemDao.Properties.ItemAsmsId, Item.class, ItemDao.Properties.ItemAsmsId).where(ItemDao.Properties.JobNumber.eq(refSurveyCode.getJobNumber())).whereOr(ItemDao.Properties.MergeableStatus.eq("Previous"), ItemDao.Properties.PreviouslyDoneInJob.isNotNull());
		return !qb.list().isEmpty();
	}

	/**
	 * Items of the job with mergeable status Not done whose reference item, joined on ItemAsmsId,
	 * lists the survey code and is not excluded for mergeable.
	 */
	public List<Item> getLaterItemsRelatedToSurvey(RefSurveyCode surveyCode){
		QueryBuilder<Item> qb = getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.eq(surveyCode.getJobNumber()), ItemDao.Properties.MergeableStatus.eq("Not done"));
		qb.join(ItemDao.Properties.ItemAsmsId, RefItem.class, RefItemDao.Properties.ItemAsmsId).where(RefItemDao.Properties.Surveys.like("%"+surveyCode.getAsmsId()+"%"), RefItemDao.Properties.JobNumber.eq(surveyCode.getJobNumber()), RefItemDao.Properties.ExcludeForMergeable.eq(false));
		return qb.list();
	}

	public void updateItems(List<Item> laterItems) {
		getDaoSession().getItemDao().updateInTx(laterItems);
	}

    public List<RefItem> getMergeableRefItemsForSurveyCode(RefSurveyCode surveyCode) {
		return getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.ExcludeForMergeable.eq(false), RefItemDao.Properties.Surveys.like("%"+surveyCode.getAsmsId()+"%"), RefItemDao.Properties.JobNumber.eq(surveyCode.getJobNumber())).list();
    }

	/**
	 * Credited items are first the job's items among the given reference ids whose mergeable
	 * status is Done or item status is NA, then items added by checkIfItemIsToAddForNPSS for
	 * uncredited references with an active annex.
	 */
	public List<Item> getCreditedItemsForNPSSInAsmsIds(String jobNumber, List<RefItem> refItems) {
		List<String> refItemsIds = new LinkedList<>();
		for(RefItem refItem : refItems){
			refItemsIds.add(refItem.getItemAsmsId());
		}

		// Copied into a LinkedList so items can be appended later; the job and id conditions are
		// ANDed with the (Done OR NA) group.
		List<Item> creditedItems = new LinkedList<>(getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.eq(jobNumber), ItemDao.Properties.ItemAsmsId.in(refItemsIds)).whereOr(ItemDao.Properties.MergeableStatus.eq("Done"), ItemDao.Properties.ItemStatus.eq("NA")).list());
		// The id list is reused to hold only the credited ids, which the loop below checks
		// against.
		refItemsIds.clear();
		for(Item i : creditedItems){
			refItemsIds.add(i.getItemAsmsId());
		}
		//Now check that items that are not credited
		//are present as needed in the job (done surveys)
		for(RefItem r : refItems){
			// For example, with references R1 and R2 where only R1's item is Done, R2 is examined
			// further only if its annex type is active.
			if(!refItemsIds.contains(r.getItemAsmsId()) && ItemBusinessRules.isAnnexActive(r.getAnnexType())){
				checkIfItemIsToAddForNPSS(creditedItems, r);
			}
		}

		return creditedItems;
	}

	/**
	 * adds item to the creditedItems if it is relevant for NPSS
	 *
	 * @param creditedItems the list of credited items (any item added to this is relevant)
	 * @param refItem the refItem related to item
	 */
	private void checkIfItemIsToAddForNPSS(List<Item> creditedItems, RefItem refItem) {
		// Branch order matters: compartment annex types go first, then TRA-SEC, and every other
		// type is treated as hatch cover; each branch adds the job's item for this reference only
		// when matching done records exist.
		if(ItemBusinessRules.isAnnexCompartment(refItem.getAnnexType())){
			if(!DBCompartmentManager.getInstance().getSelectedInJobAndDoneCompartments(refItem.getJobNumber(), refItem.getItemAsmsId()).isEmpty()){
				creditedItems.add(getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(), refItem.getJobNumber()));
			}
		} else if("TRA-SEC".equals(refItem.getAnnexType())){
			if(!DBTransverseSectionTableManager.getInstance().getTransverseSectionsDoneInJobForItemAsmsId(refItem.getJobNumber(), refItem.getItemAsmsId()).isEmpty()){
				creditedItems.add(getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(), refItem.getJobNumber()));
			}
		}else{
			//Hatch cover related item
			if(!DBHatchCover.getInstance().getHatchCoverStatusTablesRelatedToItemAndDoneInThisJob(refItem.getItemAsmsId(), refItem.getJobNumber()).isEmpty()){
				creditedItems.add(getItemByAsmsIdAndJobNumber(refItem.getItemAsmsId(), refItem.getJobNumber()));
			}
		}
	}

}
