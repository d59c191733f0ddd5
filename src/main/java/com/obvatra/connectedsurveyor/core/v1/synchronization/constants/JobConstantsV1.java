/*
 * Shared job constants: three job-master values, the separators used to split date and job lines,
 * and the file names for feedback files, job lists and per-job XML and PDF files.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.constants;

public class JobConstantsV1 {
	public static final String JOB_MASTER_LOCAL = "LOCAL";
	public static final String JOB_MASTER_APP = "APP";
	public static final String JOB_MASTER_NONE = "NONE";
	public static final String DATE_SEPARATOR_TOKEN = "-";
	public static final String JOB_FEEDBACK_FILENAME = "feedback";
	public static final String JOB_LOCAL_FEEDBACK_FILENAME = "feedbackLocal";
	public static final String APP_JOB_LIST_FILENAME = "appJobList";
	public static final String JOB_TO_LOCAL_LIST_FILENAME = "jobToLocalList";
	public static final String JOB_TO_APP_LIST_FILENAME = "jobToAppList";
	/**
	 * JobIOV1 splits each line on this token and keeps only lines that give exactly two parts.
	 */
	public static final String JOB_TOKEN = "=";
	public static final String JOB_REF_FILENAME = "ref.xml";
	public static final String JOB_VAR_FILENAME = "var.xml";
	public static final String JOB_INITIAL_SHIP_STATUS_FILENAME = "InitialShipStatus.pdf";
}
