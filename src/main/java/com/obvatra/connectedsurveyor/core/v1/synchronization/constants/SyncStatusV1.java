/*
 * String status codes for synchronization, plus GLOBAL, which merges a receive status and a send
 * status into one global status.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.constants;

public class SyncStatusV1 {
	public static final String OK = "OK";
	public static final String IP = "IP";
	public static final String WF= "WF";
	public static final String ERR = "ERR";
	public static final String IP_EXPORT = "IP-EXPORT";
	public static final String IP_IMPORT = "IP-IMPORT";
	public static final String TP = "TP";
	public static final String NULL = "NULL";

	public static String GLOBAL (String RStatus, String SStatus)
	{
		String result = null;

		if (((OK.equals(SStatus)) && (OK.equals(RStatus))))
		{
			result = OK;
		}
		else if (((ERR.equals(SStatus)) && (OK.equals(RStatus))) || ((ERR.equals(RStatus)) && (OK.equals(SStatus))))
		{
			result = ERR;
		}
		else if (((IP_EXPORT.equals(SStatus)) || (IP_IMPORT.equals(RStatus))))
		{
			result = IP;
		}
		else if (((TP.equals(SStatus)) && (TP.equals(RStatus))))
		{
			result = TP;
		}
		else
		{
			result = NULL;
		}
		return result;
	}
}
