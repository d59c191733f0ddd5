/*
 * Singleton for CSItem rows and their reference rows, RefCSItem, which are linked by CsItemAsmsId
 * within one job number. Both write paths, insert and updateCSItem, first call
 * DBJobManager.updateNpssNeedRegenerate for the item's job and only then touch the table. The
 * cross-table queries join on CsItemAsmsId and repeat the job filter on both sides, so rows from
 * other jobs that share an asms id do not match. Done and postpone state (Done, PostponeDate,
 * NewPostDate) lives on CSItem, so RefCSItem lists filtered by that state go through the join.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.CSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItemDao;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBCSItemManager extends DBBaseManager {

    private static DBCSItemManager instance;

    public static DBCSItemManager getInstance() {
        if (instance == null)
            instance = new DBCSItemManager();
        return instance;
    }

    public CSItem getCSItemsByCsItemAsmsId(long csItemAsmsId, String jobNumber) {
        QueryBuilder<CSItem> queryBuilder = getDaoSession().getCSItemDao().queryBuilder();
        queryBuilder.where(CSItemDao.Properties.CsItemAsmsId.eq(csItemAsmsId), CSItemDao.Properties.JobNumber.eq(jobNumber));
        // Returns null when nothing matches, and throws if the job holds more than one item with
        // this asms id.
        return queryBuilder.build().unique();
    }

    public void updateCSItem(CSItem csItem) {
        // The job is flagged for regeneration before the update runs, so the flag stays set even
        // if the update then fails.
        DBJobManager.getInstance().updateNpssNeedRegenerate(csItem.getJobNumber());
        getDaoSession().getCSItemDao().update(csItem);
    }

    public List<RefCSItem> getRefCSItemsByCertificatePartId(String certificatePartId, String jobNumber) {
        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.CertificatePartAsmsId.eq(certificatePartId), RefCSItemDao.Properties.JobNumber.eq(jobNumber));
        return queryBuilder.build().list();
    }

    public List<CSItem> getCSItemsByCertificatePartId(String certificatePartId, String jobNumber) {
        List<CSItem> csItemList;

        QueryBuilder<CSItem> queryBuilder = getDaoSession().getCSItemDao().queryBuilder();
        queryBuilder.where(CSItemDao.Properties.JobNumber.eq(jobNumber));
        // Keeps CSItems that have a RefCSItem in the same job with this certificate part. There is
        // no distinct(), so an item matched by several ref rows appears once for each match.
        queryBuilder.join(CSItemDao.Properties.CsItemAsmsId, RefCSItem.class, RefCSItemDao.Properties.CsItemAsmsId)
                .where(RefCSItemDao.Properties.CertificatePartAsmsId.eq(certificatePartId), RefCSItemDao.Properties.JobNumber.eq(jobNumber));
        csItemList = queryBuilder.list();

        return csItemList;
    }

    public List<RefCSItem> getRefCsItemsForJobNumber(String jobNumber) {

        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.JobNumber.eq(jobNumber));
        return queryBuilder.build().list();
    }

    public CSItem getCSItemForItemAsmsIdAndJobNumber(long itemAsms, String jobNumber) {

        QueryBuilder<CSItem> queryBuilder = getDaoSession().getCSItemDao().queryBuilder();
        queryBuilder.where(CSItemDao.Properties.CsItemAsmsId.eq(itemAsms), CSItemDao.Properties.JobNumber.eq(jobNumber));
        // Runs the same query as getCSItemsByCsItemAsmsId, calling unique() directly on the
        // builder.
        return queryBuilder.unique();
    }

    public Long insert(CSItem newCsItem) {
        DBJobManager.getInstance().updateNpssNeedRegenerate(newCsItem.getJobNumber());
        // Returns the row id that the insert assigns.
        return getDaoSession().getCSItemDao().insert(newCsItem);
    }

    public CSItem getCSItemsByCsItemId(long csItemId) {
        QueryBuilder<CSItem> queryBuilder = getDaoSession().getCSItemDao().queryBuilder();
        queryBuilder.where(CSItemDao.Properties.Id.eq(csItemId));

        // Looks up the item by primary key; the result is null when no row has that id.
        return queryBuilder.unique();
    }

    public RefCSItem getRefCsItemForJobNumberAndAsmsId(String jobNumber, long asmsId) {
        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.JobNumber.eq(jobNumber), RefCSItemDao.Properties.CsItemAsmsId.eq(asmsId));

        return queryBuilder.build().unique();

    }

    /***
     * Gets all the refCsItems that are done and not postponed
     */
    public List<RefCSItem> getDoneNotPostponedRefCsItems(String jobNumber) {

        List<RefCSItem> postponedRefCsItems;

        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.JobNumber.eq(jobNumber)).build().list();
        // Keeps ref items whose CSItem in the same job is marked Done and has a null PostponeDate.
        // NewPostDate is not consulted in this method.
        queryBuilder.join(RefCSItemDao.Properties.CsItemAsmsId, CSItem.class, CSItemDao.Properties.CsItemAsmsId)
                .where(CSItemDao.Properties.JobNumber.eq(jobNumber),
                        CSItemDao.Properties.PostponeDate.isNull(),
                        CSItemDao.Properties.Done.eq(true));

        postponedRefCsItems = queryBuilder.list();

        return postponedRefCsItems;
    }

    /***
     * Gets all the refCsItems of a certificate part that are done or postponed
     */
    public List<RefCSItem> getDoneOrPostponedRefCsItemsForJobNumberAndCertificatePartAsmsId(String jobNumber, String certificatePartAsmsId) {

        List<RefCSItem> postponedRefCsItems;

        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.JobNumber.eq(jobNumber), RefCSItemDao.Properties.CertificatePartAsmsId.eq(certificatePartAsmsId));
        // The join keeps the CSItem side in the same job, and join.or groups the two state tests.
        // For example, a row with Done false and a PostponeDate is kept, a row with Done true and
        // no PostponeDate is kept, and a row with neither is dropped.
        Join<RefCSItem, CSItem> join = queryBuilder.join(RefCSItemDao.Properties.CsItemAsmsId, CSItem.class, CSItemDao.Properties.CsItemAsmsId);
        join.where(CSItemDao.Properties.JobNumber.eq(jobNumber),
                join.or(CSItemDao.Properties.PostponeDate.isNotNull(),
                        CSItemDao.Properties.Done.eq(true)));
        postponedRefCsItems = queryBuilder.list();

        return postponedRefCsItems;
    }

    /***
     * Gets all the refCsItems that are postponed
     */
    public List<RefCSItem> getPostponedRefCsItems(String jobNumber) {

        List<RefCSItem> postponedRefCsItems;

        QueryBuilder<RefCSItem> queryBuilder = getDaoSession().getRefCSItemDao().queryBuilder();
        queryBuilder.where(RefCSItemDao.Properties.JobNumber.eq(jobNumber)).build().list();
        // Postponed here means NewPostDate is non-null. getPostponedCsItems, by contrast, also
        // accepts a PostponeDate.
        queryBuilder.join(RefCSItemDao.Properties.CsItemAsmsId, CSItem.class, CSItemDao.Properties.CsItemAsmsId)
                .where(CSItemDao.Properties.NewPostDate.isNotNull(),
                CSItemDao.Properties.JobNumber.eq(jobNumber));

        postponedRefCsItems = queryBuilder.list();

        return postponedRefCsItems;
    }

    /***
     * gets all the postponed CsItems
     */
    public List<CSItem> getPostponedCsItems(String jobNumber) {

        List<CSItem> postponedCsItems;

        QueryBuilder<CSItem> queryBuilder = getDaoSession().getCSItemDao().queryBuilder();
        queryBuilder.where(CSItemDao.Properties.JobNumber.eq(jobNumber));

        // whereOr is ANDed with the job filter, which gives JobNumber = job AND (PostponeDate IS
        // NOT NULL OR NewPostDate IS NOT NULL).
        queryBuilder.whereOr(CSItemDao.Properties.PostponeDate.isNotNull(),
                CSItemDao.Properties.NewPostDate.isNotNull());

        // Restricts the result to items that have a RefCSItem in the same job.
        queryBuilder.join(CSItemDao.Properties.CsItemAsmsId, RefCSItem.class, RefCSItemDao.Properties.CsItemAsmsId)
                .where(RefCSItemDao.Properties.JobNumber.eq(jobNumber));
        postponedCsItems = queryBuilder.list();

        return postponedCsItems;
    }
}
