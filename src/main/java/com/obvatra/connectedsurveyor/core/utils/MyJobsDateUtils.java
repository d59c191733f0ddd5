/*
 * Converts between Date values and strings for display and for synchronization. Display strings
 * use day, abbreviated month and year, optionally followed by a time such as '14h05'. Sync strings
 * use the yyyy-MM-dd form. A new SimpleDateFormat is built on every call, so these static methods
 * share no formatter state between threads.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyJobsDateUtils {
	private final static String LOG_TAG = "MyJobsDateUtils";

	private static final String DATE_FORMAT = "dd MMM yyyy";
	private static final String DATETIME_FORMAT = "dd MMM yyyy HH'h'mm";

	public static String formatDate(Date date) {
		if (date != null) {
			// English month names keep the output the same on every device locale; a null date
			// displays as '-'.
			return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
		} else {
			return "-";
		}
	}

	public static String formatDateTime(Date date) {
		if (date != null) {
			return new SimpleDateFormat(DATETIME_FORMAT, Locale.ENGLISH).format(date);
		} else {
			return "-";
		}
	}

	public static String formatDate(Date date, Locale lc) {
		// Month names follow lc, so the same date reads differently depending on the locale
		// passed.
		return new SimpleDateFormat(DATE_FORMAT, lc).format(date);
	}

	public static Date parseDate(String stringDate) throws ParseException {
		return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(stringDate);
	}

	public static Date parseStringDate(String stringDate) {
		// Uses the device's default locale, so month names must be in that language. Unlike
		// parseDate, a parse failure is logged and null is returned.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		Date parsedDate = null;
		try {
			parsedDate = formatter.parse(stringDate);
		} catch (ParseException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		return parsedDate;
	}
	
	public static Date parseStringDate(String stringDate, Locale lc) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, lc);
		Date parsedDate = null;
		try {
			parsedDate = formatter.parse(stringDate);
		} catch (ParseException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		return parsedDate;
	}

	public static Date parseDateForSync(String stringDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date parsedDate = null;
		try {
			// Only the first ten characters are parsed, so a timestamp with a time part keeps just
			// its date. Null or shorter strings give null.
			if(stringDate!=null && stringDate.length()>=10){
				parsedDate = formatter.parse(stringDate.substring(0, 10));
			}
		} catch (ParseException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		return parsedDate;
	}

	public static String formatDateForSync(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
	}

	public static String formatDate(Date date, String dateFormat, Locale lc) {
		return new SimpleDateFormat(dateFormat, lc).format(date);
	}

	public static boolean isSameDay(Date date1,Date date2){
		Calendar cal1 = Calendar.getInstance();
		// Both dates go into default-time-zone Calendars before CalendarUtils.isSameDay compares
		// them, so both must be non-null.
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		return CalendarUtils.isSameDay(cal1, cal2);
	}
}
