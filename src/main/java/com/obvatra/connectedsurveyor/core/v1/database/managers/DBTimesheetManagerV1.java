/*
 * Reads and writes timesheet headers (TimeSheetV1) and their per-day rows (DayToTimeSheetV1) for a
 * job, and decides whether any work hours have been recorded. Day rows point to their header
 * through TimeSheetId and also carry the job number, so lookups filter on both. The work checks
 * first add up the header hour fields and consult the day rows only when those sum to zero.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBTimesheetManagerV1 extends DBBaseManagerV1 {

    /* INSTANCE */

    public static DBTimesheetManagerV1 instance;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static DBTimesheetManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBTimesheetManagerV1();
        }
        return instance;
    }

    /**
     * The id argument is compared with the SurveyorId column. unique returns null when this
     * surveyor has no timesheet for the job and throws DaoException when there are several.
     */
    public TimeSheetV1 getTimeSheetByJobNumberAndSurveyorId(String jobNumber, String signatoryUserId) {
        QueryBuilder<TimeSheetV1> timeSheetV1QueryBuilder = getDaoSession().getTimeSheetDao().queryBuilder();
        timeSheetV1QueryBuilder.where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber),
                TimeSheetDaoV1.Properties.SurveyorId.eq(signatoryUserId));

        return timeSheetV1QueryBuilder.build().unique();
    }

    public List<TimeSheetV1> getTimeSheetsByJobNumber(String jobNumber) {
        QueryBuilder<TimeSheetV1> timeSheetV1QueryBuilder = getDaoSession().getTimeSheetDao().queryBuilder();
        timeSheetV1QueryBuilder.where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));

        return timeSheetV1QueryBuilder.build().list();
    }

    public List<DayToTimeSheetV1> getDayToTimeSheetByJobNumber(String jobNumber) {
        QueryBuilder<DayToTimeSheetV1> dayToTimeSheetV1QueryBuilder = getDaoSession().getDayToTimeSheetDao().queryBuilder();
        dayToTimeSheetV1QueryBuilder.where(DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));
        return dayToTimeSheetV1QueryBuilder.build().list();
    }

    /**
     * Returns the row id that the DAO's insert assigns.
     */
    public long insertTimeSheet(TimeSheetV1 timeSheet) {
        return getDaoSession().getTimeSheetDao().insert(timeSheet);
    }

    public List<DayToTimeSheetV1> getDayToTimeSheetByTimeSheetIdAndJobNumber(Long timeSheetId, String jobNumber) {
        QueryBuilder<DayToTimeSheetV1> timeSheetV1QueryBuilder = getDaoSession().getDayToTimeSheetDao().queryBuilder();
        timeSheetV1QueryBuilder.where(DayToTimeSheetDaoV1.Properties.TimeSheetId.eq(timeSheetId),
                DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));
        return timeSheetV1QueryBuilder.build().list();
    }

    /**
     * where and whereOr are ANDed, so a day row must belong to this header and job and have at
     * least one of the five hour fields above zero. Rows where none of the five is above zero are
     * left out.
     */
    public List<DayToTimeSheetV1> getNotEmptyDaysToTimeSheetByTimeSheetIdAndJobNumber(Long timeSheetId, String jobNumber) {
        QueryBuilder<DayToTimeSheetV1> timeSheetV1QueryBuilder = getDaoSession().getDayToTimeSheetDao().queryBuilder();
        timeSheetV1QueryBuilder.where(DayToTimeSheetDaoV1.Properties.TimeSheetId.eq(timeSheetId),
                DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));
        timeSheetV1QueryBuilder.whereOr(DayToTimeSheetDaoV1.Properties.OccasionalSurvey.gt(0),
                DayToTimeSheetDaoV1.Properties.PeriodicalSurvey.gt(0),
                DayToTimeSheetDaoV1.Properties.OvertimeFull.gt(0),
                DayToTimeSheetDaoV1.Properties.OvertimeHalf.gt(0),
                DayToTimeSheetDaoV1.Properties.TravelTime.gt(0)
        );
        return timeSheetV1QueryBuilder.build().list();
    }

    /**
     * Deletes all the given rows in one transaction; addDaysToTimesheets below likewise inserts
     * its list in one transaction.
     */
    public void removeDaysToTimesheets(List<DayToTimeSheetV1> timeSheetList) {
        getDaoSession().getDayToTimeSheetDao().deleteInTx(timeSheetList);
    }

    public void addDaysToTimesheets(List<DayToTimeSheetV1> timeSheetList) {
        getDaoSession().getDayToTimeSheetDao().insertInTx(timeSheetList);
    }

    public void updateTimeSheet(TimeSheetV1 timeSheetV1) {
        getDaoSession().getTimeSheetDao().update(timeSheetV1);
    }

    public void updateDayToTimeSheet(DayToTimeSheetV1 dayToTimeSheetV1) {
        getDaoSession().getDayToTimeSheetDao().update(dayToTimeSheetV1);
    }

    /**
     * Returns true if any work has been reported for the specified job.
     */
    public boolean hasWorkForJobNumber(String jobNumber) {
        // Adds the sea attendance hours and, when present, the parsed thickness measurement hours
        // of every header of the job. A null or empty thickness string is skipped rather than
        // parsed.
        QueryBuilder<TimeSheetV1> query = getDaoSession().getTimeSheetDao().queryBuilder();
        query.where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));
        float sumOfHours = 0;
        for (TimeSheetV1 timeSheetV1 : query.list()) {
            sumOfHours += timeSheetV1.getSeaAttendanceHours();
            if (timeSheetV1.getThickMeasAttendanceHours() != null && !timeSheetV1.getThickMeasAttendanceHours().isEmpty()) {
                sumOfHours += TimesheetUtils.getInstance().formatFloatFromString(timeSheetV1.getThickMeasAttendanceHours());
            }
        }

        // Day rows are consulted only when the headers add up to exactly zero. It then sums the
        // five hour fields of the job's day rows that have any positive field. Example: a header
        // with 0 hours and an empty thickness string, plus one day row with OccasionalSurvey 2 and
        // TravelTime 1, gives 3, so the result is true.
        if (sumOfHours == 0) {
            QueryBuilder<DayToTimeSheetV1> queryDays = getDaoSession().getDayToTimeSheetDao().queryBuilder();
            queryDays.where(DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber));
            queryDays.whereOr(DayToTimeSheetDaoV1.Properties.OccasionalSurvey.gt(0),
                    DayToTimeSheetDaoV1.Properties.PeriodicalSurvey.gt(0),
                    DayToTimeSheetDaoV1.Properties.OvertimeFull.gt(0),
                    DayToTimeSheetDaoV1.Properties.OvertimeHalf.gt(0),
                    DayToTimeSheetDaoV1.Properties.TravelTime.gt(0)
            );
            for (DayToTimeSheetV1 dayToTimeSheetV1 : queryDays.list()) {
                sumOfHours += dayToTimeSheetV1.getOccasionalSurvey() + dayToTimeSheetV1.getPeriodicalSurvey()
                        + dayToTimeSheetV1.getOvertimeFull() + dayToTimeSheetV1.getOvertimeHalf() + dayToTimeSheetV1.getTravelTime();
            }
        }

        return sumOfHours > 0;
    }

    /**
     * Same two-step test, limited to one surveyor's header, with the day-row fallback narrowed to
     * that header's TimeSheetId. When the surveyor has no header, the sum stays 0 and the result
     * is false.
     */
    public boolean hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(String jobNumber, String surveyorAsmsId) {
        TimeSheetV1 timeSheetV1 = getTimeSheetByJobNumberAndSurveyorId(jobNumber, surveyorAsmsId);
        float sumOfHours = 0;
        if (timeSheetV1 != null) {
            sumOfHours += timeSheetV1.getSeaAttendanceHours();
            if(timeSheetV1.getThickMeasAttendanceHours() != null && !timeSheetV1.getThickMeasAttendanceHours().isEmpty()){
                sumOfHours += TimesheetUtils.getInstance().formatFloatFromString(timeSheetV1.getThickMeasAttendanceHours());
            }
            if (sumOfHours == 0) {
                QueryBuilder<DayToTimeSheetV1> queryDays = getDaoSession().getDayToTimeSheetDao().queryBuilder();
                queryDays.where(DayToTimeSheetDaoV1.Properties.JobNumber.eq(jobNumber),
                        DayToTimeSheetDaoV1.Properties.TimeSheetId.eq(timeSheetV1.getTimeSheetId()));
                queryDays.whereOr(DayToTimeSheetDaoV1.Properties.OccasionalSurvey.gt(0),
                        DayToTimeSheetDaoV1.Properties.PeriodicalSurvey.gt(0),
                        DayToTimeSheetDaoV1.Properties.OvertimeFull.gt(0),
                        DayToTimeSheetDaoV1.Properties.OvertimeHalf.gt(0),
                        DayToTimeSheetDaoV1.Properties.TravelTime.gt(0)
                );
                for (DayToTimeSheetV1 dayToTimeSheetV1 : queryDays.list()) {
                    sumOfHours += dayToTimeSheetV1.getOccasionalSurvey() + dayToTimeSheetV1.getPeriodicalSurvey()
                            + dayToTimeSheetV1.getOvertimeFull() + dayToTimeSheetV1.getOvertimeHalf() + dayToTimeSheetV1.getTravelTime();
                }
            }
        }
        return sumOfHours > 0;
    }

    /**
     * Sorts the job's headers by TimeSheetId in descending order and keeps one, which gives the
     * highest id, or 0 when the job has no header. Example: ids 3 and 7 give 7.
     */
    public long getMaxTimeSheetIdByJobNumber(String jobNumber) {
        QueryBuilder<TimeSheetV1> qbMax = getDaoSession().getTimeSheetDao().queryBuilder();
        qbMax.where(TimeSheetDaoV1.Properties.JobNumber.eq(jobNumber)).orderDesc(TimeSheetDaoV1.Properties.TimeSheetId).limit(1);
        List<TimeSheetV1> timeSheetMax = qbMax.list();
        long idMax = !timeSheetMax.isEmpty() ? timeSheetMax.get(0).getTimeSheetId() : 0L;
        return idMax;
    }

}
