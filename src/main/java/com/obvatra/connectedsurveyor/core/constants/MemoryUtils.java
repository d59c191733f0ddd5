package com.obvatra.connectedsurveyor.core.constants;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

public class MemoryUtils {

    
    // Use this constant to specify what minimum % of the total heap should be kept free.
    public static final float LOW_MEMORY_THRESHOLD_PERCENT = 5.0f;
    
    // Use this constant to specify how often the app should check for the low memory condition.
    // See memoryHandler_.
    public static final float CHECK_MEMORY_FREQ_SECONDS = 3.0f;
    
    public static Handler memoryHandler_ = null;

    /**
     * Free space on external storage in whole MB, rounded down, for example 1572864000 bytes /
     * 1048576 = 1500. Block counts are cast to long before multiplying so the product does not
     * overflow int.
     */
    public static long getAvailableSpaceInMB() {
        final long SIZE_MB = 1048576L;
        long availableSpace = -1L;
        StatFs stat = new StatFs( Environment.getExternalStorageDirectory().getPath() );
        availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        return availableSpace/SIZE_MB;
    }
    
	/**
	 * Checks if the app is in low memory mode
     *
	 * @return true, if is in low memory mode
	 */
	public static boolean isAppInLowMemory(Context context) {
	    // Reports the system-wide low-memory flag, not this app's own heap use.
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    activityManager.getMemoryInfo(mi);
	    if(mi.lowMemory) {
	      return true;
	    }
		return false;
	}
    
    /**
     * Returns true when the heap allocated so far leaves no more than 5% of maxMemory unallocated.
     * For example, with max 256 MB and allocated 245 MB the result is about 4.3%, which counts as
     * low. It then calls itself again every 3 seconds, so memoryHandler_ must be set before the
     * first call or a NullPointerException is thrown.
     */
    public static boolean checkAppMemory() {
        
        final long totalMem = Runtime.getRuntime().maxMemory();
        long currMem = Runtime.getRuntime().totalMemory();
        float usedMemPercent = (((float)1 - ((float)currMem/(float)totalMem)) * 100);
        
        boolean
            lowMem = false;
            
        if (usedMemPercent <= LOW_MEMORY_THRESHOLD_PERCENT) {
            lowMem = true;
        } else {
            lowMem = false;
        }
        
        handleLowMemory();
        
        // Schedule to check this function again after a few seconds...
        memoryHandler_.postDelayed(new Runnable() {
            
            @Override
            public void run() {
            	MemoryUtils.checkAppMemory();
            }
        }, (long) (CHECK_MEMORY_FREQ_SECONDS * 1000));

        return lowMem;
    }
    
    public static void handleLowMemory() {
    }

}
