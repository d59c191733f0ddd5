/*
 * Accepts debug log calls and discards them, since logDebug has an empty body.
 */
package com.obvatra.connectedsurveyor.core.utils;

public class LoggerDebug {

	/*
	 * Methode a appeler pour les logs de debug
	 */
	public static void logDebug(String LOG_TAG, String Json) {
	}
}
