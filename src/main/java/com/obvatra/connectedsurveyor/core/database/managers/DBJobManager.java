/*
 * Maintains Job rows and removes a user's jobs together with the records keyed by their job
 * numbers, through the greenDAO session from DBBaseManager. Lookups by job number list all
 * matches: the update methods log and change nothing when several jobs match, while
 * getJobForJobNumber and updateJobMaster need exactly one. Other methods set flags marking a job's
 * NPSS, credited and outstanding data for regeneration. deleteJobsForUser removes the jobs first,
 * then job data, then reference data, reading chapter and reference item ids before deleting those
 * parent rows.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.objects.CSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.CellDao;
import com.obvatra.connectedsurveyor.core.database.objects.CompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheetDao;
import com.obvatra.connectedsurveyor.core.database.objects.InstructionDao;
import com.obvatra.connectedsurveyor.core.database.objects.ItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.JobDao;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPIIDao;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapter;
import com.obvatra.connectedsurveyor.core.database.objects.RefChapterDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCoatingConditionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCorrosionProtectionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefLongitudinalPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPositionDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefReportDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSubChapterDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableColumnDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTableLineDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefTankLocationDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefUseDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyorDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class DBJobManager extends DBBaseManager {

	private static final String LOG_TAG = "DBJobManager";
	
	private static DBJobManager instance;

	/**
	 * Lazily created on first call; later calls return the same instance.
	 */
	public static DBJobManager getInstance() {
		if (instance == null) {
			instance = new DBJobManager();
		}
		return instance;
	}
	
	
	/**
	 * Saves the ship's current flag id and sets NpssNeedRegenerate in the same update.
	 */
	public void updateJobShipCurrentFlagId(String jobNumber, String shipCurrentFlagId){
		List<Job> jobList = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).list();
		// Several matching jobs are only logged and nothing is changed; otherwise the first match
		// is updated.
		if(jobList.size() > 1){
			Log.e(LOG_TAG, "Found " + jobList.size() + " for jobNumber " + jobNumber + " !! Sbould have only one");
		}else{
			Job job = jobList.get(0);
			job.setShipCurrentFlagId(shipCurrentFlagId);
			job.setNpssNeedRegenerate(true);
			job.update();
		}
	}

	public void updateJobSyncStatus(String jobNumber, String syncStatus){
		List<Job> jobList = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).list();
		if(jobList.size() > 1){
			Log.e(LOG_TAG, "Found " + jobList.size() + " for jobNumber " + jobNumber + " !! Sbould have only one");
		}else{
			Job job = jobList.get(0);
			// The sync date is set to the current time together with the status.
			job.setSyncDate(new Date());
			job.setSyncStatus(syncStatus);
			job.update();
		}
	}
	
	
	/**
	 * Writes the owner to SystemOwner and returns true only when exactly one job matches; zero or
	 * several matches are logged and return false.
	 */
	public boolean updateJobMaster(String jobNumber, String master) {
		List<Job> jobList = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).list();
		if (jobList.size() == 1) {
			Job job = jobList.get(0);
			job.setSystemOwner(master);
			job.update();

			return true;
		} else {
			Log.e(LOG_TAG, "Found " +  jobList.size() + " for jobNumber " + jobNumber + " !! Sbould have only one");
			return false;
		}
	}
	
	
	public void updateJob(Job job) {
		getDaoSession().getJobDao().update(job);
	}

	
	/**
	 * Maps each of the user's jobs to the underscore form of its job number.
	 */
	public List<String> getAllJobNumbers(Long userId) {
		List<Job> jobListForUser = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.UserId.eq(userId)).list();
		
		Collection<String> transformedCollection = CollectionUtils.collect(jobListForUser, new Transformer<Job, String>() {

		    @Override
		    public String transform(Job job) {
		        return job.getJobNumberWithUnderscore();
		    }
		});
		
		
		return (List<String>) transformedCollection;
	}
	
	
	public List<Job> getJobsForUser(Long userId) {
		return getDaoSession().getJobDao().queryBuilder()
				.where(JobDao.Properties.UserId.eq(userId)).list();
	}

	/**
	 * Only the user's jobs whose SystemOwner equals APP.
	 */
	public List<Job> getJobsOwnedByAppForUser(Long id) {
		return 	getDaoSession().getJobDao()
				.queryBuilder()
				.where(JobDao.Properties.UserId.eq(id),JobDao.Properties.SystemOwner.eq("APP")).list();
	}

	
	
	/**
	 * Returns the job only when exactly one row has this number; for zero or several matches it
	 * logs and returns null.
	 */
	public Job getJobForJobNumber(String jobNumber) {
		List<Job> jobList = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).list();
		if (jobList.size() == 1) {
			return jobList.get(0);
		}

		Log.e(LOG_TAG, "Found " + jobList.size() + " for jobNumber " + jobNumber + " !! Sbould have only one");
		
		return null;
	}
	
	
	/**
	 * Deletes the user's jobs and every row keyed by their job numbers; rows reached through ids
	 * are removed before the parent rows those ids are read from.
	 */
	public void deleteJobsForUser(Long userId) {
		List<Job> jobsForUser = getJobsForUser(userId);
		List<String> jobNumbersForUser = new ArrayList<String>();
		
		for (Job job : jobsForUser) {
			// Job numbers are collected while the jobs are deleted, so the bulk deletes below
			// still know which rows to remove.
			jobNumbersForUser.add(job.getJobNumber());
			// First, delete job
			job.delete();
		}

		// Then, delete all data related to job
		getDaoSession().getCellDao().queryBuilder().where(CellDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		// Bulk deletes run as SQL without detaching entities, so objects of these types already
		// loaded in the session's cache stay there.
		getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getCSItemDao().queryBuilder().where(CSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getInstructionDao().queryBuilder().where(InstructionDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getItemDao().queryBuilder().where(ItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();

		// Delete reference data of the user's jobs
		getDaoSession().getRefCertificatePartDao().queryBuilder().where(RefCertificatePartDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		// Chapter ids must be read before the chapters are deleted, because subchapters are
		// matched by chapter id, not by job number.
		List<RefChapter> refChapters = getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDao.Properties.JobNumber.in(jobNumbersForUser)).list();
		List<Long> chapterIds = new ArrayList<Long>();
		for (RefChapter refChapter : refChapters) {
			chapterIds.add(refChapter.getId());
		}
		getDaoSession().getRefSubChapterDao().queryBuilder()
				.where(RefSubChapterDao.Properties.ChapterId.in(chapterIds))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();		
		getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefUseDao().queryBuilder().where(RefUseDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefCSItemDao().queryBuilder().where(RefCSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		
		// Get all ids of refItems, so we delete refTableLine and RefTableColumn records
		List<RefItem> refItems = getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.JobNumber.in(jobNumbersForUser)).list();
		// Same order for reference items: their ids drive the ParentItemId deletes of table
		// columns and lines, and the reference items themselves go only afterwards.
		List<Long> refItemIds = new ArrayList<Long>();
		for (RefItem refItem : refItems) {
			refItemIds.add(refItem.getId());
		}
		getDaoSession().getRefTableColumnDao().queryBuilder().where(RefTableColumnDao.Properties.ParentItemId.in(refItemIds)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefTableLineDao().queryBuilder().where(RefTableLineDao.Properties.ParentItemId.in(refItemIds)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefPMSItemDao().queryBuilder().where(RefPMSItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
		getDaoSession().getRefReportDao().queryBuilder().where(RefReportDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();		
		// Runs after the table line and column deletes that needed these rows' ids.
		getDaoSession().getRefItemDao().queryBuilder().where(RefItemDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
	
		List<RefSurveyCode> refSurveyCodes = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.JobNumber.in(jobNumbersForUser)).list();
		for (RefSurveyCode refSurveyCode : refSurveyCodes) {
			refItemIds.add(refSurveyCode.getId());
		}
		// Survey codes of the jobs are deleted last.
		getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.JobNumber.in(jobNumbersForUser)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Marks both credited and outstanding data for regeneration; unique() expects at most one job
	 * with this number.
	 */
	public void updateCreditedAndOutstandingNeedRegenerate(String jobNumber) {
		Job job = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).unique();
		job.setCreditedNeedRegenerate(true);
		job.setOutstandingNeedRegenerate(true);
		getDaoSession().getJobDao().update(job);
	}

    /**
     * Same lookup as above, but nothing happens when no job matches.
     */
    public void updateNpssNeedRegenerate(String jobNumber) {
		Job job = getDaoSession().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(jobNumber)).unique();
		if(job != null){
			job.setNpssNeedRegenerate(true);
			getDaoSession().getJobDao().update(job);
		}
    }

}
