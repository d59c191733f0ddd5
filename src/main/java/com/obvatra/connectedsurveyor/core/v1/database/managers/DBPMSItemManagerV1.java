package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemV1;

import java.util.List;

/**
 * Database manager class, operations relating to PMS Items.
 */
public class DBPMSItemManagerV1 extends DBBaseManagerV1 {

    /**
     * Lazily created shared instance; getInstance does no locking, so concurrent first calls may
     * build separate managers.
     */
    public static DBPMSItemManagerV1 instance;

    public static DBPMSItemManagerV1 getInstance() {
        if(instance == null) {
            instance = new DBPMSItemManagerV1();
        }
        return instance;
    }


    /**
     * Get the PMS item from its Asms ID.
     *
     * @return The current PMS item.
     */
    public PMSItemV1 getPMSItemForItemAsmsId(long pmsItemAsmsId, String bvProjectJobNumber) {
        // unique() throws if more than one PMS item has this Asms id within the job, and returns
        // null when none does.
        return getDaoSession().getPMSItemDao().queryBuilder()
                .where(PMSItemDaoV1.Properties.PmsItemAsmsId.eq(pmsItemAsmsId),
                        PMSItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber)).build().unique();
    }

    /**
     * Get the PMS item from its ID.
     *
     * @return The current PMS item.
     */
    public PMSItemV1 getPMSItemForItemId(long pmsItemId) {
        // Looks up by primary key; null when no item has this id.
        return getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.Id.eq(pmsItemId))
                .build().unique();
    }

    /**
     * Get list of PMS ref items by job number.
     *
     * @return RefPMSItemV1
     */
    public List<RefPMSItemV1> getRefPmsItemsForJobNumber(String bvProjectJobNumber) {
        return getDaoSession().getRefPMSItemDao()
                .queryBuilder()
                .where(RefPMSItemDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .build().list();
    }

    /**
     * Update PMS item
     *
     * @param pmsItemV1
     * @return void
     */
    public void updatePMSItem(PMSItemV1 pmsItemV1) {
        getDaoSession().getPMSItemDao().update(pmsItemV1);
    }

    /**
     * Save a PMS item object as a new record
     *
     * @param pmsItemV1
     * @return new id
     */
    public Long insert(PMSItemV1 pmsItemV1) {
        // Returns the row id assigned by the insert, which is also set on the passed item.
        return getDaoSession().getPMSItemDao().insert(pmsItemV1);
    }
}
