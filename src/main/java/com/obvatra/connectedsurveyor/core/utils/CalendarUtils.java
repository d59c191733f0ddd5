/*
 * Builds midnight calendars from date-picker values and compares calendars by calendar day.
 */
package com.obvatra.connectedsurveyor.core.utils;

import java.util.Calendar;

/**
 * Day-level calendar helpers for the date pickers (months are 0-based, as the pickers give them).
 */
public class CalendarUtils {

    /**
     * The picked day at midnight, in the default time zone.
     */
    public static Calendar getCalendarForYearMonthDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clears every field, including hour, minute, second and millisecond, so only the date set
        // next remains. Without this, the current time of day would be kept.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Era, year and day of year together identify the day, so 31 January matches any time on
        // day 31 of the same year.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Calendar calendar, int year, int month, int day) {
        return isSameDay(calendar, getCalendarForYearMonthDay(year, month, day));
    }
}
