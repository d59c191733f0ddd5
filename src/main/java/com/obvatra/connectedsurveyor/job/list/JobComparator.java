/*
 * Orders job list rows in three steps, each used only on a tie in the step before: owner "APP"
 * first, then newer sync minute first, then job number in ascending order.
 */
package com.obvatra.connectedsurveyor.job.list;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * Order of the job list, the same as RecordNoteActivity's job choice: jobs owned by the app
 * first, then the most recently synchronized (to the minute), then by job number.
 */
public class JobComparator implements Comparator<JobViewBean> {

    @Override
    public int compare(JobViewBean job1, JobViewBean job2) {
        boolean app1 = "APP".equalsIgnoreCase(job1.getSystemOwner());
        boolean app2 = "APP".equalsIgnoreCase(job2.getSystemOwner());
        // The match ignores case; a null owner counts as not APP.
        if (app1 != app2) {
            return app1 ? -1 : 1;
        }
        if (job1.getSyncDate() != null && job2.getSyncDate() != null) {
            // Comparing job2 to job1 puts newer dates first. Times of 10:05:59 and 10:05:02 count
            // as equal and fall through to the job number, as does a null date on either side.
            int byDate = toMinute(job2.getSyncDate()).compareTo(toMinute(job1.getSyncDate()));
            if (byDate != 0) {
                return byDate;
            }
        }
        return job1.getJobNumber().compareTo(job2.getJobNumber());
    }

    private static Date toMinute(Date date) {
        // Truncation uses the default Calendar, so the time zone is the device's.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
