/*
 * Answers three yes/no questions from system services: whether an active network is connected,
 * whether the sticky USB state reports a cable in MTP mode, and whether the device can place phone
 * calls. Each check returns false when the service or data it needs is missing.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * State of the device's links: the network (for the online sign-in), the USB cable in MTP mode
 * (for the synchronization with the desktop program) and the telephony (for dialling).
 */
public class ConnectivityUtils {

    /**
     * Sticky broadcast the system keeps with the USB state; its extras tell whether a cable is
     * connected and whether MTP (file transfer) is on.
     */
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    /**
     * Boolean extras of the USB state intent.
     */
    private static final String USB_CONNECTED = "connected";
    private static final String USB_FUNCTION_MTP = "mtp";

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which is treated as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Having no active network gives null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isConnectedViaUSBInMtpMode(Context context) {
        // A null receiver only reads the last sticky USB_STATE broadcast.
        Intent usbState = context.registerReceiver(null, new IntentFilter(ACTION_USB_STATE));
        // Both the cable and the MTP function must be reported. A missing intent or extra counts
        // as false.
        return usbState != null
                && usbState.getBooleanExtra(USB_CONNECTED, false)
                && usbState.getBooleanExtra(USB_FUNCTION_MTP, false);
    }

    public static boolean canMakeCall(Context context) {
        // Devices without the telephony feature are rejected before TelephonyManager is queried.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
