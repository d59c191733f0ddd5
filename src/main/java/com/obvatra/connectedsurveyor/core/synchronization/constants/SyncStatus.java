/*
 * Status codes for import and export, and GLOBAL, which merges one import and one export status
 * into a single code.
 */
package com.obvatra.connectedsurveyor.core.synchronization.constants;

public class SyncStatus
{
    public static final String IP_IMPORT = "IP-IMPORT";

    public static final String IP_EXPORT = "IP-EXPORT";

    public static final String TP = "TP";

    public static final String ERR = "ERR";

    public static final String OK = "OK";

    public static final String WF = "WF";

    public static final String IP = "IP";

    public static final String NULL = "NULL";

    /**
     * The checks run in order. OK and OK give OK. ERR with OK on either side gives ERR. A pending
     * side gives IP. TP on both sides gives TP. Anything else gives NULL: ERR with IP-EXPORT gives
     * IP, and ERR with ERR, or TP with OK, gives NULL. Null arguments compare false.
     */
    public static String GLOBAL(String statusImport, String statusExport)
    {
        if (OK.equals(statusExport) && OK.equals(statusImport)) {
            return OK;
        }
        else if ((ERR.equals(statusExport) && OK.equals(statusImport)) || (ERR.equals(statusImport) && OK.equals(statusExport))) {
            return ERR;
        }
        else if (IP_EXPORT.equals(statusExport) || IP_IMPORT.equals(statusImport)) {
            return IP;
        }
        else if (TP.equals(statusExport) && TP.equals(statusImport)) {
            return TP;
        }
        else {
            return NULL;
        }
    }
}
