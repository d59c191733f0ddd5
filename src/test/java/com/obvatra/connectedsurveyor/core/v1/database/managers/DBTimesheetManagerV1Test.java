/*
 * Stores two timesheets for the same job, S1 with id 5 and S2 with id 6, and adds one day to
 * timesheet 5 with 1.5 hours of travel. The checks cover the completion date kept on S1 and the
 * non-empty day list for S1. They also check that work is found for S1 but not S2 and for the job
 * as a whole, and that the highest timesheet id is 6.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

import static com.obvatra.connectedsurveyor.testutil.DbV1Rows.JOB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V1 timesheets of two surveyors: one reports a day of travel, the other nothing. */
@RunWith(RobolectricTestRunner.class)
public class DBTimesheetManagerV1Test {

    @Test
    public void workIsFoundInTheDaysOfTheSurveyorWhoReportedIt() {
        DBTimesheetManagerV1 manager = DBTimesheetManagerV1.getInstance();
        manager.insertTimeSheet(sheet("S1", 5L));
        manager.insertTimeSheet(sheet("S2", 6L));
        manager.addDaysToTimesheets(Collections.singletonList(
                new DayToTimeSheetV1(null, JOB, 5L, new Date(86400000L), 0f, 0f, 0f, 0f, 1.5f)));

        TimeSheetV1 stored = manager.getTimeSheetByJobNumberAndSurveyorId(JOB, "S1");
        assertEquals(new Date(1000), stored.getCompletionDate());
        // The 0f delta asks for an exact float match of 1.5.
        assertEquals(1.5f, manager.getNotEmptyDaysToTimeSheetByTimeSheetIdAndJobNumber(stored.getTimeSheetId(), JOB).get(0).getTravelTime(), 0f);
        assertTrue(manager.hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(JOB, "S1"));
        // S2's timesheet has no day at all, so no work is found for it.
        assertFalse(manager.hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(JOB, "S2"));
        assertTrue(manager.hasWorkForJobNumber(JOB));
        // Taken over both timesheets of the job: max(5, 6) = 6.
        assertEquals(6L, manager.getMaxTimeSheetIdByJobNumber(JOB));
    }

    private static TimeSheetV1 sheet(String surveyorId, long timeSheetId) {
        TimeSheetV1 sheet = new TimeSheetV1();
        sheet.setJobNumber(JOB);
        sheet.setSurveyorId(surveyorId);
        sheet.setTimeSheetId(timeSheetId);
        sheet.setSeaAttendanceHours(0f);
        sheet.setCompletionDate(new Date(1000));
        return sheet;
    }
}
