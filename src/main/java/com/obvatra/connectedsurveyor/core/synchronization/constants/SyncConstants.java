/*
 * Directory names, file names, tokens and one mutable flag used across synchronization. The only
 * non-constant member is isTest, a static boolean that any code can change.
 */
package com.obvatra.connectedsurveyor.core.synchronization.constants;

public class SyncConstants
{
    public static final String TO_APP_DIR = "toApp";

    public static final String TO_TEST_DIR = "toTest";

    public static final String TO_LOCAL_DIR = "toLocal";

    /**
     * Path pieces differ in their slashes: this one has both, FILES and PERSONAL_NOTES too,
     * DOCS_TO_BE_DELIVERED only a leading one, and the TO_* and RFS-style names none. Joining them
     * must add separators to match.
     */
    public static final String CONNECTED_SURVEYOR_DIR = "/ConnectedSurveyors/";

    public static final String DOCS_TO_BE_DELIVERED = "/DocsToBeDelivered";

    public static final String FILES = "/Files/";

    public static final String PERSONAL_NOTES = "/Personal_Notes/";

    public static final String ATTACHMENTS = "/Attachments/";

    public static final String NPSS_FILE = "NPSS_Mobile.xml";

    public static final String INITIAL_SHIP_STATUS_DIR = "/InitialShipStatus/";

    public static final String RFS_DIR = "RFS";

    public static final String ISS_DIR = "ISS";

    public static final String TIMESHEETS_DIR = "Timesheets";

    public static final String SYNCHRO_GLOBAL_TOKEN = "sync_status";

    public static final String SYNCHRO_ON_FILENAME = "sync.on";

    public static final String SYNCHRO_END_FILENAME = "sync.end";

    public static final String SYNCHRO_STATUS_FILENAME = "synchro_status.txt";

    public static final String SYNCHRO_TO_SEND_TOKEN = "to_send";

    public static final String SYNCHRO_TO_RECEIVE_TOKEN = "to_receive";

    public static final String SYNCHRO_TOKEN = "=";

    public static final String ERROR_FILENAME = "sync_errors.txt";

    public static final String DEBUG_FILENAME = "sync_debug.txt";

    public static final String TEST_FILENAME = "testmode";

    public static final String APP_AND_ASMS_VERSIONS_FILENAME = "versions.txt";

    public static final int DELAY = 60000;

    /**
     * TestsJobCommand.writeXmlToDisk sets this back to false after writing its test file.
     */
    public static boolean isTest = false;
}
