/*
 * Reads and writes inspection items, their cells, and the reference items with their table lines
 * and columns, all through the DAO session inherited from DBBaseManagerV1. Callers reach it
 * through getInstance, which creates one shared instance on the first call. Four lookups keep a
 * built Query in a field. The first call builds it with that call's arguments, and later calls
 * take a per-thread copy and overwrite its parameters by position, so the parameter indexes must
 * follow the order of the where conditions. Other lookups build a new query on each call, and
 * writes go straight to the item or cell DAO.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CellDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineV1;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBItemManagerV1 extends DBBaseManagerV1 {
    //Singleton instance
    public static DBItemManagerV1 instance;
    //Use this instead of creating a new query each time
    private Query<RefItemV1> refItemListQuery;
    private Query<ItemV1> mItemQuery;
    private Query<CellV1> cellssQuery;
    private Query<RefTableColumnV1> columnsQuery;
    private Query<RefTableLineV1> linesQuery;

    public static DBItemManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBItemManagerV1();
        }
        return instance;
    }

    public ItemV1 getItemById(long id) {
        ItemDaoV1 itemDao = getDaoSession().getItemDao();
        QueryBuilder<ItemV1> mQueryBuilder = itemDao.queryBuilder();
        // A fresh query is built on every call; unique() gives null when no item has this id.
        return mQueryBuilder.where(ItemDaoV1.Properties.Id.eq(id)).build().unique();
    }

    public List<RefTableLineV1> getTableLinesForRefItemId(long refItemId) {
        Query<RefTableLineV1> query;
        if(linesQuery == null) {
            // On the first call the value is built into the query, so no setParameter is needed in
            // this branch.
            linesQuery = query = getDaoSession().getRefTableLineDao().queryBuilder().where(
                    RefTableLineDaoV1.Properties.ParentItemId.eq(refItemId)
            ).build();
        } else {
            //get the query in a thread safe way
            query = linesQuery.forCurrentThread();
            // Index 0 is the only parameter, the ParentItemId condition; without it the per-thread
            // copy would still search for the id from an earlier call.
            query.setParameter(0, refItemId);
        }
        return query.list();
    }

    public List<RefTableColumnV1> getTableColumnsForRefItemId(long refItemId) {
        Query<RefTableColumnV1> query;
        if(columnsQuery == null) {
            columnsQuery = query = getDaoSession().getRefTableColumnDao().queryBuilder().where(
                    RefTableColumnDaoV1.Properties.ParentItemId.eq(refItemId)
            ).build();
        } else {
            //get the query in a thread safe way
            query = columnsQuery.forCurrentThread();
            // Same rebinding as for lines: index 0 is ParentItemId.
            query.setParameter(0, refItemId);
        }
        return query.list();
    }

    public List<CellV1> getCellsForItemAsmsIdAndJobNumber(String itemAsmsId, String jobNumber) {
        Query<CellV1> query;
        if(cellssQuery == null) {
            cellssQuery = query = getDaoSession().getCellDao().queryBuilder().where(
                    CellDaoV1.Properties.ItemAsmsId.eq(itemAsmsId),
                    CellDaoV1.Properties.JobNumber.eq(jobNumber)
            ).build();
        } else {
            //get the query in a thread safe way
            query = cellssQuery.forCurrentThread();
            // Indexes follow the where order above: 0 is ItemAsmsId and 1 is JobNumber; swapping
            // them would search each column with the other's value.
            query.setParameter(0, itemAsmsId);
            query.setParameter(1, jobNumber);
        }
        return query.list();
    }

    public void updateItem(ItemV1 item) {
        getDaoSession().getItemDao().update(item);
    }
    public void deleteCells(List<CellV1> cells) {
        // deleteInTx runs all the deletes inside one transaction.
        getDaoSession().getCellDao().deleteInTx(cells);
    }

    public void insertOrUpdateCells(List<CellV1> cells) {
        // Rows whose key already exists are replaced and the others are inserted, all in one
        // transaction.
        getDaoSession().getCellDao().insertOrReplaceInTx(cells);
    }


    public ItemV1 getItemByAsmsIdAndJobNumber(String asmsId, String jobNumber) {
        Query<ItemV1> query;
        if(mItemQuery == null) {
            mItemQuery = query = getDaoSession().getItemDao().queryBuilder().where(
                    ItemDaoV1.Properties.ItemAsmsId.eq(asmsId),
                    ItemDaoV1.Properties.JobNumber.eq(jobNumber)
            ).build();
        } else {
            //get the query in a thread safe way
            query = mItemQuery.forCurrentThread();
            query.setParameter(0, asmsId);
            query.setParameter(1, jobNumber);
        }
        // unique() returns null when nothing matches and throws if more than one item has this
        // asmsId and job number.
        return query.unique();
    }

    public long insertItem(ItemV1 inspectionItem) {
        // Returns the row id that greenDAO assigns on insert.
        return getDaoSession().getItemDao().insert(inspectionItem);
    }

    public List<RefItemV1> getRefItemsForSubchapterAsmsIdAndJobNumberAndRefSurveyCodesAndFlagId(String selectedSubChapterAsmsId, String jobNumber, List<RefSurveyCodeV1> selectedRefSurveyCodes, String activeFlagId) {
        QueryBuilder<RefItemV1> queryBuilder = getDaoSession().getRefItemDao().queryBuilder();
        queryBuilder.where(
                RefItemDaoV1.Properties.SubChapterAsmsId.eq(selectedSubChapterAsmsId),
                RefItemDaoV1.Properties.JobNumber.eq(jobNumber)
        );
        //an item matches if its surveys contain any of the selected survey codes
        //and it has no flag or the active flag
        List<WhereCondition> conditions = new ArrayList<>();
        for(RefSurveyCodeV1 refSurveyCode: selectedRefSurveyCodes) {
            // One LIKE per selected code, matching the code's AsmsId anywhere inside the Surveys
            // text.
            conditions.add(RefItemDaoV1.Properties.Surveys.like("%" + refSurveyCode.getAsmsId() + "%"));
        }
        WhereCondition[] mConds = conditions.toArray(new WhereCondition[conditions.size()]);
        // greenDAO's whereOr needs at least two conditions plus an optional array, so the list is
        // split by size. With 3 codes, mConds[0] and mConds[1] go first and copyOfRange passes
        // mConds[2]. Each where and whereOr call is ANDed with the subchapter and job conditions.
        if(conditions.size() > 2) {
            queryBuilder.whereOr(mConds[0], mConds[1], Arrays.copyOfRange(mConds, 2, mConds.length));
            queryBuilder.whereOr(RefItemDaoV1.Properties.Flags.isNull(), RefItemDaoV1.Properties.Flags.like("%" + activeFlagId + "%"));
        } else if(conditions.size() == 2) {
            queryBuilder.whereOr(mConds[0], mConds[1]);
            queryBuilder.whereOr(RefItemDaoV1.Properties.Flags.isNull(), RefItemDaoV1.Properties.Flags.like("%" + activeFlagId + "%"));
        } else if(conditions.size() == 1){
            // A single code can't fill whereOr's two required slots, so it is added as a plain AND
            // condition.
            queryBuilder.where(mConds[0]);
            queryBuilder.whereOr(RefItemDaoV1.Properties.Flags.isNull(), RefItemDaoV1.Properties.Flags.like("%" + activeFlagId + "%"));
        }
        // With no selected codes no branch runs, so neither the survey filter nor the flag filter
        // applies and every ref item of the subchapter and job is returned.
        return queryBuilder.list();
    }


    public RefItemV1 getRefItemForAsmsIdAndJobNumber(String asmsId, String jobNumber) {
        return getDaoSession().getRefItemDao().queryBuilder().where(
                RefItemDaoV1.Properties.ItemAsmsId.eq(asmsId),
                RefItemDaoV1.Properties.JobNumber.eq(jobNumber)
        ).build().unique();
    }


    public List<ItemV1> getBookmarkedItemsForJobNumber(String jobNumber) {
        // Both conditions are ANDed, so only bookmarked items of this job come back.
        return getDaoSession().getItemDao().queryBuilder().where(ItemDaoV1.Properties.JobNumber.eq(jobNumber), ItemDaoV1.Properties.Bookmarked.eq(true)).list();
    }

}
