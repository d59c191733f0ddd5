/*
 * Manages which compartments are linked to an item within a job. The links are ItemToCompartmentV1
 * rows keyed by item ASMS id, compartment ASMS id and job number, with a DoneInJob value that is
 * null while a compartment is only selected and holds a job number once it is marked done. The
 * query methods join CompartmentV1 to those link rows to split the selection into pending, done in
 * this job and done in an earlier job, and they filter unselected compartments against an item's
 * comma-separated tank codes. The mutators look up the link row first and insert only when none
 * exists for that key. The class also lists per-job reference tables.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseV1;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBCompartmentManagerV1 extends DBBaseManagerV1 {

    public static DBCompartmentManagerV1 instance;

    public static DBCompartmentManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBCompartmentManagerV1();
        }
        return instance;
    }

    /**
     * Joins each compartment of the job to its link rows for this item and job, keeping rows whose
     * DoneInJob is this job or null. The whereOr group is ANDed with the join's other conditions,
     * so rows done in another job drop out.
     */
    public List<CompartmentV1> getSelectedInJobCompartments(String JobNumber, String itemAsmsId) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(JobNumber));
        queryBuilder.join(CompartmentDaoV1.Properties.CompartmentAsmsId, ItemToCompartmentV1.class, ItemToCompartmentDaoV1.Properties.CompartmentAsmsId).
                where(ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDaoV1.Properties.JobNumber.eq(JobNumber)).
                whereOr(ItemToCompartmentDaoV1.Properties.DoneInJob.eq(JobNumber), ItemToCompartmentDaoV1.Properties.DoneInJob.isNull());
        return queryBuilder.list();
    }

    /**
     * Keeps only link rows with a null DoneInJob, that is, selected but not yet marked done.
     */
    public List<CompartmentV1> getSelectedInJobAndNotDoneCompartments(String jobNumber, String itemAsmsId) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDaoV1.Properties.CompartmentAsmsId, ItemToCompartmentV1.class, ItemToCompartmentDaoV1.Properties.CompartmentAsmsId).
                where(ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber),
                        ItemToCompartmentDaoV1.Properties.DoneInJob.isNull());
        return queryBuilder.list();
    }

    /**
     * Keeps only link rows tagged done in this same job; a null DoneInJob fails the equality as
     * well.
     */
    public List<CompartmentV1> getSelectedInJobAndDoneCompartments(String jobNumber, String itemAsmsId) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDaoV1.Properties.CompartmentAsmsId, ItemToCompartmentV1.class, ItemToCompartmentDaoV1.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId), ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber),
                        ItemToCompartmentDaoV1.Properties.DoneInJob.isNotNull(), ItemToCompartmentDaoV1.Properties.DoneInJob.eq(jobNumber));
        return queryBuilder.list();
    }

    /**
     * Link rows still belong to this job number, but DoneInJob names a different job. Example: in
     * job B, a row with DoneInJob A is returned, while one with B or null is not.
     */
    public List<CompartmentV1> getDoneInPreviousJobCompartments(String jobNumber, String itemAsmsId) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(jobNumber));
        queryBuilder.join(CompartmentDaoV1.Properties.CompartmentAsmsId, ItemToCompartmentV1.class, ItemToCompartmentDaoV1.Properties.CompartmentAsmsId)
                .where(ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId),
                        ItemToCompartmentDaoV1.Properties.DoneInJob.notEq(jobNumber),
                        ItemToCompartmentDaoV1.Properties.DoneInJob.isNotNull(),
                        ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber));
        return queryBuilder.list();
    }

    /**
     * Offers compartments of the item's job that are not yet selected and whose codes fit the
     * item; each where and whereOr call adds one ANDed condition. Codes come from comma-separated
     * strings split without trimming, so a value must match exactly: tank positions "X,Y" give
     * PositionCode IN ('X','Y') OR PositionCode IS NULL.
     */
    public List<CompartmentV1> getLibraryCompartments(RefItemV1 refItem, List<Long> selectedCompartments) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(refItem.getJobNumber()));
        // Compared against CompartmentAsmsId, so the list must hold compartment ASMS ids.
        queryBuilder.where(CompartmentDaoV1.Properties.CompartmentAsmsId.notIn(selectedCompartments));

        if (refItem.getTankPositions() != null) {
            // The cast passes the split array itself as the varargs values, so each code becomes
            // its own IN operand rather than a single array operand.
            queryBuilder.whereOr(CompartmentDaoV1.Properties.PositionCode.isNull(), CompartmentDaoV1.Properties.PositionCode.in((Object[]) refItem.getTankPositions().split(",")));
        } else {
            // When the item has no positions, only compartments without a position code qualify.
            queryBuilder.where(CompartmentDaoV1.Properties.PositionCode.isNull());
        }

        if (refItem.getTankLongPositions() !=null) {
            queryBuilder.whereOr(
                    CompartmentDaoV1.Properties.LongitudinalPositionCode.isNull(),
                    CompartmentDaoV1.Properties.LongitudinalPositionCode.in((Object[]) refItem.getTankLongPositions().split(","))
            );
        } else {
            queryBuilder.where(CompartmentDaoV1.Properties.LongitudinalPositionCode.isNull());
        }

        // Unlike positions, use codes get no null fallback when the item lists uses, so a
        // compartment without a UseCode is then excluded. When the item has no uses, only
        // compartments without a UseCode qualify.
        if (refItem.getTankUses() == null) {
            queryBuilder.where(CompartmentDaoV1.Properties.UseCode.isNull());
        } else {
            queryBuilder.where(CompartmentDaoV1.Properties.UseCode.in((Object[]) refItem.getTankUses().split(",")));
        }

        return queryBuilder.list();
    }

    /**
     * Returns unselected compartments of the job that do not match the item's uses, meaning
     * UseCode is null or outside the list. When the item has no uses, no use filter is added and
     * every unselected compartment of the job is returned.
     */
    public List<CompartmentV1> getNotSelectedCompartmentsWithValuesNoMatchRefItem(RefItemV1 refItem, List<Long> selectedCompartments) {
        QueryBuilder<CompartmentV1> queryBuilder = getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.eq(refItem.getJobNumber()));
        queryBuilder.where(CompartmentDaoV1.Properties.CompartmentAsmsId.notIn(selectedCompartments));
        if (refItem.getTankUses() != null) {
            queryBuilder.whereOr(CompartmentDaoV1.Properties.UseCode.isNull(), CompartmentDaoV1.Properties.UseCode.notIn((Object[]) refItem.getTankUses().split(",")));
        }
        return queryBuilder.list();
    }

    /**
     * Finds the one link row for this item, compartment and job, or returns null. unique() throws
     * if duplicates exist, which the add methods avoid by checking first.
     */
    public ItemToCompartmentV1 getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(String itemAsmsId, long compartmentAsmsId, String jobNumber) {
        return  getDaoSession().getItemToCompartmentDao().queryBuilder()
                .where(
                        ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId),
                        ItemToCompartmentDaoV1.Properties.CompartmentAsmsId.eq(compartmentAsmsId),
                        ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber)
                ).unique();
    }
    
    /**
     * add Compartment to selection if not exist, without tagging it as done
     *
     * @param compartmentAsmsId Compartment asms id
     * @param itemAsmsId id of Item
     * @param jobNumber current job number
     */
    public ItemToCompartmentV1 addToSelection(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        // Looks up first, so repeated calls return the existing row instead of inserting a
        // duplicate.
        ItemToCompartmentV1 itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            itemToCompartment = new ItemToCompartmentV1();
            itemToCompartment.setDoneInJob(null);
            itemToCompartment.setJobNumber(jobNumber);
            itemToCompartment.setCompartmentAsmsId(compartmentAsmsId);
            itemToCompartment.setItemAsmsId(itemAsmsId);
            // insert returns the new row id, which is stored on the entity so later update or
            // delete calls can address it.
            long id = getDaoSession().getItemToCompartmentDao().insert(itemToCompartment);
            itemToCompartment.setId(id);
        }
        return itemToCompartment;
    }

    /**
     * add Compartment to selection if not exist then tag Compartment as "done in this Job"
     *
     * @param compartmentAsmsId Compartment asms id
     * @param itemAsmsId id of Item
     * @param jobNumber current job number
     */
    public void setIsDone(long compartmentAsmsId, String itemAsmsId, String jobNumber) {

        // A link row created here starts with a null DoneInJob and is then updated, so it is
        // written twice.
        ItemToCompartmentV1 itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            itemToCompartment = addToSelection(compartmentAsmsId, itemAsmsId, jobNumber);
        }
        itemToCompartment.setDoneInJob(jobNumber);
        // update matches on the primary key, so it relies on the id set either by the lookup or by
        // addToSelection.
        getDaoSession().getItemToCompartmentDao().update(itemToCompartment);
    }

    /**
     * add Compartment to selection if not exist then tag Compartment as "not done in this Job"
     *
     * @param compartmentAsmsId Compartment asms id
     * @param itemAsmsId id of Item
     * @param jobNumber current job number
     */
    public void setIsNotDone(long compartmentAsmsId, String itemAsmsId, String jobNumber) {

        ItemToCompartmentV1 itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);
        if (itemToCompartment == null) {
            itemToCompartment = addToSelection(compartmentAsmsId, itemAsmsId, jobNumber);
        }
        // Clearing DoneInJob moves the compartment back into the not-done list without removing it
        // from the selection.
        itemToCompartment.setDoneInJob(null);
        getDaoSession().getItemToCompartmentDao().update(itemToCompartment);
    }

    /**
     * Remove a Compartment from selection
     *
     * @param compartmentAsmsId compartment asms id
     * @param itemAsmsId        id of the item from which removing the compartment
     * @param jobNumber         current job number
     */
    public void removeFromSelection(long compartmentAsmsId, String itemAsmsId, String jobNumber) {
        // Does nothing when no link row exists for this item, compartment and job.
        ItemToCompartmentV1 itemToCompartment = getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(itemAsmsId, compartmentAsmsId, jobNumber);

        if (itemToCompartment != null) {
            getDaoSession().getItemToCompartmentDao().delete(itemToCompartment);
        }
    }

    /**
     * Remove all Compartments (tagged in this job or untagged) from selection
     *
     * @param jobNumber current job number
     * @param itemAsmsId id of the item from which removing all compartments
     */
    public void removeItemCompartmentsFromSelection(String jobNumber, String itemAsmsId) {

        // Runs one SQL DELETE for the item's link rows in this job whose DoneInJob is this job or
        // null, so rows marked done in another job survive. Entities that were already loaded are
        // not detached from the session, so objects still held can outlive their rows.
        getDaoSession().getItemToCompartmentDao().queryBuilder()
                .where(
                        ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq(itemAsmsId),
                        ItemToCompartmentDaoV1.Properties.JobNumber.eq(jobNumber))
                .whereOr(ItemToCompartmentDaoV1.Properties.DoneInJob.eq(jobNumber),
                        ItemToCompartmentDaoV1.Properties.DoneInJob.isNull()
                ).buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Each reference getter returns that table's rows for the job, unsorted, or an empty list.
     */
    public List<RefCoatingConditionV1> getRefCoatingConditions(String jobNumber) {
        return getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefLongitudinalPositionV1> getRefLongitudinalPositions(String jobNumber) {

        return getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefPositionV1> getRefPositions(String jobNumber) {
        return getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }


    public List<RefTankLocationV1> getRefTankLocations(String jobNumber) {
        return getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefUseV1> getRefUses(String jobNumber) {
        return getDaoSession().getRefUseDao().queryBuilder().where(RefUseDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    public  List<RefCorrosionProtectionV1> getRefCorrosionProtections(String jobNumber) {
        return getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    public List<RefCoatingExtentV1> getRefCoatingExtents(String jobNumber) {
        return getDaoSession().getRefCoatingExtentDao().queryBuilder().where(RefCoatingExtentDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

}
