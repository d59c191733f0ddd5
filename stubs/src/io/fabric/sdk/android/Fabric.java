/*
 * Stand-in for the Fabric SDK (crash reporting), which no package registry here serves.
 * Plain: it keeps the kits it is handed and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Object[] sKits = new Object[0];

    public static void with(Context context, Object... kits) {
        sKits = kits;
    }
}
