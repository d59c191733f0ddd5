/*
 * Manages job rows in the local greenDAO database. It updates single fields of the job with a
 * given number, lists a user's jobs or their job numbers, deletes everything stored for a user's
 * jobs, and picks out the jobs not yet started. One shared instance comes from getInstance. Most
 * lookups match on JobNumber, while the listing methods return getJobNumberWithUnderscore values
 * instead of the raw number. deleteJobsForUser ties the job table to many others, and
 * getAllUnstartedJobNumbers asks DBSurveyCodesManagerV1 and DBInstructionsManagerV1 about each
 * job.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CellDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobToSurveyorDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobToSurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefChapterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemToLongitudinalPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemToPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemToUseDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefLongitudinalPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSubChapterDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeToItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableColumnDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTableLineDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefTankLocationDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorDaoV1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

/**
 * Job Manager in DB
 *
 */
public class DBJobManagerV1 extends DBBaseManagerV1 {

    private static final String LOG_TAG = "DBJobManagerV1";

    //Singleton instance
    public static DBJobManagerV1 instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static DBJobManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBJobManagerV1();
        }
        return instance;
    }

    public Date getJobSyncDate() {
        // Gives the current device time on each call; nothing is read from the database.
        return new Date();
    }

    public void updateJobShipCurrentFlagId(String jobNumber, String shipCurrentFlagId) {
        // Reading a list, rather than calling unique(), lets two or more matches be logged instead
        // of throwing.
        List<JobV1> jobs = getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).list();
        // With duplicates nothing is changed; with no match the method returns silently; only a
        // single match gets the new flag.
        if(jobs.size() > 1) {
            Log.e(LOG_TAG, "Found " + jobs.size() +" for jobNumber " + jobNumber + " !! Sbould have only one");
        } else if(jobs.size() == 1) {
            JobV1 job = jobs.get(0);
            job.setShipCurrentFlagId(shipCurrentFlagId);
            // job.update() writes through the DAO the entity came from, since it was loaded
            // through this session.
            job.update();
        }
    }

    public void updateJobSyncStatus(String jobNumber, String syncStatus) {
        List<JobV1> jobs = getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).list();
        if(jobs.size() > 1) {
            Log.e(LOG_TAG, "Found " + jobs.size() +" for jobNumber " + jobNumber + " !! Sbould have only one");
        } else if(jobs.size() == 1) {
            JobV1 job = jobs.get(0);
            // The sync date is stamped with the current time whatever status is passed, so it
            // records when the status last changed.
            job.setSyncDate(new Date());
            job.setSyncStatus(syncStatus);
            job.update();
        }
    }

    public void updateJobMaster(String jobNumber, String systemOwner) {
        List<JobV1> jobs = getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).list();
        // Same one-match rule as the other updates: duplicates are logged, and no match does
        // nothing.
        int size = jobs.size();
        if(size > 1) {
            Log.e(LOG_TAG, "Found " + jobs.size() +" for jobNumber " + jobNumber + " !! Sbould have only one");
        } else if(size == 1) {
            JobV1 job = jobs.get(0);
            // Setting the value "APP" here is what makes the job appear in
            // getAllJobNumbersMasteredByMyJobs.
            job.setSystemOwner(systemOwner);
            job.update();
        }
    }

    public void updateJob(JobV1 job) {
        getDaoSession().getJobDao().update(job);
    }

    public List<String> getAllJobNumbers(Long userId) {
        // The cast relies on CollectionUtils.collect building a List; values are the underscore
        // forms of the job numbers, one per job row of this user, in query order.
        return (List<String>) CollectionUtils.collect(getDaoSession().getJobDao().queryBuilder().where(
                JobDaoV1.Properties.UserId.eq(userId)
        ).list(), new Transformer<JobV1, String>() {
            @Override
            public String transform(JobV1 input) {
                return input.getJobNumberWithUnderscore();
            }
        });
    }

    public List<String> getAllJobNumbersMasteredByMyJobs(Long userId) {
        // Keeps only this user's jobs whose SystemOwner is exactly "APP", both conditions ANDed,
        // and maps them to underscore job numbers.
        return (List<String>) CollectionUtils.collect(getDaoSession().getJobDao().queryBuilder().where(
                JobDaoV1.Properties.UserId.eq(userId),
                JobDaoV1.Properties.SystemOwner.eq("APP")
        ).list(), new Transformer<JobV1, String>() {
            @Override
            public String transform(JobV1 input) {
                return input.getJobNumberWithUnderscore();
            }
        });
    }

    public List<JobV1> getJobsForUser(Long userId) {
        // Returns the job entities themselves; deleteJobsForUser uses this to find what to remove.
        return getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.UserId.eq(userId)).list();
    }

    public JobV1 getJobForJobNumber(String jobNumber) {
        List<JobV1> jobs = getDaoSession().getJobDao().queryBuilder().where(JobDaoV1.Properties.JobNumber.eq(jobNumber)).list();
        // Returns null both when no job matches and when several do, and logs in both cases, so a
        // null result doesn't tell the caller which one happened.
        if(jobs.size() != 1) {
            Log.e(LOG_TAG, "Found " + jobs.size() +" for jobNumber " + jobNumber + " !! Sbould have only one");
            return null;
        }
        return jobs.get(0);
    }

    public JobToSurveyorV1 getJobToSurveyorForJobAndSurveyor(String jobNumber, String surveyorId) {
        // unique() gives null when no link row exists for this job and surveyor, and throws if the
        // pair appears more than once.
        return getDaoSession().getJobToSurveyorDao().queryBuilder().where(JobToSurveyorDaoV1.Properties.JobNumber.eq(jobNumber), JobToSurveyorDaoV1.Properties.SurveyorId.eq(surveyorId)).unique();
    }

    public void deleteJobsForUser(Long userId) {
        // Raw job numbers, not underscore forms, are collected because every child table below
        // matches on the JobNumber column.
        List<JobV1> jobs = getJobsForUser(userId);
        List<String> jobNumbers = new ArrayList<>();
        for(JobV1 job: jobs) {
            jobNumbers.add(job.getJobNumber());
            // Each job row is deleted through its entity, which also drops it from the session's
            // cache.
            job.delete();
        }

        // The bulk deletes below run directly in SQL and leave any cached entities of these tables
        // in the session. No transaction is opened in this method, so a failure part way through
        // leaves the earlier tables already cleared.
        getDaoSession().getCellDao().queryBuilder().where(CellDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCompartmentDao().queryBuilder().where(CompartmentDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getCSItemDao().queryBuilder().where(CSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getDayToTimeSheetDao().queryBuilder().where(DayToTimeSheetDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getInstructionDao().queryBuilder().where(InstructionDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getItemDao().queryBuilder().where(ItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getJobToSurveyorDao().queryBuilder().where(JobToSurveyorDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getSurveyorDao().queryBuilder().where(SurveyorDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getSurveyCodeDao().queryBuilder().where(SurveyCodeDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCertificatePartDao().queryBuilder().where(RefCertificatePartDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();

        // Subchapters carry no job number, only ChapterId, so the chapter ids are read before the
        // chapters are deleted; reversing the order would leave the id list empty and the
        // subchapters in place.
        List<RefChapterV1> refChapters = getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDaoV1.Properties.JobNumber.in(jobNumbers)).list();
        List idRefChapters = new ArrayList();
        for(RefChapterV1 refChapterV1 : refChapters) {
            idRefChapters.add(refChapterV1.getId());
        }
        getDaoSession().getRefSubChapterDao().queryBuilder().where(RefSubChapterDaoV1.Properties.ChapterId.in(idRefChapters)).buildDelete().executeDeleteWithoutDetachingEntities();

        // Only now can the chapters go, after their ids were used for the subchapters.
        getDaoSession().getRefChapterDao().queryBuilder().where(RefChapterDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCoatingConditionDao().queryBuilder().where(RefCoatingConditionDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCorrosionProtectionDao().queryBuilder().where(RefCorrosionProtectionDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefTankLocationDao().queryBuilder().where(RefTankLocationDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefUseDao().queryBuilder().where(RefUseDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefCSItemDao().queryBuilder().where(RefCSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Same pattern: RefItem ids are gathered first because the position, use, table column and
        // table line rows are keyed by ItemId or ParentItemId, not by job number.
        List<RefItemV1> refItems = getDaoSession().getRefItemDao().queryBuilder().where(RefItemDaoV1.Properties.JobNumber.in(jobNumbers)).list();
        List idRefItems = new ArrayList();
        for(RefItemV1 refItemV1 : refItems) {
            idRefItems.add(refItemV1.getId());
        }
        getDaoSession().getRefItemToLongitudinalPositionDao().queryBuilder().where(RefItemToLongitudinalPositionDaoV1.Properties.ItemId.in(idRefItems)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefItemToPositionDao().queryBuilder().where(RefItemToPositionDaoV1.Properties.ItemId.in(idRefItems)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefItemToUseDao().queryBuilder().where(RefItemToUseDaoV1.Properties.ItemId.in(idRefItems)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefTableColumnDao().queryBuilder().where(RefTableColumnDaoV1.Properties.ParentItemId.in(idRefItems)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefTableLineDao().queryBuilder().where(RefTableLineDaoV1.Properties.ParentItemId.in(idRefItems)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefLongitudinalPositionDao().queryBuilder().where(RefLongitudinalPositionDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPMSItemDao().queryBuilder().where(RefPMSItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefPositionDao().queryBuilder().where(RefPositionDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefReportDao().queryBuilder().where(RefReportDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The RefItems are deleted only after every table keyed by their ids has been cleared.
        getDaoSession().getRefItemDao().queryBuilder().where(RefItemDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
        //delete survey codes
        List<RefSurveyCodeV1> refSurveys = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDaoV1.Properties.JobNumber.in(jobNumbers)).list();
        List idRefSurvey = new ArrayList();
        for(RefSurveyCodeV1 refSurveyCodeV1 : refSurveys) {
            idRefSurvey.add(refSurveyCodeV1.getId());
        }
        getDaoSession().getRefSurveyCodeToItemDao().queryBuilder().where(RefSurveyCodeToItemDaoV1.Properties.SurveyCodeId.in(idRefSurvey)).buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDaoV1.Properties.JobNumber.in(jobNumbers)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<String> getAllUnstartedJobNumbers(Long userId) {
        //Get the list of all job numbers
        List<JobV1> jobs = getDaoSession().getJobDao().queryBuilder().where(
                JobDaoV1.Properties.UserId.eq(userId)
        ).list();
        // Starts from every job of the user and removes those that show signs of work. For
        // example, with job A untouched and job B whose current flag differs from its initial
        // flag, only A's underscore number remains.
        Collection<String> jobsStringList = CollectionUtils.collect(jobs, new Transformer<JobV1, String>() {
            @Override
            public String transform(JobV1 input) {
                return input.getJobNumberWithUnderscore();
            }
        });
        for(JobV1 job: jobs) {
            //filter results
            //remove if job flag id != initial flag id
            if(!job.getShipCurrentFlagId().equals(job.getShipInitialFlagId())) {
                // remove works by value and drops the first equal string from the collection.
                jobsStringList.remove(job.getJobNumberWithUnderscore());
                continue;
            }
            //remove if survey codes are selected for the job
            if(!DBSurveyCodesManagerV1.getInstance().getSelectedSurveyCodesForJobNumber(job.getJobNumber()).isEmpty()) {
                jobsStringList.remove(job.getJobNumberWithUnderscore());
                continue;
            };
            //remove if the job has instructions with a result
            if(!DBInstructionsManagerV1.getInstance().getInstructionsWithResultForJobNumber(job.getJobNumber()).isEmpty()) {
                jobsStringList.remove(job.getJobNumberWithUnderscore());
                continue;
            }
        }
        // Same cast as in getAllJobNumbers; what remains are the jobs that passed all three
        // checks.
        return (List<String>)jobsStringList;
    }
}
