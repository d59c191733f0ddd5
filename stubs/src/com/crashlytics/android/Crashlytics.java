/*
 * Stand-in for Crashlytics (crash reporting), which no package registry here serves.
 * Plain: an empty kit that Fabric.with takes; crashes are not reported anywhere.
 */
package com.crashlytics.android;

public class Crashlytics {
}
