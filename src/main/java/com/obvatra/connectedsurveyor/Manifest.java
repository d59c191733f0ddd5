/*
 * Holds the flashlight permission name in a nested permission class.
 */
package com.obvatra.connectedsurveyor;

final public class Manifest {
    final public static class permission {
        public final static String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
