/*
 * Holds one-letter string codes for the job actions save, retrieve, delete, update and new.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.constants;

public class JobActionTypeV1 {
	public static final String SAVE = "S";
	public static final String RETRIEVE = "R";
	public static final String DELETE= "D";
	public static final String UPDATE= "U";
	public static final String NEW = "N";
}
