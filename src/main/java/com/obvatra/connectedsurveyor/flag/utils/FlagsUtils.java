/*
 * Helpers for flag screens: resolve a flag's image name to a drawable id, and launch the change
 * screen for a given flag id.
 */
package com.obvatra.connectedsurveyor.flag.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.flag.FlagsChangeActivity;

public class FlagsUtils {

    private static final String LOG_TAG = FlagsUtils.class.getSimpleName();

    public static int getResIdFlagByName(Context context, String flagName){
        try {
            Resources mResources = context.getResources();
            // getIdentifier returns 0 when no drawable has that name. An unknown name therefore
            // maps to 0 and then to ic_flag_black, so both paths return a drawable id.
            int resId = mResources.getIdentifier(flagName, "drawable", context.getPackageName());
            if (resId == 0){
                resId = R.drawable.ic_flag_black;
            }
            return resId;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return R.drawable.ic_flag_black;
        }
    }

    public static void changeFlag(Context context, String flagIdCurrentFlag){
        Intent intent = new Intent(context, FlagsChangeActivity.class);
        // FlagsChangeActivity reads this key in onCreate to load the current flag.
        intent.putExtra("CURRENT_FLAG", flagIdCurrentFlag);
        context.startActivity(intent);
    }

}
