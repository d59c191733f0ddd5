/*
 * Reads, creates, updates and deletes transverse section rows, keyed by job number and item ASMS
 * ID. Access goes through a lazily created single instance, and the private constructor stops
 * other classes from building their own. The DoneInJob column separates open sections (null) from
 * sections completed in a given job (equal to that job number). Creation inserts a row holding the
 * job, the item and the annex row ID, then writes the generated key back onto the returned object
 * so that later update or delete calls can find the row.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTableDao;

import java.util.List;

/**
 * Contains method to retrieve transverse section data
 */
public class DBTransverseSectionTableManager extends DBBaseManager {

    /**
     * Assigned on the first getInstance call and returned by every later call.
     */
    private static DBTransverseSectionTableManager instance;

    private DBTransverseSectionTableManager() {}

    public static DBTransverseSectionTableManager getInstance() {
        if (instance == null) {
            instance = new DBTransverseSectionTableManager();
        }

        return instance;
    }

    /**
     * Get all transverse sections for selected item
     *
     * @param itemAsmsId ASMS ID of the current item
     * @param jobNumber  CS job number of the selected schedule item
     * @return List of TransverseSectionTable POJO's
     */
    public List<TransverseSectionTable> getTransverseSectionsForItemAsmsId(String itemAsmsId, String jobNumber) {
        // This is the only list query here that sorts, ascending by AnnexRowId; the other queries
        // return rows in database order.
        return getDaoSession().getTransverseSectionTableDao()
                .queryBuilder()
                .where(
                    TransverseSectionTableDao.Properties.JobNumber.eq(jobNumber),
                    TransverseSectionTableDao.Properties.ItemAsmsId.eq(itemAsmsId)
                )
                .orderAsc(TransverseSectionTableDao.Properties.AnnexRowId)
                .list();
    }

    /**
     * Keeps only sections whose DoneInJob is null, meaning they are not marked done in any job.
     */
    public List<TransverseSectionTable> getTransverseSectionsNotDoneForItemAsmsId(String itemAsmsId, String jobNumber) {
        return getDaoSession().getTransverseSectionTableDao()
                .queryBuilder()
                .where(
                    TransverseSectionTableDao.Properties.JobNumber.eq(jobNumber),
                    TransverseSectionTableDao.Properties.ItemAsmsId.eq(itemAsmsId),
                    TransverseSectionTableDao.Properties.DoneInJob.isNull()
                )
                .list();
    }

    /**
     * The job number comes first here, the reverse of the two methods above. A section matches
     * only when its DoneInJob equals this same job number.
     */
    public List<TransverseSectionTable> getTransverseSectionsDoneInJobForItemAsmsId(String jobNumber, String itemAsmsId) {
        return getDaoSession().getTransverseSectionTableDao()
                .queryBuilder()
                .where(
                    TransverseSectionTableDao.Properties.JobNumber.eq(jobNumber),
                    TransverseSectionTableDao.Properties.ItemAsmsId.eq(itemAsmsId),
                    TransverseSectionTableDao.Properties.DoneInJob.eq(jobNumber)
                )
                .list();
    }

    /**
     * annexValue is stored as AnnexRowId, the column that getTransverseSectionsForItemAsmsId sorts
     * by. DoneInJob is left unset, so the new row counts as not done.
     */
    public TransverseSectionTable createTransverseSectionsForItemAsmsId(String itemAsmsId, String jobNumber, int annexValue) {
        TransverseSectionTable transverseSectionTable = new TransverseSectionTable();
        transverseSectionTable.setJobNumber(jobNumber);
        transverseSectionTable.setItemAsmsId(itemAsmsId);
        transverseSectionTable.setAnnexRowId(annexValue);

        // insert returns the new row ID. Copying it onto the object lets later update and delete
        // calls match the row.
        long id = getDaoSession().getTransverseSectionTableDao().insert(transverseSectionTable);
        transverseSectionTable.setId(id);

        return transverseSectionTable;
    }

    /**
     * greenDAO deletes and updates by primary key, so the passed object needs an ID, either set at
     * creation or loaded by a query.
     */
    public void deleteTransverseSectionsForItemAsmsId(TransverseSectionTable transverseSectionTable) {
        getDaoSession().getTransverseSectionTableDao().delete(transverseSectionTable);
    }

    public void updateTransverseSectionsForItemAsmsId(TransverseSectionTable transverseSectionTable) {
        getDaoSession().getTransverseSectionTableDao().update(transverseSectionTable);
    }

    /**
     * unique() returns null when no row has this ID.
     */
    public TransverseSectionTable getTransverseSectionsForTransverseId(long transverseId) {
        return getDaoSession().getTransverseSectionTableDao()
                .queryBuilder()
                .where(TransverseSectionTableDao.Properties.Id.eq(transverseId))
                .unique();
    }
}
