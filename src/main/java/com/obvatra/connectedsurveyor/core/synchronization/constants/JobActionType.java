/*
 * Single-letter action codes, compared with equals against a job action item's action, as
 * UpdateJobMasterCommand does for DELETE.
 */
package com.obvatra.connectedsurveyor.core.synchronization.constants;

public class JobActionType
{
    public static final String SAVE = "S";
    public static final String DELETE = "D";
    public static final String NEW = "N";
    public static final String RETRIEVE = "R";
    public static final String UPDATE = "U";
}
