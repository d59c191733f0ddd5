/*
 * Reads and writes PMS items and their reference rows through the greenDAO session from
 * DBBaseManager. Every query is scoped by job number except the lookup by primary key. Reference
 * rows (RefPMSItem) link to item rows (PMSItem) on PmsItemAsmsId, and the status queries join the
 * two to filter reference rows by the item's postpone date and done flag. Every insert or update
 * of an item first calls DBJobManager.updateNpssNeedRegenerate for the item's job.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItemDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBPMSItemManager extends DBBaseManager {
	
	private static DBPMSItemManager instance;

	/**
	 * Lazily creates the single shared manager on the first call; later calls return the same
	 * object.
	 */
	public static DBPMSItemManager getInstance() {
		if (instance == null)
			instance = new DBPMSItemManager();
		return instance;
	}
	
	/**
	 * greenDAO's unique() returns null when no row matches and throws if more than one row in the
	 * job has this ASMS id.
	 */
	public PMSItem getPMSItemForItemAsmsId(long itemAsmsId, String jobNumber) {
		return getDaoSession().getPMSItemDao().queryBuilder()
				.where(PMSItemDao.Properties.PmsItemAsmsId.eq(itemAsmsId), PMSItemDao.Properties.JobNumber.eq(jobNumber))
				.build().unique();
	}

	public PMSItem getPMSItemForItemId(long itemId) {
		return getDaoSession().getPMSItemDao().queryBuilder()
				.where(PMSItemDao.Properties.Id.eq(itemId))
				.build().unique();
	}
	
	public List<RefPMSItem> getRefPmsItemsForJobNumber(String jobNumber) {
		return getDaoSession().getRefPMSItemDao()
				.queryBuilder().where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber)).build().list();
	}
	
	public List<RefPMSItem> getRefPmsItemsForCertPartAsmsId(String jobNumber, String certificatePartAsmsId) {
		return getDaoSession().getRefPMSItemDao().queryBuilder()
				.where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber), RefPMSItemDao.Properties.CertificatePartAsmsId.eq(certificatePartAsmsId))
				.build().list();
	}

	/**
	 * The job call runs before the write and reads the job number from the item, so a null item
	 * fails before anything is written.
	 */
	public void updatePMSItem(PMSItem itemToUpdate) {
		DBJobManager.getInstance().updateNpssNeedRegenerate(itemToUpdate.getJobNumber());
		getDaoSession().getPMSItemDao().update(itemToUpdate);
	}
	
	public Long insert(PMSItem itemToInsert) {
		DBJobManager.getInstance().updateNpssNeedRegenerate(itemToInsert.getJobNumber());
		return getDaoSession().getPMSItemDao().insert(itemToInsert);
	}
	
	public RefPMSItem getRefPmsItemForJobNumberAndAsmsId(String jobNumber, long asmsId) {
		return getDaoSession().getRefPMSItemDao().queryBuilder()
				.where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber), RefPMSItemDao.Properties.PmsItemAsmsId.eq(asmsId))
				.build().unique();
	}

	/**
	 * Returns the job's reference rows whose joined PMS item is done and has no postpone date. The
	 * join matches on PmsItemAsmsId, and the extra job filter on the item side keeps out items
	 * from other jobs that share the same ASMS id.
	 */
	public List<RefPMSItem> getDoneNotPostponedRefPMSItems(String jobNumber) {
		QueryBuilder<RefPMSItem> queryBuilder = getDaoSession().getRefPMSItemDao().queryBuilder();

		// The job-number condition added here stays on the builder, so it also applies to the list
		// returned at the end.
		queryBuilder.where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber)).build().list();

		queryBuilder.join(RefPMSItemDao.Properties.PmsItemAsmsId, PMSItem.class, PMSItemDao.Properties.PmsItemAsmsId)
		.where(PMSItemDao.Properties.PostponeDate.isNull(), PMSItemDao.Properties.JobNumber.eq(jobNumber), PMSItemDao.Properties.Done.eq(true));
		
		return queryBuilder.list();
	}

	public List<RefPMSItem> getPostponedRefPMSItems(String jobNumber) {
		QueryBuilder<RefPMSItem> queryBuilder = getDaoSession().getRefPMSItemDao().queryBuilder();

		queryBuilder.where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber)).build().list();

		queryBuilder.join(RefPMSItemDao.Properties.PmsItemAsmsId, PMSItem.class, PMSItemDao.Properties.PmsItemAsmsId)
		.where(PMSItemDao.Properties.PostponeDate.isNotNull(), PMSItemDao.Properties.JobNumber.eq(jobNumber));
		
		return queryBuilder.list();
	}

	/**
	 * Item-side conditions combine as job match AND (postponed OR done). For example, an item with
	 * Done false and a postpone date set is included, while one with Done false and no date is
	 * not.
	 */
	public List<RefPMSItem> getDoneOrPostponedRefPMSItemsForJobNumberAndCertificatePartAsmsId(String jobNumber, String certificatePartAsmsId) {
		QueryBuilder<RefPMSItem> queryBuilder = getDaoSession().getRefPMSItemDao().queryBuilder();
		queryBuilder.where(RefPMSItemDao.Properties.JobNumber.eq(jobNumber), RefPMSItemDao.Properties.CertificatePartAsmsId.eq(certificatePartAsmsId));

		queryBuilder.join(RefPMSItemDao.Properties.PmsItemAsmsId, PMSItem.class, PMSItemDao.Properties.PmsItemAsmsId)
		.where(PMSItemDao.Properties.JobNumber.eq(jobNumber)).
			whereOr(PMSItemDao.Properties.PostponeDate.isNotNull(), PMSItemDao.Properties.Done.eq(true));
		
		return queryBuilder.list();
	}


}
