/*
 * Stand-in for the Fabric SDK (crash reporting), which no package registry here serves.
 * Plain: it takes the kits it is handed and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Takes any objects and returns nothing here, where the real Fabric.with takes Kit instances
     * and returns the Fabric instance it sets up.
     */
    public static void with(Context context, Object... kits) {
    }
}
