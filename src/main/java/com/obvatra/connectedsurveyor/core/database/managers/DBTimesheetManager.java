/*
 * Reads and writes timesheet rows and their per-day rows through the DAO session from the base
 * manager, all through one lazily created shared instance. Queries filter by job number, and a
 * surveyor ID or timesheet ID narrows them further. A day row counts as not empty when any of its
 * five hour columns is above zero. The two work checks first sum a timesheet's sea attendance
 * hours and its parsed string hours, and only sum day rows when that total is exactly zero. Day
 * rows are added and removed as whole lists, each list in one transaction.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheetDao;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheetDao;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.util.List;

public class DBTimesheetManager extends DBBaseManager {

    /**
     * Assigned on the first getInstance call and returned by every later call.
     */
    private static DBTimesheetManager instance;

    public static DBTimesheetManager getInstance() {
        if (instance == null) {
            instance = new DBTimesheetManager();
        }
        return instance;
    }

    /**
     * greenDAO's unique() returns null when no timesheet matches this job and surveyor, and throws
     * DaoException when more than one does.
     */
    public TimeSheet getTimeSheetByJobNumberAndSurveyorId(String jobNumber, String surveyorId) {
        return getDaoSession().getTimeSheetDao().queryBuilder()
                .where(TimeSheetDao.Properties.JobNumber.eq(jobNumber), TimeSheetDao.Properties.SurveyorId.eq(surveyorId))
                .build()
                .unique();
    }

    public List<TimeSheet> getTimeSheetsByJobNumber(String jobNumber) {
        return getDaoSession().getTimeSheetDao()
                .queryBuilder()
                .where(TimeSheetDao.Properties.JobNumber.eq(jobNumber))
                .build()
                .list();
    }

    public List<DayToTimeSheet> getDayToTimeSheetByJobNumber(String jobNumber) {
        return getDaoSession().getDayToTimeSheetDao()
                .queryBuilder()
                .where(DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber))
                .build()
                .list();
    }

    /**
     * Returns the row ID that the DAO assigns to the inserted timesheet.
     */
    public long insertTimeSheet(TimeSheet timeSheet) {
        return getDaoSession().getTimeSheetDao().insert(timeSheet);
    }

    /**
     * Returns every day row for the timesheet and job, including days with no hours; the next
     * method filters those out.
     */
    public List<DayToTimeSheet> getDayToTimeSheetByTimeSheetIdAndJobNumber(Long timeSheetId, String jobNumber) {
        return getDaoSession().getDayToTimeSheetDao()
                .queryBuilder()
                .where(
                    DayToTimeSheetDao.Properties.TimeSheetId.eq(timeSheetId),
                    DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber)
                )
                .build()
                .list();
    }

    /**
     * The where conditions and the whereOr group are joined with AND, so a day is kept only if it
     * matches the timesheet and job and at least one hour column is above zero. For example, a day
     * with only travel time 1.5 is kept, and an all-zero day is dropped.
     */
    public List<DayToTimeSheet> getNotEmptyDaysToTimeSheetByTimeSheetIdAndJobNumber(Long timeSheetId, String jobNumber) {
        return getDaoSession().getDayToTimeSheetDao()
                .queryBuilder()
                .where(
                    DayToTimeSheetDao.Properties.TimeSheetId.eq(timeSheetId),
                    DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber)
                )
                .whereOr(
                    DayToTimeSheetDao.Properties.OccasionalSurvey.gt(0),
                    DayToTimeSheetDao.Properties.PeriodicalSurvey.gt(0),
                    DayToTimeSheetDao.Properties.OvertimeFull.gt(0),
                    DayToTimeSheetDao.Properties.OvertimeHalf.gt(0),
                    DayToTimeSheetDao.Properties.TravelTime.gt(0)
                )
                .build()
                .list();
    }

    /**
     * deleteInTx and insertInTx run the whole list in one transaction.
     */
    public void removeDaysToTimesheets(List<DayToTimeSheet> daysToTimeSheet) {
        getDaoSession().getDayToTimeSheetDao().deleteInTx(daysToTimeSheet);
    }

    public void addDaysToTimesheets(List<DayToTimeSheet> daysToTimeSheet) {
        getDaoSession().getDayToTimeSheetDao().insertInTx(daysToTimeSheet);
    }

    public void updateTimeSheet(TimeSheet timeSheet) {
        getDaoSession().getTimeSheetDao().update(timeSheet);
    }

    public void updateDayToTimeSheet(DayToTimeSheet dayToTimeSheet) {
        getDaoSession().getDayToTimeSheetDao().update(dayToTimeSheet);
    }

    /**
     * Returns true when the job's timesheets or day rows add up to more than zero hours.
     */
    public boolean hasWorkForJobNumber(String jobNumber) {
        List<TimeSheet> timeSheets = getDaoSession().getTimeSheetDao()
                .queryBuilder()
                .where(TimeSheetDao.Properties.JobNumber.eq(jobNumber))
                .list();

        // Timesheet-level hours are summed first. The hours string is parsed only when it is
        // non-null and non-empty, so formatFloatFromString never sees an empty value.
        float overallHoursSum = 0F;

        for (TimeSheet timeSheet : timeSheets) {
            overallHoursSum += timeSheet.getSeaAttendanceHours();
            if (timeSheet.getThickMeasAttendanceHours() != null &&
                !timeSheet.getThickMeasAttendanceHours().isEmpty()) {
                overallHoursSum += TimesheetUtils.getInstance().formatFloatFromString(timeSheet.getThickMeasAttendanceHours());
            }
        }

        // Day rows are read only when the timesheet totals are exactly zero. For example,
        // timesheets totalling 0 plus one day with periodical survey 2 give a sum of 2, so the
        // method returns true.
        if (Float.compare(overallHoursSum, 0F) == 0) {
            List<DayToTimeSheet> days = getDaoSession().getDayToTimeSheetDao()
                    .queryBuilder()
                    .where(DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber))
                    .whereOr(
                        DayToTimeSheetDao.Properties.OccasionalSurvey.gt(0),
                        DayToTimeSheetDao.Properties.PeriodicalSurvey.gt(0),
                        DayToTimeSheetDao.Properties.OvertimeFull.gt(0),
                        DayToTimeSheetDao.Properties.OvertimeHalf.gt(0),
                        DayToTimeSheetDao.Properties.TravelTime.gt(0)
                    )
                    .list();

            for (DayToTimeSheet day : days) {
                overallHoursSum += day.getOccasionalSurvey() + day.getPeriodicalSurvey()
                        + day.getOvertimeFull() + day.getOvertimeHalf() + day.getTravelTime();
            }
        }

        // A job with no timesheets and no qualifying days keeps the sum at 0 and returns false.
        return overallHoursSum > 0.0F;
    }

    /**
     * Uses the same two-step sum as hasWorkForJobNumber, but only for the single timesheet of this
     * job and surveyor. If no timesheet exists, the sum stays 0 and the method returns false.
     */
    public boolean hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(String jobNumber, String surveyorAsmsId) {
        float overallHoursSum = 0F;

        TimeSheet timeSheet = getTimeSheetByJobNumberAndSurveyorId(jobNumber, surveyorAsmsId);
        if (timeSheet != null) {
            overallHoursSum += timeSheet.getSeaAttendanceHours();
            if (timeSheet.getThickMeasAttendanceHours() != null &&
                !timeSheet.getThickMeasAttendanceHours().isEmpty()) {
                overallHoursSum += TimesheetUtils.getInstance().formatFloatFromString(timeSheet.getThickMeasAttendanceHours());
            }

            if (Float.compare(overallHoursSum, 0F) == 0) {
                // Unlike the job-wide check, this reads only the day rows that belong to this
                // timesheet's ID.
                List<DayToTimeSheet> days = getDaoSession().getDayToTimeSheetDao()
                        .queryBuilder()
                        .where(
                            DayToTimeSheetDao.Properties.JobNumber.eq(jobNumber),
                            DayToTimeSheetDao.Properties.TimeSheetId.eq(timeSheet.getTimeSheetId())
                        )
                        .whereOr(
                                DayToTimeSheetDao.Properties.OccasionalSurvey.gt(0),
                                DayToTimeSheetDao.Properties.PeriodicalSurvey.gt(0),
                                DayToTimeSheetDao.Properties.OvertimeFull.gt(0),
                                DayToTimeSheetDao.Properties.OvertimeHalf.gt(0),
                                DayToTimeSheetDao.Properties.TravelTime.gt(0)
                        )
                        .list();

                for (DayToTimeSheet day : days) {
                    overallHoursSum += day.getOccasionalSurvey() + day.getPeriodicalSurvey()
                            + day.getOvertimeFull() + day.getOvertimeHalf() + day.getTravelTime();
                }
            }
        }

        return overallHoursSum > 0.0F;
    }

    /**
     * Sorts the job's timesheets by ID in descending order and keeps the first one, so IDs 3 and 7
     * give 7. A job with no timesheets gives 0.
     */
    public long getMaxTimeSheetIdByJobNumber(String jobNumber) {
        long timeSheetId = 0L;
        List<TimeSheet> timeSheets = getDaoSession().getTimeSheetDao()
                .queryBuilder()
                .where(TimeSheetDao.Properties.JobNumber.eq(jobNumber))
                .orderDesc(TimeSheetDao.Properties.TimeSheetId)
                .limit(1)
                .list();

        if (!timeSheets.isEmpty()) {
            timeSheetId = timeSheets.get(0).getTimeSheetId();
        }

        return timeSheetId;
    }
}
