/*
 * Queries and edits the link rows that tie an item to compartments within a job, and reads per-job
 * reference lists. Compartment rows are filtered by job number and joined to ItemToCompartment on
 * the compartment ASMS id. A link's DoneInJob value splits compartments into three groups:
 * selected and open (null), done in this job (equal to the job number), and done under another job
 * (any other value). The selection and done-state writers first ask DBJobManager to flag the job's
 * credited and outstanding data for regeneration. They then create, update or delete the single
 * link found by item, compartment and job.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.CompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingCondition;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingConditionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingExtent;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingExtentDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtection;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtectionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefLongitudinalPosition;
import com.obvatra.connectedsurveyor.core.database.objects.RefLongitudinalPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPosition;
import com.obvatra.connectedsurveyor.core.database.objects.RefPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTankLocation;
import com.obvatra.connectedsurveyor.core.database.objects.RefTankLocationDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefUse;
import com.obvatra.connectedsurveyor.core.database.objects.RefUseDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBCompartmentManager extends DBBaseManager {

    private static DBCompartmentManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * each query gets its DAO session from the base manager.
     */
    public static DBCompartmentManager getInstance() {
        if (instance == null) {
            instance = new DBCompartmentManager();
        }
        return instance;
    }

    /**
     * Returns the item's compartments selected in this job that are still open or were done in
     * this job, that is, links whose DoneInJob is null or equal to jobNumber. The OR group is
     * ANDed with the item and job conditions, so links done under another job are left out. This
     * is the same set that removeItemCompartmentsFromSelection deletes.
     */
    public List<Compartment> getSelectedInJobCompartments(String jobNumber, String itemAsmsId) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(jobNumber));
        // Both the compartment row and the link row must carry jobNumber, so a compartment from
        // another job with an equal ASMS id does not match.
        queryBuilder.join(CompartmentDao.Properties.CompartmentAsmsId, ItemToCompartment.class, ItemToCompartmentDao.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber))
                .whereOr(ItemToCompartmentDao.Properties.DoneInJob.eq(jobNumber), ItemToCompartmentDao.Properties.DoneInJob.isNull());
        return queryBuilder.list();
    }

    /**
     * Narrows the selection to links whose DoneInJob is null, the state that addToSelection and
     * setIsNotDone leave behind.
     */
    public List<Compartment> getSelectedInJobAndNotDoneCompartments(String jobNumber, String itemAsmsId) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDao.Properties.CompartmentAsmsId, ItemToCompartment.class, ItemToCompartmentDao.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber))
                .where(ItemToCompartmentDao.Properties.DoneInJob.isNull());
        return queryBuilder.list();
    }

    /**
     * Returns compartments whose link for this item and job has DoneInJob equal to jobNumber, the
     * value that setIsDone writes.
     */
    public List<Compartment> getSelectedInJobAndDoneCompartments(String jobNumber,
                                                                 String itemAsmsId) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDao.Properties.CompartmentAsmsId, ItemToCompartment.class, ItemToCompartmentDao.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber))
                .where(ItemToCompartmentDao.Properties.DoneInJob.isNotNull())
                .where(ItemToCompartmentDao.Properties.DoneInJob.eq(jobNumber));
        return queryBuilder.list();
    }

    /**
     * Builds the candidate list of job compartments not yet linked to the item, filtered by the
     * item's comma-separated tank codes. For position and longitudinal position, a compartment
     * with no code passes the check, and one with a code passes only if that code is listed. For
     * use, a null item list admits only compartments without a use code; otherwise the code must
     * be listed and null codes are excluded. Example: tank positions "A,B" keeps compartments with
     * position A, B or none.
     */
    public List<Compartment> getLibraryCompartments(RefItem currentItem, List<Long> selectedInJobCompartmentAsmsIDs) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(currentItem.getJobNumber()));
        // The ids in selectedInJobCompartmentAsmsIDs are excluded, so compartments already linked
        // to the item are not offered again.
        queryBuilder.where(CompartmentDao.Properties.CompartmentAsmsId.notIn(selectedInJobCompartmentAsmsIDs));
        if (currentItem.getTankPositions() != null) {
            // The cast passes the split array as the varargs itself, so each comma-separated code
            // becomes one IN value; codes are compared exactly as split, with any surrounding
            // spaces kept.
            queryBuilder.whereOr(CompartmentDao.Properties.PositionCode.isNull(), CompartmentDao.Properties.PositionCode.in((Object[]) currentItem.getTankPositions().split(",")));
        } else {
            queryBuilder.where(CompartmentDao.Properties.PositionCode.isNull());
        }
        if (currentItem.getTankLongPositions() != null) {
            queryBuilder.whereOr(CompartmentDao.Properties.LongitudinalPositionCode.isNull(), CompartmentDao.Properties.LongitudinalPositionCode.in((Object[]) currentItem.getTankLongPositions().split(",")));
        } else {
            queryBuilder.where(CompartmentDao.Properties.LongitudinalPositionCode.isNull());
        }

        if (currentItem.getTankUses() == null) {
            queryBuilder.where(CompartmentDao.Properties.UseCode.isNull());
        } else {
            queryBuilder.where(CompartmentDao.Properties.UseCode.in((Object[]) currentItem.getTankUses().split(",")));
        }
        return queryBuilder.list();
    }

    /**
     * Returns unlinked job compartments whose use code is missing or not in the item's tank uses.
     * When the item has no tank uses, no use filter is added and every unlinked compartment of the
     * job is returned.
     */
    public List<Compartment> getNotSelectedCompartmentsWithValuesNoMatchRefItem(RefItem currentItem,
                                                                                List<Long> selectedInJobCompartmentAsmsIDs) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(currentItem.getJobNumber()));
        queryBuilder.where(CompartmentDao.Properties.CompartmentAsmsId.notIn(selectedInJobCompartmentAsmsIDs));
        if (currentItem.getTankUses() != null) {
            queryBuilder.whereOr(CompartmentDao.Properties.UseCode.isNull(), CompartmentDao.Properties.UseCode.notIn((Object[]) currentItem.getTankUses().split(",")));
        }
        return queryBuilder.list();
    }

    /**
     * Returns compartments whose link in this job for the item has a non-null DoneInJob different
     * from jobNumber, meaning the compartment was recorded as done under another job number.
     */
    public List<Compartment> getDoneInPreviousJobCompartments(String jobNumber,
                                                              String itemAsmsId) {
        QueryBuilder<Compartment> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder()
                .where(CompartmentDao.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDao.Properties.CompartmentAsmsId, ItemToCompartment.class, ItemToCompartmentDao.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId))
                .where(ItemToCompartmentDao.Properties.DoneInJob.notEq(jobNumber))
                .where(ItemToCompartmentDao.Properties.DoneInJob.isNotNull())
                .where(ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber));
        return queryBuilder.list();
    }

    /**
     * unique() returns null when no link exists and fails if more than one row matches, so the
     * item, compartment and job triple must identify at most one link. addToSelection keeps that
     * rule by inserting only when this lookup finds nothing.
     */
    public ItemToCompartment getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(String itemAsmsId,
                                                                                   long compartmentAsmsId,
                                                                                   String jobNumber) {
        return getDaoSession().getItemToCompartmentDao().queryBuilder().where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId),
                ItemToCompartmentDao.Properties.CompartmentAsmsId.eq(compartmentAsmsId), ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber)).unique();
    }

    /**
     * Repeat calls are harmless: an existing link is returned unchanged, keeping its DoneInJob,
     * while a new link starts with DoneInJob null, meaning selected but not done. Unlike the other
     * writers, this method does not request regeneration itself.
     */
    public ItemToCompartment addToSelection(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        ItemToCompartment itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            itemToCompartment = new ItemToCompartment();
            itemToCompartment.setDoneInJob(null);
            itemToCompartment.setJobNumber(jobNumber);
            itemToCompartment.setCompartmentAsmsId(compartmentAsmsId);
            itemToCompartment.setItemAsmsId(itemAsmsId);
            long id = getDaoSession().getItemToCompartmentDao().insert(itemToCompartment);
            // The row id returned by insert is stored on the entity, so a later update or delete
            // from setIsDone, setIsNotDone or removeFromSelection targets this row.
            itemToCompartment.setId(id);
        }
        return itemToCompartment;
    }

    public void setIsDone(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        // Regeneration is requested before the write, even when the link is only being created
        // here.
        DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(jobNumber);
        ItemToCompartment itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            // Marking a compartment done also selects it; a newly created link is inserted and
            // then updated, so two writes occur.
            itemToCompartment = addToSelection(compartmentAsmsId, itemAsmsId, jobNumber);
        }
        itemToCompartment.setDoneInJob(jobNumber);
        getDaoSession().getItemToCompartmentDao().update(itemToCompartment);
    }

    public void setIsNotDone(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(jobNumber);
        ItemToCompartment itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            itemToCompartment = addToSelection(compartmentAsmsId, itemAsmsId, jobNumber);
        }
        // Clearing DoneInJob keeps the link, so the compartment stays selected and moves to the
        // not-done list; calling this on an unlinked compartment selects it.
        itemToCompartment.setDoneInJob(null);
        getDaoSession().getItemToCompartmentDao().update(itemToCompartment);
    }

    /**
     * Deletes the single link and leaves the compartment row in place; an absent link changes
     * nothing apart from the regeneration request.
     */
    public void removeFromSelection(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(jobNumber);
        ItemToCompartment itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment != null) {
            getDaoSession().getItemToCompartmentDao().delete(itemToCompartment);
        }
    }

    /**
     * Bulk-removes the item's links in this job that are open or done in this job. Links done
     * under another job are kept, so getDoneInPreviousJobCompartments still finds them.
     */
    public void removeItemCompartmentsFromSelection(String jobNumber,
                                                    String itemAsmsId) {
        DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(jobNumber);
        DeleteQuery<ItemToCompartment> deleteQuery = getDaoSession().getItemToCompartmentDao().queryBuilder()
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDao.Properties.JobNumber.eq(jobNumber))
                .whereOr(ItemToCompartmentDao.Properties.DoneInJob.eq(jobNumber), ItemToCompartmentDao.Properties.DoneInJob.isNull()).buildDelete();
        // Rows are deleted in SQL without detaching matching entities from the session's identity
        // scope, so link objects loaded earlier in the session may remain cached.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Each reference getter returns all rows of its table stored for the given job number, and
     * returns an empty list when the job has none.
     */
    public List<RefCoatingCondition> getRefCoatingConditions(String jobNumber) {
        return getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefLongitudinalPosition> getRefLongitudinalPositions(String jobNumber) {
        return getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefPosition> getRefPositions(String jobNumber) {
        return getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefTankLocation> getRefTankLocations(String jobNumber) {
        return getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefUse> getRefUses(String jobNumber) {
        return getDaoSession().getRefUseDao().queryBuilder().where(RefUseDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefCorrosionProtection> getRefCorrosionProtections(String jobNumber) {
        return getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefCoatingExtent> getRefCoatingExtents(String jobNumber) {
        return getDaoSession().getRefCoatingExtentDao().queryBuilder().where(RefCoatingExtentDao.Properties.JobNumber.eq(jobNumber)).list();
    }

}
