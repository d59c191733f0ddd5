/*
 * Directory names, file names and line tokens for synchronization. StatusIOV1 builds its per-user
 * folder from CONNECTED_SURVEYOR_DIR and writes each status line as token, SYNCHRO_TOKEN, value.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.constants;

public class SyncConstantsV1 {
	/**
	 * The leading and trailing slashes matter because this is joined directly between the
	 * Documents directory name and the user login.
	 */
	public static final String CONNECTED_SURVEYOR_DIR= "/ConnectedSurveyors/";
	public static final String INITIAL_SHIP_STATUS_DIR = "/InitialShipStatus/";

	public static final String RFS_DIR= "RFS";
	public static final String TIMESHEETS_DIR= "Timesheets";
	public static final String TO_APP_DIR = "toApp";
	public static final String TO_LOCAL_DIR = "toLocal";
	public static final int DELAY = 50000;
	public static final String APP_AND_ASMS_VERSIONS_FILENAME = "versions.txt";

	public static final String SYNCHRO_ON_FILENAME = "sync.on";
	public static final String SYNCHRO_END_FILENAME = "sync.end";
	public static final String ERROR_FILENAME= "sync_errors.txt";
	public static final String SYNCHRO_STATUS_FILENAME = "synchro_status.txt";
	/**
	 * These three tokens key the three lines of the status file, written in the order global,
	 * to_receive, to_send.
	 */
	public static final String SYNCHRO_GLOBAL_TOKEN = "sync_status";
	public static final String SYNCHRO_TO_SEND_TOKEN = "to_send";
	public static final String SYNCHRO_TO_RECEIVE_TOKEN = "to_receive";
	public static final String SYNCHRO_TOKEN = "=";
}
